/*
 * Shows one of three inventory screens in the fl_container frame: a create form, a read-only
 * detail view or an edit form. Which one depends on the integer state from the launching intent.
 * onCreate sets the layout, binds the views and then calls initial, which runs one builder method.
 * Each builder sets the toolbar title for the current state, puts its fragment in the container
 * and connects the fragment's callbacks and the toolbar clicks to this activity. Every exit
 * returns RESULT_OK with a boolean "isUpdate" extra.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import th.co.velreria.empeo.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.CreateInventoryFragment
import th.co.belviza.venio2.fragment.EditInventoryFragment
import th.co.belviza.venio2.fragment.ShowInventoryDetailFragment
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.listener.OnPassingDataListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.vwInventoryModel

class CreateInventoryActivity : BaseActivity(), ToolbarClickListener {
    var ctvToolbar: CustomToolbar? = null
    var flContainer: FrameLayout? = null
    /**
     * Becomes true when the create form finishes, or takes the value reported by the detail
     * fragment. onBackPressed sends it back as the "isUpdate" extra.
     */
    private var isUpdate = false
    /**
     * Read from the intent on every creation, including after recreation. Without the extra it
     * keeps this create default.
     */
    var state: Int = State.CREATE_INVENTORY.value
    var viewInventoryModel: vwInventoryModel? = null
    /**
     * Kept so onBackPressed can reach the detail fragment's finish listener and its isUpdateModel.
     * It stays null in the create and edit states.
     */
    private var showInventoryFragment: ShowInventoryDetailFragment? = null

    /**
     * Unlike the create path, this always commits a new detail fragment, which replaces any
     * fragment restored after recreation.
     */
    private fun createInferInventoryFragment(inventoryId: Long) {
        setTextInitialize()
        val showInventoryFragment = ShowInventoryDetailFragment()
        showInventoryFragment.inventoryId = inventoryId
        showInventoryFragment.ctvToolbar = ctvToolbar
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, showInventoryFragment)
            .commit()
        this.showInventoryFragment = showInventoryFragment
        // Records the fragment's result, returns it to the caller and closes the screen.
        // onBackPressed also goes through this listener in the detail state.
        showInventoryFragment.onFinishFragment = object : OnFinishFragmentListener<Boolean> {
            override fun onFinish(result: Boolean) {
                isUpdate = result
                val intent = Intent()
                intent.putExtra("isUpdate", result)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // The image click is passed on to the fragment's edit listener and the left-hand click to
        // its back listener. Either click does nothing while the matching fragment listener is
        // null.
        if (ctvToolbar != null) {
            ctvToolbar!!.setImageOnToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    val onEditInventoryListener = showInventoryFragment.editDataClickListener
                    if (onEditInventoryListener != null) {
                        onEditInventoryListener.onClick(view)
                    }
                }
            })
            ctvToolbar!!.setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    val onBackClicked = showInventoryFragment.onBackClicked
                    if (onBackClicked != null) {
                        onBackClicked.onClick(view)
                    }
                }
            })
        }
    }

    private fun createInventoryFragment() {
        setTextInitialize()
        // A fragment restored after recreation keeps the user's input, so only its listeners are set.
        val createInventoryFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as? CreateInventoryFragment
            ?: CreateInventoryFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, it)
                    .commit()
            }
        createInventoryFragment.onCallback = object : OnPassingDataListener<String> {
            override fun onCallback(data: String) {
                println("")
            }

        }
        // Marks the data as changed before going back, so in the create state onBackPressed
        // returns isUpdate = true.
        createInventoryFragment.onFinishFragment = object : OnFinishFragmentListener<Any> {
            override fun onFinish() {
                isUpdate = true
                onBackPressed()
            }
        }
        if (ctvToolbar != null) {
            ctvToolbar!!.setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    onBackPressed()
                }
            })
            ctvToolbar!!.setImageOnToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    println("")
                }
            })
        }
    }

    /**
     * Passes on the model from the intent, which is null when the extra is missing. A new fragment
     * is committed on every call.
     */
    private fun editInventoryFragment() {
        setTextInitialize()
        val editInventoryFragment = EditInventoryFragment()
        editInventoryFragment.vwInventoryModel = viewInventoryModel
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, editInventoryFragment)
            .commit()
        // Does not set isUpdate, so the result carries its current value, false unless set
        // earlier.
        editInventoryFragment.onFinishFragment = object : OnFinishFragmentListener<Any> {
            override fun onFinish() {
                onBackPressed()
            }
        }
        if (ctvToolbar != null) {
            ctvToolbar!!.setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    onBackPressed()
                }
            })
        }
    }

    /**
     * Uses the current state, so it must run after initial has read the intent. The detail state
     * also adds the edit icon as the right button. Any other state value leaves the toolbar
     * untouched.
     */
    private fun setTextInitialize() {
        if (state == State.CREATE_INVENTORY.value) {
            ctvToolbar?.initialize()?.setTextTitle(th.co.belviza.venio2.R.string.inventoryrequest_nav_header_createinventory_request)
        } else if (state == State.INFER_INVENTORY.value) {
            ctvToolbar?.initialize()!!.setTextTitle(th.co.belviza.venio2.R.string.inventoryrequest_inventory_request)
                .setRightButton(th.co.belviza.venio2.R.drawable.ic_edit_white_24dp)
        } else if (state == State.EDIT_INVENTORY.value) {
            ctvToolbar?.initialize()?.setTextTitle(th.co.belviza.venio2.R.string.inventoryrequest_edit_inventory)
        }
    }

    /**
     * Must run before initial, because the builders read ctvToolbar when they attach their click
     * listeners.
     */
    open fun bindView() {
        flContainer = findViewById(R.id.fl_container)
        ctvToolbar = findViewById(th.co.belviza.venio2.R.id.ctv_toolbar)
    }

    open fun initial(savedInstanceState: Bundle?) {
        run {
            // A value outside 0 to 2 matches no branch below, so no fragment is added and the
            // container stays empty.
            state = intent.getIntExtra(IntentVariable.STATE.value, State.CREATE_INVENTORY.value)
            viewInventoryModel = intent.getParcelableExtra(IntentVariable.VWINVENTORY.value)
            // Defaults to -1 when the extra is missing, and that value is passed to the detail
            // fragment as it is.
            val inventoryId = intent.getLongExtra(IntentVariable.INVENTORY_ID.value, -1)
            // This also runs after recreation, so the fragment's inputs and listeners are set
            // again.
            if (state == State.CREATE_INVENTORY.value) createInventoryFragment()
            else if (state == State.INFER_INVENTORY.value) createInferInventoryFragment(inventoryId)
            else if (state == State.EDIT_INVENTORY.value) {
                editInventoryFragment()
            }
        }
        // After recreation the toolbar title is reapplied.
        if (savedInstanceState != null) setTextInitialize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("")
    }

    override fun onBackPressed() {
        // In the detail state the fragment's finish listener sets the result and closes the screen
        if (state == State.INFER_INVENTORY.value) {
            // If the fragment or its listener is null, back does nothing and the screen stays
            // open. For example, in state 1 with isUpdateModel true, the caller receives isUpdate
            // = true.
            val onFinishFragment = showInventoryFragment?.onFinishFragment
            if (onFinishFragment != null) {
                onFinishFragment.onFinish(showInventoryFragment!!.isUpdateModel)
            }
        } else {
            // The create and edit states return the stored flag directly and close the screen.
            val intent = Intent()
            intent.putExtra("isUpdate", isUpdate)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The steps run in this order because bindView needs the layout and initial needs the bound
     * toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(th.co.belviza.venio2.R.layout.activity_create_inventory)
        bindView()
        initial(savedInstanceState)
    }

    /**
     * Handles this activity's own toolbar-listener role by routing the click to onBackPressed, the
     * same as a back press.
     */
    override fun onLHSClickListener(view: View) {
        onBackPressed()
    }

    /**
     * Intent extra keys that a caller must use to choose the state and pass the id or model.
     */
    enum class IntentVariable(val value: String) {
        STATE("state"),
        INVENTORY_ID("inventoryId"),
        VWINVENTORY("vwInventoryModel")
    }

    /**
     * The integers sent as the STATE extra. initial compares the extra with these values.
     */
    enum class State(val value: Int) {
        CREATE_INVENTORY(0),
        INFER_INVENTORY(1),
        EDIT_INVENTORY(2)
    }
}
