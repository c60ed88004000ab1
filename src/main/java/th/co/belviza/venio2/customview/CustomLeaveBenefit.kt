/*
 * Shows a collapsible list of leave benefits in a RecyclerView, two rows by default. Data comes
 * from either getLeaveBenefit (Empeo leave usages for the current year) or
 * getLeaveBenefitMyActivity (work benefits for a user, converted by ItemConverter). Both keep only
 * limited benefits with non-zero total days and pass them to setDetail, which stores the full list
 * in totalItem and shows a preview. The see-all click toggles between the full list and the
 * preview using isCollapse. The click handlers dereference totalItem with !!, so they assume
 * setDetail has already run.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chibatching.kotpref.Kotpref
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.mindorks.butterknifelite.annotations.OnClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.reyclerview.CustomLeaveBenefitAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.WorkBenefitModel
import th.co.belviza.venio2.model.empeo.LeaveUsagesModel
import th.co.belviza.venio2.model.empeo.SearchLeaveGroupModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.getCurrentYear
import th.co.belviza.venio2.util.getString

class CustomLeaveBenefit : LinearLayout {
    @BindView(R.id.tv_topic)
    var tvTopic: TextView? = null

    @BindView(R.id.tv_see_all)
    var tvSeeAll: TextView? = null

    @BindView(R.id.lin_see_all)
    lateinit var linSeeAll: LinearLayout

    @BindView(R.id.lin_rcv)
    var linRcv: LinearLayout? = null

    @BindView(R.id.rcv_leave_benefit)
    var rcvLeaveBenefit: RecyclerView? = null

    /**
     * Holds the context from the last fetch call; getLeaveBenefit passes it to getClientEmpeo.
     */
    var mComtext: Context? = null
    /**
     * Its itemList is the only list that is displayed; each setter clears it, refills it and then
     * calls notifyDataSetChanged.
     */
    var leaveBenefitAdapter: CustomLeaveBenefitAdapter = CustomLeaveBenefitAdapter()
    /**
     * False means the preview is showing and the label reads see-all, so the first click expands.
     * A null value fails the == false test and takes the collapse branch.
     */
    var isCollapse: Boolean? = false
    /**
     * Full filtered list from the last setDetail call; the click handlers rebuild the visible rows
     * from it.
     */
    var totalItem: ArrayList<LeaveUsagesModel>? = null


    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    private fun initial(context: Context) {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(
            R.layout.custom_leave_benefit,
            this
        )

        // Binding has to come before initialView because initialView uses the bound
        // rcvLeaveBenefit.
        ButterKnifeLite.bind(this, view)
        initialView(view!!)
        Kotpref.init(this.context)

        // The label starts as see-all, matching isCollapse = false.
        tvSeeAll?.text = getString(R.string.enquiryactivity_seeall_text)

    }

    @SuppressLint("WrongConstant")
    private fun initialView(view: View) {
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        rcvLeaveBenefit?.isNestedScrollingEnabled = false
        // VERTICAL is the inherited LinearLayout constant; it has the same value as the
        // RecyclerView orientation constant, which is why the lint check is suppressed.
        rcvLeaveBenefit?.layoutManager = LinearLayoutManager(context, VERTICAL, false)
        rcvLeaveBenefit?.adapter = leaveBenefitAdapter
    }

    /**
     * Clears the backing list without notifying the adapter, so the screen only changes at the
     * next notifying call.
     */
    fun clearData() {
        leaveBenefitAdapter.itemList.clear()
    }

    fun getLeaveBenefit(ctx: Context) {
        mComtext = ctx
        val objCall: Call<ArrayList<LeaveUsagesModel>> =
            ApiHelper.getInstance().getClientEmpeo(true, mComtext)
                .getTimeLeaveUsages(
                    getCurrentYear().toString()
                )

        ApiHelper.getInstance().empeoCallServiceList(objCall, object :
            ApiHelper.CallBackList<LeaveUsagesModel> {
            override fun onError() {
                // On error only the call is cancelled; the views keep their current state.
                objCall.cancel()
            }

            override fun onSuccess(model: ArrayList<LeaveUsagesModel>) {
                if (model.isEmpty()) {
                    linSeeAll.visibility = GONE
                    rcvLeaveBenefit?.visibility = GONE
                } else {
                    val leaveList = ArrayList<LeaveUsagesModel>()
                    for (item: LeaveUsagesModel in model) {
                        // Keeps items where isLimit is true and benefitTotalDays is not 0.0; a
                        // null total passes. Example: (limit, 5.0), (limit, 0.0) and (no limit,
                        // 3.0) keep only the first item.
                        if (item.isLimit == true && item.benefitTotalDays != 0.0) {
                            leaveList.add(item)
                        }
                    }

                    // If every item is filtered out, nothing is hidden or updated.
                    if (!leaveList.isEmpty()) {
                        setDetail(leaveList)
                    }
                }
            }
        })
    }

    fun getLeaveBenefitMyActivity(
        ctx: Context,
        userId: String = AppStorage.userInfo.userId ?: ""
    ) {
        mComtext = ctx
        val objCall: Call<MapArrayListVenioModel<WorkBenefitModel>> =
            APIClient.getClientVenioNewApi(true)
                .create(APIInterface::class.java)
                .getWorkBenefit(
                    userId
                )

        objCall.enqueue(object : Callback<MapArrayListVenioModel<WorkBenefitModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<WorkBenefitModel>>, t: Throwable) {
                print("")
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<WorkBenefitModel>>,
                response: Response<MapArrayListVenioModel<WorkBenefitModel>>
            ) {
                // A missing body is treated like empty data, so the section is hidden.
                val data = response.body()?.data

                if (data.isNullOrEmpty()) {
                    linSeeAll.visibility = GONE
                    rcvLeaveBenefit?.visibility = GONE
                } else {
                    // The filtered list decides whether anything is shown, and only the filtered
                    // list is converted and passed to setDetail.
                    data.filterTo(ArrayList()) { it.isLimit == true && it.benefitTotalDays != 0.0 }.let {
                        if (it.isNotEmpty()) {
                            setDetail(initModelLeaveUsagesModel(it))
                        }
                    }
                }

            }

        })
    }

    private fun initModelLeaveUsagesModel(model: ArrayList<WorkBenefitModel>): ArrayList<LeaveUsagesModel> {
        // A null conversion result becomes an empty list, so setDetail then shows no rows.
        return ItemConverter.createLeaveBenefitMyActivity(model) ?: arrayListOf()
    }

    @OnClick(R.id.tv_see_all)
    fun onClickedSeeAll() {
        if (isCollapse == false) {
            tvSeeAll?.text = getString(R.string.txt_close_all_text)
            leaveBenefitAdapter.itemList.clear()
            // Expanding shows every stored item whose benefitTotalDays is non-null. apply mutates
            // the same objects held in totalItem.
            for (i in 0 until totalItem!!.size) {
                if (totalItem!![i].benefitTotalDays != null) {
                    leaveBenefitAdapter.itemList.add(
                        totalItem!![i].apply {
                            itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id
                        })
                }
            }
            leaveBenefitAdapter.notifyDataSetChanged()
            isCollapse = true
        } else {
            tvSeeAll?.text = getString(R.string.enquiryactivity_seeall_text)
            // Collapsing shows the first two items with non-null days and makes the list container
            // visible again.
            linRcv?.visibility = View.VISIBLE
            leaveBenefitAdapter.itemList.clear()

            var count = 0
            for (i in 0 until totalItem!!.size) {
                if (count < 2 && totalItem!![i].benefitTotalDays != null) {
                    leaveBenefitAdapter.itemList.add(totalItem!![i].apply {
                        itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id
                    })
                    count++
                }
            }
            leaveBenefitAdapter.notifyDataSetChanged()
            isCollapse = false
        }
    }

    @OnClick(R.id.lin_rcv)
    fun onClickedRcv() {
        // Unlike the collapse branch, this skips the null-days check and leaves isCollapse and the
        // label unchanged.
        leaveBenefitAdapter.itemList.clear()
        // Shows at most the first two items of totalItem.
        for (i in 0 until minOf(2, totalItem!!.size)) {
            leaveBenefitAdapter.itemList.add(totalItem!![i].apply {
                itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id
            })
        }
        leaveBenefitAdapter.notifyDataSetChanged()
    }

    /**
     * Set data for Leave Benefit Info
     */
    fun setDetail(list: ArrayList<LeaveUsagesModel>) {
        leaveBenefitAdapter.itemList.clear()
        totalItem = list

        // Lists of one or two items are added without checking benefitTotalDays. Longer lists show
        // the first two items with non-null days. Example: for four items where the second has
        // null days, indexes 0 and 2 are shown.
        if (list.size == 1) {
            for (i in 0 until 1) {
                leaveBenefitAdapter.itemList.add(list[i].apply {
                    itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id
                })
            }
        } else if (list.size == 2) {
            for (i in 0 until 2) {
                leaveBenefitAdapter.itemList.add(list[i].apply {
                    itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id
                })
            }
        } else {
            // Show at most 2 items

            var count = 0
            for (i in 0 until totalItem!!.size) {
                if (count < 2 && totalItem!![i].benefitTotalDays != null) {
                    leaveBenefitAdapter.itemList.add(list[i].apply {
                        itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id
                    })
                    count++
                }

            }
        }
        leaveBenefitAdapter.notifyDataSetChanged()
    }

    /**
     * Set data for Leave Benefit of Search
     */
    fun setDetailSearch(list: SearchLeaveGroupModel) {
        // The search model replaces all rows with one TYPE_LEAVE_MODEL entry; totalItem is not
        // changed.
        leaveBenefitAdapter.itemList.clear()
        leaveBenefitAdapter.itemList.add(list.apply { itemType = AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_MODEL.id })
        leaveBenefitAdapter.notifyDataSetChanged()

        // The see-all label is hidden because there is only one row to show.
        tvSeeAll?.visibility = GONE
    }
}
