package th.co.belviza.venio2.model.empeo

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/** The reply of Profile/TimeAttendances/{year}/Abnormals. */
class TimeAttandanceModel(
    @SerializedName("totalOfLate")
    var totalOfLate: Int? = 0,
    @SerializedName("totalOfAbsent")
    var totalOfAbsent: Int? = 0,
    @SerializedName("totalOfEarly")
    var totalOfEarly: Int? = 0
) : MappingEmpeoModel<TimeAttandanceModel>()
