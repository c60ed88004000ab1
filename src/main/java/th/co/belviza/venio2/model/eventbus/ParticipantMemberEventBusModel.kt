/*
 * Groups an id, an event code, a list position, a report message and a list of vwUserInfoModel
 * entries, each nullable, mutable and null by default, so callers pass only the fields they need.
 */
package th.co.belviza.venio2.model.eventbus

import java.util.ArrayList

import th.co.belviza.venio2.model.vwUserInfoModel

class ParticipantMemberEventBusModel(var id: String? = null,var event: Int? = null,var position: Int? = null,var messageReport: String? = null, var vwUserInfo: ArrayList<vwUserInfoModel> ?= null)
