/*
 * Lets a super admin pick a company, then a user in that company, and restart the app running on
 * that user's token. One activity serves both steps. initIntent reads the state and companyId
 * extras, callService fetches companies or users to match, and the results fill one shared
 * adapter. Clicking a company opens a new instance in USER state. Clicking a user asks for
 * confirmation, fetches a token, stores it and restarts at the splash screen. Typing in the search
 * box toggles each item's isSelected flag and updates the empty-state image.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.pixplicity.easyprefs.library.Prefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SuperAdminModel.SuperAdminToken
import th.co.belviza.venio2.activity.SuperAdminModel.SuperCompanyModel
import th.co.belviza.venio2.activity.SuperAdminModel.SuperUserModel
import th.co.belviza.venio2.adapter.SuperAdminShareAdapter
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.TokenModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.callLog

class SuperAdminActivity: BaseActivity() {
    /**
     * The Int ids, not the enum values, travel through the "state" intent extra and the state
     * field, so every state check compares against .id.
     */
    enum class StatePage(var id: Int) {
        COMPANY(1),
        USER(2)
    }

    @BindView(R.id.ctv_toolbar)
    lateinit var ctvToolbar: CustomToolbar

    @BindView(R.id.rcv_list)
    lateinit var rcvCompany: RecyclerView

    @BindView(R.id.edt_search)
    lateinit var edtSearch: EditText

    @BindView(R.id.img_empty)
    lateinit var imgEmpty: ImageView

    /**
     * A single adapter holds either companies or users, typed as Any. The code casts items back to
     * SuperCompanyModel or SuperUserModel according to state.
     */
    var companyAdapter = SuperAdminShareAdapter()
    /**
     * Stays null in COMPANY state. In USER state it holds the "companyId" extra that the company
     * click passes along.
     */
    var companyId: String? = null
    /**
     * Starts as COMPANY and is replaced in initIntent before anything reads it.
     */
    var state = StatePage.COMPANY.id

    private var dialogProgress: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_admin)
        ButterKnifeLite.bind(this)

        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(this, "")

        // Must run before callService, because callService picks between getCompany and getUser
        // from state. If the intent has no "state" extra, state falls back to COMPANY (1).
        initIntent()
        initToolbar()
        initRecyclerView()

        callService()
        initCallBack()
        initSearch()
    }

    private fun callService() {
        if (state == StatePage.COMPANY.id) getCompany()
        else if (state == StatePage.USER.id) getUser(companyId ?: "")
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        rcvCompany.apply {
            this.isNestedScrollingEnabled = false
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = this@SuperAdminActivity.companyAdapter
        }
    }

    private fun initCallBack() {
        companyAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                when(state) {
                    // Each branch casts result to the model its state expects, so an item of the
                    // other type throws here before initActionOnClicked runs.
                    StatePage.COMPANY.id ->  { val b = result as  SuperCompanyModel }
                    StatePage.USER.id -> { val b = result as  SuperUserModel }
                    else -> return
                }

                initActionOnClicked(result)
            }
        })
    }

    private fun initActionOnClicked(result: Any?) {
        if (state == StatePage.COMPANY.id) {
            val item = result as SuperCompanyModel

            // Launches a fresh SuperAdminActivity rather than reloading this one. The company list
            // stays on the back stack, and the toolbar's back action (finish) returns to it.
            val intent = Intent(this, SuperAdminActivity::class.java)
            intent.putExtra("companyId", item.key)
            intent.putExtra("state", StatePage.USER.id)
            this.startActivity(intent)

        }else if(state == StatePage.USER.id) {
            openDialogConfirm(result as SuperUserModel)
        }
    }

    private fun initSearch() {
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Filtering does not remove items. It sets isSelected on each item, and the check is
            // case-sensitive. For example, with the query "Acme", the value "Acme Ltd" is selected
            // and "acme ltd" is not. An empty query matches every value, because contains("") is
            // true.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (state == StatePage.COMPANY.id) {
                    for ((index, b) in companyAdapter.itemList.map { it as SuperCompanyModel }.withIndex()) {
                        b.isSelected = b.value!!.contains(p0.toString())
                    }
                }else if (state == StatePage.USER.id) {
                    for ((index, b) in companyAdapter.itemList.map { it as SuperUserModel }.withIndex()) {
                        b.isSelected = b.value!!.contains(p0.toString())
                    }
                }

                companyAdapter.notifyDataSetChanged()
                // Only text changes update the empty image. After the initial load it keeps
                // whatever visibility the layout gave it.
                validateEmptyState()
            }
        })
    }

    private fun openDialogConfirm(b: SuperUserModel) {
        val instance = ResponseWarningDialogHelper.instance
        instance.initDialogConfirmRestart("ยืนยันการจำลอง user", "จำลองเป็น user : ${b.value}", this)
        // The confirm action is assigned to a field of the shared helper instance after the dialog
        // is built. It captures this user's key for the token request.
        instance.onClickedCallback = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                getUserToken(b.key ?: "")
            }
        })
    }

    private fun getUserToken(userId: String) {
        dialogProgress?.show()
        APIClient.getClient(true).create(APIInterface::class.java).getMockTokenSuperAdmin(userId).enqueue(object : Callback<SuperAdminToken> {
            override fun onFailure(call: Call<SuperAdminToken>, t: Throwable) {
                dialogProgress?.dismiss()
                ResponseWarningDialogHelper.instance.initDialogWarning(this@SuperAdminActivity, -1)
            }
            override fun onResponse(call: Call<SuperAdminToken>, response: Response<SuperAdminToken>) {
                if (response.isSuccessful) {

                    val b = response.body()
                    // The current token is copied before userLoginData is replaced, so the super
                    // admin's own token stays reachable in RoboConfig.
                    RoboConfig.originalAccessToken = AppStorage.userLoginData.accessToken.toString()
                    RoboConfig.isAdminMode = true
                    Prefs.putBoolean("super_admin", true)

                    // The new TokenModel gets only accessToken from the response. Its other fields
                    // keep their defaults.
                    AppStorage.userLoginData = TokenModel().apply {
                        accessToken = b?.accessToken
                    }

                    Prefs.putString("user_token", b?.accessToken)
                    // Both the "user_token" and "refreshToken" prefs receive the same accessToken
                    // value from the response.
                    Prefs.putString("refreshToken", b?.accessToken)

                    dialogProgress?.dismiss()

                    // Restart the app so it runs with the impersonated user's token
                    Handler().postDelayed({
                        // FLAG_ACTIVITY_NEW_TASK is required to start the splash screen as a new
                        // task right before the process is terminated. The restart then rebuilds
                        // state from the values stored above.
                        val intent = Intent(this@SuperAdminActivity, SplashScreenActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        Runtime.getRuntime().exit(0)
                    }, 100)

                }else {
                    dialogProgress?.dismiss()
                    // Passes the HTTP status to the warning dialog. A transport failure passes -1
                    // instead.
                    ResponseWarningDialogHelper.instance.initDialogWarning(this@SuperAdminActivity, response.code())
                }
            }

        })
    }

    private fun initToolbar() {
        // The title reads "Choose Company" in both states.
        ctvToolbar.setTextTitle("Choose Company")
        ctvToolbar.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
    }


    /**
     * A network failure shows an error dialog. An unsuccessful HTTP response is only ignored,
     * leaving the list empty, and a null body is treated as an empty list.
     */
    private fun getCompany() {
        APIClient.getClient(true).create(APIInterface::class.java).getCompanySuperAdmin()
                .enqueue(object : Callback<MapArrayListVenioModel<SuperCompanyModel>> {
                    override fun onFailure(call: Call<MapArrayListVenioModel<SuperCompanyModel>>, t: Throwable) {
                        DialogGlobal.instance.dialogError(this@SuperAdminActivity).show()
                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<SuperCompanyModel>>, response: Response<MapArrayListVenioModel<SuperCompanyModel>>) {
                        if (response.isSuccessful) {
                            callLog(response.code())

                            initCompany(response.body()?.data ?: arrayListOf())
                        }
                    }
                })
    }

    /**
     * Follows the same rules as getCompany. When no companyId extra was given, it requests with an
     * empty string.
     */
    private fun getUser(companyId: String) {
        APIClient.getClient(true).create(APIInterface::class.java).getUserSuperAdmin(companyId)
                .enqueue(object : Callback<MapArrayListVenioModel<SuperUserModel>> {
                    override fun onFailure(call: Call<MapArrayListVenioModel<SuperUserModel>>, t: Throwable) {
                        DialogGlobal.instance.dialogError(this@SuperAdminActivity).show()
                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<SuperUserModel>>, response: Response<MapArrayListVenioModel<SuperUserModel>>) {
                        if (response.isSuccessful) {
                            callLog(response.code())

                            initUser(response.body()?.data ?: arrayListOf())
                        }
                    }
                })
    }

    /**
     * Appends to the adapter's list without clearing it, which suits the single load per activity
     * instance. The itemType code is chosen by the page state, not by the model type, and every
     * item starts with isSelected = true so it shows before any search.
     */
    private fun initCompany(list: ArrayList<SuperCompanyModel>) {
        for ((index, b) in list.withIndex()) {
            if (state == StatePage.COMPANY.id) {
                b.itemType = 1000000
                b.isSelected = true

            }else if (state == StatePage.USER.id) {
                b.itemType = 1000001
                b.isSelected = true
            }

            companyAdapter.itemList.add(b)
        }

        companyAdapter.notifyDataSetChanged()
    }

    /**
     * Mirrors initCompany for SuperUserModel. In USER state each user gets itemType 1000001 and
     * starts selected.
     */
    private fun initUser(list: ArrayList<SuperUserModel>) {
        for ((index, b) in list.withIndex()) {
            if (state == StatePage.COMPANY.id) {
                b.itemType = 1000000
                b.isSelected = true

            }else if (state == StatePage.USER.id) {
                b.itemType = 1000001
                b.isSelected = true
            }

            companyAdapter.itemList.add(b)
        }

        companyAdapter.notifyDataSetChanged()
    }

    private fun initIntent() {
        intent.apply {
            // getIntExtra needs an explicit default. A company click always supplies USER (2), and
            // the first launch without extras gets COMPANY (1).
            state = getIntExtra("state", StatePage.COMPANY.id)
            companyId = getStringExtra("companyId")
        }
    }

    private fun validateEmptyState() {
        // Counts only items still marked selected. For example, if a query matches none of 5
        // items, the filtered list is empty and the image becomes VISIBLE. If any item matches,
        // the image is GONE.
        companyAdapter.itemList.filter { it.isSelected }.apply {
            imgEmpty.visibility = if (this.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
