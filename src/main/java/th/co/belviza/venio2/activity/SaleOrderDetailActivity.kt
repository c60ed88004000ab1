/*
 * Shows a sale order's details by reading the "saleOrderId" extra, which falls back to 0 when
 * absent. It then places a SaleOrderDetailFragment built from that id into the layout's container.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.SaleOrderDetailFragment

class SaleOrderDetailActivity : BaseActivity() {
    var saleOrderId:Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_order_detail)

        // getIntExtra returns a plain Int, so the !! on the next statement cannot throw.
        saleOrderId = intent.getIntExtra("saleOrderId", 0)

        val fragment: Fragment = SaleOrderDetailFragment.newInstance(
                saleOrderId!!
        )
        supportFragmentManager.beginTransaction().replace(
                findViewById<FrameLayout>(R.id.fl_container_sale_order_detail).id,
                fragment
        ).commit()
    }
}
