/*
 * Adds no state of its own; it only marks a FormView as a divider.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class DividerView(sectionName: String, sectionKey: String?, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
}
