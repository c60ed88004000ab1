/*
 * Activity that, on creation, calls the superclass first, sets activity_web_view_authentication as
 * its content view and only then runs bindView, so the layout exists before binding.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import th.co.belviza.venio2.R

class WebViewAuthenticationActivity : AppCompatActivity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_authentication)
        bindView()
    }

    private fun bindView() {


    }


}
