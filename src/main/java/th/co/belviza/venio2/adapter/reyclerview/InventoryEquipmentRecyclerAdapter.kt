/*
 * Renders a mixed list of BaseItem rows in a RecyclerView: onCreateViewHolder picks a holder class
 * from each item's itemType, and onBindViewHolder casts the item and hands it to a setup routine
 * for that holder class. Inventory rows bind in one of two modes chosen by inventoryEvent. In
 * SELECT mode a tag toggles each item's isSelected and keeps listOfSelectedItem in step. In
 * SELECTED mode quantity and delete controls forward clicks to the public callbacks. Callers must
 * set width and divider before inventory rows bind, and the shared Context comes from the
 * ApplicationContext singleton on every access.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cunoraz.tagview.Tag
import com.cunoraz.tagview.TagView

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.TotalDetailStyle1Item
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.ClickableGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.CreateExpenseHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.CustomTagSelectViewHolder
import th.co.belviza.venio2.adapter.holder.InputGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.InputMultilineGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryItemViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.TotalDetailStyle1ViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ClickableGroupStyle1Item
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.CustomTagSelectItem
import th.co.belviza.venio2.adapter.model.InputGroupStyle1Item
import th.co.belviza.venio2.adapter.model.InputMultilineGroupStyle1Item
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.toStringDecimal

/**
 * The constructor takes nothing. All configuration comes through the public vars below, which
 * callers set before items are bound.
 */
class InventoryEquipmentRecyclerAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Alias for the adapter, used inside anonymous listener objects, where this would refer to the
     * listener instead.
     */
    private val self = this
    /**
     * Chooses which bind path inventory rows take in onBindViewHolder; rows already on screen keep
     * their layout until they are rebound.
     */
    enum class InventoryItemEvent(val rawValue: Int) {
        SELECT(0),
        SELECTED(1)
    }

    enum class QueueSorting(val rawValue: Int) {
        NONE(0),
        SEQUENCE(1)
    }

    /**
     * Read from the singleton on every access; most bind paths dereference it with !!, so binding
     * throws if the singleton holds no context.
     */
    private val mContext: Context?
        private get() = ApplicationContext.instance.mContext
    /**
     * Called from the delete image in SELECTED mode with the position captured when the row was
     * bound and that row's item.
     */
    var onClickedDelete: OnPassingDataBack<InventoryItemItem>? = null
    /**
     * The decrement, quantity and increment callbacks in SELECTED mode receive only the item; no
     * position is passed.
     */
    var onImvDec: OnPassingDataBack<InventoryItemItem>? = null
    var onTvQuantityClicked: OnPassingDataBack<InventoryItemItem>? = null
    var onImvInc: OnPassingDataBack<InventoryItemItem>? = null
    /**
     * Fired by the edit image of a header whose referenceString is "headerRequest".
     */
    var onEditInventoryClicked: View.OnClickListener? = null
    /**
     * Receives the header's position and the item found at that position in itemList at click
     * time.
     */
    var showMoreClicked: OnPassingDataBack<CreateExpenseHeaderItem>? = null
    var onTagSelectPurchaseRequestClicked: View.OnClickListener? = null
    var onSubmitButtonCLicked: View.OnClickListener? = null
    /**
     * Item ids whose selection cannot be toggled by a card click: in SELECT mode a selected item
     * in this list shows the "selected" style, and any other selected item shows "remove".
     */
    var listOfStaticSelected: ArrayList<Long> = arrayListOf()
    /**
     * Kept in step with isSelected by the SELECT-mode click handlers; removal matches by itemId,
     * so every entry with that id leaves together.
     */
    var listOfSelectedItem: ArrayList<InventoryItemItem> = arrayListOf()
    var extendItemList: ArrayList<InventoryItemItem> = arrayListOf()
    /**
     * Each inventory card is width / divider dp wide; for example, width 360 and divider 2 give
     * 180 dp, which is then converted to pixels.
     */
    var divider: Int = 2
    var inventoryEvent: InventoryItemEvent = InventoryItemEvent.SELECT
    var sortingType: QueueSorting = QueueSorting.NONE
    var maxItem: Int = 8
    /**
     * Available width in dp; it must be non-null before any inventory row binds, because both
     * inventory bind paths use width!!.
     */
    var width: Float? = null
    var height: Float? = null
    private var withPixel: Int = 0
    private var isFirstTimeMeasure: Boolean = true

    /**
     * Source of the count, the view types and the row data; each entry's itemType must be non-null
     * and match a type in onCreateViewHolder, and its class must match the cast for that holder.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    private var listOfSectionAllowShowMore: ArrayList<Int> = arrayListOf<Int>()

    /**
     * Every distinct holder bound so far, in the order each was first bound.
     */
    var viewHolderList:ArrayList<RecyclerView.ViewHolder> = arrayListOf()

    /**
     * The tag view text colours each holder had when first seen, saved before this adapter
     * recolours the view, so the "selected" style can restore them on a recycled holder.
     */
    private val tagDefaultColors = HashMap<InventoryItemViewHolder, ColorStateList?>()
    /**
     * The watcher currently attached to each multiline holder's EditText, so a rebind can detach
     * it before attaching a new one.
     */
    private val multilineWatchers = HashMap<InputMultilineGroupStyle1ViewHolder, InputGroupMultilineStyle1Event>()

    /**
     * A null edtInput leaves whatever text the recycled holder's field already showed; the hint is
     * always replaced.
     */
    private fun setupClickableGroupStyle1(holder: ClickableGroupStyle1ViewHolder, item: ClickableGroupStyle1Item) {
        holder.tvTitle?.text = item.labelTitle

        item.edtInput?.let {
            holder.edt?.setText(item.edtInput)
        }
        holder.edt?.hint = item.hint

    }

    private fun setupCustomTagSelect(holder: CustomTagSelectViewHolder, item: CustomTagSelectItem) {
        holder.tvLeft?.text = item.textLeft
        holder.tvRight?.text = item.textRight
        holder.tvBottom?.text = item.textBottom
    }

    /**
     * The click listener captures position and looks up itemList at that position only when
     * clicked, so the header passed is whatever sits there at click time.
     */
    private fun setupExpenseHeader(holder: CreateExpenseHeaderViewHolder, item: CreateExpenseHeaderItem, position: Int) {
        // Everything in this block, besides the title, is set only when textRight is non-null. A
        // header without textRight keeps the right text the holder showed before.
        holder.tvTitle?.text = item.title
        item.textRight?.let {
            holder.tvRight?.text = item.textRight
            holder.tvRight?.visibility = View.VISIBLE
            if (item.isAddable == true) {
                holder.imvAddExpense?.visibility = View.VISIBLE
            } else {
                holder.imvAddExpense?.visibility = View.GONE
            }

            holder.tvTitle?.text = item.title

            // Only headers that allow show-more swap the right text for a label: isShowMore true
            // shows "show more" and false shows "show less".
            if (item.isAllowShowMore) {
                if (item.isShowMore) {
                    holder.tvRight?.setText(R.string.inventoryrequest_show_more)
                } else {
                    holder.tvRight?.setText(R.string.inventoryrequest_show_less)
                }
                println()
            }

            holder.tvRight?.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    showMoreClicked?.onCallback(position, itemList[position] as CreateExpenseHeaderItem)
                }
            })
        }

        // Only the "headerRequest" header loads a 28 dp edit icon into imvAddExpense and routes
        // its click to onEditInventoryClicked; imvAddExpense must exist here, because into()
        // receives it with !!.
        if (item.referenceString == "headerRequest") {
            //display custom button edit
            val converPixel = ConvertUnitUtil.convertDpToPixel(28f, mContext!!)
            Glide.with(mContext!!)
                .load(R.drawable.ic_edit_outline)
                .apply(RequestOptions()
                    .centerCrop()
                    .override(converPixel.toInt(), converPixel.toInt())
                ).into(holder.imvAddExpense!!)
            holder.imvAddExpense?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    onEditInventoryClicked?.onClick(view)
                }
            })
        }
    }

    private fun setupInputGroupStyle1(holder: InputGroupStyle1ViewHolder, item: InputGroupStyle1Item) {
        // The title is passed through the asterisk builder, unlike the other groups, which set
        // their titles directly.
        holder.tvTitle?.text = AppBuilder.stringWithAsteriskBuilder(item.labelTitle)

        item.edtInput?.let {
            holder.edt?.setText(item.edtInput)
        }
        holder.edt?.hint = item.hint

    }

    /**
     * Text is always overwritten here, even when edtInput is null; the caller detaches the old
     * watcher first, so this setText does not write back into any item.
     */
    private fun setupInputMultillineGroupStyle1(holder: InputMultilineGroupStyle1ViewHolder, item: InputMultilineGroupStyle1Item) {
        holder.tvTitle?.text = item.title
        holder.edt?.setText(item.edtInput)
        holder.edt?.hint = item.hint
    }

    @SuppressLint("NewApi")
    private fun setupInventoryItem_select(holder: InventoryItemViewHolder, item: InventoryItemItem) {
        // getOrPut records the colours only on this holder's first bind, before any branch below
        // recolours the tag view; later binds reuse that first value.
        val defaultTagColors = tagDefaultColors.getOrPut(holder) { holder.tvTagView?.textColors }
        holder.tvItemName?.text = item.itemName
        holder.tvPrice?.let {
            val price = item.price.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            holder.tvPrice?.text = String.format("%s %s", mContext!!.getString(R.string.inventoryrequest_activity_unit_price), price)
        }
        holder.imvDelete?.visibility = View.GONE
        holder.tvAmount?.let {
            val amount = item.amount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_NUMBER.patterns)
            holder.tvAmount?.text = String.format("%s %s", mContext!!.getString(R.string.inventoryrequest_activity_amount), amount)
        }

        // Part code is shown only when non-empty; the hidden view still gets "-" as its text.
        if (!item.partCode.isNullOrEmpty()) {
            holder.tvPartCode?.visibility = View.VISIBLE
            holder.tvPartCode?.text = item.partCode!!.toString()
        } else {
            holder.tvPartCode?.visibility = View.GONE
            holder.tvPartCode?.text = "-"
        }

        // If loading the remote image fails, the error drawable replaces it.
        val options = RequestOptions().centerCrop().diskCacheStrategy(
            DiskCacheStrategy.ALL).error(R.drawable.ic_no_photo)!!

        // The endpoint is concatenated even when imagePath is null, but the result is used only in
        // the non-empty branch; otherwise the local placeholder is loaded directly.
        val imagePath = AppConstant.MAIN_VENIO_ENDPOINT + item.imagePath
        (if (!item.imagePath.isNullOrEmpty()) {
            Glide.with(mContext!!).load(imagePath).apply(options)
        } else {
            val drawable: Drawable? = mContext?.getDrawable(R.drawable.ic_no_photo)
            Glide.with(mContext!!).load(drawable)
        }).into(holder.imvItem!!)

        //Tag Status//
        val ref = Ref.ObjectRef<Tag?>()
        ref.element = Tag(item.tagStatus)

        // There are three states. If not selected, the tag shows the "add" label in white. If
        // selected and the id is in listOfStaticSelected, it shows "selected" with the saved
        // default colours. If selected and the id is not listed, it shows "remove" in soft red.
        if (!item.isSelected) {
            holder.tvTagView?.let {
                holder.tvTagView?.setBackgroundResource(R.drawable.bg_textview_add)
                holder.tvTagView?.text = holder.tvTagView?.context?.getText(R.string.text_add)
                holder.tvTagView?.setTextColor(it.resources.getColor(R.color.angel_white, null))
            }
        } else {
            val checkRawData = listOfStaticSelected.contains(item.itemId)

            val tag = ref.element as Tag

            //select_item//
            holder.tvTagView?.let {
                if (checkRawData) {
                    holder?.tvTagView?.setBackgroundResource(R.drawable.bg_textview_selected)
                    defaultTagColors?.let { colors -> holder?.tvTagView?.setTextColor(colors) }
                    holder?.tvTagView?.text = holder?.tvTagView?.context?.getText(R.string.text_selected)
                } else {
                    holder?.tvTagView?.setBackgroundResource(R.drawable.bg_textview_remove)
                    holder?.tvTagView?.setTextColor(holder?.tvTagView?.context?.getColor(R.color.soft_red)!!)
                    holder?.tvTagView?.text = holder?.tvTagView?.context?.getText(R.string.text_remove)
                }
            }
        }

        // the tag view is refreshed shortly after binding
        Handler().postDelayed({
            // This runs about 10 ms later on the binding thread's looper. It clears the TagView
            // and adds only this bind's tag, so if a holder is rebound quickly, the last posted
            // runnable decides what is shown.
            holder?.tagStatus?.removeAll()
            holder?.tagStatus?.addTag(ref.element)
        }, 10)

        //set dimension box selected//

        val convertPixel = self.width!! / self?.divider!!
        val widthP: Float =  ConvertUnitUtil.convertDpToPixel(convertPixel, mContext!!)
        holder?.clContainer?.let {
            val params = it?.layoutParams
            params?.width = widthP.toInt()
        }

    }

    /**
     * SELECTED layout: the tag, amount and price are hidden and the quantity controls and total
     * are shown; a null qty displays as 0 and a null total as 0.0.
     */
    private fun setupInventoryItem_selected(holder: InventoryItemViewHolder, item: InventoryItemItem, position: Int) {
        holder?.linQuantityControl?.visibility = View.VISIBLE
        holder?.tvTotal?.visibility = View.VISIBLE
        holder?.tagStatus?.visibility = View.GONE

        holder?.tvAmount?.visibility = View.GONE
        holder?.linUnderline?.visibility = View.VISIBLE
        holder?.tvItemName?.text = item.itemName
        holder?.tvPrice?.text = item.itemCategory

        holder?.tvPrice?.visibility = View.GONE
        holder?.tvTagView?.visibility = View.GONE
        holder?.tvQuantity?.let { it.setText((item.qty ?: 0).toStringDecimal(AppEnumerator.DecimalString.NONE_DIGIT_WITH_PREFIX.patterns)) }

        holder?.tvTotal?.let { it.text = (item.total ?: 0.0).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) }

        val options = RequestOptions().centerCrop().error(R.drawable.ic_no_photo).diskCacheStrategy(
            DiskCacheStrategy.ALL)!!
        val imagePath = AppConstant.MAIN_VENIO_ENDPOINT + item.imagePath
        (if (!item.imagePath.isNullOrEmpty()) {
            Glide.with(mContext!!).load(imagePath).apply(options)
        } else {
            val drawable: Drawable? = mContext?.getDrawable(R.drawable.ic_no_photo)
            Glide.with(mContext!!).load(drawable)
        }).into(holder?.imvItem!!)

        // Here a missing part code just hides the view, leaving its previous text in place.
        if (item.partCode.isNullOrEmpty()) {
            holder?.tvPartCode?.visibility = View.GONE
        } else {
            holder?.tvPartCode?.visibility = View.VISIBLE
            holder?.tvPartCode?.text = item.partCode
        }

        holder?.clContainer?.let {
            holder?.clContainer?.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.angel_white))
        }

        val convertPixel = self.width!! / self?.divider!!
        val widthP: Float = ConvertUnitUtil.convertDpToPixel(convertPixel, mContext!!)

        holder?.clContainer?.let {
            val params = it?.layoutParams
            params?.width = widthP.toInt()
        }

        // The listener captures the bind-time position, so deleting passes that index even if the
        // list has changed since the row was bound.
        holder?.imvDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickedDelete?.onCallback(position, item)
            }
        })
    }

    private fun setupSubmitButtonExpense(holder: SubmitButtonExpenseViewHolder, item: SubmitButtonExpenseItem) {
        holder.btnSubmit?.text = item.text
    }

    private fun setupTotalDetail(holder: TotalDetailStyle1ViewHolder, item: TotalDetailStyle1Item) {
        holder.tvTotal?.text = item.total
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Throws if an item's itemType is null; the returned value must be one of the types handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        return item.itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val c = itemList[position]

        // Each holder is added once, so the list grows only with the holders created.
        if (!viewHolderList.contains(holder)) viewHolderList.add(holder)
        when (holder) {
            is InventoryItemViewHolder -> {
                //select Main//
                val b = c as InventoryItemItem
                // The mode is read on each bind, and the listeners below are set again on every
                // bind, replacing the ones left by earlier binds of the same holder.
                when (inventoryEvent) {
                    InventoryItemEvent.SELECT -> {
                        setupInventoryItem_select(holder, b)

                        holder?.clContainer?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val checkRawData = self?.listOfStaticSelected?.contains(b.itemId)
                                // && binds tighter than ||, so the toggle runs when the list is
                                // empty and the item is unselected, or when the id is not in
                                // listOfStaticSelected. An empty list makes the id unlisted, so in
                                // effect only unlisted items toggle. With ids [5], item 5 never
                                // toggles and item 6 always does.
                                if (!(self?.listOfStaticSelected?.any()!!) && !c.isSelected || !checkRawData!!) {
                                    c.isSelected = !c.isSelected
                                    if (c.isSelected) {
                                        self?.listOfSelectedItem?.add(c as InventoryItemItem)
                                    } else {
                                        val itemId = (c as InventoryItemItem).itemId
                                        // Collects every selected entry with the same itemId and
                                        // removes each one; the list returned by map is not used
                                        // further.
                                        val mapItem = self?.listOfSelectedItem?.filter({ i -> i.itemId == itemId })
                                        val forFilter = mapItem?.map({ itemRemove ->
                                            kotlin.run {
                                                self?.listOfSelectedItem?.remove(itemRemove)
                                            }
                                        })
                                    }
                                    // Rebinding this row runs setupInventoryItem_select again,
                                    // which redraws the tag for the new isSelected state.
                                    self?.notifyItemChanged(position)
                                }
                            }
                        })

                        // A tag click only selects an unselected item and never deselects; unlike
                        // the card click, it does not check listOfStaticSelected, and it always
                        // requests a rebind.
                        holder?.tagStatus?.setOnTagClickListener(object : TagView.OnTagClickListener {
                            override fun onTagClick(tag: Tag?, index: Int) {
                                if (!c.isSelected) {
                                    c?.isSelected = !c?.isSelected!!
                                    self?.listOfSelectedItem?.add(c as InventoryItemItem)
                                }
                                self?.notifyItemChanged(position)
                            }
                        })
                    }
                    InventoryItemEvent.SELECTED -> {

                        setupInventoryItem_selected(holder, b, position)

                        // These callbacks do not change qty or total themselves; the receiver must
                        // update the item and notify the adapter for the new values to show.
                        holder?.imvInc?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                onImvInc?.onCallback(b)
                            }
                        })

                        holder?.imvDec?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                onImvDec?.onCallback(b)
                            }
                        })

                        holder?.tvQuantity?.setOnClickListener(object :  View.OnClickListener {
                            override fun onClick(v: View?) {
                                onTvQuantityClicked?.onCallback(b)
                            }
                        })
                    }
                }

            }
            is CreateExpenseHeaderViewHolder -> {
                val b = c as CreateExpenseHeaderItem

                println("")

                setupExpenseHeader(holder, b, position)
            }
            is InputGroupStyle1ViewHolder -> {
                val b = c as InputGroupStyle1Item
                setupInputGroupStyle1(holder, b)
            }
            is ClickableGroupStyle1ViewHolder -> {
                val b = c as ClickableGroupStyle1Item
                setupClickableGroupStyle1(holder, b)
            }
            is CustomTagSelectViewHolder -> {
                val b = c as CustomTagSelectItem
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins are raw pixels, 10 at
                // the sides and 30 above and below.
                val params = LinearLayout.LayoutParams(-1, -2)
                params.setMargins(10, 30, 10, 30)
                holder.linContainer?.layoutParams = params
                holder.clMainContainer?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onTagSelectPurchaseRequestClicked?.onClick(v)
                    }
                })
                setupCustomTagSelect(holder, b)
            }
            is SubmitButtonExpenseViewHolder -> {
                val b = c as SubmitButtonExpenseItem
                setupSubmitButtonExpense(holder, b)
                // Passing a null listener clears any click handler left from an earlier bind.
                holder.btnSubmit?.setOnClickListener(onSubmitButtonCLicked)
            }
            is TotalDetailStyle1ViewHolder -> {
                val b = c as TotalDetailStyle1Item
                setupTotalDetail(holder, b)
            }
            is InputMultilineGroupStyle1ViewHolder -> {
                val b = c as InputMultilineGroupStyle1Item
                multilineWatchers[holder]?.let { holder.edt?.removeTextChangedListener(it) }
                setupInputMultillineGroupStyle1(holder, b)
                // The watcher is attached after setText, so this bind's own setText does not reach
                // it. The previous bind's watcher is removed first, so the EditText keeps one watcher.
                multilineWatchers[holder] = InputGroupMultilineStyle1Event(holder, b)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each supported view type inflates its own layout and holder; any other value throws a
        // NullPointerException carrying the message below.
        if (viewType == ItemType.TYPE_INVENTORY_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inventoryitem, parent, false)
            return InventoryItemViewHolder(view)
        } else if (viewType == ItemType.TYPE_HEADER_CREATE_EXPENSE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_create_expense_header_venio3, parent, false)
            return CreateExpenseHeaderViewHolder(view)
        } else if (viewType == ItemType.TYPE_INPUT_GROUP_STLYE1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_input_group_style1, parent, false)
            return InputGroupStyle1ViewHolder(view)
        } else if (viewType == ItemType.TYPE_CLICKABLE_GROUP_STYLE1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clickable_group_style1, parent, false)
            return ClickableGroupStyle1ViewHolder(view)
        } else if (viewType == ItemType.TYPE_CUSTOM_TAG_SELECT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_tag_select, parent, false)
            return CustomTagSelectViewHolder(view)
        } else if (viewType == ItemType.TYPE_SUBMIT_BUTTON) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_expense_submit_button, parent, false)
            return SubmitButtonExpenseViewHolder(view)
        } else if (viewType == ItemType.TYPE_TOTAL_DETAIL_STYLE1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_total_detail_style1, parent, false)
            return TotalDetailStyle1ViewHolder(view)
        } else if (viewType == ItemType.TYPE_INPUT_MULTILINE_GROUP_STYLE1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_input_multiline_group_style1, parent, false)
            return InputMultilineGroupStyle1ViewHolder(view)
        } else {
            throw NullPointerException("Type doesn\'t match.")
        }
    }


    /**
     * Attaches itself to the holder's EditText on construction. Each text change writes the full
     * text into item.edtInput and forwards it to onPassingDataBack when that is set; pos is stored
     * but not read here.
     */
    inner class InputGroupStyle1Event(holder: InputGroupStyle1ViewHolder, var item: InputGroupStyle1Item, var pos: Int) :
        TextWatcher {
        init {
            holder?.edt?.addTextChangedListener(this)
        }

        var onPassingDataBack: OnPassingDataBack<String>? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            item.edtInput = s.toString()
            onPassingDataBack?.onCallback(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Attaches itself on construction and copies the whole text into item.edtInput after every
     * change. The adapter removes the previous instance before creating a new one, so each
     * EditText writes into a single item.
     */
    inner class InputGroupMultilineStyle1Event(holder: InputMultilineGroupStyle1ViewHolder, var item: InputMultilineGroupStyle1Item) :
        TextWatcher {
        init {
            holder?.edt?.addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            item.edtInput = s.toString()
        }
    }

}
