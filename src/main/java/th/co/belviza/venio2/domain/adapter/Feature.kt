/*
 * Two constants, Q and SO, carrying the fixed integer ids 1 and 2.
 */
package th.co.belviza.venio2.domain.adapter

enum class Feature(val id: Int) { Q(1), SO(2) }
