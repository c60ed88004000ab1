/*
 * Lets the user choose, crop and upload a profile picture during onboarding, and shows the picture
 * already stored for the user. onCreateView binds the views, runs initial to show the current
 * picture and set the buttons, then makes the picture tappable. A tap asks for camera and storage
 * permissions and opens the EasyImage chooser. The picked file goes to the square cropper, whose
 * result returns to onActivityResult and is uploaded as base64 through Retrofit. A successful
 * upload reloads the user info into AppStorage.userInfo and redraws the picture; that shared
 * pictureUrl also decides whether the next button stays visible.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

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

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil

class OnboardingChangeProfilePicture : OnboardingBaseFragment() {
    /**
     * Passed with !! to the permission request, so bindView must have run before the picture is
     * tapped.
     */
    private var conParentView : ConstraintLayout? = null
    private var imvProfilePicture : ImageView? = null
    private var txtHello : TextView? = null
    private var permissionHelper : PermissionHelper? = null

    override fun getCurrentPage(): OnboardingPages {
        return OnboardingPages.CHANGEPROFILEPICTURE
    }

    private fun getCurrentProfilePicture() {
        DownloadImageUtil.instance.setProfilePicture(
            this.requireActivity(),
            this.imvProfilePicture!!,
            AppStorage.userInfo.pictureUrl
        )
        // The next button is shown only when a stored picture URL exists; otherwise it stays
        // hidden as initial left it.
        if(AppStorage.userInfo.pictureUrl != null){
            showNextButton()
        }
    }

    /**
     * Called only after a successful upload, so the shown image comes from the server's new
     * pictureUrl rather than the local file.
     */
    private fun getUserInfo(){
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        apiService.getUserInfo().enqueue(object : Callback<UserInfoModel> {
            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
                // On failure the stored user info and the displayed picture are left as they were.
                call?.cancel()
            }

            override fun onResponse(call: Call<UserInfoModel>?, response: Response<UserInfoModel>?) {
                if(response?.isSuccessful!! && response.body() != null){
                    // Replacing AppStorage.userInfo also changes what showUploadError later checks
                    // for pictureUrl.
                    AppStorage.userInfo = response.body()!!

                    DownloadImageUtil.instance.setProfilePicture(requireContext(), imvProfilePicture!!, AppStorage.userInfo.pictureUrl)
                }
            }
        })
    }

    /**
     * Must run after bindView, because getCurrentProfilePicture dereferences imvProfilePicture
     * with !!.
     */
    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)

        this.permissionHelper = PermissionHelper(this.requireActivity())

        this.txtHello?.let {
            it.text = requireActivity().resources.getString(R.string.onboarding_hello) + " " + AppStorage.userInfo.fullname
        }

        initEasyImageConfigure()

        applyNavigationStyle(ActivityOnboardingMain.NavigationStyle.BLACK)
        showSkipButton()
        // The button is hidden before getCurrentProfilePicture runs, so it ends up visible only
        // when a picture is already stored.
        hideNextButton()

        getCurrentProfilePicture()


        (requireActivity() as ActivityOnboardingMain).initNextButtonEvent()
    }

    private fun initEasyImageConfigure(){
        EasyImage.configuration(requireContext())
            .setImagesFolderName(requireContext().getString(R.string.app_name))
            .setAllowMultiplePickInGallery(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The chooser result and the crop result both arrive here, and every result is handed to
        // EasyImage first.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                if(imageFiles.isNotEmpty()){
                    // The button appears as soon as a file is picked, before cropping or uploading
                    // finish; showUploadError hides it again if nothing is stored.
                    showNextButton()
                    // Only the first file is used, and the 1:1 ratio gives a square crop. Starting
                    // it with this fragment routes the crop result back to this method.
                    CropImage.activity(Uri.fromFile(imageFiles[0])).setAspectRatio(1,1)
                        .start(requireContext(), this@OnboardingChangeProfilePicture)
                }
            }

            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                // Only a cancelled camera capture leaves a photo file behind, and that file is
                // deleted.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(requireContext())
                    photoFile?.delete()
                }
            }
        })

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // A cancelled crop matches neither branch, so nothing is uploaded and the next button
            // stays visible.
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                uploadUserProfilePicture(File(resultUri.path))
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
                showUploadError(error?.localizedMessage)
            }
        }
    }

    private fun uploadUserProfilePicture(file : File){
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)

        val attachment = AttachmentModel()
        // The image is resized and then base64-encoded into the request body, with the cropped
        // file's name.
        attachment.data = BitmapUtil.bitmapToStringBase64(BitmapUtil.resizeImage(File(file.path))!!)
        attachment.filename = file.name
        // The extension field receives a MIME type, for example "jpg" maps to "image/jpeg"; an
        // unknown extension gives null.
        attachment.extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)

        apiService.uploadUserPhoto(attachment).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                showUploadError(t?.localizedMessage)
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                // A non-successful response shows no message and leaves the next button as it is.
                if(response?.isSuccessful!!){
                    getUserInfo()
                }
            }
        })
    }

    private fun showUploadError(message: String?) {
        // Returns quietly if the fragment is no longer attached, so late callbacks do not touch
        // the UI.
        val context = context ?: return
        // Without a stored picture, the next button is hidden again because nothing was saved.
        if (AppStorage.userInfo.pictureUrl == null) {
            hideNextButton()
        }
        Toast.makeText(context, message ?: "Unable to upload the profile picture.", Toast.LENGTH_SHORT).show()
    }

    private fun uploadProfilePictureEvent(){
        // Camera and storage permissions are requested together; the chooser opens only when all
        // of them are granted, and a denial does nothing further.
        val multiPermissionsRequestUtil = MultiPermissionsRequestUtil.instance.init(requireActivity(), permissionHelper!!,
            listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), conParentView!!, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback{
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if(report?.areAllPermissionsGranted()!!){
                        // The 0 passed here comes back as the type argument in the EasyImage
                        // callbacks.
                        EasyImage.openChooserWithGallery(getActivity(), getString(R.string.myactivityfragment_choosefrom_text), 0)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {}
            })

        multiPermissionsRequestUtil.request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    /**
     * Tapping the picture is the only way into the pick, crop and upload flow.
     */
    fun bindEvent() {
        imvProfilePicture?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                uploadProfilePictureEvent()
            }
        })
    }

    fun bindView(view: View?) {
        this.imvProfilePicture = view?.findViewById(R.id.imv_profilepicture)
        this.conParentView = view?.findViewById(R.id.con_Parent)
        this.txtHello = view?.findViewById(R.id.txt_hello)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val topView = inflater.inflate(R.layout.activity_onboarding_changeprofile, container, false)

        // The order matters: views are bound first, then initial reads them, then the listener is
        // attached.
        bindView(topView)
        initial(savedInstanceState)
        bindEvent()

        return topView
    }


}
