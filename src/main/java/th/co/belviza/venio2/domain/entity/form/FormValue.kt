/*
 * Keeps entered values keyed by string, linked by ids to template and reference.
 */
package th.co.belviza.venio2.domain.entity.form

class FormValue(
    val data: Map<String, Any>?,
) {
    var attachments: ArrayList<Attachment>? = null

    var formTemplateId: Int? = null

    var refId: Long? = null

    var formValueId: Int? = 0

    var isActive: Boolean? = false
}
