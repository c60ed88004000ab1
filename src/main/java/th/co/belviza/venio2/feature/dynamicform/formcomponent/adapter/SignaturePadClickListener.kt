/*
 * Stateless singleton matching the (SignatureView, Int) callback shape, so the object can be
 * handed to code expecting that function.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.adapter

import th.co.belviza.venio2.feature.dynamicform.formcomponent.SignatureView

internal object SignaturePadClickListener : (SignatureView, Int) -> Unit {
    override fun invoke(signatureView: SignatureView, position: Int) {

    }
}
