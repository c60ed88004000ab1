/*
 * Holds a form's sections as a non-null list fixed at construction.
 */
package th.co.belviza.venio2.domain.entity.form

import th.co.belviza.venio2.domain.entity.form.template.Section

class FormTemplate(
    val sections: List<Section>,
)
