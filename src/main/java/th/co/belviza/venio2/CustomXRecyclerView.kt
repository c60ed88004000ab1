package th.co.belviza.venio2

import android.content.Context
import android.util.AttributeSet
import com.jcodecraeer.xrecyclerview.XRecyclerView

/**
 * XRecyclerView whose paging the screen drives itself: customLoadingListener is called by the
 * screen's scroll listener while isEnableLoading is on.
 */
class CustomXRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    XRecyclerView(context, attrs) {

    interface LoadingListener : XRecyclerView.LoadingListener

    var customLoadingListener: LoadingListener? = null

    private var enableLoading = true

    val isEnableLoading: Boolean
        get() = enableLoading

    fun setEnableLoading(enable: Boolean) {
        enableLoading = enable
    }
}
