/*
 * Keeps one lazily created shared instance, reached through instance or instanceOf, that carries a
 * settable Context.
 */
package th.co.belviza.venio2.manager

import android.annotation.SuppressLint
import android.content.Context

class ApplicationContext private constructor() {
    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = ApplicationContext()
    }

    /**
     * Starts null, and nothing here assigns it, so callers must set it before reading.
     */
    var mContext: Context? = null

    companion object {
        val instance: ApplicationContext by lazy { Holder.INSTANCE }

        /** The Java-style accessor that callers use. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }
}
