/*
 * Hosts one of three item-detail fragments (order, quotation or report). The data comes through an
 * EventBus event rather than the intent. The activity registers with the default EventBus in
 * onCreate and onStart and unregisters in onDestroy. When a QuotationCallBackEventBusModel with
 * event code 100201 arrives on the main thread, the handler stores the lists, type and site id,
 * then calls replaceFragmentation. That method picks a fragment by type and swaps it into the
 * container.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.SaleOrderDetailItemFragment
import th.co.belviza.venio2.fragment.SaleQuotaionDetailItemFragment
import th.co.belviza.venio2.fragment.SaleReportDetailItemFragment
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel

class SaleOrderItemDetailActivity : BaseActivity() {
    private var siteId:Int?=null
    private var typeSaleOrder :Int?=null
    /**
     * Both lists start empty and are replaced wholesale by each accepted event.
     */
    private var partModelList:ArrayList<OrderDetailItem> = ArrayList()
    private var listOrder:ArrayList<OrderDetailItem> = ArrayList()

    private fun replaceFragmentation(){
        val fragment:Fragment
        // A null or unrecognised type returns early without a transaction, so the container keeps
        // whatever it showed before.
        when(typeSaleOrder){
            AppEnumerator.SaleOrerType.SALE_ORDER.id->{
                fragment = SaleOrderDetailItemFragment.newInstance(partModelList, listOrder)
            }
            AppEnumerator.SaleOrerType.SALE_QUOTATION.id->{
                fragment = SaleQuotaionDetailItemFragment.newInstance(partModelList, listOrder)
            }
            AppEnumerator.SaleOrerType.SALE_REPORT.id->{
                fragment = SaleReportDetailItemFragment.newInstance(partModelList,siteId?:-1, listOrder)
            }else->{
             return
            }
        }

        supportFragmentManager.beginTransaction().replace(
            findViewById<FrameLayout>(R.id.fl_container).id,
            fragment
        ).commit()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_order_item_detail)
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, and onStart repeats this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val intentData = intent

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only here keeps the activity subscribed while it is stopped, so events
        // posted in that time still reach the handler.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        System.out.print("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setDataIntentCallBack(model: QuotationCallBackEventBusModel) {
        // Events with a null code or any other code are ignored.
        if(model.event!=null&& model.event == 100201) {
            // Null lists become empty lists, and a null siteId becomes 0 on the next line, so the
            // fragments never receive null for these values.
            partModelList= model.orderDetailItem?:ArrayList()
            listOrder= model.listOrder?:ArrayList()
            typeSaleOrder=model.type
            siteId=model.siteId?:0
            replaceFragmentation()
        }

    }
}
