/*
 * Shows a customer's file-management web page in a WebView. The page is loaded with the customer
 * id and the logged-in user's access token in the query string. customerId is read from the
 * fragment arguments in onCreate. The page loads in onCreateView right after the WebView is bound,
 * so the id has to be set before the view is created.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.BaseUrl
import th.co.belviza.venio2.util.callLog

class TabCustomerFileManagementFragment : Fragment() {
    var customerId : Long? = null

    var wv : WebView? = null
    var token = ""

    private fun bindWidget(view: View?){
        wv = view?.findViewById(R.id.wv)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initialWebView() {
        token = AppStorage.getUserLoginData().accessToken.toString()

        // With customerId 42, the query becomes ?id=42&token= followed by the access token; a null
        // id would appear as the text null.
        val url = "${BaseUrl.webVenioEndpoint}customer/file-management?id=${customerId}&token=${token}"
        wv?.apply {
            settings?.javaScriptEnabled = true
            loadUrl(url)
        }
    }

    companion object {
        fun newInstance(): TabCustomerFileManagementFragment {
            val args = Bundle()

            val fragment = TabCustomerFileManagementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getLong returns 0 when the "customerId" key is absent, so customerId is never
        // null once arguments exist.
        arguments?.let { customerId = it.getLong("customerId") }

        callLog("customerId : $customerId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_file_management, container, false)

        bindWidget(v)
        // This must follow bindWidget, because if wv is still null the safe call skips the load.
        initialWebView()

        return v
    }
}
