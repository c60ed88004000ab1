/*
 * Adds no state to FormView, but unlike most siblings requires a non-null sectionKey.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class FooterView(sectionName: String, sectionKey: String, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
}
