/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout in a LinearLayout. Each constructor inflates
 * the layout and binds both views, and then the caller hands over an adapter through adapter().
 * That call sets up the layout manager, attaches the adapter and stores it. notifyDataSetChange
 * only has an effect after that, because the stored adapter is null until then.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter

class CustomViewRecyclerView : LinearLayout {
    /**
     * Each entry carries the matching RecyclerView orientation constant; callers pass its id into
     * adapter().
     */
    enum class Orientation(var id: Int, var value: String) {
        HORIZONTAL(RecyclerView.HORIZONTAL, "HORIZONTAL"),
        VERTICAL(RecyclerView.VERTICAL, "VERTICAL")
    }

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    private var mAdapter: BaseAdapter? = null
    private var mContext: Context? = null

    @BindView(R.id.rcv)
    lateinit var rcv: RecyclerView

    @BindView(R.id.srl_container)
    lateinit var srlContainer: SwipeRefreshLayout

    private fun initial(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // Inflating with this as the root puts the layout's children inside this view, and binding
        // must run before rcv or srlContainer are read, or the lateinit fields throw.
        ButterKnifeLite.bind(this, inflater?.inflate(R.layout.item_custom_view_recyclerview, this))
    }

    /**
     * The orientation arrives as a plain Int rather than an annotated constant, so the lint check
     * is silenced here.
     */
    @SuppressLint("WrongConstant")
    fun adapter(
        ctx: Context,
        baseAdapter: BaseAdapter,
        orientation: Int = Orientation.VERTICAL.id,
        isFlexBox: Boolean = false
    ) {
        mAdapter = baseAdapter
        mContext = ctx
        // Pull-to-refresh is switched off and any spinner cleared, so the SwipeRefreshLayout only
        // serves as a container.
        srlContainer.isEnabled = false
        srlContainer.isRefreshing = false
        rcv.isNestedScrollingEnabled = false
        // For example, passing Orientation.HORIZONTAL.id gives a left-to-right list, since
        // reverseLayout is false.
        rcv.layoutManager = LinearLayoutManager(rcv.context, orientation, false)
        rcv.adapter = baseAdapter

        mAdapter?.notifyDataSetChanged()
    }

    fun notifyDataSetChange(){
        mAdapter?.notifyDataSetChanged()
    }
}
