/*
 * Shows a leave request's timeline as a list inside an inflated layout whose comment sections
 * start hidden. setData stores the entry list, sets up the RecyclerView and fills the adapter.
 * updateDataWhenEditRevise empties the adapter's list, refills it from the new entries and
 * redraws. On filling, each entry's processId picks an adapter item type and the entry is
 * appended; entries with other ids are left out. Both setters rely on the constructor having
 * already inflated the layout and found the RecyclerView.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.ActivityLeaveDetailTimelineAdapter
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel
import th.co.belviza.venio2.util.buildFontSize

class CustomLeaveDetailTimeline : LinearLayout {
    private var linComment: LinearLayout? = null
    private var linChooseComment: LinearLayout? = null
    private var imgProfile: ImageView? = null
    private var edtComment: EditText? = null
    private var btnComment: Button? = null
    private var vLine: View? = null
    private var rcvTimeline: RecyclerView? = null

    var activityModel: ActivityModel? = null
    var timelineDetailModel: ArrayList<TimeLineDetailEmpeoModel>? = null
    /**
     * Single adapter owned by this view; its itemList is the one list that both setData and
     * updateDataWhenEditRevise write into.
     */
    private val timelineAdapter = ActivityLeaveDetailTimelineAdapter()
    var dialogProgress: MaterialDialog? = null

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    private fun clearData() {
        timelineAdapter.itemList.clear()
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        // Scrolling is left to the enclosing scroll container, so the list does not consume nested
        // scroll events.
        rcvTimeline?.isNestedScrollingEnabled = false
        // reverseLayout with stackFromEnd draws the items in reverse order, so the last entry
        // appended appears first.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
            reverseLayout = true
            stackFromEnd = true
        }
        rcvTimeline?.layoutManager = layoutManager
        rcvTimeline?.adapter = timelineAdapter
        // Items are added only after the adapter is attached, and setEvent's notify then makes the
        // list draw them.
        setEvent()
    }

    private fun initView() {
        // The progress dialog is only built here and is never shown by this class.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context).buildFontSize()
        imgProfile = findViewById(R.id.img_profile)
        vLine = findViewById(R.id.v_line)
        linChooseComment = findViewById(R.id.lin_choose_comment)
        linComment = findViewById(R.id.lin_comment)

        linComment?.visibility = View.GONE
        linChooseComment?.visibility = View.GONE
    }

    private fun initial(context: Context) {
        // Safe cast: if no LayoutInflater is returned nothing is inflated, every findViewById
        // gives null, and later ?. calls do nothing.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.item_custom_activity_detail_timeline, this)
        initView()
        // Looked up after inflation, because the RecyclerView only exists once the layout has been
        // inflated into this view.
        rcvTimeline = findViewById(R.id.rcv_timeline)
    }


    private fun resetRecyclerView() {
        // Drops the child views already laid out so the notify below rebinds every row from the
        // refilled itemList.
        rcvTimeline?.removeAllViewsInLayout()
        timelineAdapter.notifyDataSetChanged()
    }

    // Maps the process id of a timeline entry to the adapter's item type; unknown ids are skipped
    private fun setDataByStatus(model: TimeLineDetailEmpeoModel) {
        // Example: processId 2003 gives type 3233, and 0 gives 3237; any id outside these seven
        // adds nothing.
        when (model.processId) {
            0 -> {
                setDataRecyclerView(3237, model)
            }
            2001 -> {
                setDataRecyclerView(3231, model)
            }
            2002 -> {
                setDataRecyclerView(3232, model)
            }
            2003 -> {
                setDataRecyclerView(3233, model)
            }
            2004 -> {
                setDataRecyclerView(3234, model)
            }
            2005 -> {
                setDataRecyclerView(3235, model)
            }
            2006 -> {
                setDataRecyclerView(3236, model)
            }
        }
    }

    private fun setDataRecyclerView(typeDetail: Int, model: TimeLineDetailEmpeoModel) {
        with(model) {
            // Sets the type on the caller's own object, so the same instance in
            // timelineDetailModel also carries the new itemType.
            itemType = typeDetail
            timelineAdapter.itemList.add(this)
        }
    }

    private fun setEvent() {
        // With a null list nothing is added, but the adapter is still notified.
        timelineDetailModel?.forEach {
            setDataByStatus(it)
        }
        timelineAdapter.notifyDataSetChanged()
    }

    fun setData(model: ArrayList<TimeLineDetailEmpeoModel>) {
        this.timelineDetailModel = model
        initRecyclerView()
    }

    fun updateDataWhenEditRevise(model: ArrayList<TimeLineDetailEmpeoModel>) {
        this.timelineDetailModel = model
        // The list is cleared before refilling so old entries are not kept alongside the new ones.
        clearData()
        setEvent()
        resetRecyclerView()
    }
}
