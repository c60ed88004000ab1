/*
 * Extensions that give MutableLiveData an initial value inline, and that fetch ViewModels built by
 * the app's ViewModelFactory and scoped to an activity or fragment.
 */
package th.co.belviza.venio2.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import th.co.belviza.venio2.viewmodel.ViewModelFactory

/**
 * The result is the same LiveData, so `MutableLiveData<Int>().default_(0)` yields a field already
 * holding 0. setValue is used, so this must run on the main thread.
 */
fun <T> MutableLiveData<T>.default_(initialValue: T) = apply { setValue(initialValue)  }

/**
 * This does the same as default_.
 */
fun <T> MutableLiveData<T>.default(initialValue: T) = apply { setValue(initialValue) }

inline fun <reified T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass :Class<T>) =
        ViewModelProviders.of(this,ViewModelFactory.getInstance(application)).get(viewModelClass)

/**
 * requireActivity throws if the fragment is not attached, so only call this after attachment.
 */
inline fun <reified T : ViewModel> Fragment.obtainViewModel(viewModelClass :Class<T>) =
        ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().application)).get(viewModelClass)
