/*
 * Builds one standard and one Rx API interface a single time and shares them. It also defines the
 * callback contract that repositories report through.
 */
package th.co.belviza.venio2.viewmodel.repositories

import kotlin.jvm.JvmStatic
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface

class RepositoryUtil private constructor() {
    private val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
    private val apiInterfaceRx = APIClient.rxGetClient(true).create(APIInterface::class.java)

    fun getInterface(usingRx: Boolean = false): APIInterface = if (usingRx) apiInterfaceRx else apiInterface

    object Holder { val INSTANCE = RepositoryUtil() }

    /**
     * Only onFinished must be implemented. Both onFailed overloads do nothing by default, so a
     * listener overrides whichever one the repository calls.
     */
    interface OnCallbackListener<T> {
        fun onFailed(res: String) {}
        fun onFailed() {}
        fun onFinished(response: T?)
    }

    companion object {
        /**
         * Holder.INSTANCE is read lazily, on first access.
         */
        @JvmStatic
        val instance: RepositoryUtil by lazy { Holder.INSTANCE }
    }
}
