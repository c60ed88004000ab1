/*
 * Bundles profile, attendance-date and attendance models into one list item tagged TYPE_EMPTY, and
 * any of the three may stay null.
 */
package th.co.belviza.venio2.model.empeo

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

class DashboardSummaryModel (var profileDashBoard : ProfileDashBoardModel? = null,
                             var timeAttendanceDate : TimeAttendanceDateModel? = null,
                             var timeAttendance : TimeAttandanceModel? = null) : BaseItem(ItemType.TYPE_EMPTY)
