/*
 * Lists the input formats a form control may take, from text and numbers to media and dates.
 */
package th.co.belviza.venio2.data.model.form

enum class ControlOption {
    Text, Number, Currency, Email, Telephone, File, Photo, Video, Audio, DateTime, Date, Time
}
