package th.co.velreria.empeo.workinwidget.model

import ac.q_2

/**
 * Values the widget shows for one date; every field is required.
 */
data class WidgetWorkInUi(
    val date: String,
    val status: String,
    val nextDate: NextDate,
    val txtSummaryHouse: String,
    val textTimeStamp: String,
    val progressTime: q_2,
    val bgStatusColor: Int
)
