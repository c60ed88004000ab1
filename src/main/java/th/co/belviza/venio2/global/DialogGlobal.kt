/*
 * Builds the app's MaterialDialog instances from one shared object: error, debug, file-attachment,
 * image-removal, delete-confirmation, location and incomplete-data dialogs. Most go through
 * MaterialDialogHelper builders. The rest build a MaterialDialog.Builder directly with the orange
 * title colour and the information icon, and every result passes through buildFontSize. Only debug
 * shows its own dialog; the other methods return the dialog, and the caller must call show().
 */
package th.co.belviza.venio2.global

import android.content.Context

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.buildFontSize

class DialogGlobal {

    /**
     * Read fresh on every access. decisionRemoveOrPreviewImage and dialogUpdateCustomerLocation
     * force it non-null, so ApplicationContext.instance.mContext must be set before they run.
     */
    private val mContext: Context?
        get() = ApplicationContext.instance.mContext

    /**
     * String resource used as the body of the confirmation dialogs, which carry their message in
     * the title.
     */
    private var empty: Int = R.string.empty
    private val ok: Int = R.string.dialog_ok_button
    private val cancel: Int = R.string.dialog_cancel_button
    private val confirm: Int = R.string.Confirm
    private val delete: Int = R.string.Delete

    companion object {
        /**
         * Holder creates the object on first access, and every later caller gets that same
         * instance.
         */
        val instance: DialogGlobal by lazy { Holder.INSTANCE }

        /** The Java-style accessor that callers use. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    private object Holder {
        val INSTANCE = DialogGlobal()
    }

    /**
     * A null content falls back to the fixed connection-error message resource; any non-null
     * string is shown as given under the same title.
     */
    fun dialogError(context: Context, content: String? = null): MaterialDialog {
        return (if (content == null)
            MaterialDialogHelper.instance.dialogErrorBuilder(context, R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content)
        else {
            MaterialDialogHelper.instance.dialogErrorBuilder(context, R.string.dialog_somethingwrong_text, content)
        }).buildFontSize()
    }

    /**
     * The body is the generic message, a space, then the code; for example, 404 gives "<message>
     * 404". A null code leaves the message with only a trailing space.
     */
    fun dialogError(context: Context, responseCode: Int?): MaterialDialog {
        return (MaterialDialogHelper.instance.dialogErrorBuilder(context,
                R.string.dialog_somethingwrong_text, "${ItemConverter.getString(R.string.dialog_somethingwrong_content)} ${responseCode
                        ?: ""}")).buildFontSize()
    }

    /**
     * Shows the dialog at once and returns nothing; a null string is shown as "-".
     */
    fun debug(context: Context, displayString: String?) {
        (MaterialDialogHelper.instance.dialogErrorBuilder(context,
                R.string.empty, displayString
                ?: "-")).buildFontSize().show()
    }

    /**
     * The custom view handles the file-type choice; the dialog adds only the header text and a
     * cancel button.
     */
    fun chooseTypeOfFileAttachment(context: Context, customSelectAttachmentFile: CustomSelectAttachmentFile): MaterialDialog {
        return (MaterialDialogHelper.instance.dialogCustomSelectFileBuilder(context,
                customSelectAttachmentFile, R.string.dialog_feedbackanswer_header_ask_for_select_file_attachment_text, cancel)).buildFontSize()
    }

    /**
     * Positive is OK and confirms the removal; negative is Cancel.
     */
    fun decisionRemoveImage(context: Context, onPositiveListener: MaterialDialog.SingleButtonCallback,
                            onNegativeListener: MaterialDialog.SingleButtonCallback): MaterialDialog {
        val decisionRemoveImage = MaterialDialog.Builder(context).title(R.string.dialog_confirm_remove_picture).titleColorRes(R.color.dark_seasonal_orange)
                .content(empty)
                .positiveText(ok)
                .negativeText(cancel)
                .onPositive(onPositiveListener)
                .onNegative(onNegativeListener)
                .iconRes(R.drawable.ic_information_48dp)
        return decisionRemoveImage.buildFontSize()
    }

    fun decisionRemoveOrPreviewImage(context: Context, onPositiveListener: MaterialDialog.SingleButtonCallback,
                                     onNegativeListener: MaterialDialog.SingleButtonCallback): MaterialDialog {
        // Here positive means preview and negative means remove, with the negative text drawn in
        // soft red using the application context. Callers must pass the listeners in that order.
        val decisionRemoveImage = MaterialDialog.Builder(context).title(R.string.dialog_remove_or_preview_image).titleColorRes(R.color.dark_seasonal_orange)
                .content(empty)
                .positiveText(R.string.dialog_preview_text)
                .negativeText(R.string.dialog_remove_text)
                .onPositive(onPositiveListener)
                .negativeColor(ContextCompat.getColor(mContext!!, R.color.soft_red))
                .onNegative(onNegativeListener)
                .iconRes(R.drawable.ic_information_48dp)
        return decisionRemoveImage.buildFontSize()
    }

    /**
     * Notification with an empty title, whose body is the dialog_file_too_large resource.
     */
    fun dialogNotifyFileRestriction(context: Context): MaterialDialog {
        return (MaterialDialogHelper.instance.dialogNotifyBuilder(context,
                R.string.empty, R.string.dialog_file_too_large)).buildFontSize()
    }

    /**
     * Confirmation with Delete as positive and Cancel as negative; the body is the empty string
     * resource.
     */
    fun dialogDeleteExpense(context: Context, onPositiveListener: MaterialDialog.SingleButtonCallback,
                            onNegativeListener: MaterialDialog.SingleButtonCallback): MaterialDialog {
        val dialogDeleteExpense = MaterialDialog.Builder(context).title(R.string.DIALOG_DELETE_EXPENSE_TITLE).titleColorRes(R.color.dark_seasonal_orange)
                .content(empty)
                .positiveText(delete)
                .negativeText(cancel)
                .onPositive(onPositiveListener)
                .onNegative(onNegativeListener)
                .iconRes(R.drawable.ic_information_48dp)
        return dialogDeleteExpense.buildFontSize()
    }

    //CheckInNotFoundCurrentLocation
    fun dialogCheckInNotFoundCurrentLocation(context: Context, onPositiveListener: MaterialDialog.SingleButtonCallback,
                                             onNegativeListener: MaterialDialog.SingleButtonCallback): MaterialDialog {
        // Only a positive dismiss button is labelled, and the body comes from the try-again-later
        // resource.
        val dialogDeleteExpense = MaterialDialog.Builder(context).title(R.string.dialog_not_found_current_location)
                .content(R.string.dialog_please_try_again_later)
                .titleColorRes(R.color.dark_seasonal_orange)
                .positiveText(R.string.dialog_dismiss_button)
                .onPositive(onPositiveListener)
                .onNegative(onNegativeListener)
                .iconRes(R.drawable.ic_information_48dp)
        return dialogDeleteExpense.buildFontSize()
    }

    //dialogDelete
    fun dialogDelete(title: String, context: Context, onPositiveListener: MaterialDialog.SingleButtonCallback,
                     onNegativeListener: MaterialDialog.SingleButtonCallback): MaterialDialog {
        // Same layout as dialogDeleteExpense, but the title is a string passed in by the caller.
        val dialogDeleteExpense = MaterialDialog.Builder(context).title(title).titleColorRes(R.color.dark_seasonal_orange)
                .content(empty)
                .positiveText(delete)
                .negativeText(cancel)
                .onPositive(onPositiveListener)
                .onNegative(onNegativeListener)
                .iconRes(R.drawable.ic_information_48dp)
        return dialogDeleteExpense.buildFontSize()
    }

    fun dialogUpdateCustomerLocation(context: Context, address: String, customerName: String): MaterialDialog {
        // The title is the update-location prompt followed by the customer name; for example,
        // "Shop A" gives "<prompt> Shop A". The address becomes the body.
        val title = "${mContext!!.getString(R.string.dialog_update_your_location_to)} $customerName"
        return (MaterialDialogHelper.instance.dialogDecisionBuilder(context, title, address,
                R.string.dialog_update_location_text, R.string.dialog_keep_location_text)).buildFontSize()
    }

    /**
     * Title and body both come from the incomplete-data resources, and no listeners are attached,
     * so the dialog only informs.
     */
    fun dialogInCompleteData(context: Context): MaterialDialog {
        return (MaterialDialogHelper.instance.dialogNotifyBuilder(context,
                R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content)).buildFontSize()
    }



    fun dialogSetLocationFirstTime(context: Context, onPositiveListener: MaterialDialog.SingleButtonCallback,
                                   onNegativeListener: MaterialDialog.SingleButtonCallback): MaterialDialog {
        // Positive is the dismiss button and negative is the update-location button, so the update
        // action arrives through onNegativeListener.
        val decisionRemoveImage = MaterialDialog.Builder(context).title(R.string.dialog_set_location_firsttime_title).content(R.string.dialog_set_location_firsttime_content)
                .titleColorRes(R.color.dark_seasonal_orange)
                .positiveText(R.string.dialog_dismiss_button)
                .negativeText(R.string.dialog_update_location_text)
                .onPositive(onPositiveListener)
                .onNegative(onNegativeListener)
                .iconRes(R.drawable.ic_information_48dp)
        return decisionRemoveImage.buildFontSize()
    }
}
