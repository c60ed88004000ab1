/*
 * Shows a full-screen dialog where the user picks a month, quarter or year, and reports the choice
 * through callbacks. The factory methods put the dates into arguments, and onActivityCreated reads
 * them back. The style then decides whether setMonth, setQuarter or setYearAdapter fills the
 * single shared adapter. Tapping a row rewrites part of selectedDate and rebuilds the list for the
 * current style, tapping the year label switches the adapter to the year list, and the right
 * button packs the result into a PickerPeriod. selectedDate, minDate and maxDate are shared state
 * read by every list builder, so the arguments must be loaded before any builder runs.
 */
package th.co.belviza.venio2.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomTextViewPickerItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomViewQuarterly
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime

class CustomQuarterDialogFragment : DialogFragment(), View.OnClickListener {
    private var ctvQuarter: CustomViewQuarterly? = null
    /**
     * One adapter is reused for the year, quarter and month lists; each builder replaces its
     * itemList, and onClick compares that reference with itemListYear to know which list is on
     * screen.
     */
    private var rcvAdapter = BottomSheetRecyclerAdapter()
    private var yearSelected: BaseItem? = null
    private var quarterSelected: BaseItem? = null
    /**
     * Tags stored in each item's referenceString; the click callback branches on them to tell a
     * year, quarter or month row apart.
     */
    private val QUARTER_REF = "Quarterly"
    private val YEAR_REF = "Yearly"
    private val MONTH_REF = "Monthly"
    /**
     * Each list is built once and then kept, so availability and selection flags set on its items
     * carry over between calls and list switches.
     */
    private var itemListYear = arrayListOf<BaseItem>()
    private var itemListQuarter = arrayListOf<BaseItem>()
    private var itemListMonth = arrayListOf<BaseItem>()
    private var clContainer: ConstraintLayout? = null
    /**
     * Replaced in onActivityCreated by the "style" argument, which also falls back to QUARTERLY
     * when no style was passed.
     */
    private var customStyle = Style.QUARTERLY
    var onQuarterRecyclerClickCallback: OnRecyclerClickCallback<BaseItem>? = null
    /**
     * Receives null on a left-button tap and a PickerPeriod built from the current selection on a
     * right-button tap.
     */
    var onButtonClick: OnPassingDataBack<PickerPeriod<Int, Int>>? = null

    /**
     * The date being edited; year, quarter and month taps each rewrite one field of it, and the
     * builders read it back to decide which row is highlighted.
     */
    private var selectedDate: Date? = null
    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var monthSelected: BaseItem? = null

    /**
     * Called right after the dialog dismisses itself when the outer container is tapped.
     */
    var onClickOutside: View.OnClickListener? = null


    companion object {
        /**
         * Stores no style, so the dialog opens as QUARTERLY, and null dates are stored as null
         * rather than replaced with defaults.
         */
        fun newInstance(
            minDate: Date? = null,
            maxDate: Date? = null,
            selectedDate: Date? = null
        ): CustomQuarterDialogFragment {
            val f = CustomQuarterDialogFragment()
            val args = Bundle()
            args.putSerializable("minDate", minDate)
            args.putSerializable("maxDate", maxDate)
            args.putSerializable("selectedDate", selectedDate)
            f.arguments = args
            return f
        }

        /**
         * Passes no arguments, so onActivityCreated keeps the QUARTERLY default and leaves
         * selectedDate null; setQuarter then highlights the quarter of the current date.
         */
        fun newInstance(listener: OnRecyclerClickCallback<BaseItem>? = null): CustomQuarterDialogFragment {
            val f = CustomQuarterDialogFragment()
            f.onQuarterRecyclerClickCallback = listener
            return f
        }

        /**
         * Unlike the first factory, this one fills a missing minDate with 1 January 1899, a
         * missing maxDate with 1 January 2101 and a missing selected date with now, so the
         * builders always see all three dates.
         */
        fun newInstance(
            style: Style,
            minDate: Date? = null,
            maxDate: Date? = null,
            selecetedDate: Date? = null
        ): CustomQuarterDialogFragment {
            val f = CustomQuarterDialogFragment()
            val args = Bundle()
            args.putSerializable("style", style)
            args.putSerializable("minDate", minDate ?: Calendar.getInstance().apply {
                set(1899, 0, 1)
            }.time)
            args.putSerializable("maxDate", maxDate ?: Calendar.getInstance().apply {
                set(2101, 0, 1)
            }.time)
            args.putSerializable("selectedDate", selecetedDate ?: Calendar.getInstance().time)
            f.arguments = args
            return f
        }
    }

    private fun bindView(view: View) {
        ctvQuarter = view.findViewById(R.id.ctv_quarter)
        clContainer = view.findViewById(R.id.cl_container)
    }

    /**
     * Builds twelve rows with itemId 0 to 11, matching Calendar.MONTH, each labelled by formatting
     * the first day of that month in the current year with the MONTHLY pattern.
     */
    private fun createMonthListBuilder(): ArrayList<BaseItem> {
        val arrayList = ArrayList<BaseItem>()
        for (i in 0 until 12) {
            val calendar = Calendar.getInstance()
            // The day is set to 1 before the month so that, on the 31st, setting February (1) does
            // not roll over into March.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, i)
            val month = calendar.time

            val monthString = month.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue)
            val itemYear = ItemConverter.createCustomTextViewPicker(monthString)
            itemYear.referenceString = MONTH_REF
            itemYear.itemId = i.toLong()
            itemYear.isAvailable = true
            itemYear.itemType = ItemType.TYPE_CUSTOM_TEXT_MONTH_PICKER
            arrayList.add(itemYear)
        }
        return arrayList
    }

    /**
     * Rows Q1 to Q4 with itemId 1 to 4, the same numbering getQuarter returns.
     */
    private fun createQuarterListBuilder(): ArrayList<BaseItem> {
        val arrayList = ArrayList<BaseItem>()
        for (i in 1 until 5) {
            val q = "Q$i"
            val itemYear = ItemConverter.createCustomTextViewPicker(q)
            itemYear.referenceString = QUARTER_REF
            itemYear.itemId = i.toLong()
            itemYear.isAvailable = true
            arrayList.add(itemYear)
        }
        return arrayList
    }

    /**
     * Rows for 1900 through 2100, since until excludes 2101, with itemId equal to the year so
     * lookups compare it with Calendar.YEAR directly.
     */
    private fun createYearListBuilder(yearSelected: Int? = null): ArrayList<BaseItem> {
        val arrayList = ArrayList<BaseItem>()
        for (i in 1900 until 2101) {
            val itemYear = ItemConverter.createCustomTextViewPicker(i.toString())
            itemYear.referenceString = YEAR_REF
            itemYear.itemId = i.toLong()
            if (yearSelected != null) if (i == yearSelected) itemYear.isSelected = true
            itemYear.isAvailable = true
            arrayList.add(itemYear)
        }
        return arrayList
    }

    /**
     * Maps the zero-based month to a quarter: August is month 7, so 7 / 3 + 1 = 3; a null date
     * uses today.
     */
    private fun getQuarter(date: Date?): Int {
        val calendar = date?.toCalendar() ?: Calendar.getInstance()
        val month = calendar.get(Calendar.MONTH)
        return month / 3 + 1
    }

    /**
     * Shows the month list for selectedDate's year, marks months outside minDate..maxDate
     * unavailable, and moves the selection to the first available month when the stored one is
     * unavailable.
     */
    private fun setMonth() {
        if (!itemListMonth.any()) itemListMonth = createMonthListBuilder()

        if (selectedDate == null) {
            val calendar = Calendar.getInstance()
            selectedDate = calendar.time
        }
        val ist = selectedDate?.toCalendar()

        // Finds the index of the row whose itemId equals selectedDate's zero-based month; because
        // the list runs 0 to 11 in order, that index equals the month number.
        val monthNo = ist?.get(Calendar.MONTH)?.toLong()
        val itemListYearFiltered =
            (itemListMonth.map { it as CustomTextViewPickerItem }).mapIndexed { i, x ->
                if (x.itemId == monthNo) i else null
            }
        val yearIndex = itemListYearFiltered.firstOrNull { it != null }
        if (yearIndex != null) {
            val minYear = minDate?.toCalendar()?.get(Calendar.YEAR)
            val maxYear = maxDate?.toCalendar()?.get(Calendar.YEAR)
            val currentYear = selectedDate?.toCalendar()?.get(Calendar.YEAR)

            val maxMonth = maxDate?.toCalendar()?.get(Calendar.MONTH)
            val minMonth = minDate?.toCalendar()?.get(Calendar.MONTH)

            // When a bound is missing, availability is judged against minDate alone. The ?: return
            // expressions leave setMonth early, without updating the adapter, if minDate or
            // selectedDate is null.
            if (minYear == null || maxYear == null || currentYear == null) {
                if (currentYear != minYear) {
                    if (selectedDate?.toCalendar()?.get(Calendar.YEAR) ?: return > minDate?.toCalendar()?.get(
                            Calendar.YEAR
                        ) ?: return) {
                        itemListMonth.forEach { item ->
                            item.isAvailable = true
                        }
                    } else if (selectedDate?.toCalendar()?.get(Calendar.YEAR) ?: return < minDate?.toCalendar()?.get(
                            Calendar.YEAR
                        ) ?: return) {
                        itemListMonth.forEach { item ->
                            item.isAvailable = false
                        }
                    }
                } else {
                    itemListMonth.forEach {
                        // A row without an id counts as -1, so it is never available.
                        it.isAvailable = it.itemId?.toInt() ?: -1 >= minMonth!!
                    }
                }
            } else {


                // With both bounds present: if they share a year, only months between them stay
                // available, e.g. March (2) to June (5) 2020 gives itemIds 2 to 5. In minDate's
                // year months from minMonth on are available, in maxDate's year months up to
                // maxMonth; other years are left to the check below.
                when {
                    minYear == maxYear -> {
                        itemListMonth.forEach {
                            val itemYear = it.itemId!!.toInt()
                            it.isAvailable = (itemYear <= maxMonth!!) && (itemYear >= minMonth!!)
                        }
                    }
                    currentYear == minYear -> {
                        itemListMonth.forEach {
                            val itemYear = it.itemId!!.toInt()
                            it.isAvailable = itemYear >= minMonth!!
                        }
                    }
                    currentYear == maxYear -> {
                        itemListMonth.forEach {
                            val itemYear = it.itemId!!.toInt()
                            it.isAvailable = itemYear <= maxMonth!!
                        }
                    }
                }
            }
            // Every month is selectable in a year strictly between the min and max years
            if (currentYear!! < maxYear!! && currentYear > minYear!!) {
                itemListMonth.forEach {
                    it.isAvailable = true
                }

            }
            // Every row is cleared before one is marked, so exactly one row ends up highlighted.
            itemListMonth.forEach {
                it.isSelected = false
            }
            // If the stored month is disabled, e.g. selectedDate is in January but minDate is
            // April of the same year, April (itemId 3) is selected and written back into
            // selectedDate so the right button reports it; if no month is available, nothing is
            // selected.
            if (itemListMonth[yearIndex].isAvailable != true) {
                val itemSelected = itemListMonth.firstOrNull { it.isAvailable == true }
                if (itemSelected != null) {
                    itemSelected.isSelected = true

                    val ists = selectedDate?.toCalendar()
                    ists?.set(Calendar.MONTH, itemSelected.itemId?.toInt()!!)
                    selectedDate = ists?.time
                }
            } else {
                itemListMonth[yearIndex].isSelected = true
            }
            ctvQuarter?.recyclerView?.scrollToPosition(yearIndex)
        }
        rcvAdapter.itemList = itemListMonth
        rcvAdapter.notifyDataSetChanged()
    }

    /**
     * Quarter rows are never limited by minDate or maxDate; this only highlights the quarter of
     * selectedDate, or of today, without writing back to selectedDate.
     */
    private fun setQuarter() {
        if (!itemListQuarter.any()) {
            itemListQuarter = createQuarterListBuilder()
        }

        // This local Int shadows the quarterSelected field, which only the click handler sets.
        val quarterSelected = getQuarter(selectedDate ?: Calendar.getInstance().time)

        val itemListYearFiltered =
            (itemListQuarter.map { it as CustomTextViewPickerItem }).mapIndexed { i, x ->
                if (x.itemId == quarterSelected.toLong()) i else null
            }
        val yearIndex = itemListYearFiltered.firstOrNull { it != null }
        if (yearIndex != null) {
            itemListQuarter.forEach {
                it.isSelected = false
            }
            itemListQuarter[yearIndex].isSelected = true
        }
        rcvAdapter.itemList = itemListQuarter
        rcvAdapter.notifyDataSetChanged()

    }

    /**
     * Lets a caller redraw the current list without rebuilding it.
     */
    fun notifyDataSetChanged() {
        rcvAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the year list with years outside the bounds disabled, and highlights and scrolls to
     * selectedDate's year.
     */
    private fun setYearAdapter() {
        if (!itemListYear.any()) {
            itemListYear = createYearListBuilder()


        }

        // The list is attached before the lookup, so it still shows when selectedDate's year lies
        // outside 1900 to 2100; then yearIndex is null and no row is highlighted.
        rcvAdapter.itemList = itemListYear

        if (selectedDate == null) {
            val calendar = Calendar.getInstance()
            selectedDate = calendar.time
        }
        val ist = selectedDate?.toCalendar() ?: Calendar.getInstance()

        val yearNo = ist.get(Calendar.YEAR).toLong()
        val itemListYearFiltered =
            (itemListYear.map { it as CustomTextViewPickerItem }).mapIndexed { i, x ->
                if (x.itemId == yearNo) i else null
            }
        val yearIndex = itemListYearFiltered.firstOrNull { it != null }
        if (yearIndex != null) {
            val minYear = minDate?.toCalendar()?.get(Calendar.YEAR)
            val maxYear = maxDate?.toCalendar()?.get(Calendar.YEAR)
            val currentYear = selectedDate?.toCalendar()?.get(Calendar.YEAR)
            // When a bound is missing, only years before minDate's year are disabled, and the ?:
            // return expressions exit without notifying the adapter if minDate is null. Flags here
            // are only ever set to false, never back to true, and the list is reused across calls.
            if (minYear == null || maxYear == null || currentYear == null) {
                if (currentYear != minYear) {
                    if (currentYear ?: return > minYear ?: return) {
                        itemListYear.forEach {
                            if (it.itemId!!.toInt() < (minYear ?: return@forEach)) {
                                it.isAvailable = false
                            }
                        }
                    } else if (currentYear ?: return < minYear ?: return) {
                        itemListYear.forEach {
                            if (it.itemId!!.toInt() < (minYear ?: return@forEach)) {
                                it.isAvailable = false
                            }
                        }
                    }
                } else {
                    itemListYear.forEach {
                        if (it.itemId!!.toInt() < (minYear ?: -1)) {
                            it.isAvailable = false
                        }
                    }
                }
            } else {
                // With minDate in 2015 and maxDate in 2030, rows 1900 to 2014 and 2031 to 2100
                // become unavailable.
                itemListYear.forEach {
                    val itemYear = it.itemId!!.toInt()
                    if (itemYear < minYear || itemYear > maxYear) {
                        it.isAvailable = false
                    }
                }
            }

            itemListYear.forEach {
                it.isSelected = false
            }
            itemListYear[yearIndex].isSelected = true
            ctvQuarter?.recyclerView?.scrollToPosition(yearIndex)

            // Scroll again once the list has been measured
            ctvQuarter?.recyclerView?.apply {
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself only after a non-zero measurement, so layout
                        // passes that report zero size are skipped. Each call to setYearAdapter
                        // adds another listener.
                        if (this@apply.measuredWidth > 0 && this@apply.measuredHeight > 0) {
                            this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            this@apply.scrollToPosition(yearIndex)
                        }
                    }
                })
            }
        }
        rcvAdapter.notifyDataSetChanged()
    }

    /**
     * Order matters: the click listeners are set first, then the arguments and the saved
     * selectedDate are read, the year label is filled, the style's list is built, and only then
     * are the layout manager, adapter and row callback attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ctvQuarter?.container?.setOnClickListener(this)
        ctvQuarter?.tvYear?.setOnClickListener(this)
        ctvQuarter?.linYear?.setOnClickListener(this)
        clContainer?.setOnClickListener(this)
        ctvQuarter?.linLeft?.setOnClickListener(this)
        ctvQuarter?.linRight?.setOnClickListener(this)
        arguments?.let {
            customStyle = it.getSerializable("style") as? Style ?: Style.QUARTERLY
            minDate = it.getSerializable("minDate") as? Date
            maxDate = it.getSerializable("maxDate") as? Date
            selectedDate = it.getSerializable("selectedDate") as? Date
            if (selectedDate == null) {
                val calendar = Calendar.getInstance()
                selectedDate = calendar.time
            }
        }
        // Only selectedDate is taken from saved state, so the user's pick survives recreation;
        // minDate and maxDate always come from the arguments.
        savedInstanceState?.let {
            selectedDate = it.getSerializable("selectedDate") as? Date ?: selectedDate
        }
        ctvQuarter?.tvYear?.text =
            (selectedDate?.toCalendar() ?: Calendar.getInstance()).get(Calendar.YEAR).toString()
        // WEEKLY and YEARLY both get the year list.
        when (customStyle) {
            Style.MONTHLY -> setMonth()
            Style.QUARTERLY -> setQuarter()
            else -> setYearAdapter()
        }

        ctvQuarter?.recyclerView?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL, false
        )
        ctvQuarter?.recyclerView?.adapter = rcvAdapter
        // A year tap in a non-yearly style sets that year on selectedDate, rebuilds the period
        // list and returns without notifying the outside callback. Quarter and month taps update
        // selectedDate and fall through to the shared selection code and the callback, as do year
        // taps in YEARLY style.
        rcvAdapter.onRecyclerClickCallback = object : OnRecyclerClickCallback<BaseItem> {
            override fun onRecyclerClickCallback(result: BaseItem) {
                if (result.referenceString == YEAR_REF) {
                    ctvQuarter?.tvYear?.text = result.itemId.toString()
                    yearSelected = result

                    if (customStyle != Style.YEARLY) {
                        // If selectedDate is null, ist is null and selectedDate stays null, so
                        // only the year label changes.
                        val ist = selectedDate?.toCalendar()
                        ist?.set(
                            Calendar.YEAR,
                            result.itemId?.toInt() ?: Calendar.getInstance().get(Calendar.YEAR)
                        )

                        selectedDate = ist?.time

                        ctvQuarter?.linBottomSection?.bringToFront()

                        when (customStyle) {
                            Style.QUARTERLY -> setQuarter()
                            Style.MONTHLY -> setMonth()
                            else -> {}
                        }
                        return
                    }
                } else if (result.referenceString == QUARTER_REF) {
                    quarterSelected = result
                    val ist = selectedDate?.toCalendar() ?: Calendar.getInstance()
                    ist.set(Calendar.DAY_OF_MONTH, 1)
                    // Moves to the first month of the tapped quarter: Q3 gives (3 - 1) * 3 = 6,
                    // which is July 1st. The day is set first to avoid month rollover.
                    ist.set(Calendar.MONTH, ((result.itemId?.toInt() ?: getQuarter(selectedDate)) - 1) * 3)
                    selectedDate = ist.time
                } else if (result.referenceString == MONTH_REF) {
                    monthSelected = result

                    val ist = selectedDate?.toCalendar()
                    ist?.set(Calendar.DAY_OF_MONTH, 1)
                    ist?.set(
                        Calendar.MONTH, result.itemId?.toInt()
                            ?: Calendar.getInstance().get(Calendar.MONTH)
                    )

                    selectedDate = ist?.time

                    when (customStyle) {
                        Style.QUARTERLY -> setQuarter()
                        Style.MONTHLY -> setMonth()
                        else -> {}
                    }
                } else {
                    // A row with any other referenceString is handled as a year pick.
                    yearSelected = result
                    ctvQuarter?.tvYear?.text = result.itemId.toString()
                    val ist = selectedDate?.toCalendar()
                    ist?.set(
                        Calendar.YEAR, result.itemId?.toInt()
                            ?: Calendar.getInstance().get(Calendar.YEAR)
                    )

                    selectedDate = ist?.time

                    ctvQuarter?.linBottomSection?.bringToFront()

                    when (customStyle) {
                        Style.QUARTERLY -> setQuarter()
                        Style.MONTHLY -> setMonth()
                        else -> {}
                    }
                    return
                }
                // Only the tapped row stays highlighted; for month rows this replaces the
                // selection setMonth has just made.
                rcvAdapter.itemList.forEach { it.isSelected = false }
                result.isSelected = true
                onQuarterRecyclerClickCallback?.onRecyclerClickCallback(result)
                rcvAdapter.notifyDataSetChanged()
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen dialog style must be set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a transparent window that onStart stretches to full screen, taps around the content
        // land on clContainer, and onClick dismisses the dialog there.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true);
        dialog?.setCancelable(true);
        val view = inflater.inflate(R.layout.dialog_custom_quarterly, container, false)
        bindView(view)

        return view
    }

    /**
     * Saves selectedDate so onActivityCreated can restore it ahead of the argument value.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("minDate", minDate)
        outState.putSerializable("maxDate", maxDate)
        outState.putSerializable("selectedDate", selectedDate)
    }

    /**
     * Taps on tvYear and linYear fall through to setYearAdapter at the end, switching the shared
     * adapter to years; every other branch returns first.
     */
    override fun onClick(v: View?) {
        if (v?.id == ctvQuarter?.tvYear?.id) {
            // Before the switch, whichever non-year list is on screen is stored in
            // itemListQuarter.
            if (rcvAdapter.itemList !== itemListYear) itemListQuarter = rcvAdapter.itemList

        } else if (v?.id == ctvQuarter?.linLeft?.id) {
            onButtonClick?.onButtonLeftClick(null)
            dialog?.dismiss()

            return
        } else if (v?.id == ctvQuarter?.linRight?.id) {
            // The model carries the period and the year: the zero-based month for MONTHLY, 1 to 4
            // for QUARTERLY and 0 for YEARLY. The dialog stays open after this button.
            val year = selectedDate?.toCalendar()?.get(Calendar.YEAR)

            when (customStyle) {
                Style.MONTHLY -> {
                    val model = PickerPeriod(
                        customStyle,
                        selectedDate?.toCalendar()?.get(Calendar.MONTH),
                        year
                    )
                    onButtonClick?.onButtonRightClick(model)
                }
                Style.QUARTERLY -> {
                    // The quarterSelected field is set only by a quarter tap; otherwise the
                    // quarter is derived from selectedDate. The Long itemId becomes an Int through
                    // its string form.
                    val quarterNo = (quarterSelected?.itemId ?: getQuarter(selectedDate))
                        .toString().toInt()
                    val model = PickerPeriod(customStyle, quarterNo, year)
                    onButtonClick?.onButtonRightClick(model)
                }
                Style.YEARLY -> {
                    // Prefers the tapped year row, then selectedDate's year; the model is
                    // null-year if both are missing.
                    val yearOnly = yearSelected?.itemId ?: selectedDate?.toCalendar()
                        ?.get(Calendar.YEAR)?.toLong()
                    val model = PickerPeriod(customStyle, 0, yearOnly?.toInt())
                    onButtonClick?.onButtonRightClick(model)
                }
                else -> return
            }

            return
        } else if (v?.id == ctvQuarter?.linYear?.id) {

        } else if (v?.id == ctvQuarter?.container?.id) {

            return
        } else if (v?.id == clContainer?.id) {
           // The dialog is dismissed before onClickOutside is called with the tapped container.
           dismiss()
            onClickOutside?.onClick(v)

            return
        } else {
            return
        }
        setYearAdapter()
    }

    override fun onStart() {
        super.onStart()
        // The window size is set in onStart, after the dialog window exists, so the dialog fills
        // the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * WEEKLY has no list of its own: onActivityCreated shows the year list for it, and the right
     * button returns without a callback.
     */
    enum class Style {
        MONTHLY, QUARTERLY, WEEKLY, YEARLY
    }


}
