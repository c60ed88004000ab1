/*
 * Holds a target summary row: a start date, the target amount, the won, potential and wallet
 * figures, a measure label and a target flag.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType

/**
 * The fixed item type lets a list adapter choose this row's layout; every field is nullable and
 * defaults to null.
 */
class CustomerTargetSummaryItem(var targetSummary: String? = null
                                , var datStart: Date? = null
                                , var target: Double? = null
                                , var won: Double? = null
                                , var potential: Double? = null
                                , var wallet: Double? = null
                                , var hasTarget: Boolean? = null
                                , var measure: String? = null
) : BaseItem(ItemType.TYPE_CUSTOMER_TARGET_SUMMARY), Parcelable
