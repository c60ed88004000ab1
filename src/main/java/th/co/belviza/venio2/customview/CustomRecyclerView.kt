/*
 * Hosts a RecyclerView, inflated from custom_recyclerview, inside a LinearLayout whose height is
 * capped at 100dp. The caller must call initialize() before setItemRecyclerView(), because the
 * list setup dereferences rcvListData with !!. The list, adapter and click callback are handed to
 * BaseItemEventsController, which drives the list. The callback writes each selection into
 * itemResult or listOfItemResult, and callers read those afterwards.
 */
package th.co.belviza.venio2.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.CreateFeedbackRecyclerAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.util.ConvertUnitUtil

class CustomRecyclerView : LinearLayout {

    /**
     * Set by every constructor and read later by initialize() and onMeasure(). A null context here
     * makes onMeasure() throw.
     */
    private var mContext: Context? = null
    private var recyclerViewController = BaseItemEventsController()
    private var rcvListData: RecyclerView? = null
    var itemResult: Any? = null
        private set
    var listOfItemResult: ArrayList<Any>? = null
        private set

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
     * Inflates with this view as the parent, so the layout is attached directly. If no inflater is
     * found, rcvListData stays null and setItemRecyclerView() throws.
     */
    fun initialize(): CustomRecyclerView {
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.custom_recyclerview, this)
        rcvListData = view?.findViewById(R.id.rcv_listdata_custom_recyclerview)
        return this
    }

    /**
     * Ignores the parent's height spec and uses AT_MOST the pixel value ConvertUnitUtil gives for
     * 100dp. The list grows with its content up to that height and then scrolls.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                ConvertUnitUtil.convertDpToPixel(100.toFloat(), mContext!!).toInt(),
                MeasureSpec.AT_MOST
            )
        )
    }

    fun setItemRecyclerView(
        activity: Activity,
        listData: ArrayList<BaseItem>,
        isMultiSelect: Boolean = false
    ) {

        val adapter =
            CreateFeedbackRecyclerAdapter()

        adapter.isAllowMultiSelect = true
        recyclerViewController.init(
            activity,
            listData,
            rcvListData!!,
            adapter,
            object :
                OnRecyclerClickCallback<Any> {
                // A single BaseItem replaces itemResult and an ArrayList replaces
                // listOfItemResult. Each field keeps its last value when the other one is set, and
                // results of any other type are dropped.
                override fun onRecyclerClickCallback(result: Any) {
                    when (result) {
                        is BaseItem -> itemResult = result
                        is ArrayList<*> -> {
                            // The type check only confirms that the result is an ArrayList.
                            // Element types are not verified.
                            listOfItemResult = result as ArrayList<Any>?
                        }
                    }
                }
            },
            isMultiSelect
        ).execute()
    }

}
