/*
 * Describes one UI language as the server sends it: its culture code, flag image, text direction
 * and the list of translated strings for it. It is filled only by Gson and does not implement
 * Parcelable.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

/*
    class for multi language process
*/
public class LanguageModel {
    @SerializedName("FlagImageFileName")
    public String flagImageFileName;

    /**
     * Gson's built-in UUID adapter parses this from its standard hyphenated string form.
     */
    @SerializedName("Id")
    public UUID id;

    /**
     * A primitive, so a missing key leaves it false; the same holds for rightToLeft.
     */
    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("LanguageCulture")
    public String languageCulture;

    /**
     * Has no getter or setter, so callers reach it through the public field. Each entry carries a
     * "Language" object of its own, so the JSON can nest a language inside its own strings.
     */
    @SerializedName("LocaleStringResources")
    public ArrayList<LocaleStringResourceModel> localeStringResources;

    @SerializedName("Name")
    public String name;

    @SerializedName("RightToLeft")
    public boolean rightToLeft;

    public String getFlagImageFileName() {
        return this.flagImageFileName;
    }

    public UUID getId() {
        return this.id;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public String getLanguageCulture() {
        return this.languageCulture;
    }

    public String getName() {
        return this.name;
    }

    public boolean getRightToLeft() {
        return this.rightToLeft;
    }

    public void setFlagImageFileName(String flagImageFileName) {
        this.flagImageFileName = flagImageFileName;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setLanguageCulture(String languageCulture) {
        this.languageCulture = languageCulture;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }
}
