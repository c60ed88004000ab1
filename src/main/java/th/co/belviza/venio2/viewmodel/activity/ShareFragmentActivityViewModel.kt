/*
 * Holds the memo id as observable LiveData on an Android ViewModel, which starts empty until some
 * caller sets it.
 */
package th.co.belviza.venio2.viewmodel.activity

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ShareFragmentActivityViewModel(context: Application) : AndroidViewModel(context) {

    val memoId: MutableLiveData<Long> = MutableLiveData<Long>()

}
