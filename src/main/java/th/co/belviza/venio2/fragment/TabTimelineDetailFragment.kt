/*
 * Shows the timeline of state changes for one activity, loaded from the server by activity id,
 * with keyActivity as the header text. On first creation it reads the id and key from the
 * arguments and requests the timeline. On recreation it restores the id, the key and the fetched
 * list from saved state and redraws without a new request. listIOfTimelineDetail is the shared
 * data: the network callback and the restore path both fill it, and setRecyclerView turns it into
 * TimelineItem rows through listDataBuilder.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TimelineItem
import th.co.belviza.venio2.adapter.reyclerview.TimelineDetailRecyclerAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityStateModel

class TabTimelineDetailFragment : Fragment() {

    /**
     * -1 means no activity, and initial sends no request for -1 or null.
     */
    private var activityId: Long? = -1
    private var keyActivity: String? = null

    /**
     * Saved and restored across recreation, so the timeline is not requested again.
     */
    private var listIOfTimelineDetail = ArrayList<ActivityStateModel>()

    private var tvKeyActivity: TextView? = null
    private var rcvTimelineDetail: RecyclerView? = null

    private var rcvAdapter = TimelineDetailRecyclerAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tab_timeline_detail, container, false)
        bindView(view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.also {
            activityId = it.getLong("activityId")
            keyActivity = it.getString("keyActivity")
            // Expected whenever a saved bundle exists, because onSaveInstanceState always writes
            // this key.
            listIOfTimelineDetail = it.getParcelableArrayList("listIOfTimelineDetail")!!

            tvKeyActivity?.text = keyActivity
            // A restored empty list leaves the recycler without an adapter.
            if (listIOfTimelineDetail.isNotEmpty())
                setRecyclerView()
        }
        // Only a fresh start reads the arguments and fetches.
        if (savedInstanceState == null)
            initial()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Uses the same keys that onActivityCreated reads back.
            outState.putLong("activityId", activityId!!)
            outState.putString("keyActivity", keyActivity)
            outState.putParcelableArrayList(
                "listIOfTimelineDetail", listIOfTimelineDetail
            )
        } catch (e: TransactionTooLargeException) {
            // On API 23 and above the exception is rethrown with this class's name. Below that it
            // is swallowed and the state stays partly written.
            if (Build.VERSION.SDK_INT >= 23) {
                throw TransactionTooLargeException(
                    "${TabTimelineDetailFragment::class.java.name} error save instance state"
                )
            }
        }
    }

    private fun bindView(view: View) {
        tvKeyActivity = view.findViewById(R.id.tv_keyactivity_tabtimeline_detail)
        rcvTimelineDetail = view.findViewById(R.id.rcv_timeline_tabtimeline_detail)
    }

    private fun initial() {
        // If the arguments lack the key, Bundle.getLong returns 0, which passes the check below.
        // If there are no arguments at all, the id becomes null and no request is sent.
        activityId = arguments?.getLong("activityId")
        keyActivity = arguments?.getString("keyActivity")

        if (activityId != null && activityId != -1L)
            getTimelineDetail()
        // The header is set whether or not a request is made.
        tvKeyActivity?.text = keyActivity
    }

    private fun getTimelineDetail() {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        apiService.getTimeline(activityId!!).enqueue(object :
            Callback<ArrayList<ActivityStateModel>> {
            override fun onFailure(call: Call<ArrayList<ActivityStateModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<ActivityStateModel>>?,
                response: Response<ArrayList<ActivityStateModel>>?
            ) {
                if (response!!.isSuccessful && response.body() != null) {
                    // Replaces the whole list; a failure or empty body keeps the previous one.
                    listIOfTimelineDetail = response.body()!!

                    setRecyclerView()
                }
            }

        })
    }

    //add model to list to set parent recycler
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val listData = arrayListOf<BaseItem>()

        // The fields map by position, not by name: fullname goes to status, statusName goes to
        // remark, and remark goes to comment.
        val listOfTimeline: List<TimelineItem> =
            listIOfTimelineDetail.map { item ->
                ItemConverter.createTimeline(
                    pictureUrl = item.pictureUrl,
                    date = item.dateCreated,
                    status = item.fullname,
                    remark = item.statusName,
                    comment = item.remark
                )
            }
        listOfTimeline.forEach { item ->
            listData.add(item)
        }

        return listData
    }

    //set recycler view
    private fun setRecyclerView() {
        // Nested scrolling is off, so this list does not pass nested scroll events to an enclosing
        // scrolling parent.
        rcvTimelineDetail?.isNestedScrollingEnabled = false
        // Rebuilds every row from listIOfTimelineDetail and reattaches the adapter on each fetch
        // or restore.
        rcvAdapter.itemList = listDataBuilder()
        rcvTimelineDetail?.layoutManager = LinearLayoutManager(context)
        rcvTimelineDetail?.adapter = rcvAdapter
    }
}
