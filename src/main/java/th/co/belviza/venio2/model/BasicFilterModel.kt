/*
 * Holds search and filter criteria as optional fields, which Gson converts to and from JSON using
 * the key given in each @SerializedName.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter defaults to null, so callers pass only the criteria they need, by name, and
 * leave the rest null.
 */
class BasicFilterModel(
    @SerializedName("DateCreated")
    var dateCreated : String ? = null,
    @SerializedName("SearchText")
    var searchText : String ? = null,
    @SerializedName("CategoryId")
    var categoryId : String ? = null,
    @SerializedName("CategoryIds")
    var categoryIds : ArrayList<String> ? = null,
    @SerializedName("StatusId")
    var statusId : String ? = null,
    @SerializedName("TypeFilter")
    var typeFilter : Int ? = null,
    @SerializedName("UserIds")
    var userIds : ArrayList<String> ? = null,
    @SerializedName("DateFrom")
    var dateFrom : String ? = null,
    @SerializedName("DateTo")
    var dateTo : String ? = null,
    @SerializedName("CustomerId")
    var customerId : Int ? = null,
    @SerializedName("Skip")
    var skip : Int ? = null,
    @SerializedName("Pagelength")
    var pagelength : Int ? = null,
    @SerializedName("RefId")
    var refId : Int ? = null,
)
