/*
 * Describes a deal board as Gson decodes it from JSON. It bundles the board's teams, units,
 * stages, deals and labels with its ownership and audit fields, and implements Parcelable through
 * Parcelize so the board and its nested lists can go into a Bundle or Intent in one piece.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LabelsModel

/**
 * Every parameter has a default, so a no-argument constructor exists and a missing JSON key leaves
 * null, or false for isActive and isDefault; isDefault alone is non-nullable. Parcelize writes the
 * whole object graph, so nested model types must be types it can write.
 */
@Parcelize
class DealBoardModel(
    @SerializedName("TeamIds")
    var teamIds: ArrayList<Long>? = null,
    @SerializedName("Teams")
    var teams: ArrayList<TeamModel>? = null,
    @SerializedName("Units")
    var units: UnitModel? = null,
    @SerializedName("BoardId")
    var boardId: Long? = null,
    @SerializedName("CompanyId")
    var companyId: Long? = null,
    @SerializedName("BoardName")
    var boardName: String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = false,
    @SerializedName("Measure")
    var measure: Int? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("Note")
    var note: String? = null,
    @SerializedName("Deals")
    var deals: ArrayList<DetailModel>?= null,
    @SerializedName("DealStages")
    var dealStages: ArrayList<DealStateModel>? = null,
    @SerializedName("Labels")
    var labels: ArrayList<LabelsModel>? = null,
    @SerializedName("IsDefault")
    var isDefault:Boolean = false
):BaseItem(), Parcelable
