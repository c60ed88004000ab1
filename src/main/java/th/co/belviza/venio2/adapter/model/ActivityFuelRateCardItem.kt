/*
 * Card item of type ItemType.TYPE_FUEL_RATE_CARD that holds an activity's location and its fuel
 * consumption rates. Gson fills both from the FuelConsumptionRates and ActivityLocation keys, and
 * an absent key leaves its field null.
 */
package th.co.belviza.venio2.adapter.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.venionew.FuelConsumptionRatesModel

/**
 * ข้อมูล ลักษณะสถานที่ และอัตราสิ้นเปลื้องเชื้อเพลิง ของ Activity
 *
 */
class ActivityFuelRateCardItem : BaseItem(ItemType.TYPE_FUEL_RATE_CARD) {
    @SerializedName("FuelConsumptionRates")
    var fuelConsumptionRates: ArrayList<FuelConsumptionRatesModel>? = null

    @SerializedName("ActivityLocation")
    var activityLocation: ActivityLocationModel? = null
}
