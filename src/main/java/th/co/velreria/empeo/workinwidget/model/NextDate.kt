/*
 * Pairs a display text with a date string; both default to empty.
 */
package th.co.velreria.empeo.workinwidget.model

data class NextDate(
    var textNextDate: String = "",
    var date: String = "",
)
