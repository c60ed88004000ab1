/*
 * Shows a toolbar titled with the create-quotation string and hosts a CreateQuotationFragment in
 * the fl_container frame. onCreate inflates the layout, binds the toolbar, then calls initial().
 * initial() sets the toolbar, reads the customer, activity, deal and fromTodoAfterCheckOut extras
 * into fields, runs the initToolbar hook and builds the fragment from those fields. Subclasses can
 * override the open steps, but callReplaceFragment depends on the extras already being read.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.CreateQuotationFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.VwDeals

open class CreateQuotationActivity : BaseActivity(), ToolbarClickListener {

    protected var ctvToolbar: CustomToolbar? = null
        private set

    /**
     * Subclasses can read these; this class only declares them with 0 and never sets them
     * afterwards.
     */
    protected var orderId: Int? = 0
    protected var state: Int?= 0

    private var customer: CustomerModel? = null
    private var activityModel: ActivityModel? = null
    private var dealModel: VwDeals? = null
    /**
     * Decides which newInstance overload is used; it defaults to false when the extra is absent.
     */
    private var fromTodoAfterCheckOut = false


    lateinit var flContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(th.co.belviza.venio2.R.layout.activity_create_quotation)

        bindView()
        initial()

    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctl_toolbar)
    }

    /**
     * Registers this activity as the toolbar's click listener, so toolbar taps reach
     * onLHSClickListener.
     */
    open fun setTitleToolbar() {
        ctvToolbar?.setTextTitle(getString(R.string.txt_create_quotation))
        ctvToolbar?.setToolbarClickListener(this)
    }

    /**
     * Empty hook that initial() calls after the extras are read, so an override can already use
     * them.
     */
    open fun initToolbar() {

    }

    open fun initial() {
        setTitleToolbar()

        // The deal extra is read under the key "daelModel", so the sender must use that exact key.
        intent.let {
            customer = it.getParcelableExtra<CustomerModel>("customerModel")
            activityModel = it.getParcelableExtra<ActivityModel>("activityModel")
            dealModel = it.getParcelableExtra<VwDeals>("daelModel")
            fromTodoAfterCheckOut = it.getBooleanExtra("fromTodoAfterCheckOut", false)
        }

        // Runs after the extras block because callReplaceFragment picks its overload from the
        // fields filled there.
        initToolbar()
        callReplaceFragment()
    }

    /**
     * Chooses one of five factories: without fromTodoAfterCheckOut it uses the no-argument one;
     * otherwise it branches on whether customer and dealModel are non-null. For example, a
     * customer with no deal leads to newInstance(customer, activityModel, true).
     */
    open fun callReplaceFragment() {
        val fragment: CreateQuotationFragment
            // Every branch here force-unwraps activityModel, so an intent with
            // fromTodoAfterCheckOut set must also carry "activityModel", or a NullPointerException
            // is thrown.
            if(fromTodoAfterCheckOut) {
                fragment = if(customer != null) {
                    if(dealModel != null) {
                        CreateQuotationFragment.newInstance(customer!!, activityModel!!, dealModel!!, fromTodoAfterCheckOut)

                    } else {
                        CreateQuotationFragment.newInstance(customer!!, activityModel!!, fromTodoAfterCheckOut)
                    }

                } else {
                    if(dealModel != null) {
                        CreateQuotationFragment.newInstance( activityModel!!, dealModel!!, fromTodoAfterCheckOut)
                    } else {
                        CreateQuotationFragment.newInstance( activityModel!!, fromTodoAfterCheckOut)
                    }
                }

            } else fragment = CreateQuotationFragment.newInstance()

        // replace() takes out any fragment already in the container, so the new one is the only
        // fragment shown.
        supportFragmentManager.beginTransaction().replace(th.co.velreria.empeo.R.id.fl_container, fragment).commit()
    }

    private var STATE_EDIT = 1
    private var STATE_CREATE = 0
    /**
     * Only a view whose id equals the toolbar's back id is handled, by calling onBackPressed;
     * every other id is ignored.
     */
    override fun onLHSClickListener(view: View) {
        when (view.id) {
            ctvToolbar?.getBackId() -> {
                onBackPressed()
            }
        }
    }
}
