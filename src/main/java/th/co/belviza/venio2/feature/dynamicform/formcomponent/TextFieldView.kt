/*
 * Holds a text field's entered text, and unlike most siblings requires non-null sectionKey and
 * sectionDetail.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class TextFieldView(sectionName: String, sectionKey: String, sectionDetail: SectionDetail) : FormView(sectionName, sectionKey, sectionDetail) {
    var inputValue: String = ""
}
