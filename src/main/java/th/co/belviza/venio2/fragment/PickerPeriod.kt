/*
 * A serializable pair of an optional period and an optional year, tagged with a picker style.
 */
package th.co.belviza.venio2.fragment

import java.io.Serializable

data class PickerPeriod<A, B>(val type: CustomQuarterDialogFragment.Style, val period: A? = null, val year: B? = null) : Serializable
