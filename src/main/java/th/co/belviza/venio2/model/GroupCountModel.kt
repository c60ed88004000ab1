/*
 * Represents one named group with its id, a count and its CustomerModel list, read by Gson from
 * the Name, Id, Count and Customers keys.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * ItemType.TYPE_CUSTOMER_CENTRIC tags every instance; count is read on its own, not computed from
 * customers, so the two can differ.
 */
@Parcelize
class GroupCountModel(@SerializedName("Name")
                      var name: String?  = null,
                      @SerializedName("Id")
                      var id:Int? = null,
                      @SerializedName("Count")
                      var count:Int? = null,

                      @SerializedName("Customers")
                      var customers:ArrayList<CustomerModel>? = null) :
        BaseItem(ItemType.TYPE_CUSTOMER_CENTRIC),Parcelable
