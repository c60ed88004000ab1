/*
 * Displays a dynamic form as a web page. The form id and title come from the intent, and the
 * WebView loads the form URL with the logged-in user's access token appended. The toolbar shows
 * the title and closes the screen on its left button.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbarWhite
import th.co.belviza.venio2.listener.ToolbarClickListener

class DynamicFormWebViewActivity : BaseActivity() {
    var formValueId : Int?=null
    var formTitle : String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_form_web_view)
        initial(savedInstanceState)
        // Runs after initial so formTitle has already been read from the intent.
        initToolbar()

    }

    /**
     * The extras are read and the form is loaded on every creation: the intent survives
     * recreation, while the WebView's page does not.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initial(savedInstanceState: Bundle?) {
        formValueId = intent.getIntExtra("formValueId",-1)
        formTitle = intent.getStringExtra("formTitle")
        setShowWebViewDynamicForm()
    }
    private fun setShowWebViewDynamicForm() {
        val webSettings = findViewById<WebView>(R.id.webViewDynamicForm).settings
        // JavaScript and DOM storage are switched on before loading so the page's scripts can run
        // and keep local state.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        val token  = AppStorage.getUserLoginData().accessToken
        // With formValueId 12, the URL is WEB_VENIO_ENDPOINT + "form/12?token=" + the token. A
        // missing extra puts -1 in the path.
        val url = "${AppConstant.WEB_VENIO_ENDPOINT}form/" + formValueId+"?token="+ token
        findViewById<WebView>(R.id.webViewDynamicForm).loadUrl(url)
    }

    private fun initToolbar() {
        findViewById<CustomToolbarWhite>(R.id.ctvToolbar).setTextTitle(formTitle.toString())
        findViewById<CustomToolbarWhite?>(R.id.ctvToolbar)?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(v: View) {
                finish()
            }
        })
    }
}
