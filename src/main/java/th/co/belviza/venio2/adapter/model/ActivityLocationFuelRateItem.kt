/*
 * Holds the same two Gson-mapped fields as the fuel rate card item, an activity location and its
 * fuel consumption rates, but is tagged ItemType.TYPE_PLAN_INFORMATION_IN_FUEL.
 */
package th.co.belviza.venio2.adapter.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.venionew.FuelConsumptionRatesModel

/**
 * ข้อมูล ลักษณะสถานที่ และ อัตราสิ้นเปลื้องเชื้อเพลิง
 *
 */
class ActivityLocationFuelRateItem : BaseItem(ItemType.TYPE_PLAN_INFORMATION_IN_FUEL) {
    @SerializedName("FuelConsumptionRates")
    var fuelConsumptionRates: ArrayList<FuelConsumptionRatesModel>? = null

    @SerializedName("ActivityLocation")
    var activityLocation: ActivityLocationModel? = null
}
