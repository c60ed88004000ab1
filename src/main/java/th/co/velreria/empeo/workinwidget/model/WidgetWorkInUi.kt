/*
 * Immutable values for one widget render: texts, a next date, a progress pair and a colour.
 */
package th.co.velreria.empeo.workinwidget.model

data class WidgetWorkInUi(
    val date: String,
    val status: String,
    val nextDate: NextDate,
    val txtSummaryHouse: String,
    val textTimeStamp: String,
    val progressTime: Pair<Int, Int>,
    val bgStatusColor: Int
)
