/*
 * Base class the form components extend: fixed section name, key and detail, plus a mutable error
 * flag and message.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

open class FormView(
    val sectionName: String,
    val sectionKey: String?,
    val sectionDetail: SectionDetail?
) {
    var isError: Boolean = false
    var errorMessage : String = ""
}
