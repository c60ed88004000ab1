/*
 * Holds one staff member's display data as a BaseItem. Every field is nullable or has a default,
 * so an instance can be built from whatever values are known.
 */
package th.co.belviza.venio2.domain.usecase.teammember

import th.co.belviza.venio2.adapter.model.BaseItem

data class StaffView(
        val userId: String? = null,
        val fullname: String? = null,
        val isUserAvailable: Boolean = false,
        val teamName: String? = null,
        val remark: String? = null,
        val province: String? = null,
        override var pictureUrl: String? = null,
        val isParticipants: Boolean? = null,
        val roleName: String? = null

) : BaseItem() {


}
