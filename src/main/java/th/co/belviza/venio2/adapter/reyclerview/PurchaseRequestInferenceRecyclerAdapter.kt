/*
 * Extends the inventory inference adapter with three more card kinds: a purchase request summary
 * card, a detail card with a title and two content lines, and a row that hosts a horizontal nested
 * list of tag images. onCreateViewHolder inflates a layout for each of these view types, and
 * onBindViewHolder picks a setup method by holder class and casts the item at that position to
 * match. Any other type or holder is passed to the superclass in both methods. Taps on images in a
 * nested list are forwarded to onClickedItem.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardDetailInferenceStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.CardPurchaseRequestInferenceViewHolder
import th.co.belviza.venio2.adapter.holder.RecyclerDataViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardDetailInferenceStyle1Item
import th.co.belviza.venio2.adapter.model.CardPurchaseRequestInferenceItem
import th.co.belviza.venio2.adapter.model.RecyclerDataItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnPassingDataBack

class PurchaseRequestInferenceRecyclerAdapter : InventoryInferenceRecyclerAdapter() {

    /**
     * Receives taps on tag images from the nested attachment lists; it is read when a tap happens,
     * so assigning it after rows are bound still works, and while it is null taps are dropped.
     */
    var onClickedItem: OnPassingDataBack<TagImageItem>? = null

    private fun setupCardPurchaseRequestInference(
        holder: CardPurchaseRequestInferenceViewHolder,
        item: CardPurchaseRequestInferenceItem
    ) {
        //Setup Data
        holder.tvDescription?.text = item.description
        holder.tvStaticTotal?.text = item.staticTotal
        holder.tvTitle?.text = item.title
        holder.tvName?.text = item.name
        holder.tvID?.text = item.id
        holder.tvTotal?.text = item.total
        holder.tvDate?.text = item.date
        holder.tvTagViewStatus?.text = item.tagStatus

        val imageURL = AppConstant.MAIN_VENIO_ENDPOINT + item.userImagePath
        // centerCrop followed by circleCrop fills the image view and then clips it to a round
        // avatar.
        val optionsGlide = RequestOptions().centerCrop().circleCrop()

        // Both mContext and imvUser are force-unwrapped, so binding a purchase request card throws
        // if either one is null.
        Glide.with(mContext!!)
            .load(imageURL)
            .apply(optionsGlide)
            .into(holder.imvUser!!)
        //Setup Data
        holder.tvTagViewStatus?.text = item.tagStatus
    }

    private fun setupCardDetailInferenceStyle1(
        holder: CardDetailInferenceStyle1ViewHolder,
        item: CardDetailInferenceStyle1Item
    ) {
        //Setup Data
        holder.tvTitle?.text = item.title
        holder.tvContent1?.text = item.content1
        holder.tvContent2?.text = item.content2
        // The third content line is hidden because this card fills only the title and two content
        // lines.
        holder.tvContent3?.visibility = View.GONE
    }

    private fun setupRecyclerData(holder: RecyclerDataViewHolder, item: RecyclerDataItem) {
        val listOfImageItem = item.listOfImageItem
        val rcvAdapter =
            TagAttachmentRecyclerAdapter().apply {
                // The cast needs the item's list to be an ArrayList instance; any other list type
                // throws when the row is bound.
                itemList = listOfImageItem as ArrayList<BaseItem>
                onClickedItem = object : OnPassingDataBack<TagImageItem> {
                    override fun onCallback(item: TagImageItem) {
                        // The qualified this is needed because inside apply the plain name
                        // onClickedItem refers to the nested adapter's own property.
                        this@PurchaseRequestInferenceRecyclerAdapter.onClickedItem?.onCallback(item)
                    }
                }
            }
        // A new nested adapter and a new horizontal layout manager are created on every bind and
        // replace the ones left on a recycled holder.
        holder.rcvAdapter?.apply {
            adapter = rcvAdapter
            val ln = LinearLayoutManager(mContext)
            ln.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = ln
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position] as BaseItem

        // Dispatch goes by holder class, so the item at this position must be the matching item
        // type, or the cast throws a ClassCastException.
        if (holder is CardPurchaseRequestInferenceViewHolder) {
            this.setupCardPurchaseRequestInference(holder, item as CardPurchaseRequestInferenceItem)
        } else if (holder is CardDetailInferenceStyle1ViewHolder) {
            this.setupCardDetailInferenceStyle1(holder, item as CardDetailInferenceStyle1Item)
        } else if (holder is RecyclerDataViewHolder) {
            this.setupRecyclerData(holder, item as RecyclerDataItem)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the
        // returned view itself.
        return if (viewType == ItemType.TYPE_CARD_PURCHASE_INFERECNE) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_card_purchase_request_inference, parent, false)
            CardPurchaseRequestInferenceViewHolder(v)
        } else if (viewType == ItemType.TYPE_CARD_DETAIL_INFERENCE_STYLE1) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_card_detail_inference_style1, parent, false)
            CardDetailInferenceStyle1ViewHolder(v)
        } else if (viewType == ItemType.TYPE_RECYCLER_DATA) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recycler_data, parent, false)
            RecyclerDataViewHolder(v)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }
}
