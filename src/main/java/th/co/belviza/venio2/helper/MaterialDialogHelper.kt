/*
 * Builds preconfigured MaterialDialog builders for the app's dialog types: check list, file
 * picker, decision, error, notice, text input, progress and success. Each method fixes a title
 * colour, an icon and button labels, then returns the builder unbuilt, so the caller still
 * attaches callbacks and calls build or show. The one exception is the fingerprint dialog, which
 * is returned already finished. All callers share one instance through the companion, and no
 * method reads or changes any state of that instance.
 */
package th.co.belviza.venio2.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.view.Gravity

import com.afollestad.materialdialogs.MaterialDialog

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomRecyclerCheckList
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.customview.CustomTextInput
import th.co.belviza.venio2.util.buildFontSize

class MaterialDialogHelper private constructor() {

    companion object {
        /**
         * The instance is created lazily on first access, inside the Holder object. With the
         * private constructor, this is the only place a MaterialDialogHelper can come from.
         */
        val instance: MaterialDialogHelper by lazy { Holder.INSTANCE }

        /** The Java-style accessor that callers use. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    private object Holder {
        val INSTANCE = MaterialDialogHelper()
    }

    fun dialogCheckListBuilder(context: Context,
                               customRecyclerCheckList: CustomRecyclerCheckList,
                               titleResInt: Int,
                               positiveTextResInt: Int,
                               negativeTextResInt: Int)
            : MaterialDialog.Builder {

        // The check list view is passed with wrapInScrollView false, so the custom view handles
        // its own scrolling.
        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.colorPrimaryLight)
                .customView(customRecyclerCheckList, false)
                .positiveText(positiveTextResInt)
                .negativeText(negativeTextResInt)
                .iconRes(R.drawable.ic_check_state_48dp)
    }

    fun dialogCustomSelectFileBuilder(context: Context,
                                      customSelectAttachmentFile: CustomSelectAttachmentFile,
                                      titleResInt: Int,
                                      positiveTextResInt: Int?)
            : MaterialDialog.Builder {

        // Unlike the check list dialog, this custom view is wrapped in a scroll view. There is
        // only one button, and it falls back to the cancel label when positiveTextResInt is null.
        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .customView(customSelectAttachmentFile, true)
                .positiveText(positiveTextResInt ?: R.string.dialog_cancel_button)
    }

    fun dialogDecisionBuilder(context: Context,
                              titleResInt: Int,
                              contentResInt: Int,
                              positiveTextResInt: Int,
                              negativeTextResInt: Int)
            : MaterialDialog.Builder {

        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.dark_seasonal_orange)
                .content(contentResInt)
                .positiveText(positiveTextResInt)
                .negativeText(negativeTextResInt)
                .iconRes(R.drawable.ic_information_48dp)
    }

    /**
     * This overload does the same as the resource-id version but takes already-resolved title and
     * content strings.
     */
    fun dialogDecisionBuilder(context: Context,
                              title: String,
                              content: String,
                              positiveTextResInt: Int,
                              negativeTextResInt: Int)
            : MaterialDialog.Builder {

        return MaterialDialog.Builder(context)
                .title(title)
                .titleColorRes(R.color.dark_seasonal_orange)
                .content(content)
                .positiveText(positiveTextResInt)
                .negativeText(negativeTextResInt)
                .iconRes(R.drawable.ic_information_48dp)
    }

    fun dialogErrorBuilder(context: Context,
                           titleResInt: Int,
                           contentResInt: Int)
            : MaterialDialog.Builder {

        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.soft_red)
                .content(contentResInt)
                .positiveText(R.string.dialog_dismiss_button)
                .iconRes(R.drawable.ic_error_48dp)
    }

    /**
     * Same as the resource version, except the content is a ready string, for example a message
     * built at runtime.
     */
    fun dialogErrorBuilder(context: Context,
                           titleResInt: Int,
                           content: String)
            : MaterialDialog.Builder {
        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.soft_red)
                .content(content)
                .positiveText(R.string.dialog_dismiss_button)
                .iconRes(R.drawable.ic_error_48dp)
    }

    fun dialogFingerPrintAccess(context: Context? = null,
                                activity: Activity? = null)
            : MaterialDialog {

        // A non-null context wins over the activity. If both are null, the !! throws a
        // NullPointerException before any dialog is built.
        return MaterialDialog.Builder(context ?: activity!!)
                .title(R.string.dialog_fingerprint_authentication_title)
                .titleColorRes(R.color.colorPrimaryStandard)
                .content(R.string.dialog_fingerprint_authentication_content)
                .positiveText(R.string.dialog_dismiss_button)
                .iconRes(R.drawable.ic_fingerprint)
                .buildFontSize()
    }

    fun dialogInputTextBuilder(context: Context,
                        titleResInt: Int,
                        contentResInt: Int,
                        positiveTextResInt: Int,
                        negativeTextResInt: Int,
                        inputType: Int? = null,
                        inputText: String? = null)
            : MaterialDialog.Builder {

        // The input view is configured before it is wrapped, so the dialog opens already filled
        // in. Each edtInput and tvText step uses a safe call, so a step is skipped silently when
        // that view is null.
        val input = CustomTextInput(context).initialize()
        if (inputType != null)
            input.edtInput?.inputType = inputType
        input.tvText?.setText(contentResInt)
        // The title resource is reused as the field hint, and contentResInt goes into the text
        // label above the field.
        input.edtInput?.setHint(titleResInt)
        if (inputText != null)
            input.edtInput?.setText(inputText)
        input.edtInput?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.dark_seasonal_orange)
                .customView(input, false)
                .positiveText(positiveTextResInt)
                .negativeText(negativeTextResInt)
                .iconRes(R.drawable.ic_information_48dp)
    }

    fun dialogNotifyBuilder(context: Context,
                            titleResInt: Int,
                            contentResInt: Int)
            : MaterialDialog.Builder {

        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.dark_seasonal_orange)
                .content(contentResInt)
                .positiveText(R.string.dialog_dismiss_button)
                .iconRes(R.drawable.ic_information_48dp)
    }

    /**
     * Despite their names, both parameters are plain strings that are passed straight through.
     */
    fun dialogNotifyBuilder(context: Context,
                            titleResInt: String,
                            contentResInt: String)
            : MaterialDialog.Builder {

        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.dark_seasonal_orange)
                .content(contentResInt)
                .positiveText(R.string.dialog_dismiss_button)
                .iconRes(R.drawable.ic_information_48dp)
    }

    fun dialogProgressBuilder(context: Context,
                              titleResInt: Int? = null,
                              contentResInt: Int? = null,
                              dialogTimeHolder: Int = 60)
            : MaterialDialog.Builder {

        // This is an indeterminate spinner. Because cancelable is false, back presses and outside
        // taps do not close it, and only the code or the timer does.
        val prBuilder =  MaterialDialog.Builder(context)
                .content(contentResInt ?: R.string.dialog_progress_pleasewait_content)
                .progress(true, 0)
                .cancelable(false)
                // Dismisses the dialog automatically after dialogTimeHolder seconds
                .showListener(DialogInterface.OnShowListener { di ->
                    Handler().postDelayed({
                        // The timer fires even if the dialog has already been closed or its window
                        // is gone. Any exception from dismiss is printed instead of crashing the
                        // app.
                        try {
                            di.dismiss()
                        } catch (e: Exception) { e.printStackTrace() }
                    }, dialogTimeHolder * 1000.toLong())
                })

        // The builder is mutable, so setting the title here changes prBuilder itself. With no
        // titleResInt, the dialog has no title.
        if (titleResInt != null) {
            prBuilder.title(titleResInt)
        }

        return prBuilder
    }

    fun dialogSuccessBuilder(context: Context,
                             titleResInt: Int,
                             contentResInt: Int)
            : MaterialDialog.Builder {

        return MaterialDialog.Builder(context)
                .title(titleResInt)
                .titleColorRes(R.color.natural_green)
                .content(contentResInt)
                .positiveText(R.string.dialog_dismiss_button)
                .iconRes(R.drawable.ic_success_48dp)
    }
}
