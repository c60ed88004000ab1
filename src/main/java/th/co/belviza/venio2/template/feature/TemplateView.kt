/*
 * Holds the title text that TemplateFragment displays, with an empty default.
 */
package th.co.belviza.venio2.template.feature

data class TemplateView (
    var title : String? = ""
)
