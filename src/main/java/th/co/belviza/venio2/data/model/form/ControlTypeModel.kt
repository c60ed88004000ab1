/*
 * Names the eight kinds of form control, such as text fields, selects, attachments and signatures.
 */
package th.co.belviza.venio2.data.model.form

enum class ControlTypeModel {
    TextField,
    SingleSelect,
    MultiSelect,
    DatePicker,
    TextArea,
    Attachment,
    Signature,
    CheckList
}
