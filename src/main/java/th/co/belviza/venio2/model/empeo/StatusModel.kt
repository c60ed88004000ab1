/*
 * Pairs a numeric status code with its description text and can be passed in a Parcel.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class StatusModel(
    var code: Int? = 0,
    var descript: String? = ""
) : Parcelable
