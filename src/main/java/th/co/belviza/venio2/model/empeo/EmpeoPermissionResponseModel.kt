/*
 * Holds one permission record read from JSON. Each property is bound to a JSON key through Gson's
 * @SerializedName, so the Kotlin names can differ from the wire names, as label_EN does from
 * Label_EN. Every property is nullable and defaults to null, so a key missing from the response
 * leaves that property null, and callers must null-check each Allow or Has flag rather than read a
 * missing one as false. The class has no logic of its own: deserialization fills it, and it is
 * then read or passed along as a Parcelable.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
class EmpeoPermissionResponseModel(@SerializedName("ParentId") var parentId: Int? = null,
                                        @SerializedName("Label")  var label: String? = null,
                                        @SerializedName("Label_EN") var label_EN: String? = null,
                                        @SerializedName("FunctionCode") var functionCode: String? = null,
                                        @SerializedName("Levels") var levels: Int? = null,
                                        @SerializedName("ScreenSequence") var screenSequence: Int? = null,
                                        @SerializedName("AllowGrant")var allowGrant: Boolean? = null,
                                        @SerializedName("AllowAdd")var allowAdd: Boolean? = null,
                                        @SerializedName("AllowEdit")var allowEdit: Boolean? = null,
                                        @SerializedName("AllowDelete") var allowDelete: Boolean? = null,
                                        @SerializedName("AllowView") var allowView: Boolean? = null,
                                        @SerializedName("HasChild") var hasChild: Boolean? = null,
                                        @SerializedName("HasGrant") var hasGrant: Boolean? = null,
                                        @SerializedName("HasAdd") var hasAdd: Boolean? = null,
                                        @SerializedName("HasEdit") var hasEdit: Boolean? = null,
                                        @SerializedName("HasDelete") var hasDelete: Boolean? = null,
                                        @SerializedName("HasView") var hasView: Boolean? = null,
                                        @SerializedName("RoleId") var roleId: Int? = null,
                                        @SerializedName("ComponentId") var componentId: Int? = null,
                                        @SerializedName("PermissionId") var permissionId: Int? = null,
                                        @SerializedName("IsAllow") var isAllow: Boolean? = null,
                                        @SerializedName("CreatedBy") var createdBy: String? = null,
                                        @SerializedName("DateCreated") var dateCreated: Date? = null,
                                        @SerializedName("ModifiedBy") var modifiedBy: String? = null,
                                        @SerializedName("DateModified") var dateModified: Date? = null):
    Parcelable
