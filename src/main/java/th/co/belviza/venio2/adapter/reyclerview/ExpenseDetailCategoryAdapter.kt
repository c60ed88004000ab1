/*
 * Binds a list of expense entries to RecyclerView rows, all using one row layout and one holder
 * type. Each bind loads the entry's outline icon through Glide and picks a category label from
 * expenseTypeId. It then fills the amount and an HTML detail line in a way that depends on the
 * category. Training and other entries are gathered into local lists during the category chain and
 * rendered after it. The application context is read once at construction and is needed both for
 * the icon load and for the HTML conversion; when it is null, the icon is skipped and the detail
 * text is cleared.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.ExpenseDetailCategoryStyleOneViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Only one view type exists, so every row is inflated from the style-one layout and bound by the
 * same method.
 */
class ExpenseDetailCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured once when the adapter is built. A null value here makes every htmlDetail below
     * null, so the detail view is set to no text.
     */
    private val context = ApplicationContext.instance.mContext
    /**
     * Replacing or mutating this list does not notify the RecyclerView by itself; getItemCount and
     * onBindViewHolder read it directly.
     */
    var itemList = ArrayList<ExpenseDetailModel>()

    override fun getItemCount(): Int {
        return itemList.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layoutInflater = LayoutInflater.from(parent!!.context)
        var cellForRow = layoutInflater.inflate(
            R.layout.item_expense_detail_category_style_one,
            parent,
            false
        );
        return ExpenseDetailCategoryStyleOneViewHolder(cellForRow)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This local shadows the itemList field and holds the single model for this position.
        val itemList = itemList[position]

        // Guards against any other holder type; such holders are left unbound.
        if (holder is ExpenseDetailCategoryStyleOneViewHolder) {
            this.setDataExpenseCategoryStyleOne(holder as ExpenseDetailCategoryStyleOneViewHolder,itemList,position)
        }
    }

    private fun setDataExpenseCategoryStyleOne(holder: ExpenseDetailCategoryStyleOneViewHolder, expenseDetailModel: ExpenseDetailModel, position: Int) {
        // Both lists are created fresh on each bind, so each holds at most the current model when
        // it is read below.
        var list_Training = ArrayList<ExpenseDetailModel>()
        var list_Other = ArrayList<ExpenseDetailModel>()

        // A null path becomes an empty string, so Glide always receives a non-null String.
        val pathOutline = expenseDetailModel.pathOutline ?: ""

        if (context != null) {
            holder.imageViewIconCategory?.let {
                Glide.with(context).load(pathOutline).into(it)
            }
        }

        /*Set text icon category*/

        if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.FUEL.typeId) {//ค่าน้ำมันเชื้อเพลิง
            // This first chain only sets the label for the eight known types. Any other
            // expenseTypeId leaves the label untouched here, and the final else below sets it from
            // categoryName.
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_fuel)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId) {//ค่าที่พัก
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_accommodation)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.MEETING.typeId) {//ค่าประชุมพนักงาน
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_meetingwithstaff)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.TRAVELLING.typeId) {//ค่าเดินทาง
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_travelling)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId) {//ค่าเลี้ยงรับรอง
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_entertainment)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId) {//ค่าเบี้ยเลี้ยงพนักงาน
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_staffallowance)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.TRAINING.typeId) {//ค่าสัมนาอบรม
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_training)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.OTHER.typeId) {
            holder?.textViewNameCategory?.text = getString(R.string.common_expenses_type_other)
        }
        /*Set text icon category*/
        /*Set text category detail*/
        if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.FUEL.typeId) {
            // Visibility is set on every branch because recycled holders keep the state of their
            // previous row. A row shown after a staff-allowance row would otherwise keep its
            // detail view GONE.
            holder?.textViewCategoryDetail?.visibility =View.VISIBLE
            // Fuel shows amount1 alone rather than the sum of the three amounts; a null amount1
            // formats 0.0 with the same pattern.
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${expenseDetailModel.amount1?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) ?: 0.0.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"

            // The mileage range is only shown when a start reading exists
            val mileDetail = if (expenseDetailModel.milesStart != null) " <br>${getString(R.string.Mile_start_from)} ${getBoldString(expenseDetailModel.milesStart?.toString() ?: "")} ${getString(R.string.MILE_START_FROM_to)}  ${getBoldString(expenseDetailModel.milesEnd?.toString() ?: "")} ${getString(R.string.planeventsfragment_km_text)}" else ""
            // quantity must be non-null here. The mileage text is appended after a line break, and
            // a null milesEnd renders as an empty bolded value.
            val detail = "${getString(R.string.planeventsfragment_totaldistance_text)} ${getBoldString(expenseDetailModel!!.quantity!!.toString())} ${getString(R.string.planeventsfragment_km_text)}" + mileDetail
            val htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(detail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId) {
                holder?.textViewCategoryDetail?.visibility =View.VISIBLE
                // Null amounts count as 0.0. For example, amount1 = 800.0, amount2 = null and
                // amount3 = 200.0 give a sum of 1000.0 before formatting.
                holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${((expenseDetailModel.amount1 ?: 0.0) + (expenseDetailModel.amount2 ?: 0.0) + (expenseDetailModel.amount3 ?: 0.0)).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"

            // quantity is truncated by toInt before both the display and the plural test. For
            // example, 1.5 shows "1" with the singular night label, and 2.9 shows "2" with nights.
            val detail = getBoldString(expenseDetailModel!!.quantity!!.toInt().toString()) + " " + (if(expenseDetailModel!!.quantity!!.toInt() == 1) getString(R.string.night) else getString(R.string.nights)) + " "
            val htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(detail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail
            }

            else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.MEETING.typeId) {
                holder?.textViewCategoryDetail?.visibility =View.VISIBLE
                holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${((expenseDetailModel.amount1 ?: 0.0) + (expenseDetailModel.amount2 ?: 0.0) + (expenseDetailModel.amount3 ?: 0.0)).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            // Same person/people wording as the entertainment branch: quantity is truncated to
            // Int, and exactly 1 selects the singular label.
            val detail = "${getString(R.string.With)}" + " " + getBoldString(
                expenseDetailModel!!.quantity!!.toInt().toString()
            ) + " " + if(expenseDetailModel!!.quantity!!.toInt() == 1) getString(R.string.person) else getString(R.string.people)
            val htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(detail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail
            }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.TRAVELLING.typeId) {
            holder?.textViewCategoryDetail?.visibility =View.VISIBLE
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${((expenseDetailModel.amount1 ?: 0.0) + (expenseDetailModel.amount2 ?: 0.0) + (expenseDetailModel.amount3 ?: 0.0)).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"

            // These texts use amount ?: 0, so a missing amount prints as the Int "0". A present
            // Double prints with its decimal part, for example "100.0".
            val boldValue1 = getBoldString((expenseDetailModel.amount1 ?: 0).toString())
            val boldValue2 = getBoldString((expenseDetailModel.amount2 ?: 0).toString())
            val boldValue3 = getBoldString((expenseDetailModel.amount3 ?: 0).toString())
            val value1 = expenseDetailModel.amount1 ?: 0.0
            val value2 = expenseDetailModel.amount2 ?: 0.0
            val value3 = expenseDetailModel.amount3 ?: 0.0

            // Taxi, tollway and parking are listed only when they have a value
            val detail = if (value1 != 0.0 && value2 != 0.0 && value3 != 0.0) {
                "${getString(R.string.From_taxi)} ${boldValue1} ${getString(R.string.baht)} ${getString(R.string.Tollway)} ${boldValue2} ${getString(R.string.baht)} <br>${getString(R.string.and)} ${getString(R.string.Parking_fee)} ${boldValue3} ${getString(R.string.baht)}"
            } else if (value1 == 0.0) {
                if (value2 != 0.0) {
                    "${getString(R.string.Tollway)} ${boldValue2} ${getString(R.string.baht)}" + (if (value3 != 0.0) " ${getString(R.string.Parking_fee)} ${boldValue3} ${getString(R.string.baht)}" else "")
                } else if (value3 != 0.0) {
                    "${getString(R.string.Parking_fee)} ${boldValue3} ${getString(R.string.baht)}"
                } else {
                    ""
                }
            } else {
                "${getString(R.string.From_taxi)} ${boldValue1} ${getString(R.string.baht)}" + (if (value2 != 0.0) " ${getString(R.string.Tollway)} ${boldValue2} ${getString(R.string.baht)}" else "") + (if (value3 != 0.0) " ${getString(R.string.Parking_fee)} ${boldValue3} ${getString(R.string.baht)}" else "")
            }
            val htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(detail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail

        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId) {
            holder?.textViewCategoryDetail?.visibility =View.VISIBLE
            // Unlike the accommodation, meeting and travelling branches, amount1 must be non-null
            // here because of the !!; only amount2 and amount3 default to 0.0.
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${(expenseDetailModel.amount1!! + (expenseDetailModel.amount2 ?: 0.0) + (expenseDetailModel.amount3 ?: 0.0)).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            val detail = "${getString(R.string.With)}" + " " + getBoldString(expenseDetailModel!!.quantity!!.toInt().toString()) + " " + if(expenseDetailModel!!.quantity!!.toInt() == 1) getString(R.string.person) else getString(R.string.people)
            val htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(detail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId) {
            // Staff allowance has no detail line, so the view is hidden and no detail text is
            // built.
            holder?.textViewCategoryDetail?.visibility =View.GONE
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${(expenseDetailModel.amount1!! + (expenseDetailModel.amount2 ?: 0.0) + (expenseDetailModel.amount3 ?: 0.0)).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.TRAINING.typeId) {
            holder?.textViewCategoryDetail?.visibility =View.VISIBLE
            // The value and detail for training are filled after the chain, from list_Training.
            list_Training.add(expenseDetailModel)
        }
        else if (expenseDetailModel!!.expenseTypeId == AppEnumerator.ExpenseCategory.OTHER.typeId) {
            holder?.textViewCategoryDetail?.visibility =View.VISIBLE
            // The value and detail for other are filled after the chain, from list_Other.
            list_Other.add(expenseDetailModel)
        }
        else {
            holder?.textViewCategoryDetail?.visibility =View.VISIBLE
            // Fallback for unrecognised type ids. The label comes from the model rather than a
            // string resource, and the detail is plain text, not HTML. A null note appears as the
            // text "null" inside the template.
            holder?.textViewNameCategory?.text = expenseDetailModel.categoryName
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${expenseDetailModel.amount1?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) ?: 0.0.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            holder?.textViewCategoryDetail?.text = "[Note] ${expenseDetailModel.note}"
        }

        // Runs only when the chain above added the model to list_Training. It overwrites
        // textViewValue with the summed amounts of the listed entries, treating null amounts as
        // 0.0.
        if(list_Training.any()) {
            var sumValue = 0.0
            for(i in list_Training) {
                sumValue += (i.amount1 ?: 0.0) + (i.amount2 ?: 0.0) + (i.amount3 ?: 0.0)
            }
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${sumValue.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"

            var textDetail = ""
            for((index,i) in list_Training.withIndex()) {
                // textData is built but not used in the detail text below.
                var textData = "${AppEnumerator.Sign.BAHT.rawValue} ${(i.amount1!! + (i.amount2 ?: 0.0) + (i.amount3 ?: 0.0)).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
                // title, hours, minutes and quantity are read per entry, and hours, minutes and
                // quantity must be non-null. Exactly 1 selects the singular unit, so hours 1 and
                // minutes 30 give "1 hour" and "30 minutes". A line break is appended after every
                // entry except the last.
                textDetail = "${textDetail}${getString(R.string.Course)} ${getBoldString(i.title ?: "")}" + " <br>${getBoldString(i.hours!!.toString())}" + "  ${if(i.hours == 1) getString(R.string.hour) else getString(R.string.hours)} " + "${getBoldString(i.minutes!!.toString())} ${if(i.minutes == 1) getString(R.string.minute) else getString(R.string.minutes)}" + "<br>${getString(R.string.With)} ${getBoldString(i.quantity!!.toInt().toString())} ${if(i.quantity!!.toInt() == 1) "${getString(R.string.person)}" else "${getString(R.string.people)}"}${if(index == (list_Training.size-1)) "" else "<br>"}"
            }

            var htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(textDetail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail
        }

        // Same summing rule as training, applied to entries gathered for the other category.
        if(list_Other.any()) {
            var sumValue = 0.0
            for(i in list_Other) {
                sumValue += (i.amount1 ?: 0.0) + (i.amount2 ?: 0.0) + (i.amount3 ?: 0.0)
            }
            holder.textViewValue?.text = "${AppEnumerator.Sign.BAHT.rawValue} ${sumValue.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"

            var textDetail = ""
            for((index,i) in list_Other.withIndex()) {
                // Each entry contributes its note followed by a line break, so the text always
                // ends in a break. A null note appears as "null".
                textDetail = "${textDetail}${getString("")} ${i.note}<br>"
            }

            var htmlDetail = context?.let {
                it.fromHtmlDeprecatePrevention(textDetail, 0
                )
            }
            holder?.textViewCategoryDetail?.text = htmlDetail
        }
        /*Set text category detail*/
    }
}
