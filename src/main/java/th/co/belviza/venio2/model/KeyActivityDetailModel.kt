/*
 * Groups activity types under one key activity id; both are nullable.
 */
package th.co.belviza.venio2.model

import java.util.ArrayList

class KeyActivityDetailModel(var keyActivityId: Int? = null, var keyDetail: ArrayList<ActivityTypeModel>? = null
)
