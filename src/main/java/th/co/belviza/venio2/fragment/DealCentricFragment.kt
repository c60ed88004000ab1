/*
 * Shows a deal board screen: it loads the list of boards, picks the default board, then loads that
 * board's stage headers and the deals for each stage into a vertical list. Control passes through
 * LiveData signals from DealCentricViewModel. isFinishGetFilterBoardDeal selects the default
 * board, isFinishGetData requests the items for each header, and isFinishGetDealTable builds the
 * adapter. Board changes arrive as EventBus events from the bottom sheet, and a successful
 * create-deal result reloads the headers. The view model must be set in onActivityCreated before
 * initialView runs, because every handler and observer reads it.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateDealActivity
import th.co.belviza.venio2.adapter.reyclerview.ListDealCentricAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentDealCentricBinding
import th.co.belviza.venio2.fragment.bottomsheetdialog.BoardDealBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.eventbus.BoardDealFilterEventBusModel
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.DealCentricViewModel

class DealCentricFragment : Fragment() {
    lateinit var viewModel: DealCentricViewModel
    lateinit var bindingView: FragmentDealCentricBinding
    private var dialogError: MaterialDialog? = null
    /**
     * Starts false, is handed to the board bottom sheet, and is overwritten by every filter event
     * the fragment receives.
     */
    private var isFisrtTimeClickFilter: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_deal_centric, container, false)
        bindingView.lifecycleOwner = this
        // The guard matters because EventBus throws if the same subscriber registers twice;
        // onDestroyView unregisters so a recreated view can register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return bindingView.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(DealCentricViewModel::class.java)

        bindingView.viewModel = viewModel

        initTextFromPhraseToViewModel()
        initialView()
        initViewModelObserve()

        // Built once here and reused: the onErrorEvent observer only calls show on it.
        dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(requireContext(), R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content)
            .buildFontSize()
    }

    /**
     * Copies the localized deal-status labels into the view model before any data is requested.
     */
    private fun initTextFromPhraseToViewModel() {
        viewModel.textOpen = activity?.getString(R.string.common_status_dealopen).toString()
        viewModel.textMiss = activity?.getString(R.string.common_status_dealmiss).toString()
        viewModel.textWon = activity?.getString(R.string.common_status_dealwon).toString()
        viewModel.textInProgress = activity?.getString(R.string.common_status_dealinprogress).toString()
    }

    fun initialView() {
        // Viewing deals needs both the deal preference flag and the view permission, while the add
        // button also needs the add permission, so a user with add rights but the flag off sees no
        // button.
        val hasPermissionViewDeal =  AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_DEAL.textId)
            .convertToBoolean() &&
                UserPermissionUtil.instance.hasPermissionViewDeal()
        val hasPermissionAddDeal = UserPermissionUtil.instance.hasPermissionAddDeal()
        if (hasPermissionViewDeal && hasPermissionAddDeal) {
            bindingView.fabDealCentric.visibility = View.VISIBLE
            bindingView.fabDealCentric.setOnClickListener {
                val intent = Intent(requireContext(), CreateDealActivity::class.java)
                intent.putExtra("fromDealCentric", true)
                // A boardId of -1 is not forwarded, so in that case CreateDealActivity gets only
                // the fromDealCentric extra.
                if (viewModel.boardId.toInt() != -1) {
                    intent.putExtra("boardId", viewModel.boardId)
                }
                // Request code 60 must match the check in onActivityResult, or a created deal will
                // not trigger a reload.
                startActivityForResult(intent, 60)
            }
        } else {
            bindingView.fabDealCentric.visibility = View.GONE
        }

        // Pull-to-refresh clears the stage list, hides the empty image and shows the shimmer, then
        // reloads headers for the current boardId. The spinner is cleared by the empty-data,
        // deal-table or error observers.
        bindingView.srlContainerTabdealcentric.setOnRefreshListener {
            viewModel.listDealStageWithDeals.clear()
            bindingView.imageViewEmptyStateListDeal.visibility = View.GONE
            setHideLoading(true)
            viewModel.getDealHeaderList()
            bindingView.srlContainerTabdealcentric.isRefreshing = true

        }
        // Starts the load chain; the board list result drives everything else through
        // isFinishGetFilterBoardDeal.
        viewModel.getBoardDeal()
    }

    private fun initViewModelObserve() {
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // even though the fragment lives on.
        viewModel.isFinishGetFilterBoardDeal.observe(viewLifecycleOwner, Observer {
            setDefaultMainBoard()
            setFilterBoardDeal()
        })

        viewModel.isFinishGetData.observe(viewLifecycleOwner, Observer {
            // With no headers, the filter bar appears only when there is more than one board. For
            // example, a single board hides the bar, and the empty-state image is shown.
            if (viewModel.listOfHeaderDeal.isNullOrEmpty()) {
                if (viewModel.listFilterBoardDeal.size > 1) {
                    setHideFilterBoard(true)
                } else {
                    setHideFilterBoard(false)
                }
                setHideLoading(false)
                bindingView.srlContainerTabdealcentric.isRefreshing = false
                bindingView.imageViewEmptyStateListDeal.visibility = View.VISIBLE
            } else {
                if (!viewModel.listFilterBoardDeal.isNullOrEmpty() && viewModel.listFilterBoardDeal.size != 1)
                    setHideFilterBoard(true)
                else
                    setHideFilterBoard(false)

                bindingView.imageViewEmptyStateListDeal.visibility = View.GONE

                // Issues one item request per header, keyed by its statusId; three stage headers
                // mean three separate calls.
                for (i in viewModel.listOfHeaderDeal.indices) {
                    viewModel.getDealItemList(viewModel.listOfHeaderDeal[i].statusId)
                }
            }
        })
        viewModel.isFinishGetDealTable.observe(viewLifecycleOwner, Observer {
            setHeaderDeal()
            bindingView.srlContainerTabdealcentric.isRefreshing = false
        })

        viewModel.isErrorGetData.observe(viewLifecycleOwner, Observer {
            bindingView.srlContainerTabdealcentric.isRefreshing = false
            setHideLoading(false)
        })
        viewModel.onErrorEvent.observe(viewLifecycleOwner, Observer {
            dialogError?.show()
        })

    }

    /**
     * Every board flagged as default with a non-null id sets boardId, triggers a header load and
     * renames the title. If several are flagged, the last one decides the final boardId, but each
     * one starts a load.
     */
    private fun setDefaultMainBoard() {
        if (!viewModel.listFilterBoardDeal.isNullOrEmpty()) {
            val filterIsDefault = viewModel.listFilterBoardDeal.filter { it.isDefault }
            filterIsDefault.forEach {
                if (it.boardId != null) {
                    viewModel.boardId = it.boardId!!
                    viewModel.getDealHeaderList()
                    bindingView.textViewNameBoard.text = it.boardName
                }
            }
        }
    }

    /**
     * Only attaches the click handler; the chosen board comes back through
     * subscribeBoardDealFilterModel rather than a return value.
     */
    private fun setFilterBoardDeal() {
        bindingView.constraintLayoutFilterBoard.setOnClickListener {
            val dialog = BoardDealBottomSheetDialogFragment.newInstance(
                viewModel.listFilterBoardDeal,
                isFisrtTimeClickFilter
            )
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            dialog.show(ft, ContentValues.TAG)
        }
    }

    /**
     * Creates a fresh adapter on every call, pointed at the view model's current stage list and
     * boardId. The shimmer is switched on and off within the same call.
     */
    private fun setHeaderDeal() {
        bindingView.run {
            setHideLoading(true)
            val adapter = ListDealCentricAdapter()
            adapter.listDealStageWithDeals = viewModel?.listDealStageWithDeals
            adapter.boardId = viewModel?.boardId
            rcvListDealCentric.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rcvListDealCentric.adapter = adapter
            setHideLoading(false)
            rcvListDealCentric.visibility = View.VISIBLE
        }


    }

    private fun setHideFilterBoard(isShow: Boolean) {
        bindingView.constraintLayoutFilterBoard.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * True shows all four shimmer placeholders and false hides all four.
     */
    private fun setHideLoading(isShow: Boolean) {
        if (isShow) {
            bindingView.shimmerListDealOne.visibility = View.VISIBLE
            bindingView.shimmerListDealTwo.visibility = View.VISIBLE
            bindingView.shimmerListDealThree.visibility = View.VISIBLE
        } else {
            bindingView.shimmerListDealOne.visibility = View.GONE
            bindingView.shimmerListDealTwo.visibility = View.GONE
            bindingView.shimmerListDealThree.visibility = View.GONE
        }
        bindingView.shimmerListDealFour.visibility = if (isShow) View.VISIBLE else View.GONE

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to request 60 reloads headers; a cancelled creation leaves the
        // list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 60) {
            viewModel.getDealHeaderList()
        }
    }

    companion object {
        fun newInstance() = DealCentricFragment()
    }

    /**
     * Delivered on the main thread, so views can be touched directly. It resets the list and shows
     * the shimmer as a refresh does, and falls back to boardId 0 when the event carries no board.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeBoardDealFilterModel(model: BoardDealFilterEventBusModel) {
        viewModel.listDealStageWithDeals.clear()
        bindingView.imageViewEmptyStateListDeal.visibility = View.GONE
        setHideLoading(true)
        viewModel.boardId = model.dealBoardModel?.boardId ?: 0L
        viewModel.getDealHeaderList()
        bindingView.textViewNameBoard.text = model.dealBoardModel?.boardName
        isFisrtTimeClickFilter = model.isFisrtTimeClickFilter
    }
}
