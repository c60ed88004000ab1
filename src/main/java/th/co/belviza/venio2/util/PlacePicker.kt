/*
 * Declares PlacePicker as an empty singleton object with no members or state.
 */
package th.co.belviza.venio2.util

object PlacePicker
