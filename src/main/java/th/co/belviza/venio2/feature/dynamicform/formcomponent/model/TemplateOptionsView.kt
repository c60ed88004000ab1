/*
 * Data class with value equality holding a control's title, required flag and an options list that
 * may be null.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.model

data class TemplateOptionsView(
    val title: String,
    val required: Boolean,
    val options: List<OptionView>?
)
