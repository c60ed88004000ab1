/*
 * Holds a text area's entered text as one string, empty until set, beside FormView's state.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class TextAreaView(sectionName: String, sectionKey: String?, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
    var inputValue: String = ""
}
