/*
 * Wraps a RecyclerView in a RelativeLayout and hands its setup to BaseItemEventsController. The
 * constructors only store the context. Callers must call initialize first, to inflate the layout
 * and find the list, then call setRecyclerView, which passes the list, adapter, items, callback
 * and selection mode to the controller and runs execute.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.BaseItemEventsController

class CustomRecyclerCheckList : RelativeLayout {
    private var rcvData: RecyclerView? = null

    private var mContext: Context? = null

    constructor(context: Context?) : super(context) {
        mContext = context
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }

    /**
     * Returns this for chaining after construction; if mContext is null or no LayoutInflater is
     * found, rcvData stays null.
     */
    fun initialize(): CustomRecyclerCheckList {
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.custom_recycler_checklist, this)
        rcvData = view?.findViewById(R.id.rcv_data)
        return this
    }

    /**
     * Must follow initialize, since rcvData!! throws NullPointerException when the list was never
     * found; multi-select is off unless requested.
     */
    fun setRecyclerView(
        context: Context,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        itemList: ArrayList<BaseItem>,
        callback: OnRecyclerClickCallback<Any>,
        isAllowMultiSelect: Boolean = false
    ) {
        BaseItemEventsController()
            .init(context, itemList, rcvData!!, adapter, callback, isAllowMultiSelect)
            .execute()
    }
}
