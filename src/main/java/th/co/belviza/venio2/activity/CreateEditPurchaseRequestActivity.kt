/*
 * Hosts one of three purchase requisition screens in a single container, chosen by an integer
 * state from the launching intent: create, edit or show details. On a fresh start it reads the
 * state, an optional parcelable model and a requisition id from the intent, sets the toolbar title
 * and swaps in the matching fragment. On recreation it restores those fields from the saved bundle
 * and only reapplies the toolbar, leaving the fragment manager to bring back the fragment.
 * Hardware back and the toolbar back handlers it installs finish the activity with RESULT_OK and
 * an isUpdate flag in the result intent.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.CreatePurchaseRequestFragment
import th.co.belviza.venio2.fragment.EditPurchaseRequestFragment
import th.co.belviza.venio2.fragment.ShowDetailPurchaseRequestFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.vwPurchaseRequisitionModel

class CreateEditPurchaseRequestActivity : BaseActivity(), ToolbarClickListener {

    /**
     * Sent back to the caller as the "isUpdate" extra; it becomes true only when the create
     * fragment's own callback fires before leaving.
     */
    var isUpdate: Boolean = false
    /**
     * Holds one of the State values; it defaults to CREATE when the intent carries no state extra.
     */
    var state = State.CREATE.value
    /**
     * -1 means the intent passed no id.
     */
    var purchaseRequisitionId: Long = -1

    var vwPurchaseRequestModel: vwPurchaseRequisitionModel? = null

    var ctvToolbar: CustomToolbar? = null

    var flContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_edit_purchase_request)

        // Views must be bound before initial, otherwise ctvToolbar is still null and every toolbar
        // title and listener call is skipped by the safe calls.
        bindView()

        initial(savedInstanceState)

    }

    private fun bindView() {

        ctvToolbar = findViewById(R.id.ctv_toolbar)

        flContainer = findViewById(th.co.velreria.empeo.R.id.fl_container)

    }

    enum class State(val value: Int) {
        CREATE(1),
        EDIT(2),
        INFER(3)
    }

    /**
     * Extra keys a caller uses to choose the screen and pass data in; the saved-instance bundle
     * uses its own separate keys.
     */
    enum class IntentVariable(val value: String) {
        STATE("state"),
        PURCHASE_REQUISITION_ID("prId"),
        VW_PURCHASE_REQUEST_MODEL("vw")
    }

    private fun initial(savedInstanceState: Bundle?) {

        // Runs only on a fresh start; a state value that matches none of the three branches adds
        // no fragment and sets no title.
        savedInstanceState ?: run {

            state = intent.getIntExtra(
                IntentVariable.STATE.value,
                State.CREATE.value
            )

            vwPurchaseRequestModel =
                intent.getParcelableExtra(IntentVariable.VW_PURCHASE_REQUEST_MODEL.value)

            purchaseRequisitionId =
                intent.getLongExtra(IntentVariable.PURCHASE_REQUISITION_ID.value, -1)

            when (state) {

                State.CREATE.value -> {
                    createPurchaseRequest()
                }
                State.EDIT.value -> {
                    editPurchaseRequest()

                }
                State.INFER.value -> {
                    inferPurchaseRequest()
                }
            }


        }

        // After recreation no fragment is replaced here, so no second copy is stacked over the one
        // the fragment manager restores. The keys read here must match those written in
        // onSaveInstanceState.
        savedInstanceState?.run {
            purchaseRequisitionId = savedInstanceState.getLong("purchaseRequisitionId")
            state = savedInstanceState.getInt("state")
            isUpdate = savedInstanceState.getBoolean("isUpdate")
            vwPurchaseRequestModel = savedInstanceState.getParcelable("vwPurchaseRequestModel")
            setToolbarInitial()
        }

    }

    /**
     * promote to now page create purchase request
     */
    private fun createPurchaseRequest() {

        setTextInitialize(R.string.purchaserequest_create_purchase_request)
        // The fragment gets a callback that sets isUpdate before going back, so the caller can
        // tell a finished create from a plain back.
        CreatePurchaseRequestFragment().apply {
            toolbarClicked = (object : ToolbarClickListener {
                override fun onLHSClickListener() {
                    this@CreateEditPurchaseRequestActivity.isUpdate = true
                    onBackPressed()
                }
            })
        }.run {

            // In create mode the toolbar's back goes through onBackPressed and leaves isUpdate
            // unchanged.
            ctvToolbar?.apply {
                setToolbarClickListener(object : ToolbarClickListener {
                    override fun onLHSClickListener(view: View) {

                        onBackPressed()
                    }
                })
            }

            // Using replace rather than add keeps a single fragment in the container.
            supportFragmentManager.beginTransaction().apply {
                replace(th.co.velreria.empeo.R.id.fl_container, this@run)
                commit()
            }

        }

    }

    /**
     * Promote to now page edit Purchase Request
     */
    private fun editPurchaseRequest() {

        setToolbarInitial()

        EditPurchaseRequestFragment().run {

            supportFragmentManager.beginTransaction().apply {
                replace(th.co.velreria.empeo.R.id.fl_container, this@run)
                commit()
            }

        }

    }

    private fun inferPurchaseRequest() {

        setToolbarInitial()

        ShowDetailPurchaseRequestFragment().run {

            supportFragmentManager.beginTransaction().apply {
                replace(th.co.velreria.empeo.R.id.fl_container, this@run)
                commit()
            }

        }

    }

    /**
     * Reapplies the title for the current state; only INFER makes the activity itself the toolbar
     * listener, and EDIT sets the title alone.
     */
    private fun setToolbarInitial() {
        when (state) {

            State.INFER.value -> {
                setTextInitialize(R.string.purchaserequest_detail_purchase_request)
                ctvToolbar?.apply {
                    setToolbarClickListener(this@CreateEditPurchaseRequestActivity)
                }
            }

            State.EDIT.value -> {
                setTextInitialize(R.string.purchaserequest_edit_purchase_request)
            }

            State.CREATE.value -> {
                setTextInitialize(R.string.purchaserequest_create_purchase_request)

                CreatePurchaseRequestFragment().apply {
                    toolbarClicked = (object : ToolbarClickListener {
                        override fun onLHSClickListener() {
                            this@CreateEditPurchaseRequestActivity.isUpdate = true
                            onBackPressed()
                        }
                    })
                }

                ctvToolbar?.apply {
                    setToolbarClickListener(object : ToolbarClickListener {
                        override fun onLHSClickListener(view: View) {
                            onBackPressed()
                        }
                    })
                }

            }

        }
    }

    /**
     * Listener for the toolbar back arrow
     */
    override fun onLHSClickListener(view: View) {
        // Takes the same exit as the hardware back key and returns the current isUpdate.
        passingDataBackPressed()
    }

    /**
     * Saves the four fields so initial can rebuild the same mode after a configuration change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("vwPurchaseRequestModel", vwPurchaseRequestModel)
        outState.putBoolean("isUpdate", isUpdate)
        outState.putInt("state", state)
        outState.putLong("purchaseRequisitionId", purchaseRequisitionId)
    }

    private fun setTextInitialize(resId: Int) {
        ctvToolbar?.let {
            it.initialize()?.setTextTitle(resId)
        }
    }

    /**
     * Does not call super, so back finishes through passingDataBackPressed and a result is always
     * set.
     */
    override fun onBackPressed() {
        passingDataBackPressed()
    }

    fun passingDataBackPressed() {

        var intent = Intent()

        intent.putExtra("isUpdate", isUpdate)

        // RESULT_OK is returned even when nothing changed; the caller has to read isUpdate to
        // decide whether to refresh.
        setResult(Activity.RESULT_OK, intent)

        finish()

    }

}
