package th.co.belviza.venio2.activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.util.rejectAll

class RejectAllEventsButtonListener internal constructor(private val fragment: SaveInputBottomSheetDialogFragment, private val activity: ActivityDetailSheetActivity, private val list: ArrayList<*>?, private val list2: ArrayList<*>?, private val list3: ArrayList<*>?, private val list4: ArrayList<*>?, private val list5: ArrayList<*>?) : OnButtonClickListener<Any?> {
    override fun onLeftButtonClicked(`object`: Any?) {
        // Progress shows only if the activity already holds a dialog. None is built here.
        if (activity.dialogProgress != null) {
            activity.dialogProgress!!.show()
        }
        // One shared empty list stands in for every null id list.
        val ids1: ArrayList<*> = ArrayList<Any?>()
        val reason = `object` as? String
        // With a blank or non-string reason nothing is sent, and only the sheet closes.
        if (reason != null && !reason.isBlank()) {
            val disposable = activity.rejectAll(reason, (list ?: ids1) as ArrayList<Long>, (list2 ?: ids1) as ArrayList<Long>, (list3 ?: ids1) as ArrayList<Long>, (list4 ?: ids1) as ArrayList<Long>, (list5 ?: ids1) as ArrayList<Long>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        activity.forceUpdate = true
                        if (activity.dialogProgress != null) {
                            activity.dialogProgress!!.dismiss()
                        }
                        activity.onBackPressed()
                    }) {
                        // On error, forceUpdate is cleared and the screen stays open.
                        activity.forceUpdate = false
                        if (activity.dialogProgress != null) {
                            activity.dialogProgress!!.dismiss()
                        }
                    }
            // The subscription is tracked in the activity's disposable list, not by this listener.
            activity.listOfDisposable.add(disposable)
        } else if (activity.dialogProgress != null) {
            activity.dialogProgress!!.dismiss()
        }
        fragment.dismiss()
    }

    override fun onRightButtonClicked(`object`: Any?) {
        fragment.dismiss()
    }
}
