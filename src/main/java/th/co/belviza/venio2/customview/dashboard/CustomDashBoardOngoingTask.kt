/*
 * Shows one of three child cards for today's work-in record, chosen by the status the server
 * returns, and passes that record on to other EventBus subscribers. Nothing loads until
 * setActivity stores a host activity. After that, a refresh event reloads the record. The view is
 * registered with the default EventBus only while it is attached to a window, so refresh events
 * reach it only then. Each response hides all three cards before showing exactly one.
 */
package th.co.belviza.venio2.customview.dashboard

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomHomeWorkInTaskEmpty
import th.co.belviza.venio2.customview.CustomHomeWorkInTaskWorkIn
import th.co.belviza.venio2.customview.CustomHomeWorkInTaskWorkOut
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.SetStatusWorkInEventBus

/**
 * Dashboard card of today's work in: empty, working (work in) or done (work out). It loads when the
 * row is bound and again on the home refresh event.
 */
class CustomDashBoardOngoingTask(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Null until setActivity is called; both the response handler and the refresh handler check it
     * before doing anything.
     */
    private var mActivity: Activity? = null
    private val ctvWorkInEmpty: CustomHomeWorkInTaskEmpty
    private val ctvWorkIn: CustomHomeWorkInTaskWorkIn
    private val ctvWorkOut: CustomHomeWorkInTaskWorkOut

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_dash_board_ongoing_task, this)
        ctvWorkInEmpty = findViewById(R.id.ctv_work_in_empty)
        ctvWorkIn = findViewById(R.id.ctv_work_in)
        ctvWorkOut = findViewById(R.id.ctv_work_out)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRegistered check keeps a second attach from registering twice, which EventBus
        // refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Stores the host and starts the first load at once; each further call starts another request.
     */
    fun setActivity(activity: Activity) {
        mActivity = activity
        getWorkInToday()
    }

    private fun getWorkInToday() {
        APIClient.getClient(true).create(APIInterface::class.java).getActivityWorkInToday()
            .enqueue(object : Callback<ActivityModel> {
                override fun onResponse(call: Call<ActivityModel>, response: Response<ActivityModel>) {
                    // With a null activity, isFinishing is null and null == false is false, so the
                    // cards stay untouched when there is no host, when the host is finishing, and
                    // when the response is unsuccessful.
                    if (response.isSuccessful && mActivity?.isFinishing == false) setWorkIn(response.body())
                }

                // A network failure is ignored, so the card already shown stays.
                override fun onFailure(call: Call<ActivityModel>, t: Throwable) {}
            })
    }

    private fun setWorkIn(model: ActivityModel?) {
        ctvWorkInEmpty.visibility = View.GONE
        ctvWorkIn.visibility = View.GONE
        ctvWorkOut.visibility = View.GONE
        // A null body, or any status other than in progress or done, falls to the empty card; a
        // DONE_ACTIVITY status shows only ctvWorkOut, filled from the model.
        when {
            model != null && model.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                ctvWorkIn.visibility = View.VISIBLE
                ctvWorkIn.setDetail(model)
            }
            model != null && model.statusId == AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> {
                ctvWorkOut.visibility = View.VISIBLE
                ctvWorkOut.setDetail(model)
            }
            else -> ctvWorkInEmpty.visibility = View.VISIBLE
        }
        // Posted in every branch, including with a null model, so subscribers also learn when
        // there is no record.
        EventBus.getDefault().post(SetStatusWorkInEventBus(activityModel = model))
    }

    /**
     * Delivered on the main thread because it can reload and change views; only refresh events
     * received after setActivity trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(model: HomeEventBusModel) {
        if (model.event == ItemTypeEventBus.TYPE_REFRESH_VIEW && mActivity != null) getWorkInToday()
    }
}
