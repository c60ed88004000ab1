/*
 * Carries one expense category as Gson reads it from JSON keys such as "Name" and "PathActive",
 * and maps it to the domain ExpenseCategories. @Parcelize makes it Parcelable, so it can be placed
 * in an Android Bundle or Intent. Strings default to empty and flags to false, while id, iconNo
 * and typeId stay nullable.
 */
package th.co.belviza.venio2.data.model.expense

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories

@Parcelize
data class ExpenseCategoriesModel (
    @SerializedName("Id")
    var id: Int?=null,
    @SerializedName("Name")
    var name:String="",
    @SerializedName("Notes")
    var notes:String="",
    @SerializedName("Status")
    var status:Boolean=false,
    @SerializedName("IconNo")
    var iconNo:Int?=null,
    @SerializedName("IsSystem")
    var isSystem:Boolean=false,
    @SerializedName("TypeId")
    var typeId:Int?=null,
    @SerializedName("PathActive")
    var pathActive:String="",
    @SerializedName("PathInActive")
    var pathInActive:String="",
    @SerializedName("PathOutline")
    var pathOutline:String="") : Parcelable {
    /**
     * Arguments go by position: the three Int? fields and the five String fields must match the
     * ExpenseCategories order, or values swap with no compile error.
     */
    fun toExpenseCategories():ExpenseCategories{
        return ExpenseCategories(
            id,
            name,
            notes,
            status,
            iconNo,
            isSystem,
            typeId,
            pathActive,
            pathInActive,
            pathOutline
        )
    }
}
