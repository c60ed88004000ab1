/*
 * Hosts a deal-creation screen: it reads a customer, an activity, a board id and two origin flags
 * from the launching intent, shows a titled toolbar and places a CreateDealFragment chosen from
 * those values into its container. onCreate runs bindView before initial, because the toolbar
 * setup and the fragment choice both use the toolbar and fields that those calls fill. Subclasses
 * can override initial, initToolbar, callReplaceFragment and onImageToolbarPressed, and can change
 * the title resource with setResToolbar.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.CreateDealFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.CustomerModel

open class CreateDealActivity : BaseActivity(), ToolbarClickListener {

    private var customer: CustomerModel? = null
    private var fromTodoAfterCheckOut = false
    private var activityModel: ActivityModel? = null
    private var boardId: Long? = null
    private var fromDealCentric = false
    /**
     * Title resource used by initToolbar; setResToolbar only changes the shown title if it is
     * called before initToolbar runs.
     */
    private var resToolbar = R.string.deal_Create_Deal

    protected var ctvToolbar: CustomToolbar? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_deal)

        bindView()
        initial(savedInstanceState)
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar)
    }

    protected fun setResToolbar(@StringRes resToolbar: Int) {
        this.resToolbar = resToolbar
    }

    open fun initial(savedInstanceState: Bundle?) {

        this.intent.run {
            customer = this.getParcelableExtra("customerModel")
            activityModel = this.getParcelableExtra("activityModel")
            fromTodoAfterCheckOut = this.getBooleanExtra("fromTodoAfterCheckOut", false)
            fromDealCentric = this.getBooleanExtra("fromDealCentric", false)
            // A missing board id reads as -1, so boardId is never null after this point and -1 is
            // the marker for no board.
            boardId = this.getLongExtra("boardId", -1L)
        }

        // Only a fresh start builds the toolbar and adds the fragment; on recreation the fragment
        // manager restores the fragment that was already placed.
        if (savedInstanceState == null) {
            initToolbar()
            callReplaceFragment()
        }

    }

    open fun callReplaceFragment() {

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = when {
            customer != null || fromTodoAfterCheckOut -> {
                if (fromTodoAfterCheckOut)
                    // Requires activityModel to be present whenever fromTodoAfterCheckOut is set,
                    // with or without a customer.
                    customer?.run { CreateDealFragment.newInstance(this, activityModel!!, fromTodoAfterCheckOut) }
                        ?: kotlin.run { CreateDealFragment.newInstance(activityModel!!, fromTodoAfterCheckOut) }
                else {
                    when {
                        fromDealCentric -> {
                            if (boardId != null && boardId != -1L)
                                CreateDealFragment.newInstance(
                                    fromDealCentric,
                                    boardId!!
                                )
                            else
                                CreateDealFragment.newInstance()
                        }
                        else -> CreateDealFragment.newInstance(customer!!, boardId!!)
                    }
                }
            }
            else -> {
                when {
                    fromDealCentric -> {
                        if (boardId != null && boardId != -1L)
                            CreateDealFragment.newInstance(
                                fromDealCentric,
                                boardId!!
                            )
                        else
                            CreateDealFragment.newInstance()
                    }
                    else -> CreateDealFragment.newInstance()
                }

            }

        }
        transaction.replace(th.co.velreria.empeo.R.id.fl_container, fragment).commit()
    }


    open fun initToolbar() {
        ctvToolbar?.run {
            initialize()?.run {
                setTextTitle(resToolbar)
            }
        }

        ctvToolbar?.setToolbarClickListener(this)
    }

    //Check press back or right button
    override fun onLHSClickListener(view: View) {
        val id = view.id
        val backId = ctvToolbar?.getBackId()
        // Back is matched first; any other id is compared with the right icon id, and an id
        // matching neither is ignored.
        if (backId != null && id == backId) {
            onBackPressed()
        } else if (id == ctvToolbar?.getRightIconId()) {
            onImageToolbarPressed()
        }
    }

    open fun onImageToolbarPressed() {
        //Nothing
    }

}
