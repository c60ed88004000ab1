/*
 * Builds and shows the app's popups: plain Dialogs for HTTP error codes, validation lists,
 * progress and social selection, an AlertDialog confirming a restart, a PDPA consent dialog backed
 * by a WebView, and bottom sheet fragments for warnings, duplicates and email checks. One shared
 * instance is reached through the companion's instance. Choices from the restart and PDPA dialogs
 * leave through the mutable onClickedCallback, so callers set it before showing those dialogs.
 * Bottom sheets need the Context to be an AppCompatActivity; otherwise the cast fails and only a
 * log line results. Methods that return a Dialog leave showing it to the caller.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.bottomsheetdialog.ResponseCheckYourEmailBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.ResponseDuplicatedFoundBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.ResponseWarningBottomSheetDialogFragment
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.UserInfoModel
import kotlin.math.floor

class ResponseWarningDialogHelper {

    companion object {
        /**
         * The lazy delegate over the Holder object yields one instance per process, so
         * onClickedCallback is shared: whichever caller set it last receives clicks from every
         * dialog.
         */
        val instance: ResponseWarningDialogHelper by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = ResponseWarningDialogHelper()
    }

    /**
     * Receives a UserInfoModel on restart confirmation, and a BaseItem whose itemType is the PDPA
     * ACCEPT or DECLINE id from the PDPA dialog. When it is null those clicks do nothing.
     */
    var onClickedCallback: OnRecyclerClickCallback<Any>? = null

    /**
     * Returns an unshown, title-less dialog whose window background is cleared so only the layout
     * draws. Clicking button1 only logs and does not dismiss, so the dialog closes through cancel,
     * which setCancelable(true) allows.
     */
    private fun initDialogError400(context: Context, title: String, desc: String): Dialog {
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_custom_dialog_error_400)
            setCancelable(true)
            window?.setBackgroundDrawable(null)
            findViewById<Button>(R.id.button1).setOnClickListener {
                callLog("dialog onClicked")
            }
        }
    }
    private fun initDialogError500(context: Context, title: String, desc: String): Dialog {
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_custom_dialog_error_400)
            setCancelable(true)
            window?.setBackgroundDrawable(null)
            findViewById<Button>(R.id.button1).setOnClickListener {
                callLog("dialog onClicked")
            }
        }
    }

    /**
     * A member extension, so it is callable only with this helper in scope; the
     * initDialogCheckYourEmail(context) wrapper exposes it. Every bottom sheet here uses the same
     * "ContentValues" tag.
     */
    fun Context.initDialogCheckYourEmail() {
        try {
            val fragment = ResponseCheckYourEmailBottomSheetDialogFragment.newInstance()
            val ft = (this as AppCompatActivity).supportFragmentManager.beginTransaction()
            fragment.show(ft, "ContentValues")
        } catch (e: ClassCastException) {
            callLog(e.toString())
        }
    }
    /**
     * Yes hands a fresh, empty UserInfoModel to the callback; AlertDialog buttons dismiss the
     * dialog on click by default, so neither branch needs to keep it open.
     */
    fun initDialogConfirmRestart(title: String, detail: String, context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(detail)

        // On pressing yes button
        builder.setPositiveButton(android.R.string.yes) { _, _ ->
            onClickedCallback?.onRecyclerClickCallback(UserInfoModel())

        }

        // On pressing no button
        builder.setNegativeButton(android.R.string.no) { dialog, _ ->
            dialog.dismiss()

        }
        builder.show()
    }
    fun initDialogError(
            context: Context,
            errorCode: Int
    ) {
        // 400 and 415 show the first dialog and 500 and 503 the second. Any other code, for
        // example 404, shows nothing.
        when (errorCode) {
            400, 415 -> {
                initDialogError400(context, "initDialogError400", "initDialogError400").run { show() }
            }
            500, 503 -> {
                initDialogError500(context, "initDialogError400", "initDialogError400").run { show() }
            }
            else ->{}
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.M)
    fun initDialogPDPA(context: Context? = null): Dialog {
        // context defaults to null but is dereferenced with !!, so callers must pass one or get a
        // NullPointerException.
        return Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_custom_dialog_pdpa)
            setCancelable(false)
            window?.setBackgroundDrawable(null)
            val pdpaWebView = findViewById<WebView>(R.id.wv_pdpa)

            pdpaWebView.settings.loadsImagesAutomatically = true
            pdpaWebView.settings.javaScriptEnabled = true
            pdpaWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            val spinner = findViewById<RelativeLayout>(th.co.velreria.empeo.R.id.lin_progress)
            // The spinner shows and the WebView stays hidden until onPageFinished swaps them and
            // scrolls the page to y=20.
            spinner!!.visibility = View.VISIBLE
            pdpaWebView.visibility = View.GONE
            pdpaWebView.loadUrl(context!!.getString(R.string.txt_link_pdpa))
            pdpaWebView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    pdpaWebView.scrollTo(0, 20)
                    spinner.visibility = View.GONE
                    pdpaWebView.visibility = View.VISIBLE
                    var curScale = pdpaWebView.contentHeight
                }
            }
            val btnAcceptPDPA = findViewById<Button>(R.id.btn_accept_pdpa)
            val txtDecline = findViewById<TextView>(R.id.tv_decline)
            var isExpanded = false
            pdpaWebView.offsetTopAndBottom(1)
            // Accept stays disabled until the content has been scrolled close to its end once
            pdpaWebView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                val contentHeight = floor(pdpaWebView.contentHeight.toDouble() * pdpaWebView.scale)
                val floor = contentHeight - scrollY - pdpaWebView.height
                val allowHeight = 2 * contentHeight / 100
                if(floor < allowHeight){
                    isExpanded = true
                }
                else if (!isExpanded ){
                        btnAcceptPDPA.isEnabled =false
                        btnAcceptPDPA.setBackgroundResource(R.drawable.bg_rounded_gray_pdpa)
                    return@setOnScrollChangeListener
                }
                btnAcceptPDPA.isEnabled =true
                btnAcceptPDPA.setBackgroundResource(R.drawable.bg_btn_border_circle_image_pdpa)
            }
            // The dialog dismisses itself after notifying the callback.
            btnAcceptPDPA.setOnClickListener {
                val item = BaseItem()
                item.itemType = AppEnumerator.typePDPA.ACCEPT.id
                onClickedCallback?.onRecyclerClickCallback(item)
                dismiss()
            }
            // The dialog is not cancelable and is not dismissed here, so
            // the callback owner must close it.
            txtDecline.setOnClickListener {
                val item = BaseItem()
                item.itemType = AppEnumerator.typePDPA.DECLINE.id
                onClickedCallback?.onRecyclerClickCallback(item)
            }
        }
    }

    fun initDialogProgress(context: Context? = null, title: String = ""): Dialog {
        // Not cancelable, so back press cannot close it; the caller must dismiss it once its work
        // ends.
        return Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_custom_dialog_progress)
            setCancelable(false)
            window?.setBackgroundDrawable(null)
        }
    }

    @SuppressLint("SetTextI18n")
    fun initDialogValidate(context: Context? = null, list : ArrayList<String>): Dialog {
        return Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_custom_dialog_validate)
            setCancelable(true)
            window?.setBackgroundDrawable(null)
            val txtSubTitle = findViewById<TextView>(R.id.tv_list)
            val btnCancel = findViewById<Button>(R.id.btn_dismiss)
            btnCancel.setOnClickListener {
                dismiss()
            }

            // Appends "- item" per entry with newlines between entries but not after the last;
            // ["a", "b"] gives "- a\n- b". An empty list leaves the TextView's layout text
            // unchanged.
            for (i in 0 until list.size){

                if (i == list.size - 1) {
                    txtSubTitle.append("- " + list[i])
                } else {
                    txtSubTitle.append("- " + list[i] + "\n")
                }

            }

        }
    }

    /**
     * The member initDialogWarning(Context, Int) and the extension Context.initDialogWarning(Int)
     * compile to the same JVM signature. The JvmName renames the member to avoid the clash, and
     * the same holds for the two wrappers below.
     */
    @JvmName("showDialogWarning")
    fun initDialogWarning(context: Context, errorCode: Int) { context.initDialogWarning(errorCode) }

    @JvmName("showDialogWarningDuplicatedFound")
    fun initDialogWarningDuplicatedFound(context: Context) { context.initDialogWarningDuplicatedFound() }

    @JvmName("showDialogCheckYourEmail")
    fun initDialogCheckYourEmail(context: Context) { context.initDialogCheckYourEmail() }

    fun Context.initDialogWarning(errorCode: Int) {
        // Only codes 301 through 600 inclusive show the sheet; 200 or 601 show nothing.
        if (errorCode in 301..600) {
            try {
                val fragment = ResponseWarningBottomSheetDialogFragment.newInstance(errorCode)
                val ft = (this as AppCompatActivity).supportFragmentManager.beginTransaction()
                fragment.show(ft, "ContentValues")
            } catch (e: ClassCastException) {
                callLog(e.toString())
            }
        }
    }

    fun Context.initDialogWarningDuplicatedFound() {
        try {
            val fragment = ResponseDuplicatedFoundBottomSheetDialogFragment.newInstance()
            val ft = (this as AppCompatActivity).supportFragmentManager.beginTransaction()
            fragment.show(ft, "ContentValues")
        } catch (e: ClassCastException) {
            callLog(e.toString())
        }
    }

    fun initSelectSocial(context: Context? = null): Dialog {
        // Left cancelable by default, with no listeners attached, so the caller wires the layout's
        // views and shows the dialog.
        return Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_custom_dialog_select_social)
            window?.setBackgroundDrawable(null)

        }
    }
}
