/*
 * Pairs a next-step name with a nullable show flag, without Gson key names.
 */
package th.co.belviza.venio2.model

data class CheckSizeNextStepModel(
    var nameNextStep: String? = null,
    var statusShow: Boolean? = null
)
