/*
 * Runs an expense-entry form in a RecyclerView. Each BaseItem in itemList picks its layout by
 * itemType, and onBindViewHolder fills the matching holder from that item. Editable rows get one
 * TextChangeListener per field, which writes typed text back into the item at its bound position,
 * so itemList always holds the current form values. Each text change, and each header or submit
 * click, sends the whole itemList and the holder to the registered OnRecyclerClickCallback, while
 * switch rows send their own item. Fuel rows (style 6) also derive distance as end reading minus
 * start reading and show distance times fuelRate as a baht total.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardFuleRateTimelineViewHolder
import th.co.belviza.venio2.adapter.holder.CardLocationTimelineViewHolder
import th.co.belviza.venio2.adapter.holder.CreateExpenseHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle1ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle2ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle3ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle4ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle5ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle6ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputSwitchViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.model.ActivityFuelRateCardItem
import th.co.belviza.venio2.adapter.model.ActivityLocationFuelRateItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.InputStyle1ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle2ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle3ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle4ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle5ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle6ExpenseItem
import th.co.belviza.venio2.adapter.model.InputSwitchItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemExpenseRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Also acts as the OnItemExpenseRecyclerClick target for the header and submit holders and for
 * every TextChangeListener, so all of them report through one method.
 */
class CreateExpenseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemExpenseRecyclerClick {
    private val self = this

    /**
     * Index order is the adapter position order. Watchers write into itemList by the position they
     * were bound with, so any change in positions must be followed by a rebind, as remove and
     * insert do.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()

    /**
     * Receives an ArrayList payload: [itemList, holder] from onItemExpenseRecyclerClick, or
     * [[switchItem], holder] from a switch toggle. Nothing is sent while it is null.
     */
    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null

    /**
     * Replaced on every style 6 bind with a DistanceChangeCallback for that holder, so it targets
     * the most recently bound fuel-style row unless setOnDistanceChange overrides it later.
     */
    private var onDistanceChange: OnPassingDataBack<in String>? = null

    fun setOnRecyclerClickCallback(onRecyclerClickCallback: OnRecyclerClickCallback<Any>?) {
        this.onRecyclerClickCallback = onRecyclerClickCallback
    }

    /**
     * One instance is made per EditText per bind. It knows the row position, the bound item, the
     * holder and which of the holder's fields it watches, and it picks the item field to write by
     * comparing that EditText with the holder's fields.
     */
    inner class TextChangeListener : TextWatcher {
        private var pos: Int? = null
        private var item: BaseItem? = null
        private var edt: EditText? = null
        private var holder: Any? = null
        private var typeId: Int? = null
        /**
         * Only the listener on a style 6 edtInput3 ever sets this, because each instance watches a
         * single field. Listeners on the two readings keep it false, so they go on recomputing
         * distance after every change.
         */
        private var isInputTargetChanged = false
        private var isAllowUpdateInput3 = false

        /**
         * Used by styles 1 to 5. typeId stays null, so afterTextChanged skips the fuel recompute
         * for these rows.
         */
        constructor(
            pos: Int,
            item: BaseItem,
            holder: Any,
            edt: EditText
        ) {
            this.pos = pos
            this.item = item
            this.edt = edt
            this.holder = holder
            // Kept on the field so that the next bind of this holder can remove it.
            edt.tag = this
        }

        /**
         * Used by style 6 rows. typeId carries the item's expenseTypeId, or -1 when that is null,
         * and only the fuel id turns on the distance recompute.
         */
        constructor(
            pos: Int,
            item: BaseItem,
            holder: Any,
            edt: EditText,
            typeId: Int
        ) {
            this.pos = pos
            this.item = item
            this.edt = edt
            this.holder = holder
            this.typeId = typeId
            edt.tag = this
        }

        /**
         * Forwards to the adapter's own handler, so every edit ends up as an
         * OnRecyclerClickCallback call carrying the full itemList.
         */
        private var onItemExpenseRecyclerClick: OnItemExpenseRecyclerClick? =
            object : OnItemExpenseRecyclerClick {
                override fun onItemExpenseRecyclerClick(pos: Int?, holder: RecyclerView.ViewHolder) {
                    this@CreateExpenseRecyclerAdapter.onItemExpenseRecyclerClick(pos, holder)
                }
            }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Branches first on the runtime type of the bound item and then on which holder field this
         * watcher is attached to. It writes to itemList[pos] rather than to the captured item, so
         * the value lands on whatever item sits at that position now.
         */
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            if (item is InputStyle1ExpenseItem) {
                val holder = holder as InputStyle1ExpenseViewHolder
                // Style 1 has two fields, so any field other than edtInput1 is treated as the
                // second one.
                if (edt == holder.edtInput1) {
                    (itemList[pos!!] as InputStyle1ExpenseItem).data1 = s.toString()
                } else {
                    (itemList[pos!!] as InputStyle1ExpenseItem).data2 = s.toString()
                }
            } else if (item is InputStyle2ExpenseItem) {
                val holder = holder as InputStyle2ExpenseViewHolder
                if (edt == holder.edtInput1) {
                    (itemList[pos!!] as InputStyle2ExpenseItem).data1 = s.toString()
                } else if (edt == holder.edtInput2) {
                    (itemList[pos!!] as InputStyle2ExpenseItem).data2 = s.toString()
                } else if (edt == holder.edtInput3) {
                    (itemList[pos!!] as InputStyle2ExpenseItem).data3 = s.toString()
                }
            } else if (item is InputStyle3ExpenseItem) {
                val holder = holder as InputStyle3ExpenseViewHolder
                if (edt == holder.edtInput1) {
                    (itemList[pos!!] as InputStyle3ExpenseItem).data1 = s.toString()
                } else if (edt == holder.edtInput2) {
                    (itemList[pos!!] as InputStyle3ExpenseItem).data2 = s.toString()
                } else if (edt == holder.edtInput3) {
                    val item = (item as InputStyle3ExpenseItem)
                    // Training minutes are capped at 59
                    if (item.expenseTypeId == AppEnumerator.ExpenseCategory.TRAINING.typeId) {
                        // Blank text is stored as is. A training value of "75" stores "59" and
                        // rewrites the field, while "45" is stored unchanged.
                        if (s.toString().isBlank() || s.toString().toInt() <= 59) {
                            (itemList[pos!!] as InputStyle3ExpenseItem).data3 = s.toString()
                        } else {
                            (itemList[pos!!] as InputStyle3ExpenseItem).data3 = "59"
                            // This setText fires this same watcher again with "59", which then
                            // takes the first branch and stores "59" once more.
                            holder.edtInput3?.setText("59")
                        }
                    } else {
                        (itemList[pos!!] as InputStyle3ExpenseItem).data3 = s.toString()
                    }
                } else if (edt == holder.edtInput4) {
                    (itemList[pos!!] as InputStyle3ExpenseItem).data4 = s.toString()
                } else if (edt == holder.edtInput5) {
                    (itemList[pos!!] as InputStyle3ExpenseItem).data5 = s.toString()
                }
            } else if (item is InputStyle4ExpenseItem) {
                val holder = holder as InputStyle4ExpenseViewHolder
                if (edt == holder.edtInput1) {
                    (itemList[pos!!] as InputStyle4ExpenseItem).data1 = s.toString()
                } else {
                    (itemList[pos!!] as InputStyle4ExpenseItem).data2 = s.toString()
                }
            } else if (item is InputStyle5ExpenseItem) {
                val holder = holder as InputStyle5ExpenseViewHolder
                if (edt == holder.edtInput1) {
                    (itemList[pos!!] as InputStyle5ExpenseItem).data1 = s.toString()
                }
            } else if (item is InputStyle6ExpenseItem) {
                val holder = holder as InputStyle6ExpenseViewHolder
                // The four checks are independent, and each field writes only its own input
                // property.
                if (edt == holder.edtInput1) {
                    (itemList[pos!!] as InputStyle6ExpenseItem).input1 = s.toString()
                }
                if (edt == holder.edtInput2) {
                    (itemList[pos!!] as InputStyle6ExpenseItem).input2 = s.toString()
                }
                if (edt == holder.edtInput3) {
                    (itemList[pos!!] as InputStyle6ExpenseItem).input3 = s.toString()
                }
                if (edt == holder.edtInput4) {
                    (itemList[pos!!] as InputStyle6ExpenseItem).input4 = s.toString()
                }


                // The text of whichever field changed is taken as the quantity. Null, blank, ".",
                // "0.", ".0" and "0.0" all become 0.0. For example "12.5" with fuelRate 4.0 gives
                // a total of 50.0.
                var qty =
                    (if (s != null && s.toString() != "." && !s.isBlank() && s.toString() != "0.0" &&
                        s.toString() != ".0" && s.toString() != "0." && s.toString() != ".")
                        s.toString()
                    else "0.0").toDouble()
                // A missing fuelRate counts as 0.0, so the total shows as zero.
                val totalAmount =
                    qty * ((itemList[pos!!] as InputStyle6ExpenseItem).fuelRate ?: 0.0)
                // When edtInput3 is rewritten from afterTextChanged below, its own watcher runs
                // this code with the distance text, so the total shown ends up as distance times
                // rate.
                holder.tvTotalAmount?.let { tv ->
                    tv.text =
                        "฿${
                            toStringDecimal(
                                totalAmount,
                                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                            )
                        }"
                }
                // Marks that the distance field itself was edited, which stops this listener's
                // afterTextChanged from recomputing distance over it.
                if (edt == holder.edtInput3) {
                    isInputTargetChanged = true
                }
                if (edt == holder.edtInput2) {
                    isAllowUpdateInput3 = count != 0
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable?) {
            // holder is always one of the ViewHolder subclasses passed in by the setup methods, so
            // this cast holds.
            onItemExpenseRecyclerClick?.onItemExpenseRecyclerClick(
                pos,
                holder as RecyclerView.ViewHolder
            )

            // typeId is set only by the second constructor, which style 6 rows use, so only
            // fuel-category style 6 rows reach this branch.
            if (typeId != null && typeId == AppEnumerator.ExpenseCategory.FUEL.typeId) {
                val item = (item as InputStyle6ExpenseItem)
                val holder = holder as InputStyle6ExpenseViewHolder
                if (!isInputTargetChanged) {
                    // Writing edtInput3 fires the separate watcher on that field. That watcher
                    // stores input3 and redraws the total from the distance.
                    holder.edtInput3?.setText(item.input3)
                    // Distance is the end reading minus the start reading, never below zero
                    if (!item.input1.isNullOrEmpty() && !item.input2.isNullOrEmpty()) {
                        // For example, readings "1000" and "1250" store "250.0". If the end
                        // reading is lower than the start reading, "0.0" is stored instead. Both
                        // readings are number-only fields limited to 7 characters by
                        // setEditTextInputType.
                        val input3 = item.input2!!.toDouble() - item.input1!!.toDouble()
                        if (input3 >= 0) {
                            item.input3 = input3.toString()
                            holder.edtInput3?.setText(item.input3)
                        } else {
                            item.input3 = "0.0"
                            holder.edtInput3?.setText(item.input3)
                        }
                    }
                }
                println()
            }
        }
    }

    /**
     * For fuel rows, leaving the first reading recomputes the displayed total from the stored
     * distance times fuelRate. A blank distance, or one that is not a number such as a lone ".",
     * counts as 0.0.
     */
    inner class Input1FocusChangeListener(
        item: BaseItem,
        holder: InputStyle6ExpenseViewHolder
    ) : View.OnFocusChangeListener {
        /**
         * Attached only to fuel-category style 6 rows in onBindViewHolder, so the cast and the
         * category check match.
         */
        var itemObject = item as InputStyle6ExpenseItem
        var holderObject = holder


        /**
         * On leaving the start-reading field, the total is redrawn from the stored distance, for
         * example input3 "30" and rate 2.5 show a formatted 75.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (itemObject.expenseTypeId == AppEnumerator.ExpenseCategory.FUEL.typeId) {
                if (!hasFocus) {
                    var input3 = 0.0
                    if (!itemObject.input3.isNullOrBlank()) {
                        input3 = itemObject.input3!!.toDoubleOrNull() ?: 0.0
                    }
                    val totalAmount = input3 * (itemObject.fuelRate ?: 0.0)
                    holderObject.tvTotalAmount?.let { tv ->
                        tv.text =
                            "฿${toStringDecimal(
                                totalAmount,
                                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                            )}"
                    }
                }
            }
        }

    }

    /**
     * Attached to the end-reading field of fuel rows. It returns early on focus loss when either
     * reading is still empty.
     */
    inner class Input2FocusChangeListener(
        item: BaseItem,
        holder: InputStyle6ExpenseViewHolder
    ) : View.OnFocusChangeListener {
        var itemObject = item as InputStyle6ExpenseItem
        var holderObject = holder

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (itemObject.expenseTypeId == AppEnumerator.ExpenseCategory.FUEL.typeId) {
                if (!hasFocus) {

                    if (itemObject.input1.isNullOrEmpty() || itemObject.input2.isNullOrEmpty()) return
                    val input3 = itemObject.input2!!.toDouble() - itemObject.input1!!.toDouble()
                }
            }
        }

    }

    /**
     * Pushes a distance given from outside into the bound row's distance field. The setText fires
     * that field's watcher, which stores input3 and refreshes the total. Null or blank data is
     * ignored.
     */
    inner class DistanceChangeCallback(holder: InputStyle6ExpenseViewHolder) :
        OnPassingDataBack<String> {

        private var holder = holder
        override fun onFinished(data: String?) {
            if (!data.isNullOrBlank()){
                holder.edtInput3?.setText(data)
            }
        }

    }

    /**
     * Writes the new checked state into the bound switch item, then reports that item and its
     * holder through OnRecyclerClickCallback.
     */
    inner class SwitchCheckedChangeListener(
        pos: Int,
        holder: InputSwitchViewHolder,
        inputSwitchItem: InputSwitchItem
    ) : CompoundButton.OnCheckedChangeListener {
        private var postion: Int? = null
        private var item: InputSwitchItem? = null
        private var inputSwitchViewHolder: InputSwitchViewHolder? = null

        init {
            this.postion = pos
            this.item = inputSwitchItem
            this.inputSwitchViewHolder = holder
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            item?.isOn = isChecked
            val passedItem = ArrayList<Any?>()
            // The item is wrapped in a list of its own, so the payload's first element is a list,
            // the same shape as the itemList in the text-change payload.
            passedItem.add(arrayListOf<Any?>(item))
            passedItem.add(inputSwitchViewHolder)

            onRecyclerClickCallback?.onRecyclerClickCallback(passedItem)
        }
    }

    /**
     * Every item must carry an itemType; a null one fails here with an NPE.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Maps each item type constant to its layout and holder class. An unknown type throws with
        // the offending value in the message.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            ItemType.TYPE_PLAN_INFORMATION_IN_FUEL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_location_card, parent, false)
                CardLocationTimelineViewHolder(view)
            }
            ItemType.TYPE_FUEL_RATE_CARD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fule_rate_card, parent, false)
                CardFuleRateTimelineViewHolder(view)
            }
            ItemType.TYPE_HEADER_CREATE_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_create_expense_header_venio3, parent, false)
                CreateExpenseHeaderViewHolder(view)
            }
            ItemType.TYPE_INPUT_STYLE1_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_style1_expense, parent, false)
                InputStyle1ExpenseViewHolder(view)
            }
            ItemType.TYPE_INPUT_STYLE2_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_style2_expense, parent, false)
                InputStyle2ExpenseViewHolder(view)
            }
            ItemType.TYPE_INPUT_STYLE3_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_style3_expense, parent, false)
                InputStyle3ExpenseViewHolder(view)
            }
            ItemType.TYPE_INPUT_STYLE4_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_style4_expense, parent, false)
                InputStyle4ExpenseViewHolder(view)
            }
            ItemType.TYPE_INPUT_STYLE5_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_style5_expense, parent, false)
                InputStyle5ExpenseViewHolder(view)
            }
            ItemType.TYPE_INPUT_STYLE6_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_style6_new_expense, parent, false)
                InputStyle6ExpenseViewHolder(view)
            }
            ItemType.TYPE_SUBMIT_BUTTON -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_expense_submit_button, parent, false)
                SubmitButtonExpenseViewHolder(view)
            }
            ItemType.TYPE_INPUT_SWITCH -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_input_switch, parent, false)
                InputSwitchViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
        return holder
    }

    /**
     * Chooses the setup method by holder class and casts the item at this position to the matching
     * model. An item's itemType must therefore agree with its model class, or the cast fails.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardLocationTimelineViewHolder -> {
                setupInputLocation(holder, itemList[position] as ActivityLocationFuelRateItem)

            }
            is CardFuleRateTimelineViewHolder -> {
                setupFuelRateCard(holder, itemList[position] as ActivityFuelRateCardItem)
            }
            is CreateExpenseHeaderViewHolder -> {
                setupCreateExpenseHeader(
                    holder,
                    itemList[position] as CreateExpenseHeaderItem
                )
                // Clicks on this header holder report back through onItemExpenseRecyclerClick,
                // which sends the full itemList to the callback.
                holder.onItemExpenseRecyclerClick = this
            }
            is InputStyle1ExpenseViewHolder -> {
                setupInputStyle1Expense(
                    holder,
                    itemList[position] as InputStyle1ExpenseItem,
                    position
                )
            }
            is InputStyle2ExpenseViewHolder -> {
                setupInputStyle2Expense(
                    holder,
                    itemList[position] as InputStyle2ExpenseItem,
                    position
                )
            }
            is InputStyle3ExpenseViewHolder -> {
                setupInputStyle3Expense(
                    holder,
                    itemList[position] as InputStyle3ExpenseItem,
                    position
                )
            }
            is InputStyle4ExpenseViewHolder -> {
                setupInputStyle4Expense(
                    holder,
                    itemList[position] as InputStyle4ExpenseItem,
                    position
                )
            }
            is InputStyle5ExpenseViewHolder -> {
                setupInputStyle5Expense(
                    holder,
                    itemList[position] as InputStyle5ExpenseItem,
                    position
                )
            }
            is InputStyle6ExpenseViewHolder -> {
                setupInputStyle6Expense(
                    holder,
                    itemList[position] as InputStyle6ExpenseItem,
                    position
                )
                val item = (itemList[position] as InputStyle6ExpenseItem)
                // Focus listeners are attached only for the fuel category, because only fuel rows
                // use the reading and distance fields.
                when (item.expenseTypeId) {
                    AppEnumerator.ExpenseCategory.FUEL.typeId -> {
                        holder.edtInput1?.onFocusChangeListener =
                            Input1FocusChangeListener(item, holder)

                        holder.edtInput2?.onFocusChangeListener =
                            Input2FocusChangeListener(item, holder)
                    }
                }
            }
            is SubmitButtonExpenseViewHolder -> {
                setupSubmitButton(
                    holder,
                    itemList[position] as SubmitButtonExpenseItem
                )
                // The submit holder reports its clicks the same way the header does.
                holder.onItemExpenseRecyclerClick = this

            }
            is InputSwitchViewHolder -> {
                val item = itemList[position] as InputSwitchItem
                setupInputSwitch(
                    holder,
                    item
                )
                // Attached after setupInputSwitch has set the state, so that initial state is not
                // reported as a toggle.
                holder.switch?.setOnCheckedChangeListener(
                    SwitchCheckedChangeListener(
                        position,
                        holder,
                        item
                    )
                )
            }
        }
    }


    /** Removes the watcher that an earlier bind left on each field; a TextChangeListener keeps itself in its field's tag. */
    private fun removeBoundWatchers(vararg fields: EditText?) =
        fields.forEach { it?.removeTextChangedListener(it.tag as? TextWatcher) }

    @SuppressLint("SetTextI18n")
    private fun setupInputLocation(
        holder: CardLocationTimelineViewHolder,
        item: ActivityLocationFuelRateItem
    ) {
        // A distance that is zero or missing hides the text. Any other value is shown after the
        // location as " (<formatted value> km)".
        if ((item.activityLocation?.totalDistance == 0.0 || item.activityLocation?.totalDistance == null)) {
            holder.txtTotalDistance?.visibility = View.GONE
        } else {
            holder.txtTotalDistance?.text =
                " (${toStringDecimal(
                    (item.activityLocation?.totalDistance),
                    AppEnumerator.DecimalString.TWO_DIGIT_WITH_PREFIX.patterns
                )} km)"
        }

        // Each missing location field shows "-".
        holder.locationStart?.text = item.activityLocation?.startLocation ?: "-"
        holder.locationStartName?.text = item.activityLocation?.startLocationName ?: "-"
        holder.visitLocation?.text = item.activityLocation?.visitLocation ?: "-"
        holder.visitLocationName?.text = item.activityLocation?.visitLocationName ?: "-"

    }

    private fun setupFuelRateCard(
        holder: CardFuleRateTimelineViewHolder,
        item: ActivityFuelRateCardItem
    ) {
        // The last rate in the list is shown
        var fuelRate: Double? = 0.0
        // Only the rate of the last element survives the loop. A null or empty list leaves the
        // initial 0.0.
        item.fuelConsumptionRates?.forEach {
            fuelRate = it.rate
        }

        holder.tvFuelRate?.text = fuelRate.toString()
    }

    private fun setupCreateExpenseHeader(
        holder: CreateExpenseHeaderViewHolder,
        item: CreateExpenseHeaderItem
    ) {
        holder.tvTitle?.text = item.title
        // isAddable must be set, or this throws. INVISIBLE keeps the icon's space in the layout,
        // so the title does not shift.
        if (item.isAddable!!)
            holder.imvAddExpense?.visibility = View.VISIBLE
        else
            holder.imvAddExpense?.visibility = View.INVISIBLE
    }

    private fun setupInputStyle1Expense(
        holder: InputStyle1ExpenseViewHolder,
        item: InputStyle1ExpenseItem,
        position: Int
    ) {
        holder.edtInput1?.inActiveCursor()
        holder.edtInput2?.inActiveCursor()
        holder.tvTitle1?.text = item.title1
        holder.tvTitle2?.text = item.title2

        holder.edtInput1?.hint = item.hint1
        holder.edtInput2?.hint = item.hint2

        // The watchers an earlier bind of this holder added are removed first, and the text is
        // filled before the watchers below are added, so no watcher sees this initial fill.
        removeBoundWatchers(holder.edtInput1, holder.edtInput2)
        holder.edtInput1?.setText(item.data1)
        holder.edtInput2?.setText(item.data2)

        holder.edtInput1?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput1!!
            )
        )
        holder.edtInput2?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput2!!
            )
        )
        setEditTextInputType(item.expenseTypeId!!, holder)
    }


    private fun setupInputStyle2Expense(
        holder: InputStyle2ExpenseViewHolder,
        item: InputStyle2ExpenseItem,
        position: Int
    ) {
        holder.edtInput1?.inActiveCursor()
        holder.edtInput2?.inActiveCursor()
        holder.edtInput3?.inActiveCursor()
        // This decimal flag stays only for categories that setEditTextInputType does not cover for
        // style 2. Travelling overrides it at the end of this method.
        holder.edtInput1?.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        holder.tvTitle1?.text = item.title1
        holder.tvTitle2?.text = item.title2
        holder.tvTitle3?.text = item.title3

        holder.edtInput1?.hint = item.hint1
        holder.edtInput2?.hint = item.hint2
        holder.edtInput3?.hint = item.hint3

        removeBoundWatchers(holder.edtInput1, holder.edtInput2, holder.edtInput3)
        holder.edtInput1?.setText(item.data1)
        holder.edtInput2?.setText(item.data2)
        holder.edtInput3?.setText(item.data3)

        holder.edtInput1?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput1!!
            )
        )
        holder.edtInput2?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput2!!
            )
        )
        holder.edtInput3?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput3!!
            )
        )
        setEditTextInputType(item.expenseTypeId!!, holder)
    }

    @SuppressLint("SetTextI18n")
    private fun setupInputStyle3Expense(
        holder: InputStyle3ExpenseViewHolder,
        item: InputStyle3ExpenseItem,
        position: Int
    ) {
        // Section header and number are joined with no separator, for example "Section " and 2
        // give "Section 2".
        holder.tvSectionHeader?.text = "${item.sectionHeader}${item.sectionNumber}"
        holder.edtInput1?.inActiveCursor()
        holder.edtInput2?.inActiveCursor()
        holder.edtInput3?.inActiveCursor()
        holder.edtInput4?.inActiveCursor()
        holder.edtInput5?.inActiveCursor()
        holder.tvTitle1?.text = item.title1
        holder.tvTitle2?.text = item.title2
        holder.tvTitle3?.text = item.title3
        holder.tvTitle4?.text = item.title4
        holder.tvTitle5?.text = item.title5

        holder.edtInput1?.hint = item.hint1
        holder.edtInput2?.hint = item.hint2
        holder.edtInput3?.hint = item.hint3
        holder.edtInput4?.hint = item.hint4
        holder.edtInput5?.hint = item.hint5


        removeBoundWatchers(holder.edtInput1, holder.edtInput2, holder.edtInput3, holder.edtInput4, holder.edtInput5)
        holder.edtInput1?.setText(item.data1)
        holder.edtInput2?.setText(item.data2)
        holder.edtInput3?.setText(item.data3)
        holder.edtInput4?.setText(item.data4)
        holder.edtInput5?.setText(item.data5)


        holder.edtInput1?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput1!!
            )
        )
        holder.edtInput2?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput2!!
            )
        )
        holder.edtInput3?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput3!!
            )
        )
        holder.edtInput4?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput4!!
            )
        )
        holder.edtInput5?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput5!!
            )
        )
        setEditTextInputType(item.expenseTypeId!!, holder)
    }


    @SuppressLint("SetTextI18n")
    private fun setupInputStyle4Expense(
        holder: InputStyle4ExpenseViewHolder,
        item: InputStyle4ExpenseItem,
        position: Int
    ) {
        holder.tvSectionHeader?.text = "${item.sectionHeader}${item.sectionNumber}"
        holder.edtInput1?.inActiveCursor()
        holder.edtInput2?.inActiveCursor()
        holder.tvTitle1?.text = item.title1
        holder.tvTitle2?.text = item.title2

        holder.edtInput1?.hint = item.hint1
        holder.edtInput2?.hint = item.hint2

        removeBoundWatchers(holder.edtInput1, holder.edtInput2)
        holder.edtInput1?.setText(item.data1)
        holder.edtInput2?.setText(item.data2)

        holder.edtInput1?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput1!!
            )
        )
        holder.edtInput2?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput2!!
            )
        )
        setEditTextInputType(item.expenseTypeId!!, holder)
    }

    private fun setupInputStyle5Expense(
        holder: InputStyle5ExpenseViewHolder,
        item: InputStyle5ExpenseItem,
        position: Int
    ) {
        holder.edtInput1?.inActiveCursor()
        holder.tvTitle1?.text = item.title1
        holder.edtInput1?.hint = item.hint1
        removeBoundWatchers(holder.edtInput1)
        holder.edtInput1?.setText(item.data1)
        holder.edtInput1?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput1!!
            )
        )
        setEditTextInputType(item.expenseTypeId!!, holder)
    }

    @SuppressLint("SetTextI18n")
    private fun setupInputStyle6Expense(
        holder: InputStyle6ExpenseViewHolder,
        item: InputStyle6ExpenseItem,
        position: Int
    ) {
        // Distance read from the stored item. Blank or non-numeric text counts as 0.0, and it
        // feeds the total shown when the fuel policy is on.
        val qty = if (item.input3.isNullOrBlank()) 0.0 else item.input3!!.toDoubleOrNull() ?: 0.0
        print(qty)
        holder.tvTitle1?.text = item.title1
        holder.tvTitle2?.text = item.title2
        holder.tvTitle3?.text = item.title3
        // Old watchers are removed before the fields are filled, so the refill does not write into
        // items or trigger the distance recompute. edtInput4 is filled only further down, when the
        // policy is off.
        removeBoundWatchers(holder.edtInput1, holder.edtInput2, holder.edtInput3, holder.edtInput4)
        holder.edtInput1?.setText(item.input1)
        holder.edtInput2?.setText(item.input2)
        holder.edtInput3?.setText(item.input3)
        holder.edtInput1?.hint = item.hint1
        holder.edtInput2?.hint = item.hint2
        holder.edtInput3?.hint = item.hint3
        holder.edtInput1?.inActiveCursor()
        holder.edtInput2?.inActiveCursor()
        holder.edtInput3?.inActiveCursor()


        // This user preference decides the layout. When true, the fourth input is hidden and the
        // total is shown. Otherwise, the total views are removed and the fourth input is filled
        // and used.
        val isAllowFullePolicy = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId).convertToBoolean()
        if (isAllowFullePolicy) {
            holder.tvTitle4?.visibility = View.INVISIBLE
            holder.edtInput4?.visibility = View.INVISIBLE
            // This initial total uses plain toString, for example 50.0 times 4.0 shows "฿200.0".
            // Later edits redraw it through toStringDecimal instead.
            holder.tvTotalAmount?.text =
                "฿" + (qty * (item.fuelRate ?: 0.0)).toString()
        }

        if (!isAllowFullePolicy) {
            holder.tvTitleFule?.visibility = View.GONE
            holder.tvTotalAmount?.visibility = View.GONE
            holder.tvTitle4?.text = item.title4
            holder.edtInput4?.setText(item.input4)
            holder.edtInput4?.hint = item.hint4
            holder.edtInput4?.inActiveCursor()
        }


        // The fuel-aware constructor is used for all four fields. A null category becomes -1,
        // which never matches the fuel id, so those rows skip the recompute.
        holder.edtInput1?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput1!!,
                item.expenseTypeId ?: -1
            )
        )

        holder.edtInput2?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput2!!,
                item.expenseTypeId ?: -1
            )
        )

        holder.edtInput3?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput3!!,
                item.expenseTypeId ?: -1
            )
        )

        holder.edtInput4?.addTextChangedListener(
            TextChangeListener(
                position,
                item,
                holder,
                holder.edtInput4!!,
                item.expenseTypeId ?: -1
            )
        )

        // Each style 6 bind overwrites this, so an external distance update reaches only the
        // holder bound last.
        onDistanceChange = DistanceChangeCallback(holder)

        setEditTextInputType(item.expenseTypeId!!, holder)
    }

    private fun setupSubmitButton(
        holder: SubmitButtonExpenseViewHolder,
        item: SubmitButtonExpenseItem
    ) {
        holder.btnSubmit?.text = item.text
    }

    private fun setupInputSwitch(
        holder: InputSwitchViewHolder,
        item: InputSwitchItem
    ) {
        holder.tvLeft?.text = item.leftTitle
        // The listener an earlier bind of this holder set is removed first, so setting the state
        // below does not write it into that bind's item. A null isOn shows the switch off.
        holder.switch?.setOnCheckedChangeListener(null)
        holder.switch?.isChecked = item.isOn ?: false
    }


    // Holders of an unexpected type are left untouched
    private fun setEditTextInputType(expenseTypeId: Int, holder: Any) {
        // Sets the keyboard type, and for fuel readings a length cap, on each field according to
        // the item's category. Categories not listed keep whatever input types the fields already
        // had.
        when (expenseTypeId) {
            AppEnumerator.ExpenseCategory.OTHER.typeId -> {
                val viewHolder = holder as? InputStyle4ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_TEXT
                viewHolder?.edtInput2?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId -> {
                val viewHolder = holder as? InputStyle1ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_NUMBER
                viewHolder?.edtInput2?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.MEETING.typeId -> {
                val viewHolder = holder as? InputStyle1ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_NUMBER
                viewHolder?.edtInput2?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId -> {
                val viewHolder = holder as? InputStyle1ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_NUMBER
                viewHolder?.edtInput2?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.FUEL.typeId -> {
                val viewHolder = holder as? InputStyle6ExpenseViewHolder
                viewHolder?.edtInput1?.apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Replaces any existing filters with a 7-character cap, so a reading can be at
                    // most 9999999.
                    filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(7)
                    )
                }
                viewHolder?.edtInput2?.apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(7)
                    )
                }
                viewHolder?.edtInput3?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
                viewHolder?.edtInput4?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.TRAVELLING.typeId -> {
                val viewHolder = holder as? InputStyle2ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
                viewHolder?.edtInput2?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
                viewHolder?.edtInput3?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.TRAINING.typeId -> {
                val viewHolder = holder as? InputStyle3ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_TEXT
                viewHolder?.edtInput2?.inputType =
                    InputType.TYPE_CLASS_NUMBER
                viewHolder?.edtInput3?.inputType =
                    InputType.TYPE_CLASS_NUMBER
                viewHolder?.edtInput4?.inputType =
                    InputType.TYPE_CLASS_NUMBER
                viewHolder?.edtInput5?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId -> {
                val viewHolder = holder as? InputStyle5ExpenseViewHolder
                viewHolder?.edtInput1?.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }


    /**
     * Appends the item and notifies only the new last index, so existing rows are not rebound.
     */
    fun add(item: BaseItem) {
        itemList.add(item)
        notifyItemInserted(itemList.size - 1)
    }

    /**
     * Adds items one at a time, so each one gets its own insert notification.
     */
    fun addAll(listOfItem: ArrayList<BaseItem>) {
        for (item in listOfItem) {
            add(item)
        }
    }

    /**
     * pos is not used. The payload is the whole itemList followed by the holder that changed or
     * was clicked.
     */
    override fun onItemExpenseRecyclerClick(pos: Int?, holder: RecyclerView.ViewHolder) {
        val passedItem = ArrayList<Any>()
        passedItem.add(itemList)
        passedItem.add(holder)

        onRecyclerClickCallback?.onRecyclerClickCallback(passedItem)
    }

    /**
     * Finds the item by equals and removes only the first match. An item not in the list is
     * ignored. With 5 items, removing index 1 rebinds rows 1 to 3.
     */
    fun remove(item: BaseItem) {
        val position = itemList.indexOf(item)
        if (position > -1) {
            itemList.removeAt(position)
            notifyItemRemoved(position)
            // The rows after it are bound again, so their watchers write to their new positions.
            notifyItemRangeChanged(position, itemList.size - position)
        }
    }

    /**
     * A full refresh rebinds every row, so each watcher picks up its shifted position. A position
     * outside 0..size throws from ArrayList.add.
     */
    fun insert(position: Int, item: BaseItem) {
        itemList.add(position, item)
        self.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Returns whatever callback was set, including null.
     */
    fun getOnRecyclerClickCallback(): OnRecyclerClickCallback<Any>? {
        return onRecyclerClickCallback
    }

    /**
     * Overrides the callback that style 6 binds install. The next style 6 bind replaces it again.
     */
    fun setOnDistanceChange(onDistanceChange: OnPassingDataBack<in String>?) {
        this.onDistanceChange = onDistanceChange
    }

    /**
     * The stored callback accepts any supertype of String, so it can take a String; the cast only
     * narrows the declared type for callers.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOnDistanceChange(): OnPassingDataBack<String>? {
        return onDistanceChange as OnPassingDataBack<String>?
    }


}
