/*
 * Bundles an optional Int event with optional contract and service agreement ids.
 */
package th.co.belviza.venio2.model.eventbus

class ContractEventBusModel(
    var event: Int? = null,
    var contractId: Long? = null,
    var serviceAgreementId: Long? = null
)
