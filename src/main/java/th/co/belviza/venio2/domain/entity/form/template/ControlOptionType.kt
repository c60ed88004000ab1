/*
 * Names the kinds of input a form control may take, from text to media and dates.
 */
package th.co.belviza.venio2.domain.entity.form.template

enum class ControlOptionType {
    Text,
    Number,
    Currency,
    Email,
    Telephone,
    File,
    Photo,
    Video,
    Audio,
    DateTime,
    Date,
    Time
}
