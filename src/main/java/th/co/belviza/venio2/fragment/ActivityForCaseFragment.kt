/*
 * Shows a searchable list of activities fetched from the case-activity endpoint and grouped by
 * date, and hands the tapped activity back to the host activity as its result. onCreateView binds
 * the views, wires the search controls and the list, then starts an unfiltered load. callService
 * toggles the loading state and enqueues a Retrofit call. Its response fills listOfActivity, which
 * listDataBuilder flattens into date headers followed by activity cards for the adapter. Tapping a
 * card puts it in a RESULT_OK intent under "vwActivityModel" and finishes the host activity.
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
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.BasicFilterModel
import th.co.belviza.venio2.model.HomeActivityGroupModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isTomorrow
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

class ActivityForCaseFragment : Fragment() {

    /**
     * Built once with the fragment; each successful response swaps its itemList for a freshly
     * built list.
     */
    private var rcvAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()


    /**
     * Date groups from the last successful response; listDataBuilder reads only this field.
     */
    private var listOfActivity: ArrayList<HomeActivityGroupModel> = ArrayList()
    /**
     * Empty starting list given to the adapter before the first response arrives.
     */
    private var listOfItem: ArrayList<BaseItem> = ArrayList()


    lateinit var rcvActivity: RecyclerView
    lateinit var linProgress: LinearLayout
    lateinit var linListActivity: LinearLayout
    lateinit var edtSearch: EditText
    lateinit var imgClear: ImageView
    lateinit var linEmpty: LinearLayout



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_activity_for_case,container,false)
        // Must run first: the later steps touch the lateinit views, and reading them before
        // assignment throws UninitializedPropertyAccessException.
        this.initView(view)
        this.initEventSearch()
        this.initRecyclerView()
        // An empty search text requests the unfiltered list.
        this.callService("")
        return view
    }



    @SuppressLint("WrongConstant")
    private fun callService(strSearch : String)
    {
        // Shows the progress view and hides the list until a callback ends the loading state.
        onDataLoaded(false)
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        var model = BasicFilterModel()
        model.searchText = strSearch
        // Fixed page length of 100 per request; no further pages are requested.
        model.pagelength = 100
        apii.getCaseActivity(model).enqueue(object :
            Callback<MapArrayListVenioModel<HomeActivityGroupModel>> {
            override fun onResponse(
                call: Call<MapArrayListVenioModel<HomeActivityGroupModel>>,
                response: Response<MapArrayListVenioModel<HomeActivityGroupModel>>
            ) {
                if(response.isSuccessful){
                    onDataLoaded(true)
                    // A successful response with a null body or null data becomes an empty list,
                    // which ends in the empty view.
                    listOfActivity = response.body()?.data ?: ArrayList()

                    rcvAdapter.itemList.clear()
                    rcvAdapter.itemList = listDataBuilder()
                    rcvAdapter.notifyDataSetChanged()
                    // Empty only when there are no groups at all, because each group adds a header
                    // even when it has no activities.
                    if (rcvAdapter.itemList.isEmpty()){
                        linEmpty.visibility = View.VISIBLE
                    }
                } else {
                    // A non-2xx response ends loading and shows the empty view, but leaves the
                    // adapter's earlier items in the list.
                    onDataLoaded(true)
                    linEmpty.visibility = View.VISIBLE
                }

            }
            override fun onFailure(
                call: Call<MapArrayListVenioModel<HomeActivityGroupModel>>,
                t: Throwable
            ) {
                // Network or parsing failures get the same handling as an unsuccessful response.
                onDataLoaded(true)
                linEmpty.visibility = View.VISIBLE
            }
        })
    }

    fun setVisibleImgClear(isVisible: Boolean) {
        if (isVisible) {
            imgClear.visibility = View.VISIBLE
        } else {
            imgClear.visibility = View.GONE
        }
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView(){
        // The adapter starts on the empty list; nothing appears until callService succeeds.
        rcvAdapter.itemList = listOfItem
        rcvActivity.adapter = rcvAdapter
        rcvActivity.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rcvAdapter.setOnRecyclerClickCallbacks(object: OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // The cast holds only for card items; if the adapter reported a header or other
                // type, this throws ClassCastException.
                val item = result as CardSelfActivityTabItem
                var intent = Intent()
                intent.putExtra("vwActivityModel",item.vwActivity)
                // The result goes to whichever activity started the host for a result; finish then
                // closes the host and shows that activity.
                requireActivity().setResult(Activity.RESULT_OK,intent)
                requireActivity().finish()
            }
        })

    }


    private fun initEventSearch(){
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        edtSearch.setOnEditorActionListener { textView, i, keyEvent ->
            var isHandleEvent = false
            when (i) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    isHandleEvent = true
                    setHideSoftKeyBoard(requireActivity(), view!!)
                    // Searches with whatever text is in the field, including an empty string,
                    // which reloads the full list.
                    callService(textView.text.toString())

                }
            }
            isHandleEvent
        }
        edtSearch.addTextChangedListener(object : ViewDataBindingExtensions.EditTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible exactly while the field holds at least one character.
                setVisibleImgClear(!(s == null || s.isEmpty()))
            }
        })
        imgClear.setOnClickListener {
            // Setting empty text fires the watcher above, which hides the clear icon before the
            // unfiltered reload.
            edtSearch.setText("")
            setHideSoftKeyBoard(requireActivity(), view!!)
            callService("")
        }
    }

    private fun initView(view: View){
        rcvActivity = view.findViewById(R.id.rcv_activity)
        linProgress = view.findViewById(th.co.velreria.empeo.R.id.lin_progress)
        linListActivity = view.findViewById(R.id.lin_list_activity)
        edtSearch = view.findViewById(R.id.edt_search)
        imgClear = view.findViewById(R.id.img_clear)
        linEmpty = view.findViewById(R.id.lin_empty)
        // Hidden at start because the search field starts empty.
        setVisibleImgClear(false)
    }


    /**
     * Flattens each group into one header and then its cards. For example, a group dated today
     * with two activities, followed by an older group with none, gives [header "Today <date>",
     * card, card, header "<date>"].
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val list = arrayListOf<BaseItem>()
        // With no attached context the labels can't be resolved, so an empty list is returned and
        // the empty view appears.
        if(context == null) return ArrayList()

        listOfActivity.forEach { todo ->
            var date: String?
            date = if (todo.date?.isToday() == true) {
                context?.getString(R.string.Today)
            } else if (todo.date?.isTomorrow() == true) {
                context?.getString(R.string.Tomorrow)
            } else if (todo.date?.isYesterDay() == true) {
                context?.getString(R.string.Yesterday)
            } else {
                ""
            }
            // With no relative label the header is only the formatted date, or "" when the group
            // has no date. Otherwise the label and the date are joined with a space.
            date = if (date.isNullOrBlank()) {
                todo.date?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue
                ) ?: ""
            } else {
                String.format(
                    "%s %s",
                    date,
                    todo.date!!.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue)
                )
            }
            val item = ItemConverter.createMyActivityHeader(date, null, R.color.colorDefaultBackground)

            list.add(
                item
            )
            val itemChild = arrayListOf<CardSelfActivityTabItem>()
            // A null activity list leaves the group as a header with no cards.
            todo.activity?.forEach { activity ->
                itemChild.add(
                    ItemConverter.createCardSelfActivity(
                        vwActivityModel().apply {
                            this.activityId = activity.activityId
                            this.subject = activity.subject
                            this.statusName = activity.statusName
                            // Only these fields are copied. Field names differ between the two
                            // models: staffList feeds assignToUserList, and dateStart and dateEnd
                            // feed the appointment dates.
                            this.assignToUserList = activity.staffList
                            this.statusId = activity.statusId
                            this.customerName = activity.customerName
                            this.dateAppointmentStart = activity.dateStart
                            this.dateAppointmentEnd = activity.dateEnd
                            this.notes = activity.note
                        },
                        null
                    )
                )
            }
            itemChild.forEach { child -> list.add(child) }

        }

        return list
    }

    fun onDataLoaded(finish: Boolean) {
        // The empty view is hidden on every call, so callers must make it visible after calling
        // this.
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
        /**
         * The argument bundle stays empty, so the arguments check in onCreate has nothing to read.
         */
        fun newInstance() = ActivityForCaseFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

}
