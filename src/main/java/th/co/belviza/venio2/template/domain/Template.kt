/*
 * Domain value holding the template detail text, which may be null.
 */
package th.co.belviza.venio2.template.domain

data class Template (

        var detail: String? = ""
)
