/*
 * Lists the kinds of form control that a section entry can describe.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.model

enum class ControlTypeView {
    TextField,
    SingleSelect,
    MultiSelect,
    DatePicker,
    TextArea,
    Attachment,
    Signature,
    CheckList
}
