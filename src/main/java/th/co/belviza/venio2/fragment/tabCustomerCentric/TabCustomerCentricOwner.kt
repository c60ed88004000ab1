/*
 * Reuses the nearby customer-centric tab and only switches its filter to OWNER, setting it before
 * the parent's initial runs so the parent sees it.
 */
package th.co.belviza.venio2.fragment.tabCustomerCentric

import android.os.Bundle
import th.co.belviza.venio2.config.AppEnumerator

class TabCustomerCentricOwner: TabCustomerCentricNearby() {
    override fun initial(savedInstanceState: Bundle?) {
        customerCentricTab = AppEnumerator.FilterCentricTab.OWNER.type
        super.initial(savedInstanceState)
    }
}
