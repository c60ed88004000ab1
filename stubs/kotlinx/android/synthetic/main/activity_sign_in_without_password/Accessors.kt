// Stands in for the removed Kotlin Android Extensions accessors of layout activity_sign_in_without_password.
package kotlinx.android.synthetic.main.activity_sign_in_without_password

import android.app.Activity
import android.webkit.WebView
import th.co.belviza.venio2.R

val Activity.webViewSignInWithoutPassword: WebView get() = findViewById<WebView>(R.id.webViewSignInWithoutPassword)!!
