/*
 * Handles the two buttons of a reason-entry bottom sheet that declines plans. The left button
 * builds and shows a progress dialog on the activity, then sends the reason and plan ids to the
 * decline endpoint asynchronously. On a successful response the activity is flagged for a forced
 * update and sent back. On failure or an unsuccessful response, only the progress dialog is
 * hidden. The right button just closes the sheet.
 */
package th.co.belviza.venio2.activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.util.buildFontSize

class DeclinePlanButtonListener internal constructor(private val fragment: SaveInputBottomSheetDialogFragment, private val activity: ActivityDetailSheetActivity, private val list: ArrayList<Long>) : OnButtonClickListener<Any?> {
    override fun onLeftButtonClicked(obj: Any?) {
        activity.dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(activity, null, R.string.dialog_progress_pleasewait_content).buildFontSize()
        // A null or non-string object gives null here, which becomes an empty reason below.
        val reason = obj as? String
        if (activity.dialogProgress != null) {
            activity.dialogProgress!!.show()
        }
        val model = ApproveCancelModel()
        model.reason = reason ?: ""
        model.ids = list
        val callback = APIClient.getClient(true).create(APIInterface::class.java).declinePlan(model)
        callback.enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                call.cancel()
                if (activity.dialogProgress != null) {
                    activity.dialogProgress!!.dismiss()
                }
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (activity.dialogProgress != null) {
                    activity.dialogProgress!!.dismiss()
                }
                if (response.isSuccessful()) {
                    activity.forceUpdate = true
                    activity.onBackPressed()
                }
            }
        })
        // This runs right after the request is queued, so the sheet closes before any response
        // arrives.
        fragment.dismiss()
    }

    override fun onRightButtonClicked(`object`: Any?) {
        fragment.dismiss()
    }
}
