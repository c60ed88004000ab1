/*
 * Hosts a CreateSaleOrderFragment in fl_container, built from the state, sale order and customer
 * passed in the intent. onCreate reads the extras first and then calls the open replaceFragment,
 * which subclasses override to show a different fragment with the same data.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateSaleOrderFragment
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.SaleOrderModel

open class CreateSaleOrderActivity : BaseActivity(){

    lateinit var flContainer: FrameLayout

    var state: Int? = null
    /**
     * The intent overwrites this initial value, and the result can be null when the extra is
     * missing; replaceFragment then substitutes a fresh SaleOrderModel.
     */
    var saleOrderModel: SaleOrderModel? = SaleOrderModel()
    var customerModel: CustomerModel? = null
    val STATE_EDIT = 150

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_sale_order)
        flContainer = findViewById(th.co.velreria.empeo.R.id.fl_container)

        intent.let {
            // The value defaults to 0 when the intent has no "state" extra.
            state = it.getIntExtra("state", 0)
            saleOrderModel = it.getParcelableExtra<SaleOrderModel>("saleOrderModel")
            customerModel = it.getParcelableExtra<CustomerModel>("customerModel")
        }

        replaceFragment()
    }

    open fun replaceFragment(){
        // The fragment always gets a non-null state and sale order, while customerModel may still
        // be null.
        val fragment =
                CreateSaleOrderFragment.newInstance(state?: 0, saleOrderModel?: SaleOrderModel(), customerModel)
        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment).commit()
    }
}
