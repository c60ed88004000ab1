/*
 * Hosts the customer search screen. It reads a picker state from the intent and sets up a white
 * toolbar whose left button closes the screen. It shows a floating add-customer button only in one
 * state, and places CustomerCentricSearchRedesignFragment in the container with that state. Every
 * later step reads the shared state field, so it must be read before the toolbar, button and
 * fragment are set up.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbarWhite
import th.co.belviza.venio2.fragment.CustomerCentricSearchRedesignFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.util.FilterTypeUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.setHideSoftKeyBoard

class CustomerCentricSearchRedesignActivity : BaseActivity() {

    @BindView(R.id.ctl_toolbar)
    lateinit var ctlToolbar: CustomToolbarWhite

    @BindView(R.id.fab_customer_centric)
    var fabMenu: FloatingActionButton? = null

    /**
     * Picker state from the "StateId" extra. It is null only until initail runs, and is compared
     * with AppEnumerator.NewCustomerPicker ids to choose the button and status-bar behavior.
     */
    var state: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_centric_search_redesign)
        ButterKnifeLite.bind(this)
        // Must run before bindingView and callReplaceFragment, since both read state.
        initail()
        bindingView()
        callReplaceFragment()
        hideKeyBoard()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the GotoDetail state restores a white status bar with dark icons when this screen
        // is destroyed. ChooseCustomer and any other id leave the window as it is.
        if (state != AppEnumerator.NewCustomerPicker.ChooseCustomer.getId()) {
            if (state == AppEnumerator.NewCustomerPicker.GotoDetail.getId()) {
                window.statusBarColor = getResources().getColor(R.color.angel_white);
                window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }


    fun bindingView() {
        ctlToolbar.setBackgroundResource(R.color.angel_white)
        ctlToolbar.setTextTitle(ctlToolbar.context.getString(R.string.title_choose_customer))
        ctlToolbar.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        setOnclickAddCustomer()
    }


    fun callReplaceFragment() {
        // A null state, which happens only if initail found no intent, is passed to the fragment
        // as 0.
        var fragment = CustomerCentricSearchRedesignFragment.newInstance(state ?: 0)
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment)
                .commit()

    }


    private fun initail() {

        if (getIntent() != null) {
            // A missing extra gives 0.
            state = getIntent().getIntExtra("StateId", 0);
        }
    }

    private fun setOnclickAddCustomer() {
        var hasPermissionAddCustomer = UserPermissionUtil.instance.hasPermissionAddCustomer()
        // The add button appears only when the state is ChooseCustomer and the user also holds the
        // add-customer permission. Every other case hides it.
        if (state == AppEnumerator.NewCustomerPicker.ChooseCustomer.getId()) {
            if (hasPermissionAddCustomer) {
                fabMenu?.visibility = View.VISIBLE
                fabMenu?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        run {

                            // Opens the customer create screen in create mode. The Intent is built
                            // from FilterTypeUtil's context, not from this activity.
                            var intent: Intent? = Intent(FilterTypeUtil.getContext(), CreateEditCustomerContactActivity::class.java)
                            intent?.putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
                            startActivity(intent)
                        }
                    }

                })
            } else fabMenu?.visibility = View.GONE


        } else {

            fabMenu?.visibility = View.GONE
        }
    }

    private fun hideKeyBoard() {
        // The keyboard is hidden relative to the fragment container view.
        setHideSoftKeyBoard(this@CustomerCentricSearchRedesignActivity, findViewById<FrameLayout>(R.id.fl_container) as View)
    }
}
