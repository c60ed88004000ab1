/*
 * Holds one localized resource entry, pairing a language's id, name and culture with a resource
 * name and value, filled by Gson from the JSON keys in its annotations. Unlike the inventory
 * models it is not Parcelable, and its getters and setters only read and assign public fields.
 * Gson turns the UUID fields from JSON strings into UUID objects. isActive, being a primitive,
 * stays false when its key is absent.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class vwLanguageModel {

    /**
     * Gson builds the UUID from its JSON string form, and a string that is not a valid UUID makes
     * parsing fail.
     */
    @SerializedName("LanguageId")
    public UUID languageId;

    @SerializedName("LanguageName")
    public String languageName;

    @SerializedName("LocaleStringResourceId")
    public UUID localeStringResourceId;

    @SerializedName("LocaleResourceKeyId")
    public UUID localeResourceKeyId;

    /**
     * As a primitive boolean this field stays false when the key is missing or null, rather than
     * becoming null like the boxed Boolean in the inventory model.
     */
    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("LanguageCulture")
    public String languageCulture;

    @SerializedName("ResourceName")
    public String resourceName;

    @SerializedName("ResourceValue")
    public String resourceValue;

    public boolean getIsActive() {
        return isActive;
    }

    public String getLanguageCulture() {
        return languageCulture;
    }

    public UUID getLanguageId() {
        return languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public UUID getLocaleResourceKeyId() {
        return localeResourceKeyId;
    }

    public UUID getLocaleStringResourceId() {
        return localeStringResourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceValue() {
        return resourceValue;
    }

    /**
     * This sets the primitive flag, so the value can only be true or false, never unknown.
     */
    public void setIsActive(boolean active) {
        isActive = active;
    }

    public void setLanguageCulture(String languageCulture) {
        this.languageCulture = languageCulture;
    }

    public void setLanguageId(UUID languageId) {
        this.languageId = languageId;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLocaleResourceKeyId(UUID localeResourceKeyId) {
        this.localeResourceKeyId = localeResourceKeyId;
    }

    public void setLocaleStringResourceId(UUID localeStringResourceId) {
        this.localeStringResourceId = localeStringResourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceValue(String resourceValue) {
        this.resourceValue = resourceValue;
    }
}
