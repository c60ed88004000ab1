/*
 * Builds long-duration toasts from the context held by ApplicationContext without showing them, so
 * callers must call show on the result. Each method returns null when that context is not set.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.widget.Toast

import th.co.belviza.venio2.manager.ApplicationContext

object ToastUtil {
    @SuppressLint("ShowToast")
    fun errorToast(resText: Int): Toast? {
        val mContext = ApplicationContext.instance.mContext
        return if (mContext != null) {
            Toast.makeText(mContext, resText, Toast.LENGTH_LONG)
        } else null
    }

    @SuppressLint("ShowToast")
    fun errorToastString(resText:String): Toast? {
        val mContext = ApplicationContext.instance.mContext
        return if (mContext != null) {
            Toast.makeText(mContext, resText, Toast.LENGTH_LONG)
        } else null
    }

    @SuppressLint("ShowToast")
    fun successToast(resText: Int): Toast? {
        val mContext = ApplicationContext.instance.mContext
        return if (mContext != null) {
            Toast.makeText(mContext, resText, Toast.LENGTH_LONG)
        } else null
    }

}
