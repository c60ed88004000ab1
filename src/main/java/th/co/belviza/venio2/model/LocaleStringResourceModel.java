/*
 * One translated text: the value of one resource key in one language, mapped by Gson from the
 * server's JSON.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/*
    locale string model class
 */
public class LocaleStringResourceModel {
    @SerializedName("Id")
    public UUID id;

    /**
     * The nested language object and its id are mapped separately. Only the ids have accessors,
     * and nothing here keeps the object and the id in agreement.
     */
    @SerializedName("Language")
    public LanguageModel language;

    @SerializedName("Language_Id")
    public UUID language_Id;

    /**
     * Reached only through the public field, like language above.
     */
    @SerializedName("LocaleResourceKey")
    public LocaleResourceKeyModel localeResourceKey;

    @SerializedName("LocaleResourceKey_Id")
    public UUID localeResourceKey_Id;

    @SerializedName("ResourceValue")
    public String resourceValue;

    public UUID getId() {
        return this.id;
    }

    public UUID getLanguage_Id() {
        return this.language_Id;
    }

    public UUID getLocaleResourceKey_Id() {
        return this.localeResourceKey_Id;
    }

    public String getResourceValue() {
        return this.resourceValue;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setLanguage_Id(UUID language_Id) {
        this.language_Id = language_Id;
    }

    public void setLocaleResourceKey_Id(UUID localeResourceKey_Id) {
        this.localeResourceKey_Id = localeResourceKey_Id;
    }

    public void setResourceValue(String resourceValue) {
        this.resourceValue = resourceValue;
    }
}
