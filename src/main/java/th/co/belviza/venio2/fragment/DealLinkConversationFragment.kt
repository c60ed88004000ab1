/*
 * Shows a searchable, paged list of a customer's conversations so the user can pick some and
 * attach them to a deal. The fragment reads customer and deal ids from its arguments and asks
 * DealLinkConversationViewModel for the first page. It then reacts to the view model's LiveData
 * signals to toggle the progress bar, the empty state and the load-more footer of
 * AutoLoadMoreAdapter, which wraps the view model's own list adapter. Selecting items shows a save
 * bar whose button sends the selection and dealId to the view model. The toolbar image button
 * opens the add-conversation screen, and a RESULT_OK from that screen closes the host activity.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import me.solidev.loadmore.AutoLoadMoreAdapter
import me.solidev.loadmore.AutoLoadMoreConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.invokeToShareFragmentConversationActivity
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.DealLinkConversationViewModel

class DealLinkConversationFragment : Fragment() {

    /**
     * Stays null until intiView runs, so the observers attached earlier in initEvent use safe
     * calls and skip any signal that arrives first.
     */
    private var mAutoLoadMoreAdapter: AutoLoadMoreAdapter? = null

    /**
     * Only assigned when arguments are present, so reading it requires the fragment to be built
     * with the three-argument newInstance.
     */
    lateinit var customerName: String
    /**
     * Keeps 0 when there are no arguments at all; with arguments but no "customerId" key it
     * becomes -1.
     */
    var customerId: Long = 0
    var dealId: Int = 0

    private lateinit var viewModel: DealLinkConversationViewModel

    companion object {
        @JvmStatic
        fun newInstance() =
                DealLinkConversationFragment().apply {

                }

        /**
         * The keys written here must match the ones read back in initArguments.
         */
        @JvmStatic
        fun newInstance(customerId: Long, customerName: String, dealId: Int) =
                DealLinkConversationFragment().apply {
                    arguments = Bundle().apply {
                        putLong("customerId", customerId)
                        putString("customerName", customerName)
                        putInt("dealId", dealId)
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.deal_link_conversation_fragment, container, false)
    }

    /**
     * Runs after onCreateView, so the requireView() and viewLifecycleOwner calls in the helpers
     * already have a view to use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(DealLinkConversationViewModel::class.java)

        initial(savedInstanceState)
    }

    /**
     * Arguments are read before the first fetch so that customerId is set. That fetch starts
     * before intiView creates mAutoLoadMoreAdapter, so a result delivered earlier only reaches the
     * view model's adapter.
     */
    private fun initial(savedInstanceState: Bundle?){
        val title = getString(R.string.activitydetailactivity_conversation_text)
        initialToolbar(title)
        initArguments()
        initEvent()

        viewModel.context = requireContext()
        viewModel.getConversationDeal(null, customerId, viewModel.skip, viewModel.take)

        intiView()
    }

    private fun initialToolbar(title: String) {
        val toolbar = requireView().findViewById<CustomToolbar>(R.id.ctvToolbar)
        toolbar?.run {
            setTextTitle(title)
            setRightButton(R.drawable.ic_add_conversation_white)
            setImageOnToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    // Request code 1521 is the one onActivityResult checks. customerId,
                    // customerName and dealId are read at click time, after initArguments has run.
                    this@DealLinkConversationFragment.invokeToShareFragmentConversationActivity(1521,
                        ShareFragmentConversationActivity.State.ADD_CONVERSATION,
                        customerId, customerName, null, true, dealId)
                }
            })
            // The other toolbar click simply closes the host activity.
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    requireActivity().finish()
                }
            })
        }
    }

    private fun initArguments() {
        arguments?.run {
            customerId = getLong("customerId", -1L)
            // For a missing key getString gives null, and toString turns that into the text
            // "null".
            customerName = getString("customerName").toString()
            dealId = getInt("dealId")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the screen started with 1521 closes the host; any other result
        // leaves the list open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1521) {
            requireActivity().finish()
        }
    }

    private fun initEvent() {
        viewModel.run {
            // True shows the empty layout only when viewModel.isEmpty also holds, and false hides
            // it. In both cases load-more is switched off.
            onEmptyState.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    t?.let {
                        if (it) {
                            if (viewModel.isEmpty)
                                requireView().findViewById<LinearLayout>(R.id.linEmptyState).visibility = View.VISIBLE
                        } else
                            requireView().findViewById<LinearLayout>(R.id.linEmptyState).visibility = View.GONE

                        mAutoLoadMoreAdapter?.disable()
                    }
                }
            })

            // False means a load is running, so the progress bar is shown. True hides it and
            // redraws the wrapped list.
            onFinishedLoadData.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    t?.let {
                        if (it) {
                            requireView().findViewById<ProgressBar>(R.id.pgbItem).visibility = View.GONE
                            mAutoLoadMoreAdapter?.notifyDataSetChanged()
                        } else
                            requireView().findViewById<ProgressBar>(R.id.pgbItem).visibility = View.VISIBLE
                    }
                }
            })

            // An empty page stops further load-more requests.
            onLoadEmpty.observe(viewLifecycleOwner, object : Observer<Void> {
                override fun onChanged(t: Void?) {
                    mAutoLoadMoreAdapter?.disable()
                }
            })

            // A finished page brings back the load-more footer, so that scrolling to the end can
            // call onLoadMore again.
            onLoadFinish.observe(viewLifecycleOwner, object : Observer<Void> {
                override fun onChanged(t: Void?) {
                    mAutoLoadMoreAdapter?.showLoadMore()
                }
            })

            // Closes the host activity whenever the view model fires onPostDealLink.
            onPostDealLink.observe(viewLifecycleOwner, object : Observer<Void> {
                override fun onChanged(t: Void?) {
                    requireActivity().finish()
                }
            })
        }
    }

    private fun intiView() {
        val rcvListToday = requireView().findViewById<RecyclerView>(R.id.rcvDetail)
        AutoLoadMoreConfig.setGlobalLoadingView(R.layout.item_auto_loadmore)
        with(rcvListToday) {
            layoutManager = WrapContentLinearLayoutManager(requireContext())
            // The wrapper adds the footer around viewModel.rcvListConversationAdapter; data
            // changes are still made in the view model's adapter.
            mAutoLoadMoreAdapter = AutoLoadMoreAdapter(requireContext(), viewModel.rcvListConversationAdapter)
            mAutoLoadMoreAdapter?.setOnLoadListener(object : AutoLoadMoreAdapter.OnLoadListener {
                override fun onLoadMore() {
                    // Each load-more moves skip forward by 1000000 and keeps the current take. For
                    // example, skip 0 becomes 1000000 on the first call, and the request carries
                    // no search text.
                    viewModel.skip += 1000000
                    viewModel.getConversationDeal(null, customerId, viewModel.skip, viewModel.take)
                }

                override fun onRetry() {
                    print("")
                }
            })
            adapter = mAutoLoadMoreAdapter
        }

        // The save bar is visible only while the view model's selection is non-null and non-empty.
        viewModel.rcvListConversationAdapter.isClickedSelect = object : OnRecyclerClickCallback<Boolean> {
            override fun onRecyclerClickCallback(result: Boolean) {
                if (viewModel.getListSelectConversation() == null
                    || viewModel.getListSelectConversation()?.isEmpty()!!) {
                    requireView().findViewById<RelativeLayout>(R.id.rlBtnSave).visibility = View.GONE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rlBtnSave).visibility = View.VISIBLE
                }
            }
        }

        val search = requireView().findViewById<EditText>(R.id.search)

        // Debounced search: each change clears pending callbacks, the query runs 1s after the last one
        search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                search.handler.postDelayed({
                    // The view may be gone by the time the 1000 ms delay ends; in that case the
                    // query is dropped.
                    val root = view ?: return@postDelayed
                    root.findViewById<ProgressBar>(R.id.pgbItem).visibility = View.GONE
                    // A search always starts from skip 0 with take 1000000 and ignores
                    // viewModel.skip, so later load-more calls still page from the old offset.
                    viewModel.getConversationDeal(editable.toString(), customerId,
                        0, 1000000)
                }, 1000)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The progress bar appears on every keystroke and is hidden again when the delayed
                // query starts.
                requireView().findViewById<ProgressBar>(R.id.pgbItem).visibility = View.VISIBLE
                search.handler.removeMessages(0)
                callLog("removeMessages")
            }

        })

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The save bar is only shown for a non-empty selection. The cast requires the view
                // model to return an ArrayList.
                val selectConversation = viewModel.getListSelectConversation()
                viewModel.addConversation(selectConversation as ArrayList<BaseItem>, dealId)
            }

        })
    }
}
