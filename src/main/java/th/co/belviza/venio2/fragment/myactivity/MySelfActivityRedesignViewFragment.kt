/*
 * Shows one user's activity profile as a set of custom views (information, this year, customer
 * owner, team and leave benefit), each loading its own data for the current userId. onCreateView
 * binds the views and then runs the setup steps in a fixed order: helpers, then arguments, then
 * data loads, then callbacks. Callbacks from the views control visibility and start email, phone
 * calls, a profile-photo change or a team-member pick. A photo change goes through permissions,
 * the image chooser, a square crop and a base64 upload, then reloads the views. A team pick opens
 * the people picker and then the chosen member's team screen.
 */
package th.co.belviza.venio2.fragment.myactivity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MyTeamActivityRedesignActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomLeaveBenefit
import th.co.belviza.venio2.customview.myactivity.CustomMyActivityTeam
import th.co.belviza.venio2.customview.myactivity.CustomMySelfActivityCustomerOwner
import th.co.belviza.venio2.customview.myactivity.CustomMySelfActivityInformation
import th.co.belviza.venio2.customview.myactivity.CustomMySelfActivityThisYear
import th.co.belviza.venio2.customview.myactivity.OnTeamCallBack
import th.co.belviza.venio2.feature.peoplepicker.TeamMemberListActivity
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.InformationProfileModel
import th.co.belviza.venio2.model.MyActivityTeam
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.toDateString
import th.co.belviza.venio2.util.toTimeString
import th.co.belviza.venio2.util.toast
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil

/**
 * The layout must contain all five bound ids, because the lateinit fields below are filled only by
 * ButterKnifeLite.bind in onCreateView.
 */
class MySelfActivityRedesignViewFragment : Fragment() {

    @BindView(R.id.ctv_information)
    lateinit var ctbInformationSelf: CustomMySelfActivityInformation

    @BindView(R.id.ctv_this_year)
    lateinit var ctvThisYearSelf: CustomMySelfActivityThisYear

    @BindView(R.id.ctv_leave_customer_owner)
    lateinit var ctvCustomerOwnerSelf: CustomMySelfActivityCustomerOwner

    @BindView(R.id.ctv_team)
    lateinit var ctvTeam: CustomMyActivityTeam

    @BindView(R.id.ctv_leave_benefit)
    lateinit var ctvLeaveBenefit: CustomLeaveBenefit

    /**
     * Created in initial(); uploadProfilePictureEvent dereferences it with !!, so it must not run
     * before onCreateView.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Receives the InformationProfileModel forwarded from the information view's onSetUserProfile
     * callback, if the host has set it.
     */
    var onSetProfileToolbar: OnViewEmptyListener<Any>? = null
    /**
     * Starts as the logged-in user's id, falling back to empty when that id is null; initArgument
     * replaces it with the "userId" argument when one is present.
     */
    var userId: String? = AppStorage.getUserInfo().userId ?: ""
    var allTeamOfThisUser = arrayListOf<MyActivityTeam>()
    /**
     * Passed unchanged to the people picker as its "moduleType" extra.
     */
    var moduleType = 100101
    /**
     * These two lists are cleared before each picker launch and then replaced with the picker's
     * returned lists in onActivityResult.
     */
    var listOfSelectedTeamMemberId: ArrayList<String> = arrayListOf()
    var listOfProfileSelected: ArrayList<UserProfileImageWithNameItem> = arrayListOf()

    private fun initial() {
        permissionHelper = PermissionHelper(requireActivity())
        // The isRegistered guard prevents a second registration if the view is created again
        // before onDestroyView has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initArgument() {
        val bundle = arguments
        // Empty string is the last fallback, so userId is never null after this, even without
        // arguments.
        userId = bundle?.getString("userId") ?: AppStorage.getUserInfo().userId ?: ""
    }

    private fun initCustomView() {
        // True only in the build flavor whose name equals the EMPEO raw value; that flavor hides
        // the this-year and customer-owner views.
        val isEmpeoApp =
            BuildConfig.FLAVOR == AppEnumerator.ThisApp.EMPEO.rawValue

        // Every view gets the same userId, with "" passed if it is still null, so all sections
        // describe the same person.
        ctbInformationSelf.callServiceInformation(userId ?: "")
        ctvLeaveBenefit.getLeaveBenefitMyActivity(requireContext(), userId ?: "")
        ctvThisYearSelf.callServiceThisYear(userId ?: "")
        ctvCustomerOwnerSelf.callServiceThisYear(userId ?: "")
        ctvTeam.callServiceMyTeam(userId ?: "")

        if (isEmpeoApp) {
            ctvThisYearSelf.visibility = View.GONE
            ctvCustomerOwnerSelf.visibility = View.GONE
        }

        // A null isActiveEmpeo counts as inactive, so the leave-benefit view is visible only on an
        // explicit true.
        if (AppStorage.getUserInfo().isActiveEmpeo == true) {
            ctvLeaveBenefit.visibility = View.VISIBLE
        } else {
            ctvLeaveBenefit.visibility = View.GONE
        }
    }

    private fun initCallback() {
        // The team view hands back its full team list; the list is kept and used to open the
        // people picker straight away.
        ctvTeam.onPassingDataBack = (object : OnTeamCallBack<Any> {
            override fun onCallbackMyActivityTeam(items: ArrayList<MyActivityTeam>) {
                allTeamOfThisUser = items
                intentToChoosePeople(allTeamOfThisUser)
            }
        })

        // These three listeners send empty/non-empty reports to setVisibleViewEmpty, which uses
        // the value argument to decide which view to show or hide.
        ctvTeam.onEmptyViewListener = (object : OnViewEmptyListener<Any> {
            override fun isEmptyView(isEmpty: Boolean,value: Int) {
                setVisibleViewEmpty(isEmpty,value)
            }
        })

        ctvThisYearSelf.onEmptyViewListener = (object : OnViewEmptyListener<Any> {
            override fun isEmptyView(isEmpty: Boolean,value: Int) {
                setVisibleViewEmpty(isEmpty,value)
            }
        })

        ctvCustomerOwnerSelf.onEmptyViewListener = (object : OnViewEmptyListener<Any> {
            override fun isEmptyView(isEmpty: Boolean,value: Int) {
                setVisibleViewEmpty(isEmpty,value)
            }
        })

        ctbInformationSelf.onEmptyViewListener = (object : OnViewEmptyListener<Any> {
            // The cast result is not used; the original model is forwarded to the host's toolbar
            // listener unchanged.
            override fun onSetUserProfile(model: Any) {
                val obj = model as InformationProfileModel
                onSetProfileToolbar?.onSetUserProfile(model)
            }

            override fun onToEmail(email: String) {
                // A send intent with only a recipient, so the user's mail app opens with the
                // subject and body blank.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/html"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                }

                // Any exception from startActivity, such as when no app handles the intent, is
                // swallowed, so the tap just does nothing.
                try {
                    context?.startActivity(intent)
                } catch (ignored: Exception) {
                }
            }

            // The value argument is ignored; any request from the information view starts the
            // photo-change flow.
            override fun onIntentView(value: Int) {
                uploadProfilePictureEvent()
            }

            override fun onCallPhone(mobile: String) {
                // When permission is missing, the call is not placed on this tap; only the system
                // permission dialog is shown, with request code 1.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        1
                    )
                } else {
                    // ACTION_CALL dials immediately instead of opening the dialer, which is why
                    // CALL_PHONE must be granted first.
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:$mobile")
                    startActivity(intent)
                    requireActivity().toast("กำลังโทรออก...")
                }
            }
        })
    }

    /**
     * Only element 0 is read, so this expects at least one selected profile; the full name joins
     * first and last name with one space.
     */
    private fun intentToMyTeam(listOfProfileSelected: ArrayList<UserProfileImageWithNameItem>) {
        val intent = Intent(requireContext(), MyTeamActivityRedesignActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("userId", listOfProfileSelected[0].userId)
            putExtra(
                "fullName",
                listOfProfileSelected[0].firstName + " " + listOfProfileSelected[0].lastName
            )
        }
        startActivity(intent)
    }

    private fun intentToChoosePeople(items: ArrayList<MyActivityTeam>) {
        // Clearing both lists first means the picker always opens with nothing preselected.
        listOfSelectedTeamMemberId.clear()
        listOfProfileSelected.clear()

        val intent = Intent(context, TeamMemberListActivity::class.java)
        // One Calendar instance feeds both date and time, so start and finish get the same "date
        // time" moment.
        val dateObject = Calendar.getInstance()
        val date = dateObject.toDateString(
            AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_8.rawValue,
            true
        )
        val time = dateObject.toTimeString(
            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
        )
        intent.putExtra("activityHeader", "Staff")
        intent.putExtra("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
        intent.putExtra("listOfUserProfileImageWithName", listOfProfileSelected)
        intent.putExtra("startDateTime", "$date $time")
        intent.putExtra("finishDateTime", "$date $time")
        intent.putExtra("isHideStatus", false)
        // Combined with isGetAll, the picker lists all members and finishes once a selection is
        // made.
        intent.putExtra(
            "isSelectPattern",
            AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id
        )
        intent.putExtra("isGetAll", true)
        intent.putExtra("moduleType", moduleType)
        // Request code 1 is matched in onActivityResult to read the selected members.
        startActivityForResult(intent, 1)
    }

    private fun setVisibleViewEmpty(isEmpty: Boolean, value: Int) {
        // Any value other than the three handled view types is ignored, and its view keeps its
        // current visibility.
        when (value) {
            ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_THIS_YEAR -> {
                if (isEmpty) {
                    ctvThisYearSelf.visibility = View.GONE
                } else {
                    ctvThisYearSelf.visibility = View.VISIBLE
                }
            }

            ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_CUSTOMER_OWNER -> {
                if (isEmpty) {
                    ctvCustomerOwnerSelf.visibility = View.GONE
                } else {
                    ctvCustomerOwnerSelf.visibility = View.VISIBLE
                }
            }

            ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_TEAM -> {
                if (isEmpty) {
                    ctvTeam.visibility = View.GONE
                } else {
                    ctvTeam.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun uploadProfilePictureEvent() {
        // Holds the fragment because, inside the anonymous callback below, this refers to the
        // callback object and not to the fragment.
        val selfFragment = this
        MultiPermissionsRequestUtil.instance.init(
            requireActivity(), permissionHelper!!, listOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), ctvLeaveBenefit,
            object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // The chooser opens only when every requested permission is granted; a partial
                    // grant ends the flow silently.
                    if (report?.areAllPermissionsGranted()!!) {
                        EasyImage.openChooserWithGallery(
                            selfFragment,
                            getString(R.string.myactivityfragment_choosefrom_text),
                            0
                        )
                    }
                }

                // Empty body: no rationale is shown and the token is neither continued nor
                // cancelled.
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                }
            }
        ).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    private fun uploadUserProfilePicture(file: File) {
        val service = APIClient.getClient(true).create(APIInterface::class.java)

        val attachment = AttachmentModel()
        // The image is resized before encoding, so the payload is the base64 text of the smaller
        // bitmap rather than the original file bytes.
        val resizedBitmap = BitmapUtil.resizeImage(File(file.path))!!
        val base64String = BitmapUtil.bitmapToStringBase64(resizedBitmap)
        attachment.data = base64String
        attachment.filename = file.name
        // The extension field holds the MIME type looked up from the file extension, for example
        // "jpg" gives "image/jpeg", and it may be null for an unknown extension.
        attachment.extension =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)

        service.uploadUserPhoto(attachment).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                // On success the information and team views are reloaded, so the new photo appears
                // in both.
                if (response?.isSuccessful!!) {
                    ctbInformationSelf.callServiceInformation(userId ?: "")
                    ctvTeam.callServiceMyTeam(userId ?: "")
                }
            }

            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
            }
        })
    }

    /**
     * One result handler covers three flows: the people picker (code 1), EasyImage picking, and
     * the crop activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result from people picker
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Missing extras become empty lists instead of null.
            listOfSelectedTeamMemberId =
                data?.getStringArrayListExtra("listOfSelectedTeamMemberId") ?: arrayListOf()
            listOfProfileSelected =
                data?.getParcelableArrayListExtra("listOfUserProfileImageWithName")
                    ?: arrayListOf()
            intentToMyTeam(listOfProfileSelected)
        }

        // From Easy Photo Image Library
        EasyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            activity,
            object : DefaultCallback() {
                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    // A camera shot that was cancelled still leaves a file behind, so that file is
                    // deleted here.
                    if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                        val photoFile =
                            EasyImage.lastlyTakenButCanceledPhoto(requireActivity())
                        photoFile?.delete()
                    }
                }

                override fun onImagesPicked(
                    imageFiles: List<File>,
                    source: EasyImage.ImageSource?,
                    type: Int,
                ) {
                    // Only the first picked file is cropped, with a fixed 1:1 aspect ratio; its
                    // result returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE below.
                    if (imageFiles.isNotEmpty()) {
                        CropImage.activity(Uri.fromFile(imageFiles[0]))
                            .setAspectRatio(1, 1).start(requireActivity(), this@MySelfActivityRedesignViewFragment)
                    }
                }
            })

        // Get cropped image file
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            if (resultCode == Activity.RESULT_OK) {
                // The cropped image arrives as a file Uri, so its path is turned straight into a
                // File for upload.
                val resultUri: Uri = result.uri
                val fileCropPath: String = resultUri.path!!
                val file = File(fileCropPath)
                uploadUserProfilePicture(file)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // If the crop error has no message, a fixed fallback text is shown.
                requireActivity().toast(result?.error?.localizedMessage ?: "Unable to crop image")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_my_activity_redesign_view, container, false)
        ButterKnifeLite.bind(this, root)

        // Order matters: initial creates the permission helper and EventBus registration,
        // initArgument sets userId before initCustomView starts the loads, and initCallback then
        // attaches the listeners.
        initial()
        initArgument()
        initCustomView()
        initCallback()

        return root
    }

    override fun onDestroyView() {
        // Unregistering here matches the registration done in initial(), so events stop once the
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        val isEmpeoApp = BuildConfig.FLAVOR == AppEnumerator.ThisApp.EMPEO.rawValue
        ctbInformationSelf.visibility = View.VISIBLE
        if (isEmpeoApp) {
            ctvCustomerOwnerSelf.visibility = View.GONE
            ctvThisYearSelf.visibility = View.GONE
        } else {
            ctvCustomerOwnerSelf.visibility = View.VISIBLE
            ctvThisYearSelf.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Puts the id under the same "userId" key that initArgument reads back.
         */
        fun newInstance (
            userId: String
        ): MySelfActivityRedesignViewFragment {
            return MySelfActivityRedesignViewFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                }
            }
        }
    }
}
