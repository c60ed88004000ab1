package th.co.belviza.venio2.util

import android.location.Location
import java.util.Date

/*
 * Plain-call forms of extension functions in GlobalExtension.kt, for callers that pass the
 * receiver as the first argument. Each one delegates to its extension.
 */

fun toStringDecimal(number: Number?, pattern: String): String? = number.toStringDecimal(pattern)

fun toStringDecimalAbb(value: Double?): String = value.toStringDecimalAbb()

fun convertToBoolean(value: String?): Boolean = value.convertToBoolean()

fun isBlankToDefault(value: String?): String = value.isBlankToDefault()

fun dateToStringTimeDif(date: Date?, title: String): String? = date.dateToStringTimeDif(title)

fun isInteger(value: String?): Boolean = value.isInteger()

fun isLocationNotNullOrDefault(location: Location?): Boolean = location.isLocationNotNullOrDefault()
