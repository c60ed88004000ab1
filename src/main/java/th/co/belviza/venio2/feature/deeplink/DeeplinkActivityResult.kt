/*
 * Seven result kinds, each tied to a fixed integer id from 21 through 27.
 */
package th.co.belviza.venio2.feature.deeplink

enum class DeeplinkActivityResult(val id: Int) {
    ACTIVITY(21),
    EXPENSE(22),
    CASE(23),
    DEAL(24),
    QUOTATION(25),
    CONTRACT(26),
    TODO(27)
}
