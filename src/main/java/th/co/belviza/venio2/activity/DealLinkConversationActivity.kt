/*
 * Shows DealLinkConversationFragment for a customer and deal passed in the intent, with -1 and an
 * empty name as defaults.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.DealLinkConversationFragment

class DealLinkConversationActivity: BaseActivity() {
    var customerId: Long? =-1
    var customerName: String? =null
    var dealId: Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.deal_link_conversation_activity)
        initial()

    }

    fun initial(){
        // These fields must be set before callReplaceFragment reads them. An absent id stays -1,
        // and an absent name stays null until it becomes an empty string for the fragment.
        customerId = intent.getLongExtra("customerId",-1)
        customerName = intent.getStringExtra("customerName")
        dealId = intent.getIntExtra("dealId",-1)
        callReplaceFragment()
    }

    fun callReplaceFragment() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container,  DealLinkConversationFragment.newInstance(customerId?:-1,customerName?:"",dealId?:-1))
                .commit()
    }
}
