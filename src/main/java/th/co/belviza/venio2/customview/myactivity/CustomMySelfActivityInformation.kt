/*
 * Shows a user's profile details inside a LinearLayout, loaded from a network request.
 * Construction inflates the layout, binds the annotated views, inflates a loading stub, and sets
 * up a horizontal attachment list and the click handlers. callServiceInformation switches to the
 * loading state and requests the profile through Retrofit. On a successful body it stores the
 * model, fills the text fields, rebuilds the attachment list, adjusts visibility and hides the
 * loader. Email, phone and profile-image clicks go to onEmptyViewListener, and while attached to a
 * window the view listens on EventBus for a refresh event that reloads the last requested user.
 */
package th.co.belviza.venio2.customview.myactivity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PicturePreviewActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomViewMySelfActivityAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.InformationProfileModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.setCircleImageNotCache

/**
 * Both constructors run initial, so every bound view exists before any public method is called.
 */
class CustomMySelfActivityInformation : LinearLayout {

    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_role)
    lateinit var tvRole: TextView

    @BindView(R.id.tv_hide)
    lateinit var tvHide: TextView

    @BindView(R.id.tv_email)
    lateinit var tvEmail: TextView

    @BindView(R.id.tv_phone)
    lateinit var tvPhone: TextView

    @BindView(R.id.rel_hide)
    lateinit var relHide: RelativeLayout

    @BindView(R.id.rel_email)
    lateinit var relIntentEmail: RelativeLayout

    @BindView(R.id.rel_phone)
    lateinit var relIntentPhone: RelativeLayout

    @BindView(R.id.rcv_attachment)
    lateinit var rcvAttachment : RecyclerView

    @BindView(R.id.lin_information)
    lateinit var linInformation: LinearLayout

    @BindView(R.id.lin_root)
    lateinit var linRoot : LinearLayout

    @BindView(R.id.stub)
    lateinit var stub: ViewStub

    @BindView(th.co.velreria.empeo.R.id.tv_company_name)
    lateinit var tvCompanyName: TextView
    @BindView(R.id.tv_department)
    lateinit var tvDepartment: TextView
    @BindView(R.id.tv_employee_code)
    lateinit var tvEmployeeCode: TextView
    @BindView(R.id.tv_direct_report)
    lateinit var tvDirectReport: TextView
    @BindView(th.co.velreria.empeo.R.id.tv_status)
    lateinit var tvStatus: TextView
    @BindView(R.id.tv_shift)
    lateinit var tvShift: TextView
    @BindView(R.id.tv_birthDate)
    lateinit var tvBirthDate: TextView
    @BindView(R.id.tv_workDuration)
    lateinit var tvWorkDuration: TextView
    @BindView(R.id.tv_extension_no)
    lateinit var tvExtensionNo: TextView
    @BindView(R.id.lin_extension_no)
    lateinit var linExtensionNo: LinearLayout

    @BindView(R.id.img_cover)
    lateinit var imgCover : ImageView
    @BindView(R.id.img_profile)
    lateinit var imgProfile : ImageView

    /**
     * Holds the last profile from a successful response and stays null until then. Click handlers,
     * setVisibleView and initModelAttachment read this field, so before a response they fall back
     * to empty values.
     */
    private var informationProfileModel : InformationProfileModel? = null

    private val attachmentAdapter = CustomViewMySelfActivityAdapter()
    private var isTeam = true
    /**
     * The user id of the latest request, which onSelectPage reuses so that a refresh reloads the
     * same user rather than the signed-in one.
     */
    private var mUserId: String? = null

    private var mActivity : Activity? = null
    /**
     * Every call on it is null-safe, so with no listener set the email, phone and picture clicks
     * do nothing.
     */
    var onEmptyViewListener: OnViewEmptyListener<Any>? = null

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initial(context)
    }

    private fun initCallBack() {
        attachmentAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(t: Any) {
                print("")
            }

            // The adapter position becomes the start index in the preview. It matches
            // initModelAttachment's list because both lists are built from activityHeader in the
            // same order.
            override fun onRecyclerClickCallbackWithAdapterPosition(result: Any, mAdapterPosition: Int) {
                super.onRecyclerClickCallbackWithAdapterPosition(result, mAdapterPosition)
                    val intent = Intent(context, PicturePreviewActivity::class.java)
                    intent.putExtra("AttachmentModel", initModelAttachment())
                    intent.putExtra("position", mAdapterPosition)
                    context.startActivity(intent)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initDataInformation(model: InformationProfileModel){

        // Parentheses are added only when the localized nickname is non-blank. Otherwise the name
        // is followed by a single trailing space.
        val displayNickNameDefault = if (localizeText(model.nickName ?: "", model.nickName_EN ?: "").isBlank()) "" else "(${ localizeText( model.nickName ?: "" , model.nickName_EN ?: "") })"
        tvName.text = "${localizeText( model.fullName ?: model.fullName_EN ?: "-" , model.fullName_EN ?: model.fullName ?: "-")} $displayNickNameDefault"

        tvRole.text = localizeText(model.positionName ?: model.positionName_EN ?: "-", model.positionName_EN ?: model.positionName ?: "-")
        tvEmail.text =
            model.email ?: "-"
        tvPhone.text =
            model.mobile ?: "-"


        tvCompanyName.text =
            localizeText( model.companyName ?: model.companyName_EN ?: "-" , model.companyName_EN ?: model.companyName ?: "-" )
        tvDepartment.text =
            localizeText( model.department ?: model.department_EN ?: "-" , model.department_EN ?: model.department ?: "-")
        tvEmployeeCode.text =
            model.employeeCode ?: "-"
        tvDirectReport.text =
            localizeText( model.directReport ?: model.department_EN ?: "-" , model.department_EN ?: model.directReport ?: "-")

        // The whole extension row is hidden when the value is null or blank, so the text is set
        // only when there is something to show.
        if (model.extensionNo.isNullOrBlank()) {
            linExtensionNo.visibility = View.GONE
        } else {
            linExtensionNo.visibility = View.VISIBLE
            tvExtensionNo.text = model.extensionNo ?: "-"
        }
        // The adapter's list is cleared, then items are appended and tagged with the picture view
        // type.
        attachmentAdapter.itemList.clear()
        model.activityHeader?.listIterator()?.forEach {
            // view type of the attachment pictures in the adapter
            it.itemType = ItemType.TYPE_CUSTOM_VIEW_INFORMATION_ATTACHMENT
            attachmentAdapter.itemList.add(it)
        }
        tvStatus.text =
            localizeText( model.employeeStatus ?: model.employeeStatus_EN ?: "-" , model.employeeStatus_EN ?: model.employeeStatus ?: "-")
        // This second assignment replaces the one made earlier in this method, so the label ends
        // up with the directReport/directReport_EN chain.
        tvDirectReport.text =
            localizeText( model.directReport ?: model.directReport_EN ?: "-" , model.directReport_EN ?: model.directReport ?: "-")
        tvShift.text =
            localizeText( model.shift ?: model.shift_EN ?: "-" , model.shift_EN ?: model.shift ?: "-")


        tvBirthDate.text =
            localizeText( model.birthDate ?: model.birthDate_EN ?: "-" , model.birthDate_EN ?: model.birthDate ?: "-")

        tvWorkDuration.text =
            localizeText( model.workDuration ?: model.workDuration_EN ?: "-" , model.workDuration_EN ?: model.workDuration ?: "-")

        // Runs after the list is rebuilt. setVisibleView then picks cover image or list,
        // isLoading(false) reveals the content, and only then does the listener receive the model.
        attachmentAdapter.notifyDataSetChanged()
        setVisibleView()
        isLoading(false)

        onEmptyViewListener?.onSetUserProfile(model)
    }

    private fun initEventBus() {
        // initRecyclerView registers during construction and onAttachedToWindow registers again.
        // This check stops the second call, since EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEventBus()
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach keeps a removed view from receiving refresh events. Reattaching
        // registers it again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Builds the preview's attachment list from the stored headers, copying the id, attachment id
     * and URL of each. The list is empty when no profile has loaded or it has no headers.
     */
    private fun initModelAttachment(): ArrayList<AttachmentModel> {
        val list = ArrayList<AttachmentModel>()
        informationProfileModel?.activityHeader?.listIterator()?.forEach {
            val model = AttachmentModel()
            model.refId = it.activityId
            model.attachmentId = it.activityAttachmentId
            model.url =  it.activityPictureUrl.toString()
            list.add(model)
        }
        return list
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        initEventBus()
        rcvAttachment.apply {
            // Nested scrolling is turned off so the horizontal list does not take over scrolling
            // from an enclosing scroll container.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            adapter = attachmentAdapter
        }
    }

    private fun initViewStab() {
        // A ViewStub can be inflated only once, so this runs once per instance. Afterwards,
        // setting the stub's visibility applies to the inflated view, which is how isLoading shows
        // and hides it.
        stub.inflate()
    }

    private fun initial(context: Context) {
        // Passing this as the root attaches the inflated layout to this view. Binding must come
        // first because every later step uses the bound views.
        ButterKnifeLite.bind(this, (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater?)?.inflate(R.layout.item_custom_myactivity_information, this))
        initViewStab()
        initRecyclerView()
        setEvent()
        initCallBack()
    }

    /**
     * When loading, the content is made INVISIBLE rather than GONE, so it keeps its space. When
     * loading ends, the reveal is animated with a delayed transition.
     */
    private fun isLoading(b: Boolean) {
        if (b){
            stub.visibility = View.VISIBLE
            linRoot.visibility = View.INVISIBLE
        }else{
            TransitionManager.beginDelayedTransition(linRoot)
            linRoot.visibility = View.VISIBLE
            stub.visibility = View.GONE
        }
    }

    /**
     * true expands the details and styles the button as "hide"; false collapses them and styles it
     * as "show".
     */
    private fun onShowInformation(b : Boolean) {
        val tvId = if (b) {
            linInformation.visibility = View.VISIBLE
            relHide.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_blue)
            tvHide.setTextColor(ContextCompat.getColor(context, R.color.angel_white))
            R.string.txt_hide
        }else {
            linInformation.visibility = View.GONE
            relHide.setBackgroundResource(R.drawable.bg_email_button)
            tvHide.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            R.string.txt_show
        }
        tvHide.text = getString(tvId)
    }

    private fun setEvent() {

        // Both the button and the details section toggle the same state.
        relHide.setOnClickListener {
            setHideInformation()
        }
        linInformation.setOnClickListener {
            setHideInformation()
        }
        relIntentEmail.setOnClickListener {
            onEmptyViewListener?.onToEmail(informationProfileModel?.email ?: "")
        }
        relIntentPhone.setOnClickListener {
            onEmptyViewListener?.onCallPhone(informationProfileModel?.mobile ?: "")
        }
        imgProfile.setOnClickListener {
            // The first matching branch returns early. The listener is called only when the user
            // may change the picture, the app-identity comparison does not match, and the loaded
            // profile's userId equals the signed-in user's.
            when{
                !AppStorage.userInfo.allowedToChangePictureProfile -> return@setOnClickListener
                "empeo" == AppEnumerator.ThisApp.EMPEO.rawValue -> return@setOnClickListener
                informationProfileModel?.userId != AppStorage.userInfo.userId -> return@setOnClickListener
            }
            // code that asks the listener to open the profile picture change
            onEmptyViewListener?.onIntentView(3094)
        }

    }

    private fun setHideInformation() {
        // Toggles on the current state: a GONE section is shown, any other state is collapsed.
        onShowInformation(linInformation.visibility == View.GONE)
    }

    private fun setImageProfile(model: InformationProfileModel) {
        // Loading the image can throw when the context is no longer usable, for example after the
        // activity has gone. The exception is caught and only a message is printed.
        try {
            setCircleImageNotCache(context, model.url ?: "" ,imgProfile)
        } catch (e :Exception) {
            System.out.print("activity not attach context.")
        }
    }

    private fun setVisibleView() {
        // These calls only hide buttons. They read the stored field, which onResponse sets before
        // initDataInformation runs.
        if (informationProfileModel?.email.isNullOrBlank()) relIntentEmail.visibility = View.GONE
        if (informationProfileModel?.mobile.isNullOrBlank()) relIntentPhone.visibility = View.GONE

        if (AppStorage.userInfo.isActiveEmpeo == true) relHide.visibility = View.VISIBLE

        // A null or empty header list shows the cover image. Otherwise the attachment list
        // replaces it, with both kept INVISIBLE rather than GONE so the area keeps its size.
        if (informationProfileModel?.activityHeader.isNullOrEmpty()) {
            imgCover.visibility = View.VISIBLE
            rcvAttachment.visibility = View.INVISIBLE
        } else {
            imgCover.visibility = View.INVISIBLE
            rcvAttachment.visibility = View.VISIBLE
        }

        if (!isTeam)
        {
            imgCover.visibility = View.VISIBLE
            rcvAttachment.visibility = View.INVISIBLE
        }
    }

    /**
     * By default it loads the signed-in user and also reloads the profile image. Passing
     * isInitImage false leaves the current image in place.
     */
    fun callServiceInformation(
        userId: String = AppStorage.userInfo.userId ?: "",
        isInitImage: Boolean = true
    )
    {
        mUserId = userId
        isLoading(true)
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getMyActivityInformation(userId).enqueue(object : Callback<MapVenioModel<InformationProfileModel>> {
            override fun onFailure(call: Call<MapVenioModel<InformationProfileModel>>, t: Throwable) {
                print("")
                // On a network failure only the loader is hidden, so earlier content stays. An
                // unsuccessful status or null data leaves the loading state as it is.
                isLoading(false)
            }

            override fun onResponse(call: Call<MapVenioModel<InformationProfileModel>>, response: Response<MapVenioModel<InformationProfileModel>>) {
                if (response.isSuccessful) {
                    response.body()?.data?.let {model ->
                        informationProfileModel = model
                        initDataInformation(model)
                        if (isInitImage) setImageProfile(model)
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        callServiceInformation(mUserId ?: AppStorage.userInfo.userId ?: "")
        onShowInformation(false)
    }

}
