/*
 * Bundles a company's form template, filled values and attachment list, all nullable.
 */
package th.co.belviza.venio2.domain.entity.form

class Form {

    var companyId: Int? = 0

    var template: FormTemplate? = null

    var values: FormValue? = null

    var attachments: List<Attachment>? = null
}
