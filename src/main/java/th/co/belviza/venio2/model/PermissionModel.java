/*
 * Plain Gson-mapped record of a permission with id, name, description and parent, exposing public
 * fields along with matching getters and setters. It implements neither Parcelable nor
 * Serializable.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

public class PermissionModel {

    @SerializedName("PermissionId")
    public Integer permissionId;

    @SerializedName("PermissionName")
    public String permissionName;

    @SerializedName("PermissionDesc")
    public String permissionDesc;

    /**
     * parent is a nullable Integer, so a permission whose JSON has no Parent key keeps null here.
     */
    @SerializedName("Parent")
    public Integer parent;

    public PermissionModel() {
    }

    public Integer getParent() {
        return parent;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public Integer getPermissionId() {
        return permissionId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public void setPermissionId(Integer permissionId) {
        this.permissionId = permissionId;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }
}
