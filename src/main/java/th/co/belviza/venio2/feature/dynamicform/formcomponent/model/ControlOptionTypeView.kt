/*
 * Enumerates the input variants a control may use, covering text, numbers, contact details, media
 * and date or time values.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.model

enum class ControlOptionTypeView {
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
