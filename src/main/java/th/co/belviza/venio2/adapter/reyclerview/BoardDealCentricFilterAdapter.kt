/*
 * Shows a list of deal boards for filtering, marks the selected board and reports taps.
 * onCreateViewHolder always inflates the filter row into a BoardDealCentricViewHolder.
 * onBindViewHolder passes each entry of listFilterBoardDeal to setListFilterBoardDeal, which fills
 * the row from the board's own isSelected flag and sends a tap on the row to
 * onClickedListBoardDeal.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.BoardDealCentricViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealBoardModel

class BoardDealCentricFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Receives the tapped board; while it is null, taps do nothing.
     */
    var onClickedListBoardDeal: OnRecyclerClickCallback<DealBoardModel>? = null
    /**
     * Binding casts every entry to DealBoardModel, so each entry must be one or binding throws.
     */
    var listFilterBoardDeal: ArrayList<BaseItem> = ArrayList()

    private fun setListFilterBoardDeal(holder: BoardDealCentricViewHolder, position: Int, b: DealBoardModel) {
        holder.apply {
            textViewBoardName?.text = b.boardName

            // Both branches set the typeface and the icon visibility, so a recycled row never
            // keeps the selected look of the board it showed before.
            if(b.isSelected){
                imageViewIconSelect?.visibility = View.VISIBLE
                textViewBoardName?.typeface = Typeface.DEFAULT_BOLD

            }else{
                textViewBoardName?.typeface = Typeface.DEFAULT
                imageViewIconSelect?.visibility = View.GONE
            }

            constraintLayoutListFilterBoardDeal?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Only the tapped model is passed on; nothing here changes isSelected or
                    // redraws the row.
                    onClickedListBoardDeal?.onRecyclerClickCallback(b)
                }

            })


        }
    }


    override fun getItemCount(): Int {
        return listFilterBoardDeal.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = listFilterBoardDeal[position]
        when(holder){
            is BoardDealCentricViewHolder -> setListFilterBoardDeal(holder ,position ,item as DealBoardModel)
            else ->
                return
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_board_deal_centric_filter, parent, false)
        return BoardDealCentricViewHolder(view)
    }


}
