/*
 * Names the kinds of form control that a SectionDetail can hold.
 */
package th.co.belviza.venio2.domain.entity.form.template

enum class ControlType {
    TextField,
    SingleSelect,
    MultiSelect,
    DatePicker,
    TextArea,
    Attachment,
    Signature,
    CheckList
}
