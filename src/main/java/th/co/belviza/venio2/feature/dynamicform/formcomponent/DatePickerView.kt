/*
 * Holds a date picker's date and time as two separate strings, both empty until set, beside
 * FormView's state.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class DatePickerView(sectionName: String, sectionKey: String?, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
    var dateValue : String = ""
    var timeValue : String = ""
}
