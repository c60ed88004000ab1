/*
 * Maps the JSON keys ActivityLocation and FuelConsumptionRates through Gson onto a location and
 * its list of fuel rates; @Parcelize generates the Parcelable code, so both field types must be
 * ones it can write.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.ActivityLocationModel

@Parcelize
class ActivityLocationFuelRateModel(
    @SerializedName("ActivityLocation")
    var activityLocation:ActivityLocationModel? = null,
    @SerializedName("FuelConsumptionRates")
    var fuelConsumptionRates:ArrayList<FuelConsumptionRatesModel>? = null
): MapVenioModel<ActivityLocationFuelRateModel>(), Parcelable
