/*
 * Shows one contract's details in a tabbed pager. The contract comes from the launching intent, or
 * is fetched by id from the server when the intent has none. Once the contract is known, the
 * toolbar and a "Contract" tab are built, and then the contract's service agreement is requested.
 * A "Service Agreement" tab is appended unless that agreement's group list is empty or its type is
 * NONE. The contractModel and serviceAgreement fields are filled by network callbacks before the
 * tabs read them, so the pager setup must run before the agreement tab is added.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.ContractManagementDetailFragment
import th.co.belviza.venio2.fragment.TabServiceAgreementFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTimeFromString

class ContractManagementDetailActivity : BaseActivity() {

    @BindView(R.id.ctv_toolbar)
    private var ctvToolbar: CustomToolbar? = null

    @BindView(R.id.stl_contract_detail)
    private var tabLayout: SmartTabLayout? = null
    @BindView(R.id.vp_contract_detail)
    private var viewPager: ViewPager? = null
    /**
     * Kept as a field so addPageServiceAgreement can append a tab after initViewPager has built
     * the adapter from it; both stay null until initViewPager runs.
     */
    var listFragmentPager: FragmentPagerItems.Creator? = null
    var fragmentPagerAdapter: FragmentPagerItemAdapter? = null

    var contractModel: ContractModel? = null
    var serviceAgreement: AgreementModel? = null
    /**
     * Read only to fetch the contract when no parcelled contract was passed.
     */
    var contractId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_management_detail)

        ButterKnifeLite.bind(this)

        intent?.let {
            contractModel = it.getParcelableExtra("contractModel")
            // getLongExtra returns 0L when the extra is absent, so a missing id is sent to
            // getDetailContract as 0.
            contractId = it.getLongExtra("contractId", 0L)
        }

        // Without a parcelled contract nothing is drawn yet; initFragment runs later, from the
        // getDetailContract callback.
        if (contractModel == null) {
            getDetailContract(contractId)
        } else {
            initFragment()
            getListServiceAgreement(contractModel?.contractId?.toLong())
        }
    }

    // Editing is allowed before the contract start date, or while the contract is still open.
    private fun canEditContract(): Boolean {
        val currentDate = Calendar.getInstance().time
        // dateStart is converted from FORMAT_8 to FORMAT_20 text and then parsed into a Date.
        val datePurchaseTemp = contractModel?.dateStart?.toStringDateTimeFromString(
            AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue,
            AppEnumerator.DateTimeStringFormat.FORMAT_20.rawValue
        )

        // If either conversion yields null, the current time is used; now is not before now, so
        // the status check alone decides.
        val contractStartDate: Date = if (datePurchaseTemp != null) {
            datePurchaseTemp.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_20.rawValue)
                ?: Calendar.getInstance().time
        } else {
            Calendar.getInstance().time
        }
        // Example: a start date of tomorrow is editable whatever the status; a start date of
        // yesterday is editable only when statusId equals OPEN.
        if (!checkCurrentDateCanEditContract(currentDate, contractStartDate)) {
            if (contractModel?.statusId != AppEnumerator.ContractStatuses.OPEN.statusId) {
                return false
            }
        }
        return true
    }

    /**
     * The comparison is strict, so a start date equal to the current instant counts as already
     * started.
     */
    private fun checkCurrentDateCanEditContract(currentDate: Date, contractStartDate: Date): Boolean
            = currentDate < contractStartDate


    private fun initFragment() {
        initToolbar()
        initViewPager()
    }

    private fun initToolbar() {
        // The edit check runs only when the toolbar is built, so it is not repeated after
        // returning from EditContractActivity.
        if (canEditContract()) {
            setEditContractToolbar()

        }
        ctvToolbar?.initialize()?.setTextTitle("${contractModel?.contractNo}")
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                val intent = Intent()
                // Hands an empty intent back with RESULT_OK, so the caller learns only that this
                // screen closed.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun initViewPager() {
        AppEnumerator.TypeNewFeeds.TypeAll.typeId
        listFragmentPager = FragmentPagerItems.with(this)
        listFragmentPager?.add(
            "Contract",
            ContractManagementDetailFragment.newInstance(contractModel).javaClass,
            Bundler().putParcelable("contractModel", contractModel).get()
        )

        fragmentPagerAdapter = FragmentPagerItemAdapter(supportFragmentManager, listFragmentPager?.create())
        viewPager?.adapter = fragmentPagerAdapter
        tabLayout?.setViewPager(viewPager)
        tabLayout?.visibility = View.VISIBLE
    }

    private fun setEditContractToolbar() {
        ctvToolbar?.setRightButton(R.drawable.ic_edit_white_24dp)
        ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                // Does nothing when AppBuilder.mContext is null; otherwise the contract id is sent
                // under "contractId".
                if (AppBuilder.mContext != null) {
                    val intent = Intent(AppBuilder.mContext, EditContractActivity::class.java).apply {
                        putExtra("contractId", contractModel?.contractId)
                    }
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Appends the second tab once the agreement has loaded. notifyDataSetChanged and the repeated
     * setViewPager make the pager and the tab strip show it. Each call adds another tab, and
     * nothing is added if initViewPager has not run.
     */
    fun addPageServiceAgreement() {
        listFragmentPager?.add(
            "Service Agreement",
            TabServiceAgreementFragment.newInstance(
                contractModel,
                serviceAgreement ?: AgreementModel()
            ).javaClass,
            Bundler()
                .putParcelable("contractModel", contractModel)
                .putParcelable("serviceAgreement", serviceAgreement)
                .get()
        )
        fragmentPagerAdapter?.notifyDataSetChanged()
        tabLayout?.setViewPager(viewPager)
    }

    /**
     * A network failure only shows a toast with the error message; the screen stays empty.
     */
    fun getDetailContract(contractId: Long?) {
        val api = APIClient.getClientVenioNewApi(true)
        val apiService = api.create(APIInterface::class.java)
        val call = apiService.getContract(contractId)

        call.enqueue(object : Callback<MapVenioModel<ContractModel>> {
            override fun onFailure(call: Call<MapVenioModel<ContractModel>>, t: Throwable) {
                Toast.makeText(
                    this@ContractManagementDetailActivity,
                    t.localizedMessage ?: t.toString(),
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onResponse(
                call: Call<MapVenioModel<ContractModel>>,
                response: Response<MapVenioModel<ContractModel>>
            ) {

                if (response.isSuccessful) {
                    // A successful response without data still builds the screen, from an empty
                    // ContractModel.
                    contractModel = response.body()?.data ?: ContractModel()
                    initFragment()
                    getListServiceAgreement(contractModel?.contractId?.toLong())
                } else {
                    // The `?: return` skips the warning dialog when AppBuilder.mContext is null.
                    ResponseWarningDialogHelper.instance.initDialogWarning(
                        AppBuilder.mContext ?: return,
                        response.code()
                    )
                }
            }
        })
    }

    /**
     * Failures are ignored, leaving only the Contract tab.
     */
    fun getListServiceAgreement(contractId: Long?) {
        val api = APIClient.getClientVenioNewApi(true)
        val apiService = api.create(APIInterface::class.java)
        val call = apiService.getListServiceAgreement(contractId)

        call.enqueue(object : Callback<MapVenioModel<AgreementModel>> {
            override fun onFailure(call: Call<MapVenioModel<AgreementModel>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<MapVenioModel<AgreementModel>>,
                response: Response<MapVenioModel<AgreementModel>>
            ) {

                if (response.isSuccessful) {
                    serviceAgreement = response.body()?.data ?: AgreementModel()
                    // A null group list does not stop here, because null?.size == 0 evaluates to
                    // false.
                    if (serviceAgreement?.agreementGroups?.size == 0) {
                        return
                    }
                    if (serviceAgreement?.agreementType == AppEnumerator.FrequencyAgreementType.NONE.id) {
                        return
                    }
                    addPageServiceAgreement()
                } else {
                    // Unlike getDetailContract, this uses the activity itself as the dialog
                    // context.
                    ResponseWarningDialogHelper.instance.initDialogWarning(this@ContractManagementDetailActivity, response.code())
                }
            }
        })
    }
}
