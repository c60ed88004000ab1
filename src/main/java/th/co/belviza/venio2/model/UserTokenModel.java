/*
 * Plain Gson-mapped holder for a user's token record, with the JSON keys "UserId", "IsActive",
 * "Token" and "UserTokenId" mapped onto private fields reached through getters and setters.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

public class UserTokenModel {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("IsActive")
    private boolean isActive;
    @SerializedName("Token")
    private String token;
    @SerializedName("UserTokenId")
    private Integer userTokenId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserTokenId() {
        return userTokenId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTokenId(Integer userTokenId) {
        this.userTokenId = userTokenId;
    }
}
