// Stands in for the removed Kotlin Android Extensions accessors of layout activity_forgot_password.
package kotlinx.android.synthetic.main.activity_forgot_password

import android.app.Activity
import android.webkit.WebView
import th.co.belviza.venio2.R

val Activity.wv_forgot_password_activity: WebView get() = findViewById<WebView>(R.id.wv_forgot_password_activity)!!
