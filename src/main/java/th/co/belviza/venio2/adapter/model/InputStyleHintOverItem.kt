package th.co.belviza.venio2.adapter.model

import java.util.Date
import th.co.belviza.venio2.adapter.ItemType

/**
 * One labelled text input row: a contact or social field of a customer, or a dated target value.
 * The row shows [Type.hint] over the input and holds what was typed in inputText.
 */
class InputStyleHintOverItem(
    var type: Type? = null,
    var inputText: String? = null
) : BaseItem(ItemType.TYPE_INPUT_HINT_OVER) {
    var dateStart: Date? = null
    var targetId: String? = null

    /**
     * Contact types come first and social types from index 6 on; CreateCustomerFragment relies on
     * that order. key identifies a type in maps, value is its label.
     */
    enum class Type(val key: String, val value: String, val hint: String) {
        PHONE("phone", "Phone", "Phone"),
        MOBILE("mobile", "Mobile", "Mobile"),
        FAX("fax", "Fax", "Fax"),
        EMAIL("email", "Email", "Email"),
        SOCIAL_ACCOUNT("social_account", "Social Account", "Social Account"),
        DATE_TIME("date_time", "Date", "Date"),
        FACEBOOK("facebook", "Facebook", "Facebook"),
        LINE("line", "Line", "Line ID"),
        INSTAGRAM("instagram", "Instagram", "Instagram"),
        SKYPE("skype", "Skype", "Skype"),
        WE_CHAT("we_chat", "WeChat", "WeChat ID"),
        TELEGRAM("telegram", "Telegram", "Telegram"),
        LINKED_IN("linked_in", "LinkedIn", "LinkedIn"),
        WHATS_APP("whats_app", "WhatsApp", "WhatsApp")
    }
}
