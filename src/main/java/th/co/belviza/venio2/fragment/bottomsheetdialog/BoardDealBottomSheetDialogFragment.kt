/*
 * Shows a bottom sheet that lists deal boards so the user can pick one board as a filter.
 * newInstance packs the board list and a first-time flag into the fragment arguments.
 * onActivityCreated reads them back, adjusts the selection flags of the default boards, and hands
 * the list to the adapter. Tapping a row marks as selected only the boards with the tapped board's
 * id. It then posts that choice on the default EventBus and closes the sheet.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.BoardDealCentricFilterAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealBoardModel
import th.co.belviza.venio2.model.eventbus.BoardDealFilterEventBusModel

class BoardDealBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null until initial() runs. While it stays null, every step below skips its work, and the
     * adapter gets no list.
     */
    private var listFilterBoardDeal: ArrayList<DealBoardModel>? = null
    private var isFirstTimeClickFilter = false


    private fun initial() {
        listFilterBoardDeal = arguments?.getParcelableArrayList("listFilterBoardDeal")
        // The !! throws if the fragment has no arguments, so it must be built through newInstance.
        // A missing key gives false.
        isFirstTimeClickFilter = arguments?.getBoolean("isFirstTimeClickFilter",false)!!
    }

    private fun setListFilterBoardDeal()
    {
        val adapter = BoardDealCentricFilterAdapter()
        listFilterBoardDeal?.let {

            // Default boards are forced on here. Non-default boards keep whatever isSelected value
            // they arrived with.
            if(!isFirstTimeClickFilter){
                /**
                 * true คือ เลือก Board ครั้งแรก
                 * false คือ ออกจาก app แล้วกลับไปใหม่
                 */
                it.filter { model ->
                    model.isDefault
                }.forEach { model ->
                    model.isSelected = true
                }
            }else{

                // Default boards stay selected only if one of them is already selected
                val isSelected = it.any {  dealBoardModel ->
                    dealBoardModel.isDefault && dealBoardModel.isSelected
                }
                // Example: with A (default, selected), B (default) and C, both A and B end up
                // selected and C is untouched. If neither A nor B had been selected, both are
                // cleared.
                if(isSelected){
                    it.filter { model -> model.isDefault }.forEach { model -> model.isSelected = true }
                }else{
                    it.filter { model -> model.isDefault }.forEach { model -> model.isSelected = false }
                }

            }
            adapter.listFilterBoardDeal = listFilterBoardDeal as ArrayList<BaseItem>
        }

        // This runs from onActivityCreated, after onCreateView has inflated the layout, so
        // requireView() can find the recycler.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListBoard).layoutManager =  LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListBoard).adapter = adapter
        adapter.onClickedListBoardDeal = (object : OnRecyclerClickCallback<DealBoardModel>{

            override fun onRecyclerClickCallback(result: DealBoardModel) {

                // Clearing every flag first means that afterwards only the boards sharing the
                // tapped boardId are selected, even if an earlier choice was still marked.
                listFilterBoardDeal?.forEach {dealBoardModel ->
                    dealBoardModel.isSelected = false
                }

                listFilterBoardDeal?.filter {dealBoardModel ->
                    dealBoardModel.boardId == result.boardId
                }?.forEach {dealBoardModel ->
                    dealBoardModel.isSelected = true
                }

                // The posted flag is always true, whatever flag this sheet was opened with.
                EventBus.getDefault().post(BoardDealFilterEventBusModel().apply {
                    this.dealBoardModel = result
                    this.isFisrtTimeClickFilter = true
                })
                dismiss()

            }
        })
    }

    companion object{
        /**
         * Both values go into the arguments bundle, so initial() can read them back if the
         * fragment is recreated.
         */
        fun newInstance(listFilterBoardDeal : ArrayList<DealBoardModel>,isFirstTimeClickFilter: Boolean): BoardDealBottomSheetDialogFragment {
            val args = Bundle().apply {
                putSerializable("listFilterBoardDeal",listFilterBoardDeal)
                putBoolean("isFirstTimeClickFilter",isFirstTimeClickFilter)
            }
            return BoardDealBottomSheetDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * The order matters: setListFilterBoardDeal uses the fields that initial() fills, and both run
     * only after the view has been inflated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
        setListFilterBoardDeal()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.bottomsheet_board_deal, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
