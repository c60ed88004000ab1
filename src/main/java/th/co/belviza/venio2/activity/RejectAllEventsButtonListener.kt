/*
 * Handles the buttons of a reason-entry sheet that rejects several kinds of items at once. The
 * left button shows the activity's progress dialog. With a non-blank reason, it runs rejectAll on
 * an IO thread over five id lists and handles the result on the main thread. Success flags a
 * forced update and goes back, while an error clears the flag and hides the progress. The right
 * button only closes the sheet.
 */
package th.co.belviza.venio2.activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.util.rejectAll

class RejectAllEventsButtonListener internal constructor(private val fragment: SaveInputBottomSheetDialogFragment, private val activity: ActivityDetailSheetActivity, private val listOfIdsPlan: ArrayList<*>?, private val listOfIdsExpense: ArrayList<*>?, private val listOfIdsInventory: ArrayList<*>?, private val listOfIdsPurchase: ArrayList<*>?, private val listOfIdsInvite: ArrayList<*>?) : OnButtonClickListener<Any?> {
    override fun onLeftButtonClicked(`object`: Any?) {
        if (activity.dialogProgress != null) {
            activity.dialogProgress!!.show()
        }
        // Any null id list is replaced by this empty list, so rejectAll always gets five non-null
        // lists through unchecked casts.
        val emptyIds: ArrayList<*> = ArrayList<Any?>()
        val reason = `object` as? String
        if (reason != null && !reason.isBlank()) {
            val disposable = activity.rejectAll(reason, (listOfIdsPlan ?: emptyIds) as ArrayList<Long>, (listOfIdsExpense ?: emptyIds) as ArrayList<Long>, (listOfIdsInventory ?: emptyIds) as ArrayList<Long>, (listOfIdsPurchase ?: emptyIds) as ArrayList<Long>, (listOfIdsInvite ?: emptyIds) as ArrayList<Long>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        activity.forceUpdate = true
                        if (activity.dialogProgress != null) {
                            activity.dialogProgress!!.dismiss()
                        }
                        activity.onBackPressed()
                    }) {
                        activity.forceUpdate = false
                        if (activity.dialogProgress != null) {
                            activity.dialogProgress!!.dismiss()
                        }
                    }
            // The subscription is stored on the activity so it stays reachable after this listener
            // returns.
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
