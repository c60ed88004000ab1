/*
 * Holds one control's kind, order, optional input variant and template settings; it is not a data
 * class, so instances compare by identity.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.model

class SectionDetailView(
    val type: ControlTypeView,
    val order: Int,
    val typeOption: ControlOptionTypeView?,
    val templateOptions: TemplateOptionsView
)
