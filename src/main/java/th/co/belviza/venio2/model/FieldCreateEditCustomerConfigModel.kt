/*
 * Carries one field-configuration record, mapped from JSON by Gson and made Parcelable by
 * @Parcelize. It pairs a fixed field's name, state and maximum length with a dynamic field's id
 * and structure, tagged by customer type.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * State and structure stay raw strings; nothing here parses or checks them. A null
 * fixedFieldMaxLength only means the value was absent or null in the JSON.
 */
@Parcelize
class FieldCreateEditCustomerConfigModel  (
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("CustomerType")
    var customerType: String? = null,
    @SerializedName("FixedFieldName")
    var fixedFieldName: String? = null,
    @SerializedName("FixedFieldState")
    var fixedFieldState: String? = null,
    @SerializedName("FixedFieldMaxLength")
    var fixedFieldMaxLength: Int? = null,
    @SerializedName("DynamicFieldId")
    var dynamicFieldId: String? = null,
    @SerializedName("DynamicFieldStructure")
    var dynamicFieldStructure: String? = null
) : Parcelable
