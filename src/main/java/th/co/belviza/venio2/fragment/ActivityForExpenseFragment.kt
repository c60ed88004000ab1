/*
 * Shows activities fetched from an expense endpoint, grouped under date headers, and hands the
 * tapped activity back to the host activity as its result. onCreateView inflates the layout and
 * binds the views. onActivityCreated then attaches the adapter and starts the request, so the
 * views exist before either step runs. A successful non-empty response replaces the stored list
 * and is flattened into header and card items for the shared adapter. An empty or failed response
 * shows the background layout instead.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isTomorrow
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.toStringDateTime

class ActivityForExpenseFragment : Fragment() {
    private var recyclerView: RecyclerView? = null
    private var linearBackground: LinearLayout? = null
    private var imageBackground: ImageView? = null
    /**
     * Created once per fragment and reused. setRecyclerView attaches it with the empty listOfItem,
     * and the response later swaps in the built list.
     */
    private var rcvAdapter = MyActivityRecyclerAdapter()

    /**
     * Holds the last response body; each entry carries a date and its activities, which
     * listDataBuilder reads.
     */
    private var listOfActivity: ArrayList<MyActivityModel> = arrayListOf()

    private var listOfItem: ArrayList<BaseItem> = arrayListOf()

    companion object {
        fun newInstance() = ActivityForExpenseFragment()

        fun newInstance(customerId: Int) = ActivityForExpenseFragment().apply {

        }
    }

    /**
     * Must run before setRecyclerView, otherwise recyclerView is null and the safe calls silently
     * skip attaching the adapter.
     */
    private fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.rcv_container)
        imageBackground = view.findViewById(R.id.image_background)
        linearBackground = view.findViewById(R.id.linear_background)
    }

    private fun getMyActivity() {
        // The call is enqueued asynchronously, and its callbacks update views only through safe
        // calls.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getMyActivityExpense()
            .enqueue(object : Callback<ArrayList<MyActivityModel>> {
                override fun onFailure(call: Call<ArrayList<MyActivityModel>>, t: Throwable) {
                    linearBackground?.visibility = View.VISIBLE
                }

                override fun onResponse(call: Call<ArrayList<MyActivityModel>>, response: Response<ArrayList<MyActivityModel>>) {
                    // A non-successful status changes nothing, so the list and background keep
                    // their current state.
                    if (response.isSuccessful) {
                        // A null body compares as null, not 0, so it takes the else branch: the
                        // list becomes empty and the background stays hidden.
                        if (response.body()?.size == 0) {
                            linearBackground?.visibility = View.VISIBLE
                        } else {
                            listOfActivity = response.body() ?: arrayListOf()
                            rcvAdapter.setItemList(listDataBuilder())
                            rcvAdapter.notifyDataSetChanged()
                        }

                    }
                }
            })
    }

    private fun initial(savedInstanceState: Bundle?) {
        setRecyclerView()
        getMyActivity()
    }

    private fun listDataBuilder(): ArrayList<BaseItem> {
        val dataItem = arrayListOf<BaseItem>()
        // Strings cannot be resolved without a context, so an empty list is returned.
        context ?: return arrayListOf()

        this.listOfActivity.forEach { item ->
            val timeHeader = item.date

            // Relative day label (today / tomorrow / yesterday) prefixed to the formatted date
            var header = when {
                timeHeader.isToday() -> {
                    context?.getString(R.string.Today)
                }
                timeHeader.isTomorrow() -> {
                    context?.getString(R.string.Tomorrow)
                }
                timeHeader.isYesterDay() -> {
                    context?.getString(R.string.Yesterday)
                }
                else -> {
                    ""
                }
            }

            // A blank label falls back to the formatted date alone. A label for today gives
            // "Today" followed by the formatted date.
            header = if (header.isNullOrBlank()) {
                timeHeader.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue)
            } else {
                String.format("%s %s", header, timeHeader.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            }

            // Each entry adds one header followed by one card per activity, in response order. For
            // example, entries with 3 and 0 activities produce 1+3+1 = 5 items.
            dataItem.add(
                ItemConverter.createMyActivityHeader(
                    text = header,
                    typeItemMain = null,
                    itemColor = R.color.colorDefaultBackground
                )
            )
            val listActivity = item.activities.map {
                ItemConverter.createCardSelfActivity(
                    modelSelfActivity = it,
                    typeItemMain = null
                )
            }
            dataItem.addAll(listActivity)
        }
        return dataItem
    }

    @SuppressLint("WrongConstant")
    private fun setRecyclerView() {
        rcvAdapter.setItemList(listOfItem)
        recyclerView?.adapter = rcvAdapter
        // 1 is the vertical orientation value passed as a raw int, which the WrongConstant
        // suppression covers.
        recyclerView?.layoutManager = LinearLayoutManager(requireContext(), 1, false)

        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Each click result is cast to a card item, and its vwActivity is returned under
                // the key vwActivityModel.
                val item = result as CardSelfActivityTabItem
                val intent = Intent()
                intent.putExtra("vwActivityModel", item.vwActivity)
                // The result is set before finish so the calling activity receives it.
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so the bound views are available here.
        initial(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_activity_for_expense, container, false)
        bindView(view)
        return view
    }
}
