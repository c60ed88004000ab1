/*
 * A string key/value pair whose fields default to empty strings and are never null.
 */
package th.co.belviza.venio2.model.eventbus

class CustomerCentricKeyValueModel(
    var key: String = "",
    var value: String = ""
)
