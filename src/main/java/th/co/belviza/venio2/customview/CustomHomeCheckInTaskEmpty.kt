/*
 * Declares an empty class with no members or behaviour.
 */
package th.co.belviza.venio2.customview

class CustomHomeCheckInTaskEmpty {
}
