/*
 * Turns a mixed list of BaseItem rows into cards for a RecyclerView, with five row kinds:
 * equipment, detail, header, inventory item and purchase request. getItemViewType reads each row's
 * itemType. onCreateViewHolder maps that type to a layout and a holder class. onBindViewHolder
 * picks the setup method from the holder's class and casts the row to the matching model. Every
 * setup method reads the shared Context through mContext, so ApplicationContext must hold a
 * context before any row is bound.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cunoraz.tagview.Tag

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardDetailInferenceStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.CardEquipmentInferenceViewHolder
import th.co.belviza.venio2.adapter.holder.CardPurchaseRequestInferenceViewHolder
import th.co.belviza.venio2.adapter.holder.CreateExpenseHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryItemViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardDetailInferenceStyle1Item
import th.co.belviza.venio2.adapter.model.CardEquipmentInferenceItem
import th.co.belviza.venio2.adapter.model.CardPurchaseRequestInferenceItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Open, so subclasses can reuse the bind logic; the list is exposed as a public var and callers
 * fill it directly.
 */
open class InventoryInferenceRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each element needs a non-null itemType, and its concrete class must match the holder created
     * for that type, because onBindViewHolder casts without checking.
     */
    var itemList = arrayListOf<BaseItem>()

    /**
     * Copies the title and three content strings; content3 uses GONE when hidden, so it takes no
     * space in the card.
     */
    private fun setupCardDetailInferenceStyle1(
        holderStyle1: CardDetailInferenceStyle1ViewHolder,
        item: CardDetailInferenceStyle1Item
    ) {
        holderStyle1.tvTitle?.text = item.title
        holderStyle1.tvContent1?.text = item.content1
        holderStyle1.tvContent2?.text = item.content2

        holderStyle1.tvContent3?.text = item.content3
        // Visibility is set on every bind because holders are recycled, and a reused holder would
        // otherwise keep the previous row's setting.
        holderStyle1.tvContent3?.visibility = if (item.isShowContent3) View.VISIBLE else View.GONE

    }

    private fun setupCardEquipmentInference(
        holderEquipment: CardEquipmentInferenceViewHolder,
        item: CardEquipmentInferenceItem
    ) {
        holderEquipment.tvTitle?.text = item.title
        holderEquipment.tvName?.text = item.name
        holderEquipment.tvTotal?.text = item.total
        holderEquipment.tvID?.text = item.id
        holderEquipment.tvDate?.text = item.date
        holderEquipment.tvStaticTotal?.text = item.staticTotal

        // Crops the user avatar to a circle; the image path is appended to MAIN_VENIO_ENDPOINT, so
        // it is expected to be relative to that endpoint.
        val imageOptionsUser = RequestOptions().centerCrop().circleCrop()
        // The !! operators here throw if ApplicationContext has no context or the holder has no
        // image view.
        Glide.with(mContext!!)
            .load(AppConstant.MAIN_VENIO_ENDPOINT + item.userImagePath)
            .apply(imageOptionsUser).into(holderEquipment.imvUser!!)

        val tag = Tag(item.tagStatus)
        tag.tagTextSize =
            ConvertUnitUtil.convertPixelsToDp(
                mContext?.resources!!.getDimension(R.dimen.text_super_tiny),
                mContext!!
            )

        tag.background = mContext!!.getDrawable(R.drawable.bg_tagview_waiting_approve)
        tag.isDeletable = false
        tag.tagTextColor = ContextCompat.getColor(mContext!!, R.color.angel_white)

        // The status text is written 20 ms later through a Handler tied to the calling thread's
        // looper, which is the main thread during binding.
        Handler().postDelayed({
            holderEquipment.tvTagViewStatus?.text = item.tagStatus
        }, 20)

    }

    private fun setupCreateExpenseHeader(
        holderHeaderCreateExpense: CreateExpenseHeaderViewHolder,
        item: CreateExpenseHeaderItem
    ) {
        // Header rows only carry a title.
        holderHeaderCreateExpense?.tvTitle?.text = item.title
    }

    /**
     * Shows the inventory row read-only: the quantity buttons are hidden and the quantity appears
     * as a tag. Every visibility is reset on each bind because holders are recycled.
     */
    private fun setupInventoryItem(holderInventoryItem: InventoryItemViewHolder, item: InventoryItemItem) {
        holderInventoryItem.linQuantityControl?.visibility = View.VISIBLE
        holderInventoryItem.tvTotal?.visibility = View.VISIBLE

        holderInventoryItem.tagStatus?.visibility = View.GONE
        holderInventoryItem.linUnderline?.visibility = View.VISIBLE
        holderInventoryItem.tvItemName?.text = item.itemName

        // The category text goes into the price view, but that view is then hidden.
        holderInventoryItem.tvPrice?.text = item.itemCategory
        holderInventoryItem.tvPrice?.visibility = View.GONE

        //โชว์ partCode ถ้ามีค่า
        if (item.partCode.isNullOrEmpty()) {
            holderInventoryItem.tvPartCode?.visibility = View.GONE
        } else {
            holderInventoryItem.tvPartCode?.visibility = View.VISIBLE
            holderInventoryItem.tvPartCode?.text = item.partCode
        }

        // A null total becomes 0.0 before formatting, so the row still shows a zero amount. The
        // formatted number and the localized currency word are joined with one space.
        val total = (item.total?.toDouble() ?: 0.0).toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )
        holderInventoryItem.tvTotal?.text = String.format(
            "%s %s",
            total,
            mContext!!.getString(R.string.trainingexpensefragment_baht_text)
        )

        // Shows ic_no_photo when the item image fails to load.
        val imageOptionsUser = RequestOptions().centerCrop().error(R.drawable.ic_no_photo)

        Glide.with(mContext!!)
            .load(AppConstant.MAIN_VENIO_ENDPOINT + item.imagePath)
            .apply(imageOptionsUser).into(holderInventoryItem.imvItem!!)

        // The background is reset to white on each bind, so a recycled holder does not keep
        // another color.
        holderInventoryItem.clContainer?.setBackgroundColor(
            ContextCompat.getColor(
                mContext!!,
                R.color.angel_white
            )
        )
        // INVISIBLE rather than GONE keeps the space of the inc/dec controls, so the row layout
        // does not shift when they are hidden.
        holderInventoryItem.imvInc?.visibility = View.INVISIBLE
        holderInventoryItem.imvDec?.visibility = View.INVISIBLE
        holderInventoryItem.tvQuantity?.visibility = View.INVISIBLE
        holderInventoryItem.tagviewQuantitiy?.visibility = View.VISIBLE
        // This text shows the raw qty value, or "0" when qty is null.
        holderInventoryItem.tvTagviewQty?.text = item.qty?.toString() ?: "0"

        // The tag label is qty converted to an Int and formatted with no decimal digits; a null
        // qty gives 0.
        val tag = Tag(
            (item.qty?.toInt() ?: 0).toStringDecimal(AppEnumerator.DecimalString.NONE_DIGIT_WITH_PREFIX.patterns)
        )
        // The text_super_tiny dimension in pixels is converted to dp before it is used as the tag
        // text size.
        tag.tagTextSize =
            ConvertUnitUtil.convertPixelsToDp(
                mContext?.resources!!.getDimension(R.dimen.text_super_tiny),
                mContext!!
            )
        tag.background = mContext!!.getDrawable(R.drawable.bg_tagview_waiting_approve)
        tag.isDeletable = false
        tag.tagTextColor = ContextCompat.getColor(mContext!!, R.color.angel_white)

        // removeAll comes before addTag so that a recycled holder does not collect tags from
        // earlier binds. Both run after a 10 ms delay on the calling thread's looper.
        Handler().postDelayed({
            holderInventoryItem.tagviewQuantitiy?.removeAll()
            holderInventoryItem.tagviewQuantitiy?.addTag(tag)
        }, 10)

    }

    /**
     * Fills the same fields as the equipment card plus a description. The avatar here falls back
     * to ic_no_photo when loading fails.
     */
    private fun setupPurchaseRequestInference(
        holderPRInference: CardPurchaseRequestInferenceViewHolder,
        item: CardPurchaseRequestInferenceItem
    ) {
        holderPRInference.tvTitle?.text = item.title
        holderPRInference.tvName?.text = item.name
        holderPRInference.tvTotal?.text = item.total
        holderPRInference.tvID?.text = item.id
        holderPRInference.tvDate?.text = item.date
        holderPRInference.tvStaticTotal?.text = item.staticTotal
        holderPRInference.tvDescription?.text = item.description


        val imageOptionsUser =
            RequestOptions().centerCrop().circleCrop().error(R.drawable.ic_no_photo)
        Glide.with(mContext!!)
            .load(AppConstant.MAIN_VENIO_ENDPOINT + item.userImagePath)
            .apply(imageOptionsUser).into(holderPRInference.imvUser!!)

        val tag = Tag(item.tagStatus)
        tag.tagTextSize =
            ConvertUnitUtil.convertPixelsToDp(
                mContext?.resources!!.getDimension(R.dimen.text_super_tiny),
                mContext!!
            )
        tag.background = mContext!!.getDrawable(R.drawable.bg_tagview_waiting_approve)
        tag.isDeletable = false
        tag.tagTextColor = ContextCompat.getColor(mContext!!, R.color.angel_white)

        // Unlike the equipment card, this card sets the status text right away instead of after a
        // delay.
        holderPRInference.tvTagViewStatus?.text = item.tagStatus
    }


    override fun getItemCount() = itemList.size

    /**
     * itemType!! throws if a row has no type, so every row must have one before the list is shown.
     */
    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        return item.itemType!!
    }

    /**
     * The getter reads the ApplicationContext singleton on every access; nothing is cached in the
     * adapter.
     */
    protected val mContext: Context?
        get() = ApplicationContext.instance.mContext

    /**
     * Dispatches on the holder class that onCreateViewHolder chose from the row's type. If the
     * row's class does not match, the cast throws a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        if (holder is CardEquipmentInferenceViewHolder) {
            val itemEquipmentInference = item as CardEquipmentInferenceItem
            setupCardEquipmentInference(holder, itemEquipmentInference)
        } else if (holder is CardDetailInferenceStyle1ViewHolder) {
            val itemDetailInfStyle1 = item as CardDetailInferenceStyle1Item
            setupCardDetailInferenceStyle1(holder, itemDetailInfStyle1)
        } else if (holder is CreateExpenseHeaderViewHolder) {
            val itemHeader = item as CreateExpenseHeaderItem
            setupCreateExpenseHeader(holder, itemHeader)
        } else if (holder is InventoryItemViewHolder) {
            val itemInvItem = item as InventoryItemItem
            setupInventoryItem(holder, itemInvItem)
        } else if (holder is CardPurchaseRequestInferenceViewHolder) {
            val itemPRInference = item as CardPurchaseRequestInferenceItem
            setupPurchaseRequestInference(holder, itemPRInference)
        }

    }

    /**
     * Each branch inflates with attachToRoot set to false, because the RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemType.TYPE_CARD_EQUIPMENT_INFERENCE) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_card_equipment_inference, parent, false)
            return CardEquipmentInferenceViewHolder(view)
        } else if (viewType == ItemType.TYPE_CARD_DETAIL_INFERENCE_STYLE1) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_card_detail_inference_style1, parent, false)
            return CardDetailInferenceStyle1ViewHolder(view)
        } else if (viewType == ItemType.TYPE_HEADER_CREATE_EXPENSE) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_create_expense_header_venio3_primary_style, parent, false)
            return CreateExpenseHeaderViewHolder(view)
        } else if (viewType == ItemType.TYPE_INVENTORY_ITEM) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_card_inventory_item_inference, parent, false)
            return InventoryItemViewHolder(view)
        } else if (viewType == ItemType.TYPE_CARD_PURCHASE_INFERECNE) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_card_purchase_request_inference, parent, false)
            return CardPurchaseRequestInferenceViewHolder(view)
        } else {
            // Any view type other than the five listed ones throws, so a new row kind needs a
            // branch here and a bind branch as well.
            throw NullPointerException("Type does not match.")
        }
    }


}
