/*
 * Adapts the custom attachment fragment for use inside a dialog. It hides the image tags and makes
 * both tag factories produce the small-size item type. Tapping the main chip view asks for storage
 * and camera permissions. Only when every permission is granted does it go on to the parent's
 * picture chooser. newInstance packs the attachments, content and access flags into the arguments,
 * and checkAttachmentRule defaults to true.
 */
package th.co.belviza.venio2.fragment.tabFragment

import android.Manifest
import android.os.Bundle
import android.view.View
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil

class CustomAttachmentForDialogFragment : CustomAttachmentFragment() {

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)
        // This runs after super.initial so that it applies to the view the parent has already set
        // up.
        ctfAttachment?.setImageTagHide(true)
    }

    override fun onClick(v: View?) {
        // Only taps on the chip container start the picker. This override does not call super, so
        // other clicks are ignored.
        if (v?.id == ctfAttachment?.clMainChipView?.id) {
            chooseImage()
        }
    }

    fun setData(state: String){
        setDataStatus(state)
    }

    fun chooseImage(){
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.CAMERA)

        // permissionHelper and flContainer must already be set, because the !! throws otherwise.
        val multiRequestPermission =  MultiPermissionsRequestUtil.instance.init(
                requireActivity(),
                permissionHelper!!,
                permissions,
                flContainer!!,
                object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // A partial grant or a null report does nothing, so the chooser opens only
                        // when every permission is granted.
                        if (report?.areAllPermissionsGranted() == true) {
                            choosePictureClickedEvent()
                        }
                    }
                }
        )
        multiRequestPermission.request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    /**
     * Both factories keep the parent converter's content and only override the item type, which
     * gives the dialog smaller tags.
     */
    override fun createTagAttachment(path: String, isUrl: Boolean, isDeletable: Boolean, type: TagImageItem.FileType): BaseItem {
        return ItemConverter.createTagAttachment(path, isUrl, isDeletable, type).apply {
            this.itemType = ItemType.TYPE_IMAGE_TAG_SMALL_SIZE
        }
    }

    override fun createTagImage(path: String, isUrl: Boolean, type: TagImageItem.FileType): TagImageItem {
        return ItemConverter.createTagImage(path, isUrl, type).apply {
            this.itemType = ItemType.TYPE_IMAGE_TAG_SMALL_SIZE
        }
    }

    companion object {
        /**
         * The arguments are stored under string keys. The attachment list is put as a parcelable
         * array list, so its items must be parcelable.
         */
        fun newInstance(
                listOfAttachment: ArrayList<BaseItem>,
                content: String,
                isAccessImageOnly: Boolean,
                checkAttachmentRule: Boolean = true): CustomAttachmentForDialogFragment {
            val fragment = CustomAttachmentForDialogFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("listOfAttachment", listOfAttachment)
            bundle.putString("content", content)
            bundle.putBoolean("isAccessImageOnly", isAccessImageOnly)
            bundle.putBoolean("checkAttachmentRule", checkAttachmentRule)
            fragment.arguments = bundle
            return fragment
        }
    }
}
