/*
 * A compound row that inflates a layout holding a title, a content text, an underline, a recycler
 * list and a CustomTagSelectView placeholder, with the list and placeholder hidden at first.
 * Callers chain the setters, each of which returns this, or call initialize to set title and
 * content together. setRecyclerView chooses a layout manager, then attaches either the built-in
 * EmployeeListRecyclerAdapter or a supplied adapter, and shows the list. The setTextNoData
 * overloads either fill the placeholder's three labels or render HTML, centred, into the content
 * text.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.EmployeeListRecyclerAdapter
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention

class CustomDetailView : LinearLayout {
    var tvTitle: TextView? = null
    var tvContent: TextView? = null
    private var ctsNoData: CustomTagSelectView? = null
    var viewUnderLine: View? = null
    private lateinit var mContext: Context

    var rcvData: RecyclerView? = null
    /**
     * Holds only an adapter passed to setRecyclerView; it keeps its earlier value when a call
     * falls back to rcvAdapter.
     */
    var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    var listOfBaseItem: ArrayList<BaseItem> = arrayListOf()
    /**
     * One instance serves every call, so a call that passes no item list keeps the items set by an
     * earlier call.
     */
    var rcvAdapter: EmployeeListRecyclerAdapter = EmployeeListRecyclerAdapter()

    constructor(context: Context) : super(context) {
        mContext = context
        bindView()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        mContext = context
        bindView()
    }

    private fun bindView() {

        // Passing this as the root attaches the inflated children to this view and returns this,
        // so the lookups below search those children.
        val view: View? = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.item_custom_detail_view, this)
        this.tvTitle = view?.findViewById(R.id.tv_title)
        this.tvContent = view?.findViewById(R.id.tv_content)
        this.viewUnderLine = view?.findViewById(R.id.view_underline)
        this.rcvData = view?.findViewById(R.id.rcv_data)
        this.ctsNoData= view?.findViewById(R.id.cts_no_data)
        // Both stay hidden until setRecyclerView shows the list.
        this.ctsNoData?.visibility = View.GONE
        this.rcvData?.visibility = View.GONE

    }
    fun setRecyclerView(tab: RecyclerStyle, itemList: ArrayList<BaseItem>? = null, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null, isShowContent: Boolean = true) {
        // Layout managers are built from the application-level context; when that context is null
        // the call changes nothing, so no adapter is set and the list stays hidden.
        if (ApplicationContext.instance.mContext == null) return
        when(tab){
            RecyclerStyle.LINEAR_HORIZONTAL -> {
                // A single row that scrolls sideways, whereas the flexbox manager wraps items onto
                // new rows.
                rcvData?.layoutManager = LinearLayoutManager(ApplicationContext.instance.mContext!!, LinearLayoutManager.HORIZONTAL, false)
            }
            RecyclerStyle.FLEX_BOX_STYLE ->{
                rcvData?.layoutManager = FlexboxLayoutManager(ApplicationContext.instance.mContext!!, FlexDirection.ROW)
            }
            else -> {}
        }
        // Callers can hide the content text when the list stands in for it.
        tvContent?.visibility = if(isShowContent) View.VISIBLE else View.GONE


        itemList?.let { rcvAdapter.itemList = it }

        // A supplied adapter takes precedence and is remembered in this.adapter; otherwise the
        // shared rcvAdapter is attached.
        if (adapter == null){
            rcvData?.adapter = rcvAdapter
        }
        else{
            this.adapter = adapter
            rcvData?.adapter = adapter
        }
        this.rcvData?.visibility = View.VISIBLE

    }
    fun initialize(titleRes: Int, content: String): CustomDetailView {
        setTitle(titleRes)
        setContent(content)
        return this
    }
    fun initialize(titleRes: String, content: String): CustomDetailView {
        setTitle(titleRes)
        setContent(content)
        return this
    }
    fun setContent(content: String): CustomDetailView {
        tvContent?.text = content
        return this
    }
    /**
     * The Int arguments are string resource IDs, resolved by setText.
     */
    fun setTextNoData(start: Int, end: Int, bottom: Int): CustomDetailView {
        ctsNoData?.tvTopLeft?.setText(start)
        ctsNoData?.tvTopRight?.setText(end)
        ctsNoData?.tvBottom?.setText(bottom)
        return this
    }
    fun setTextNoData(txtDisplay: String?): CustomDetailView {
        // txtDisplay must be non-null, since the !! throws on null; when the application context
        // is null, spanned is null and the content text is cleared.
        val spanned: Spanned? = ApplicationContext.instance.mContext?.fromHtmlDeprecatePrevention(txtDisplay!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        tvContent?.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        tvContent?.text = spanned
        // Forces the content visible even if an earlier setRecyclerView call hid it.
        tvContent?.visibility = View.VISIBLE
        return this
    }
    fun setTextNoData(start: String, end: String, bottom: String): CustomDetailView {
        ctsNoData?.tvTopLeft?.setText(start)
        ctsNoData?.tvTopRight?.setText(end)
        ctsNoData?.tvBottom?.setText(bottom)
        return this
    }
    fun setTitle(resource: Int): CustomDetailView {
        tvTitle?.setText(resource)
        return this
    }

    fun setTitle(resource: String): CustomDetailView {
        tvTitle?.setText(resource)
        return this
    }

    enum class RecyclerStyle {
        LINEAR_HORIZONTAL,
        FLEX_BOX_STYLE
    }
}
