/*
 * Binds a mixed list of BaseItem rows into a RecyclerView form. onCreateViewHolder picks a layout
 * and holder from each item's itemType, and onBindViewHolder casts the item to the matching model
 * and passes it to one setup method per row kind. Editable rows copy typed text back into their
 * model objects through TextWatchers. Those watchers are tracked per TextView in textWatchers, so
 * each rebind removes the previous watcher before new text is set. Clicks go to the public
 * callback fields the owner assigns, and images load through Glide with the context held by
 * ApplicationContext, which must be set before binding.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.TotalDetailStyle1Item
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CreateExpenseHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.CustomTagSelectViewHolder
import th.co.belviza.venio2.adapter.holder.InputGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.InputGroupStyle2ViewHolder
import th.co.belviza.venio2.adapter.holder.InputMultilineGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryItemViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.TotalDetailStyle1ViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.CustomTagSelectItem
import th.co.belviza.venio2.adapter.model.InputGroupStyle1Item
import th.co.belviza.venio2.adapter.model.InputGroupStyle2Item
import th.co.belviza.venio2.adapter.model.InputMultilineGroupStyle1Item
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.toStringDecimal
import java.util.WeakHashMap

/**
 * The owner fills itemList, and every item's itemType must be one of the types handled in
 * onCreateViewHolder, or creation throws.
 */
class PurchaseRequestRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. getItemCount and getItemViewType read this list directly, and
     * editable rows write user input back into these same model objects.
     */
    var itemList = arrayListOf<BaseItem>()
    /**
     * Header add icon click, forwarded unchanged with the clicked view.
     */
    var onAddClicked: View.OnClickListener? = null
    /**
     * Installed as the whole row's click listener on tag-select rows at each bind, replacing the
     * empty listener set in setupCustomTagSelect.
     */
    var onTagSelectClicked: View.OnClickListener? = null
    /**
     * Inventory row callbacks receive the bound InventoryItemItem object of the tapped row.
     */
    var onImvIncClicked: OnPassingDataBack<InventoryItemItem>? = null
    var onImvDeleteClicked: OnPassingDataBack<InventoryItemItem>? = null
    var onImvDecClicked: OnPassingDataBack<InventoryItemItem>? = null
    var onEditClicked: OnPassingDataBack<InventoryItemItem>? = null
    var onEditPriceClicked: OnPassingDataBack<InventoryItemItem>? = null
    var onEditAmountClicked: OnPassingDataBack<InventoryItemItem>? = null
    /**
     * Receives the bound SubmitButtonExpenseItem when the button is pressed.
     */
    var onSubmitClicked: OnPassingDataBack<SubmitButtonExpenseItem>? = null
    var onIncClicked: OnPassingDataBack<Long>? = null
    var onDecClicked: OnPassingDataBack<Long>? = null
    var onDeleteClicked: OnPassingDataBack<Long>? = null

    /**
     * Maps each EditText to the watcher attached at its last bind. Weak keys let a discarded view
     * be collected without an explicit cleanup step.
     */
    private val textWatchers = WeakHashMap<TextView, TextWatcher>()

    /**
     * Removes the recorded watcher from both the map and the view. A null view, or a view with no
     * recorded watcher, is left alone.
     */
    private fun detachWatcher(edt: TextView?) {
        if (edt != null) textWatchers.remove(edt)?.let { edt.removeTextChangedListener(it) }
    }

    /**
     * Only records the watcher and returns it, so the call can be wrapped in
     * addTextChangedListener. It does not attach the watcher itself.
     */
    private fun keepWatcher(edt: TextView?, watcher: TextWatcher): TextWatcher {
        edt?.let { textWatchers[it] = watcher }
        return watcher
    }

    /**
     * Shows the title and, only when isAddable is exactly true, a 25dp edit icon that forwards
     * clicks to onAddClicked. A null or false value hides the icon with INVISIBLE, so it still
     * keeps its space in the layout.
     */
    private fun setupCreateExpenseHeader(holder: CreateExpenseHeaderViewHolder, item: CreateExpenseHeaderItem) {
        holder.tvTitle?.setText(item.title)

        if (item.isAddable == true) {
            // 25dp is converted to pixels for the current screen density and passed to Glide's
            // override, so the drawable is decoded at that size.
            val width = ConvertUnitUtil.convertDpToPixel(25f, getMContext()!!).toInt()
            val height = ConvertUnitUtil.convertDpToPixel(25f, getMContext()!!).toInt()

            val options = RequestOptions().override(width, height)
            holder.imvAddExpense?.visibility = View.VISIBLE

            // imvAddExpense is asserted non-null here, so a header layout without that view throws
            // in this branch.
            Glide.with(getMContext()!!)
                .load(R.drawable.ic_edit_outline)
                .apply(options)
                .into(holder.imvAddExpense!!)

            holder.imvAddExpense?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onAddClicked?.onClick(v)
                }
            })
        } else {
            holder.imvAddExpense?.visibility = View.INVISIBLE
        }
    }



    /**
     * Fills the three texts and hides the whole row with GONE when isHidden is set. The click
     * listener set here is empty, and onBindViewHolder replaces it with onTagSelectClicked right
     * after this call.
     */
    private fun setupCustomTagSelect(holder: CustomTagSelectViewHolder, item: CustomTagSelectItem) {
        holder.tvLeft?.text = item.textLeft
        holder.tvRight?.text = item.textRight
        holder.tvBottom?.text = item.textBottom
        holder.clMainContainer?.visibility = if (item.isHidden) View.GONE else View.VISIBLE

        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )


        // These margins are raw pixels, not dp, so the visible gap of 40 above and below changes
        // with screen density.
        param.setMargins(0, 40, 0, 40)
        holder.linContainer?.layoutParams = param

        holder.clMainContainer?.setOnClickListener { }

    }

    /**
     * The caller detaches the old watcher before this runs and attaches a new one after, so this
     * setText cannot write into another item's model.
     */
    private fun setupInputGroupStyle1(holder: InputGroupStyle1ViewHolder, item: InputGroupStyle1Item) {
        holder.tvTitle?.setText(item.labelTitle)
        holder.edt?.setHint(item.hint)
        holder.edt?.setText(item.edtInput)
    }


    /**
     * Three title, input and hint triples, each filled from its own numbered model property.
     */
    private fun setupInputGroupStyle2(holder: InputGroupStyle2ViewHolder, item: InputGroupStyle2Item) {
        holder.tvTitle1?.setText(item.labelTitle1)
        holder.tvTitle2?.setText(item.labelTitle2)
        holder.tvTitle3?.setText(item.labelTitle3)

        holder.edt1?.setText(item.edtInput1)
        holder.edt2?.setText(item.edtInput2)
        holder.edt3?.setText(item.edtInput3)

        holder.edt1?.hint = item.hint1
        holder.edt2?.hint = item.hint2
        holder.edt3?.hint = item.hint3
    }

    /**
     * Same contract as setupInputGroupStyle1, including the watcher handling around it in
     * onBindViewHolder.
     */
    private fun setupInputMultillineGroupStyle1(
        holder: InputMultilineGroupStyle1ViewHolder,
        item: InputMultilineGroupStyle1Item
    ) {
        holder.tvTitle?.text = item.title
        holder.edt?.setText(item.edtInput)
        holder.edt?.hint = item.hint
    }


    /**
     * Reads the context held by the ApplicationContext singleton. Every caller asserts it with !!,
     * so binding an image, color or string row throws if it is null.
     */
    private fun getMContext(): Context? {
        return ApplicationContext.instance.mContext
    }

    /**
     * Binds a read-only inventory row. Quantity controls and total are shown, while status tag,
     * amount, price and tag view are hidden. The image loads centre-cropped from imagePath as
     * given, with no endpoint prefix and no error drawable.
     */
    private fun setupInventoryItem(holder: InventoryItemViewHolder, item: InventoryItemItem, position: Int) {

        // Both visibility and text are set on every bind because the holder may be recycled from
        // another row. A null or empty part code hides the view entirely.
        if (item.partCode.isNullOrEmpty()) {
            holder.tvPartCode?.visibility = View.GONE
        } else {
            holder.tvPartCode?.visibility = View.VISIBLE
            holder.tvPartCode?.text = item.partCode
        }

        holder.linQuantityControl?.visibility = View.VISIBLE
        holder.tvTotal?.visibility = View.VISIBLE
        holder.tagStatus?.visibility = View.GONE
        holder.tvAmount?.visibility = View.GONE
        holder.linUnderline?.visibility = View.VISIBLE

        holder.tvItemName?.text = item.itemName
        holder.tvPrice?.text = item.itemCategory

        holder.tvPrice?.visibility = View.GONE
        holder.tvTagView?.visibility = View.GONE

        holder.tvQuantity?.setText(
            toStringDecimal(item.qty ?: 0, AppEnumerator.DecimalString.NONE_DIGIT_WITH_PREFIX.patterns)
        )

        // Here the shown total is the model's total, with null shown as 0.0. The purchase request
        // row instead computes qty times price.
        holder.tvTotal?.text =
            toStringDecimal(item.total ?: 0.0, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)

        val options = RequestOptions().centerCrop()
        Glide.with(getMContext()!!)
            .load(item.imagePath)
            .apply(options)
            .into(holder.imvItem!!)

        // Sets a fixed background color from resources on every bind.
        holder.clContainer?.setBackgroundColor(ContextCompat.getColor(getMContext()!!, R.color.angel_white))

    }

    /**
     * Binds an editable purchase request row. Amount and price go into EditTexts, and the total is
     * computed here from qty and price rather than read from the model.
     */
    private fun setupPurchaseRequestItem(holder: InventoryItemViewHolder, item: InventoryItemItem, position: Int) {

        holder.tvItemName?.text = item.itemName

        // Amount shows as a plain integer string, and a null qty shows 0. Hints are cleared, so an
        // empty field shows nothing.
        holder.edtAmount?.setText((item.qty ?: 0).toString())
        holder.edtAmount?.hint = ""

        holder.edtPrice?.setText(
            toStringDecimal(item.price, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        )
        holder.edtPrice?.hint = ""

        // Clearing any pending or shown Glide image first means a row whose imagePath is null ends
        // up blank, instead of keeping the picture from the holder's previous item.
        holder.imvItem?.let { Glide.with(getMContext()!!).clear(it) }
        item.imagePath?.let {
            val options = RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_no_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

            // imagePath is appended to the endpoint constant as a relative path. A failed load
            // shows ic_no_photo, and DiskCacheStrategy.ALL caches both the source and the
            // transformed image on disk.
            val url = AppConstant.MAIN_VENIO_ENDPOINT + it
            Glide.with(getMContext()!!)
                .load(url)
                .apply(options)
                .into(holder.imvItem!!)

            println("")


        }


        if (item.partCode.isNullOrEmpty()) {
            holder.tvPartCode?.visibility = View.GONE
        } else {
            holder.tvPartCode?.visibility = View.VISIBLE
            holder.tvPartCode?.text = item.partCode
        }

        // Null qty or price counts as zero. For example, qty 3 and price 12.5 give 37.5, which is
        // formatted with the optional two-digit pattern and then followed by a space and the
        // currency string resource.
        val total = (item.qty ?: 0).toDouble() * (item.price ?: 0.0)

        val bahtText = getMContext()!!.getString(R.string.itemapproveexpense_baht_text)
        val textTotal = String.format(
            "%s %s",
            toStringDecimal(total, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns),
            bahtText
        )



        holder.tvTotal?.text = textTotal

    }

    private fun setupSubmitButtonExpense(holder: SubmitButtonExpenseViewHolder, item: SubmitButtonExpenseItem) {
        holder.btnSubmit?.text = item.text
    }

    /**
     * Total arrives already formatted as text in the model and is shown unchanged.
     */
    private fun setupTotalDetailStyle1(holder: TotalDetailStyle1ViewHolder, item: TotalDetailStyle1Item) {
        holder.tvTotal?.text = item.total
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The view type is the item's own itemType, so a null itemType throws here before any holder
     * is created.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    /**
     * Dispatches on the holder's class rather than on itemType, then casts the item to that
     * holder's model. An item whose model class does not match its holder throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        var b = itemList[position]
        if (holder is CreateExpenseHeaderViewHolder) {
            b = itemList[position] as CreateExpenseHeaderItem
            setupCreateExpenseHeader(holder, b)


        } else if (holder is InputGroupStyle1ViewHolder) {
            b = itemList[position] as InputGroupStyle1Item
            // The old watcher must come off before setText, or it would copy the new item's text
            // into the item this view was last bound to.
            detachWatcher(holder.edt)
            setupInputGroupStyle1(holder, b)
            // InputGroupStyle1Event attaches itself in its init block, so keepWatcher only records
            // it here. Wrapping it in another addTextChangedListener would register it twice.
            keepWatcher(holder.edt, InputGroupStyle1Event(holder, b))
        } else if (holder is InputMultilineGroupStyle1ViewHolder) {
            b = itemList[position] as InputMultilineGroupStyle1Item
            detachWatcher(holder.edt)
            setupInputMultillineGroupStyle1(holder, b)

            keepWatcher(holder.edt, InputMultilineGroupStyle1Event(holder, b))

        } else if (holder is CustomTagSelectViewHolder) {
            b = itemList[position] as CustomTagSelectItem
            setupCustomTagSelect(holder, b)
            // Replaces the empty listener set in setupCustomTagSelect with the owner's listener.
            holder.clMainContainer?.setOnClickListener(onTagSelectClicked)

        } else if (holder is SubmitButtonExpenseViewHolder) {
            b = itemList[position] as SubmitButtonExpenseItem
            setupSubmitButtonExpense(holder, b)
            // Each bind installs a fresh listener that captures this call's b, so a recycled
            // button reports the item now at its position.
            holder.btnSubmit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onSubmitClicked?.onCallback(b as SubmitButtonExpenseItem)
                }
            })
        } else if (holder is InventoryItemViewHolder) {


            b = itemList[position] as InventoryItemItem

            // Both inventory layouts share InventoryItemViewHolder, and the model's itemType picks
            // the setup. Any type other than TYPE_PURCHASE_REQUEST_ITEM gets the read-only
            // inventory binding.
            if (b.itemType != ItemType.TYPE_PURCHASE_REQUEST_ITEM) {
                setupInventoryItem(holder, b, position)
            } else {
                setupPurchaseRequestItem(holder, b, position)
            }

            // All listeners are set for both layouts, and each is installed only when the holder's
            // view is non-null.
            holder.imvInc?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onImvIncClicked?.onCallback(b as InventoryItemItem)
                }
            })

            holder.imvDelete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onImvDeleteClicked?.onCallback(b as InventoryItemItem)
                }
            })

            holder.imvDec?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onImvDecClicked?.onCallback(b as InventoryItemItem)
                }
            })
            // Tapping the quantity text and tapping the amount field both report to onEditClicked.
            holder.tvQuantity?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onEditClicked?.onCallback(b as InventoryItemItem)
                }
            })

            holder.edtAmount?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onEditClicked?.onCallback(b as InventoryItemItem)
                }
            })



            // Price edits go through onEditPriceClicked, not a TextWatcher, so typing in edtPrice
            // is not copied back into the model by this adapter.
            holder.edtPrice?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onEditPriceClicked?.onCallback(b as InventoryItemItem)
                }
            })

        } else if (holder is TotalDetailStyle1ViewHolder) {
            b = itemList[position] as TotalDetailStyle1Item
            setupTotalDetailStyle1(holder, b)
        } else if (holder is InputGroupStyle2ViewHolder) {
            // All three old watchers come off before any setText. Then each field gets a new
            // watcher that writes into its own numbered edtInput property.
            val item = itemList[position] as InputGroupStyle2Item
            detachWatcher(holder.edt1)
            detachWatcher(holder.edt2)
            detachWatcher(holder.edt3)
            setupInputGroupStyle2(holder, item)

            // keepWatcher returns the watcher it stored, so the same object is both recorded and
            // attached.
            holder.edt1?.addTextChangedListener(keepWatcher(holder.edt1, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    item.edtInput1 = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }))
            holder.edt2?.addTextChangedListener(keepWatcher(holder.edt2, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    item.edtInput2 = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }))
            holder.edt3?.addTextChangedListener(keepWatcher(holder.edt3, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    item.edtInput3 = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }))

        }
    }

    /**
     * Maps each known itemType to a layout and holder, and the inventory and purchase request
     * types share InventoryItemViewHolder with different layouts. Any other type throws
     * NullPointerException with the message type does not match.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == ItemType.TYPE_HEADER_CREATE_EXPENSE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_create_expense_header_venio3, parent, false)
            holder = CreateExpenseHeaderViewHolder(view)
        } else if (viewType == ItemType.TYPE_INPUT_GROUP_STLYE1) {

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_input_group_style1, parent, false)
            holder = InputGroupStyle1ViewHolder(view)

        } else if (viewType == ItemType.TYPE_INPUT_MULTILINE_GROUP_STYLE1) {

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_input_multiline_group_style1, parent, false)
            holder = InputMultilineGroupStyle1ViewHolder(view)
        } else if (viewType == ItemType.TYPE_CUSTOM_TAG_SELECT) {

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_tag_select, parent, false)
            holder = CustomTagSelectViewHolder(view)

        } else if (viewType == ItemType.TYPE_SUBMIT_BUTTON) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_expense_submit_button, parent, false)
            holder = SubmitButtonExpenseViewHolder(view)
        } else if (viewType == ItemType.TYPE_INVENTORY_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_inventoryitem, parent, false)
            return InventoryItemViewHolder(view)
        } else if (viewType == ItemType.TYPE_TOTAL_DETAIL_STYLE1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_total_detail_style1, parent, false)
            return TotalDetailStyle1ViewHolder(view)
        } else if (viewType == ItemType.TYPE_INPUT_GROUP_STYLE2) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_input_group_style2, parent, false)
            return InputGroupStyle2ViewHolder(view)
        } else if (viewType == ItemType.TYPE_PURCHASE_REQUEST_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_purchaserequestitem_full_width_screen, parent, false)
            return InventoryItemViewHolder(view)
        } else throw NullPointerException("type does not match")
        return holder
    }


    /**
     * Copies every edit of the bound field into item.edtInput. Creating one attaches it to
     * holder.edt at once, so it must be recorded in textWatchers for detachWatcher to remove it on
     * the next bind.
     */
    inner class InputGroupStyle1Event(holder: InputGroupStyle1ViewHolder, item: InputGroupStyle1Item) :
        TextWatcher {

        var item = item

        init {
            holder.edt?.addTextChangedListener(this)
        }

        /**
         * TextWatcher also fires for setText calls made while attached, and this stores the full
         * current text each time.
         */
        override fun afterTextChanged(s: Editable?) {
            item.edtInput = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }


    /**
     * Multiline counterpart of InputGroupStyle1Event, with the same self-attaching constructor and
     * the same pairing with textWatchers.
     */
    inner class InputMultilineGroupStyle1Event(
        holder: InputMultilineGroupStyle1ViewHolder,
        item: InputMultilineGroupStyle1Item
    ) : TextWatcher {

        var item = item

        init {
            holder.edt?.addTextChangedListener(this)
        }

        /**
         * Stores the whole current text after each change, replacing the previous value in the
         * model.
         */
        override fun afterTextChanged(s: Editable?) {
            item.edtInput = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }


}
