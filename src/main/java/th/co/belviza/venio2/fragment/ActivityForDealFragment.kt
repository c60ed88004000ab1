/*
 * Shows a customer's activities from a remote list call as date-headed cards and lets the user
 * pick one to return to the calling screen. onCreateView binds the views, wires the search box and
 * clear icon, sets up the recycler, and then loads with an empty search key. Every search or clear
 * reloads through callService. Each response replaces listOfActivity, which listDataBuilder
 * flattens into header and card items for the adapter. Tapping a card puts its vwActivityModel in
 * a RESULT_OK intent and finishes the host activity.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.Statuses
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isTomorrow
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

class ActivityForDealFragment : Fragment() {

    /**
     * Stays null when the arguments carry no "customerId"; it is passed unchanged to every
     * request.
     */
    private var customerId: Long? = null
    /**
     * initRecyclerView first hands the adapter listOfItem; callService later clears whatever list
     * the adapter holds and sets a freshly built one.
     */
    private var rcvAdapter = MyActivityRecyclerAdapter()
    private var listOfActivity = arrayListOf<MyActivityModel>()
    private var listOfItem = arrayListOf<BaseItem>()
    /**
     * These views are assigned only in initView, so any method that touches them before
     * onCreateView runs initView throws UninitializedPropertyAccessException.
     */
    lateinit var edtSearch: EditText
    lateinit var imgClear: ImageView
    lateinit var linEmpty: LinearLayout
    lateinit var linListActivity: LinearLayout
    lateinit var linProgress: LinearLayout
    lateinit var rcvActivity: RecyclerView


    @SuppressLint("WrongConstant")
    private fun callService(searchKey: String) {
        // Shows the spinner and hides the empty view before the request; every callback path calls
        // onDataLoaded(true), so the spinner is cleared on success, error status and failure
        // alike.
        onDataLoaded(false)
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getListMyActivity(searchKey,customerId,0,100)
                .enqueue(object : Callback<MapArrayListVenioModel<MyActivityModel>> {
                    override fun onResponse(call: Call<MapArrayListVenioModel<MyActivityModel>>, response: Response<MapArrayListVenioModel<MyActivityModel>>) {
                        if(response.isSuccessful){
                            onDataLoaded(true)
                            // A null body becomes an empty list, so the rebuilt adapter is empty
                            // and the empty view is shown below.
                            listOfActivity = response.body()?.data ?: arrayListOf()
                            // The adapter's current list is cleared before the new one is set; the
                            // !! relies on initRecyclerView having already given the adapter a
                            // list.
                            rcvAdapter.getItemList()!!.clear()
                            rcvAdapter.setItemList(listDataBuilder())
                            rcvAdapter.notifyDataSetChanged()
                            // This is the only place the empty view becomes visible, because
                            // onDataLoaded always makes it INVISIBLE first.
                            if (rcvAdapter.getItemList()!!.isEmpty()) linEmpty.visibility = View.VISIBLE
                        } else {
                            // A non-success status hides the spinner but keeps the previous items
                            // on screen.
                            onDataLoaded(true)
                        }
                    }

                    override fun onFailure(call: Call<MapArrayListVenioModel<MyActivityModel>>, t: Throwable) {
                        onDataLoaded(true)
                    }

                })
    }

    private fun initEventSearch() {
        // Refreshes the clear icon for each editor action; only IME_ACTION_SEARCH hides the
        // keyboard, reloads with the typed text and returns true to consume the event.
        edtSearch.setOnEditorActionListener { v, actionId, event ->
            setVisibleImgClear(v.text.isNotEmpty())
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    setHideSoftKeyBoard(requireActivity(), view!!)
                    callService(v.text.toString())
                    true
                }
                else -> false
            }
        }
        edtSearch.addTextChangedListener(object : ViewDataBindingExtensions.EditTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the clear icon in step with the text while typing, not only on the search
                // action.
                setVisibleImgClear(!s.isNullOrEmpty())
            }
        })
        imgClear.setOnClickListener {
            // Emptying the field triggers the watcher above, which hides the icon; the list then
            // reloads with an empty key.
            edtSearch.setText("")
            setHideSoftKeyBoard(requireActivity(), view!!)
            callService("")
        }
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        rcvAdapter.setItemList(listOfItem)
        rcvActivity.adapter = rcvAdapter
        rcvActivity.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Click results are treated as card items, whose vwActivity is sent back to the
                // caller.
                val activity = result as CardSelfActivityTabItem
                Intent().apply {
                    putExtra("vwActivityModel",activity.vwActivity)
                }.also {
                    // The result is set before finish so the calling activity receives the intent
                    // with the "vwActivityModel" extra.
                    requireActivity().setResult(Activity.RESULT_OK,it)
                    requireActivity().finish()
                }
            }

        })
    }

    fun setVisibleImgClear(isVisible: Boolean) {
        if (isVisible == true) imgClear.visibility = View.VISIBLE else imgClear.visibility = View.GONE
    }

    private fun initView(view: View) {
        rcvActivity = view.findViewById(R.id.rcv_activity)
        linProgress = view.findViewById(th.co.velreria.empeo.R.id.lin_progress)
        linListActivity = view.findViewById(R.id.lin_list_activity)
        edtSearch = view.findViewById(R.id.edt_search)
        imgClear = view.findViewById(R.id.img_clear)
        linEmpty = view.findViewById(R.id.lin_empty)
        // The field is empty right after inflation, so the clear icon starts hidden.
        setVisibleImgClear(false)
    }

    @SuppressLint("DefaultLocale")
    private fun listDataBuilder():ArrayList<BaseItem> {
        val resultList = arrayListOf<BaseItem>()
        if(context != null) {
            for (itemOuter in listOfActivity) {
                if (itemOuter.date != null) {
                    val header = when {
                        // The date is known to be non-null here, so the !! holds. Today, Tomorrow
                        // and Yesterday are tested in that order, and any other date gives an
                        // empty label.
                        itemOuter.date?.let { it.isToday() }!! -> context?.getString(R.string.Today)
                        itemOuter.date?.let { it.isTomorrow() }!! -> context?.getString(R.string.Tomorrow)
                        itemOuter.date?.let { it.isYesterDay() }!! -> context?.getString(R.string.Yesterday)
                        else -> ""
                    }
                    val dataHeader: String?
                    if (header.isNullOrBlank()) {
                        dataHeader = itemOuter.date?.let {
                            it.toStringDateTime(DateTimeStringFormat.FORMAT_10.rawValue)
                        }
                    } else {
                        val dataHeaderString = "%s %s"
                        dataHeader = itemOuter.date?.let {
                            it.toStringDateTime(DateTimeStringFormat.FORMAT_10.rawValue)
                        }.run {
                            String.format(
                                dataHeaderString,
                                header,
                                this
                            )
                        }
                    }
                    // The header uses the default background colour; the null second argument is
                    // passed through to ItemConverter.
                    resultList.add(
                        ItemConverter.createMyActivityHeader(
                            dataHeader ?: "",
                            null,
                            itemColor = R.color.colorDefaultBackground
                        )
                    )
                }

                val itemListOfChild = arrayListOf<BaseItem>()
                itemOuter.let {
                    // A group whose activities list is null contributes no cards.
                    it.activities?.forEach { itemChild ->
                        itemListOfChild.add(
                            ItemConverter.createCardSelfActivity(
                                vwActivityModel().apply {
                                    this.activityId = itemChild.activityId
                                    this.subject = itemChild.subject
                                    this.statusName = itemChild.statusName
                                    this.assignToUserList = itemChild.assignToUserList
                                    // This replaces the statusName copied a few lines above. Each
                                    // listed status id maps to its enum name, and any other id
                                    // shows CANCEL_PLAN's name.
                                    this.statusName =
                                        when (itemChild.statusId) {
                                            Statuses.WAITING_APPROVE_PLAN.statusId -> Statuses.WAITING_APPROVE_PLAN.statusName
                                            Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> Statuses.WAITING_APPROVE_REVISE_PLAN.statusName
                                            Statuses.IN_PROGRESS.statusId -> Statuses.IN_PROGRESS.statusName
                                            Statuses.WAITING_CHECK_IN.statusId -> Statuses.WAITING_CHECK_IN.statusName
                                            Statuses.DONE_ACTIVITY.statusId -> Statuses.DONE_ACTIVITY.statusName
                                            Statuses.PENDING_REPORT.statusId -> Statuses.PENDING_REPORT.statusName
                                            else -> Statuses.CANCEL_PLAN.statusName
                                        }
                                    this.statusId = itemChild.statusId
                                    this.customerName = itemChild.customerName
                                    this.dateAppointmentStart = itemChild.dateAppointmentStart
                                    this.dateAppointmentEnd = itemChild.dateAppointmentEnd
                                    this.notes = itemChild.notes
                                },
                                null
                            )
                        )
                    }
                }
                resultList.addAll(itemListOfChild)
            }
        }
        return resultList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the id back from the arguments, which outlive the instance field set in
            // newInstance when the system recreates the fragment.
            if (it.containsKey("customerId")) customerId = it.getLong("customerId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_activity_for_case, container, false)
        initView(view)
        initEventSearch()
        initRecyclerView()
        // The first load runs only after initView, because callService and its callbacks touch the
        // bound views.
        callService("")
        return view
    }

    fun onDataLoaded(finish: Boolean) {
        // Both the start and the end of a load hide the empty view; only a successful empty result
        // shows it again.
        linEmpty.visibility = View.INVISIBLE
        if (finish) {
            linProgress.visibility = View.GONE
            rcvActivity.visibility = View.VISIBLE
        } else {
            linProgress.visibility = View.VISIBLE
            rcvActivity.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(customerId: Long): ActivityForDealFragment {
            val fragment: ActivityForDealFragment =
                ActivityForDealFragment()
            // customerId is stored on the instance and in the arguments bundle.
            fragment.customerId = customerId
            // The id is also stored in the arguments bundle so that onCreate can restore it after
            // the fragment is recreated.
            val args = Bundle()
            args.putLong("customerId", customerId)
            fragment.arguments = args
            return fragment
        }
    }
}
