/*
 * Opens the create-quotation screen in edit or revise mode. `onCreate` reads the state, order id
 * and order model from the intent before the parent setup runs. `callReplaceFragment` then
 * attaches an `EditQuotationFragment` built from those values, and `initToolbar` chooses the title
 * from the state.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import th.co.velreria.empeo.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.EditQuotationFragment
import th.co.belviza.venio2.model.venionew.OrderModel

class EditQuotationActivity : CreateQuotationActivity() {

    var orderModel: OrderModel? = null

    override fun callReplaceFragment() {
        this.supportFragmentManager.beginTransaction().replace(
                R.id.fl_container, EditQuotationFragment
                    .newInstance(orderId ?: 0, state ?: 0, orderModel ?: OrderModel())
            ).commit()
    }

    override fun initToolbar() {
        // WAITING_APPROVE gets the edit title, while APPROVED, REJECTED and SENT get the revise
        // title; any other state leaves the title unchanged.
        when (state) {
            AppEnumerator.StatusForQuotation.WAITING_APPROVE.id -> ctvToolbar?.setTextTitle(getString(th.co.belviza.venio2.R.string.txt_edit_quotation))
            AppEnumerator.StatusForQuotation.APPROVED.id,
            AppEnumerator.StatusForQuotation.REJECTED.id,
            AppEnumerator.StatusForQuotation.SENT.id -> ctvToolbar?.setTextTitle(getString(th.co.belviza.venio2.R.string.txt_revise_quotation))
        }
        ctvToolbar?.setToolbarClickListener(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The extras are assigned before `super.onCreate`, so they are already set when the
        // parent's setup uses them.
        state = intent.getIntExtra("state", 0)
        orderId = intent.getIntExtra("orderId", 0)
        orderModel = intent.getParcelableExtra("orderModel")
        super.onCreate(savedInstanceState)
    }
}
