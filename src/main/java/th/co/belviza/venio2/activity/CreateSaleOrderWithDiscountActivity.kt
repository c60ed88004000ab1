/*
 * Reuses the parent's onCreate, which parses the extras, but shows a
 * CreateSaleOrderWithDiscountFragment instead. Only state and the sale order are passed to it,
 * with the same fallbacks as the parent, so customerModel is not forwarded.
 */
package th.co.belviza.venio2.activity

import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateSaleOrderWithDiscountFragment
import th.co.belviza.venio2.model.SaleOrderModel

class CreateSaleOrderWithDiscountActivity : CreateSaleOrderActivity()  {
    override fun replaceFragment() {
        val fragment = CreateSaleOrderWithDiscountFragment.newInstance( state?: 0, saleOrderModel?: SaleOrderModel())
        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment).commit()
    }


}
