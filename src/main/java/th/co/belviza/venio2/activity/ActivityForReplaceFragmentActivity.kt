/*
 * Shows one of several fragments in a single container, picked by an integer "state" extra in the
 * launching intent. The companion start functions put the state and any model or id extras into
 * that intent. onCreate then runs bindView, initial and replaceFragment in that order, because
 * initial needs the bound toolbars and replaceFragment needs the state that initial reads.
 * replaceFragment shows either the white or the blue toolbar, sets its title and puts the chosen
 * fragment into fl_container.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.customview.CustomToolbarWhite
import th.co.belviza.venio2.fragment.CreateContractFragment
import th.co.belviza.venio2.fragment.ListActivityForDealFragment
import th.co.belviza.venio2.fragment.ListDealForActivityFragment
import th.co.belviza.venio2.fragment.SearchCompanyFragment
import th.co.belviza.venio2.fragment.ServiceAgreementDetailFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.CustomerModel

class ActivityForReplaceFragmentActivity : AppCompatActivity() {

    /**
     * Used only as the Context for the edit intent built in state 100040.
     */
    val mContext = ApplicationContext.getInstance().mContext

    // bind view
    var ctlToolbarWhite: CustomToolbarWhite? = null
    var ctlToolbarBlue: CustomToolbar? = null
    var flContainer: FrameLayout? = null
    var tvTopicHeader: TextView? = null

    /**
     * Stays 0 until initial() reads the extra. No branch in replaceFragment matches 0, so an
     * intent without "state" opens with no fragment.
     */
    var state: Int = 0




    companion object {
        /**
         * customerModel defaults to null, which is stored under "customerModel". State 100030
         * asserts that extra is non-null, so that state needs a real model passed here.
         */
        fun start(context: Context, state: Int, customerModel: CustomerModel? = null) {
            val intent = Intent(context, ActivityForReplaceFragmentActivity::class.java)
                .apply {
                    putExtra("state", state)
                    putExtra("customerModel", customerModel)
                }
            context.startActivity(intent)
        }

        /**
         * Fills both extras that state 100040 asserts are present.
         */
        fun start(context: Context, state: Int, agreementModel: ActivityServiceModel, contractModel: ContractModel) {
            val intent = Intent(context, ActivityForReplaceFragmentActivity::class.java)
                .apply {
                    putExtra("state", state)
                    putExtra("agreementModel", agreementModel)
                    putExtra("contractModel", contractModel)
                }
            context.startActivity(intent)
        }

        fun start(context: Context, state: Int) {
            val intent = Intent(context, ActivityForReplaceFragmentActivity::class.java)
                .apply {
                    putExtra("state", state)
                }
            context.startActivity(intent)
        }

        /**
         * requestCode comes before state and has a default, so callers must pass state by name to
         * skip it, e.g. startForResult(this, state = 100000).
         */
        fun startForResult(activity: Activity, requestCode:Int = 0, state: Int) {
            val intent = Intent(activity, ActivityForReplaceFragmentActivity::class.java).apply {
                putExtra("state", state)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * The customerId extra is read by states 100010 and 100020 only. Other states ignore it.
         */
        fun startForResultCustomer(activity: Activity, requestCode:Int = 0, state: Int, customerId: Long) {
            val intent = Intent(activity, ActivityForReplaceFragmentActivity::class.java).apply {
                putExtra("state", state)
                putExtra("customerId",customerId)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The result of these calls is shown as soon as the activity is created; none of them read
     * savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_for_replace_fragment)
        bindView()
        initial()
        replaceFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun bindView(){
        ctlToolbarWhite = findViewById(R.id.ctl_toolbar_white)
        ctlToolbarBlue = findViewById(R.id.ctv_toolbar_blue)
        flContainer = findViewById(R.id.fl_container)

        // Starts as the white toolbar's title view. The blue-toolbar states point it at the blue
        // toolbar's title instead.
        tvTopicHeader = ctlToolbarWhite?.findViewById(R.id.tvTitle)
    }

    private fun initial(){

        // A missing extra falls back to 0, which matches no branch.
        state = intent.getIntExtra("state", 0)

        // Both toolbars get the same back handler, whichever one replaceFragment later makes
        // visible.
        ctlToolbarWhite?.setToolbarClickListener( object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        ctlToolbarBlue?.setToolbarClickListener((object : ToolbarClickListener{
            override fun onLHSClickListener(view: View) {
                finish()
            }
        }))
    }

    /**
     * Each branch shows one toolbar, hides the other, sets a title and replaces whatever is in
     * fl_container. The id!! assertion requires fl_container to exist in the layout. A state value
     * not listed here changes nothing.
     */
    @SuppressLint("ResourceAsColor")
    private fun replaceFragment(){
        when(state){
            100000 ->{
                // edit toolbar
                ctlToolbarBlue?.visibility = View.GONE
                ctlToolbarWhite?.visibility = View.VISIBLE
                // Only this branch sets a white status bar with dark icons; the other states leave
                // the window's status bar as it was.
                window.statusBarColor = (resources.getColor(R.color.angel_white))
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                ctlToolbarWhite?.setTextTitle(getString(R.string.choose_customer_hint))
                SearchCompanyFragment.newInstance().also {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fl_container)?.id!!, it)
                        .commit()
                }
            }
            100010 ->{
                // edit toolbar
                ctlToolbarBlue?.visibility = View.GONE
                ctlToolbarWhite?.visibility = View.VISIBLE
                ctlToolbarWhite?.setTextTitle(getString(R.string.choose_deal))

                // A missing customerId reaches the fragment as 0, not null.
                ListDealForActivityFragment.newInstance(intent.getLongExtra("customerId", 0)).also {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fl_container)?.id!!, it)
                        .commit()
                }
            }
            100020 ->{
                // edit toolbar
                ctlToolbarBlue?.visibility = View.GONE
                ctlToolbarWhite?.visibility = View.VISIBLE
                ctlToolbarWhite?.setTextTitle(getString(R.string.txt_choose_activity))

                // Same customerId extra and 0 fallback as state 100010, but this branch opens the
                // activity list fragment.
                ListActivityForDealFragment.newInstance(intent.getLongExtra("customerId", 0)).also {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fl_container)?.id!!, it)
                        .commit()
                }
            }
            100030 ->{
                // edit toolbar
                ctlToolbarBlue?.visibility = View.VISIBLE
                ctlToolbarWhite?.visibility = View.GONE
                // The blue toolbar is now the visible one, so the header reference is moved to its
                // title view.
                tvTopicHeader = ctlToolbarBlue?.findViewById(R.id.tvTitle)
                ctlToolbarBlue?.setTextTitle(getString(R.string.create_contract))
                // Throws if "customerModel" is absent or was passed as null, so launch this state
                // with the customer overload.
                CreateContractFragment.newInstance(intent.getParcelableExtra<CustomerModel>("customerModel")!!).also {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fl_container)?.id!!, it)
                        .commit()
                }
            }
            100031 ->{
                // edit toolbar
                ctlToolbarBlue?.visibility = View.VISIBLE
                ctlToolbarWhite?.visibility = View.GONE
                tvTopicHeader = ctlToolbarBlue?.findViewById(R.id.tvTitle)
                ctlToolbarBlue?.setTextTitle(getString(R.string.create_contract))
                // Same screen as 100030 but uses the no-argument factory, so no customer extra is
                // needed.
                CreateContractFragment.newInstance().also {
                    supportFragmentManager
                            .beginTransaction()
                            .replace(findViewById<FrameLayout>(R.id.fl_container)?.id!!, it)
                            .commit()
                }
            }

            100040 ->{
                // Both models are read once and captured by the edit click handler below, so the
                // edit screen gets the same objects as the detail fragment.
                val agreementModel = intent.getParcelableExtra<ActivityServiceModel>("agreementModel")
                val contractModel = intent.getParcelableExtra<ContractModel>("contractModel")
                ctlToolbarBlue?.visibility = View.VISIBLE
                ctlToolbarWhite?.visibility = View.GONE
                tvTopicHeader = ctlToolbarBlue?.findViewById(R.id.tvTitle)
                // Shows the contract number, or "0" when the contract model or its number is null.
                ctlToolbarBlue?.setTextTitle(contractModel?.contractNo ?: "0")
                ctlToolbarBlue?.setRightButton(R.drawable.ic_edit_white_24dp)
                // The right-hand image button reuses the ToolbarClickListener interface, and its
                // click arrives through onLHSClickListener.
                ctlToolbarBlue?.setImageOnToolbarClickListener( object : ToolbarClickListener{
                    override fun onLHSClickListener(view: View) {
                        // Opens the edit screen in its own activity and passes on the same two
                        // models with the edit state id from AppEnumerator.
                        Intent(mContext,EditServiceAgreementDetailActivity::class.java ).apply {
                            putExtra("state", AppEnumerator.ContractIntentState.INTENT_EDIT_SERVICE_AGREEMENT.statusId)
                            putExtra("agreementModel", agreementModel)
                            putExtra("contractModel", contractModel)
                        }.also {
                            startActivity(it)
                        }
                    }
                })

                // Throws if either model extra is missing. The toolbar setup above has already run
                // by then, so a crash here happens after the title is set.
                ServiceAgreementDetailFragment.newInstance(agreementModel!!, contractModel!!).also {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fl_container)?.id!!, it)
                        .commit()
                }
            }
        }
    }
}
