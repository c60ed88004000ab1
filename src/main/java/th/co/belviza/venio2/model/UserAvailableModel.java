/*
 * Holds one user's availability entry as Gson fills it from JSON keys such as "UserId",
 * "IsAvailable" and "IsParticipants". It extends BaseItem, so it can stand wherever that type is
 * expected. Gson writes the fields directly, so the setters matter only for code that builds or
 * edits an entry by hand. The availability flag has two accessor pairs that share one field. The
 * participant flag is a public boxed field that callers may also read or write directly.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import th.co.belviza.venio2.adapter.model.BaseItem;

public class UserAvailableModel extends BaseItem {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Fullname")
    private String fullname;
    @SerializedName("IsAvailable")
    private boolean isUserAvailable;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("TeamName")
    private String teamName;
    @SerializedName("RoleName")
    private String roleName;
    @SerializedName(value = "Province")
    private String province;
    @SerializedName("PictureUrl")
    private String pictureUrl;

    /**
     * Returns the boxed flag as it is; it is null when the JSON had no "IsParticipants" key, so
     * unboxing it needs a null check first.
     */
    public Boolean getParticipants() {
        return isParticipants;
    }

    public void setParticipants(Boolean participants) {
        isParticipants = participants;
    }

    @SerializedName("IsParticipants")
    public Boolean isParticipants;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isUserAvailable() {
        return isUserAvailable;
    }

    public void setUserAvailable(boolean userAvailable) {
        isUserAvailable = userAvailable;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads the same field as isUserAvailable(); setAvailable and setUserAvailable also both write
     * that one field.
     */
    public boolean getAvailable() {
        return isUserAvailable;
    }

    public String getFullname() {
        return fullname;
    }

    public void setAvailable(boolean available) {
        isUserAvailable = available;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
