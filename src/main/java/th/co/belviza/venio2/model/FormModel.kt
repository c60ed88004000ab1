/*
 * Holds one form record as read from JSON, where each SerializedName key gives the field's name in
 * the payload, and Parcelable lets the record pass between Android components. Every property
 * defaults, so Kotlin generates a no-argument constructor; Gson can then leave keys missing from
 * the JSON at those defaults, such as isRequired staying false.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize writes and restores only the primary-constructor properties, so any state held in
 * BaseItem is not carried through a Parcel.
 */
@Parcelize
data class FormModel(
        @SerializedName("FormValueId")
        var formValueId: Int? = null,
        @SerializedName("FormTemplateId")
        var formTemplateId: Int? = null,
        @SerializedName("CompanyId")
        var companyId: Int? = null,
        @SerializedName("Code")
        var code: String? = null,
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("Template")
        var template: String? = null,
        @SerializedName("Note")
        var note: String? = null,
        @SerializedName("Version")
        var version: Int? = null,
        @SerializedName("IsActive")
        var isActive: Boolean? = null,
        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,
        @SerializedName("DateCreated")
        var dateCreated: Date? = null,
        @SerializedName("SchemaId")
        var schemaId: Int? = null,
        @SerializedName("IsRequired")
        var isRequired: Boolean? = false,
        @SerializedName("Feature")
        var feature: Int? = null,
        @SerializedName("KeyFeature")
        var keyFeature: String? = null,
        @SerializedName("Usages")
        var usages: ArrayList<Int>? = null,
        @SerializedName("FormValues")
        var formValues: ArrayList<FormValuesModel>? = null
) : BaseItem(), Parcelable
