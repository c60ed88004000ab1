/*
 * Shows the signed-in user's profile header (picture, name, role, email) above a container that
 * hosts either a self tab or a team tab, and lets the user change the profile picture or switch
 * company. onCreateView binds the views, then onActivityCreated builds the progress dialog,
 * restores the saved tab and calls initial, which wires every click listener. A new picture goes
 * through a permission request, the EasyImage chooser, a 1:1 crop, a base64 upload and a user-info
 * refetch, with each step handed on through onActivityResult or a Retrofit callback.
 * AppStorage.userInfo is the shared state: it feeds the header and is overwritten after an upload
 * or a company switch.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MyActivitySettingActivity
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.vwUserCompanyModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.setCircleImageEmpeo

/**
 * Declared open, so subclasses can override initial, setStaffDetail and initFragmentFollowingState
 * and use the protected views, child fragments and state.
 */
open class MyActivityFragment : Fragment() {

    // variable
    protected var dialogProgress: MaterialDialog? = null
        /**
         * Only this class assigns it, in onActivityCreated, so it is null before then, and the
         * calls on it are null-safe.
         */
        private set

    private var dialogProgressLoading: ProgressLoadingDialogFragment? = null

    // view
    protected var imvProfilePicture: ImageView? = null

    protected var tvFullName: TextView? = null

    protected var tvRole: TextView? = null

    protected var tvEmail: TextView? = null

    private var imvSelfTab: ImageView? = null

    private var imvTeamTab: ImageView? = null

    private var linParent: LinearLayout? = null

    protected var imvSetting: ImageView? = null

    protected var imvSwitchCompany: ImageView? = null

    // fragment
    protected var selfMyActivityFragment = TabSelfMyActivityFragment()

    private var teamMyActivityFragment = TabTeamMyActivityFragment()

    // Note: AppEnumerator.MyActivityFragmentState
    protected var state = AppEnumerator.MyActivityFragmentState.SELF_TAB

    // permission
    private var permissionHelper: PermissionHelper? = null

    /* Start view */
    private fun bindView(v: View) {
        // Each lookup returns null if the id is missing from the inflated layout; the safe-call
        // sites then skip that view, but the !! uses of imvProfilePicture and linParent would
        // throw.
        imvProfilePicture = v.findViewById(R.id.imv_profilepicture_myactivity_fragment)
        tvFullName = v.findViewById(R.id.tv_fullname_myactivity_fragment)
        tvRole = v.findViewById(R.id.tv_role_myactivity_fragment)
        tvEmail = v.findViewById(R.id.tv_email_myactivity_fragment)
        imvSelfTab = v.findViewById(R.id.imv_selftab_myactivity_fragment)
        imvTeamTab = v.findViewById(R.id.imv_teamtab_myactivity_fragment)
        linParent = v.findViewById(R.id.lin_parent_myactivity_fragment)
        imvSetting = v.findViewById(R.id.imv_setting_myactivity_fragment)
        imvSwitchCompany = v.findViewById(R.id.imv_switch_company)
    }

    /**
     * init fragment follow following state
     */
    open fun initFragmentFollowingState() {
        // Only repaints the two tab icons and does not swap the child fragment; a state other than
        // these two leaves the icons as they are.
        when {
            state == AppEnumerator.MyActivityFragmentState.SELF_TAB -> {
                imvTeamTab?.setBackgroundResource(R.drawable.ic_inactive_people_24dp)
                imvSelfTab?.setBackgroundResource(R.drawable.ic_active_person_24dp)
            }
            state == AppEnumerator.MyActivityFragmentState.TEAM_TAB -> {
                imvSelfTab?.setBackgroundResource(R.drawable.ic_inactive_person_24dp)
                imvTeamTab?.setBackgroundResource(R.drawable.ic_active_people_24dp)
            }
        }

    }

    /**
     * setStaffDetail runs before the tab icons are painted, so in the Empeo flavor the tabs are
     * hidden anyway.
     */
    open fun initial(savedInstanceState: Bundle?) {
        initEasyImageConfigure()
        permissionHelper = PermissionHelper(requireActivity())
        imvProfilePicture?.setOnClickListener {
            uploadProfilePictureEvent()
        }
        imvSetting?.setOnClickListener {
            callSettingActivity()
        }

        setStaffDetail()
        initFragmentFollowingState()
        //change evnt when click tab (self and team)
        toggleEvent()

        // setting first default fragment
        if (savedInstanceState == null) replaceSpecificFragment(selfMyActivityFragment)

        // The switch button appears only for more than one company; a null list counts as 0, so 0
        // or 1 companies hides it (GONE).
        imvSwitchCompany?.visibility = if ((AppStorage.userInfo.userCompanies?.size ?: 0) > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        imvSwitchCompany?.setOnClickListener { callCompanyDialog() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_activity, container, false)
        bindView(view)
        return view
    }

    /**
     * The dialog is built and the saved tab restored before initial runs, so
     * initFragmentFollowingState paints the icon for the restored tab rather than the default.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // init dialog
        dialogProgress = (MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext())).buildFontSize()
        dialogProgressLoading = ProgressLoadingDialogFragment.instance

        // use to get saved state of fragment
        if (savedInstanceState != null) {
            // Reads the key written in onSaveInstanceState.
            state = savedInstanceState.getSerializable("state") as AppEnumerator.MyActivityFragmentState
        }

        initial(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If writing the state throws TransactionTooLargeException, a new one naming this class is
        // thrown on API 23 and above; on older versions the exception is swallowed.
        try {
            outState.putSerializable("state", state)
        } catch (t: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${javaClass.name} error save instance state")
            }

        }
    }

    /* Start fragment */
    protected fun replaceSpecificFragment(fragment: Fragment) {
        // Uses the host activity's fragment manager; if the fragment is detached, activity is null
        // and nothing is replaced. commit() is carried out asynchronously.
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.fl_container_myactivity_fragment, fragment)
        transaction?.commit()
    }

    /**
     * set myactivity detail
     */
    open fun setStaffDetail() {
        // Empeo builds use absolutePictureUrl, hide both tabs and show positionName without a
        // default; other builds use pictureUrl and a defaulted role. A null URL is passed on as ""
        // in either case.
        val userInfo = AppStorage.userInfo
        if (BuildConfig.FLAVOR == AppConstant.PRODICT_FLAVOR_EMPEO) {
            setCircleImageEmpeo(requireContext(), AppStorage.userInfo.absolutePictureUrl
                    ?: "", imvProfilePicture!!)
            imvSelfTab?.visibility = View.GONE
            imvTeamTab?.visibility = View.GONE
            tvFullName?.text = userInfo.fullname.isBlankToDefault()
            tvRole?.text = userInfo.positionName

        } else {
            setCircleImage(requireContext(), AppStorage.userInfo.pictureUrl
                    ?: "", imvProfilePicture!!, true)
            tvFullName?.text = userInfo.fullname.isBlankToDefault()
            tvRole?.text = userInfo.role.isBlankToDefault()
        }
        // The email is shown the same way in both flavors.
        tvEmail?.text = userInfo.email.isBlankToDefault()
    }

    /**
     * change event when click tab (self and team)
     */
    protected fun toggleEvent() {
        // Each tab reacts only when the other tab is active, so tapping the tab already shown
        // neither repaints it nor replaces the fragment again.
        imvSelfTab?.setOnClickListener {
            if (state == AppEnumerator.MyActivityFragmentState.TEAM_TAB) {
                imvTeamTab?.setBackgroundResource(R.drawable.ic_inactive_people_24dp)
                imvSelfTab?.setBackgroundResource(R.drawable.ic_active_person_24dp)
                state = AppEnumerator.MyActivityFragmentState.SELF_TAB
                replaceSpecificFragment(selfMyActivityFragment)
            }
        }

        imvTeamTab?.setOnClickListener {
            if (state == AppEnumerator.MyActivityFragmentState.SELF_TAB) {
                imvSelfTab?.setBackgroundResource(R.drawable.ic_inactive_person_24dp)
                imvTeamTab?.setBackgroundResource(R.drawable.ic_active_people_24dp)
                state = AppEnumerator.MyActivityFragmentState.TEAM_TAB
                replaceSpecificFragment(teamMyActivityFragment)
            }
        }
    }

    private fun callSettingActivity() {
        val intent = Intent(context, MyActivitySettingActivity::class.java)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage handles its own request codes in this callback; a picked image is sent to the
        // cropper, which reports back to this fragment and re-enters this method with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE. Only the first file is used.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                if (imageFiles.isNotEmpty()) {
                    CropImage.activity(Uri.fromFile(imageFiles[0]))
                            .setAspectRatio(1, 1)
                            .start(requireContext(), this@MyActivityFragment)
                }
            }

            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    // A cancelled camera capture can leave a file behind, so it is deleted here.
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(requireContext())
                    photoFile?.delete()
                }
            }
        })

        when (requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image's local path becomes the file that is uploaded; only
                    // RESULT_OK leads to an upload.
                    val resultUri = result.uri
                    val pathUrl = resultUri.path
                    // connected api
                    uploadUserProfilePicture(File(pathUrl))
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    val error = result.error
                }
            }
        }
    }

    /**
     * Photos go into a folder named after the app; this configuration is cleared again in
     * onDestroy.
     */
    private fun initEasyImageConfigure() {
        EasyImage
                .configuration(requireContext())
                .setImagesFolderName(requireContext().getString(R.string.app_name))
    }

    override fun onDestroy() {
        super.onDestroy()
        EasyImage
                .clearConfiguration(context!!)
    }

    /* Start check permission */
    private fun uploadProfilePictureEvent() {
        // choose from
        MultiPermissionsRequestUtil.instance.init(activity!!, permissionHelper!!, listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), linParent!!, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
            // The rationale callback is empty, so no explanation is shown before the system
            // prompt.
            override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {}

            // The chooser opens only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; if
            // either is denied, nothing happens.
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (report!!.areAllPermissionsGranted()) {
                    EasyImage
                            .openChooserWithGallery(this@MyActivityFragment, getString(R.string.myactivityfragment_choosefrom_text), 0)
                }
            }

        }).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    /**
     * connected api
     * - upload
     * - get user info then refresh profile picture
     */
    private fun uploadUserProfilePicture(file: File) {
        // The request body is the resized image as base64 plus the file name and a MIME type
        // looked up from the extension, e.g. "jpg" gives "image/jpeg"; an unknown extension gives
        // null.
        val apiClient = APIClient.getClient(true).create(APIInterface::class.java)
        val attachmentModel = AttachmentModel()

        // resizeImage's result is asserted non-null with !!, so a file it cannot decode throws
        // here.
        val originBitmap = BitmapUtil.resizeImage(File(file.path))
        attachmentModel.data = BitmapUtil.bitmapToStringBase64(originBitmap!!)
        attachmentModel.filename = file.name
        attachmentModel.extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)

        val call = apiClient.uploadUserPhoto(attachmentModel)
        call.enqueue(object : Callback<Void> {
            // A failed upload only cancels the call; the user sees no message.
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                // The upload returns no body, so the new picture URL is only known after
                // refetching user info.
                if (response!!.isSuccessful) {
                    getUserInfo()
                }
            }
        })
    }

    private fun getUserInfo() {
        val apiClient = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiClient.getUserInfo()
        call.enqueue(object : Callback<UserInfoModel> {
            override fun onResponse(call: Call<UserInfoModel>?, response: Response<UserInfoModel>?) {
                if (response!!.isSuccessful && response.body() != null) {
                    // The stored user info is replaced before the context check, so it is
                    // refreshed even if the fragment has already detached; only the UI update is
                    // skipped then.
                    AppStorage.userInfo = response.body()!!
                    val ctx = context ?: return
                    DownloadImageUtil.instance.setProfilePicture(ctx, imvProfilePicture!!, AppStorage.userInfo.pictureUrl)

                    // Only the self tab shows the picture, so the team tab is not refreshed.
                    if (state == AppEnumerator.MyActivityFragmentState.SELF_TAB) {
                        selfMyActivityFragment.updateExpenseProfilePicture()
                    }
                }
            }

            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
                call?.cancel()
            }
        })
    }


    /**
     * Lists the user's companies with companyId as key and companyName as value
     */
    private fun callCompanyDialog() {
        // Keys are companyId strings, so two entries with the same id collapse into the last one,
        // and a null name shows as "-". A HashMap keeps no insertion order.
        val userCompanyMap = hashMapOf<String, String>()
        AppStorage.userInfo.userCompanies?.forEach { userCompanyModel: vwUserCompanyModel ->
            val key = "${userCompanyModel.companyId}"
            val value = userCompanyModel.companyName ?: "-"
            userCompanyMap[key] = value
        }

        // Dismissing the dialog does nothing; a selection parses the key built above back to an
        // Int. The dialog is shown only while fragmentManager is non-null.
        DialogListBottomSheetDialogFragment.newInstance(userCompanyMap).apply {
            onDialogDismissListener = object : OnPassingDataBack<Void> {
                override fun onDismiss() {}
            }
            onDialogSelectedListener = object : OnPassingDataBack<Any> {
                override fun onCallback(key: String, value: String) {
                    switchCompanyService(key.toInt())
                }
            }
        }.also { fragmentManager?.let { manager -> it.show(manager, DialogListBottomSheetDialogFragment::class.java.name) } }
    }

    /**
     * switch case show new company detail <br>
     * - update userInofModel
     * - show progress
     */
    private fun switchCompanyService(companyId: Int) {
        // The progress dialog is dismissed in both callbacks. On success the stored user info is
        // replaced and the settings activity opens with the switchCompany extra set to true; an
        // unsuccessful response only closes the dialog.
        dialogProgress?.show()
        val apiClient = APIClient.getClient(true).create(APIInterface::class.java)
        apiClient.switchCompany(companyId).enqueue(object : Callback<UserInfoModel> {
            override fun onResponse(call: Call<UserInfoModel>, response: Response<UserInfoModel>) {
                if (response.isSuccessful && response.body() != null) {
                    AppStorage.userInfo = response.body()!!
                    val intent = Intent(requireContext(), MyActivitySettingActivity::class.java).apply { putExtra("switchCompany", true) }
                    startActivity(intent)
                }
                dialogProgress?.dismiss()
            }

            override fun onFailure(call: Call<UserInfoModel>, t: Throwable) {
                call.cancel()
                dialogProgress?.dismiss()
            }
        })
    }


}
