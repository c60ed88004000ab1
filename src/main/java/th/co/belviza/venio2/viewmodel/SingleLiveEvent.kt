/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapping observer clears it as it forwards the value. Because of this, an observer that
 * subscribes again later does not replay the last value.
 */
package th.co.belviza.venio2.viewmodel

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    private val mPending = AtomicBoolean(false)

    /**
     * Each observer is wrapped. The first wrapper that runs after a set clears mPending and
     * forwards the value, so any other observer of the same change gets nothing.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag is raised before super.setValue so that the wrappers, which are dispatched from
        // inside that call, find it set. postValue also ends in setValue, so posted values are
        // marked the same way.
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Null still counts as a new event because setValue raises the flag whatever the value.
        value = null
    }
}
