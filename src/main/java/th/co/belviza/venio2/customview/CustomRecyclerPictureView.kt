/*
 * Builds an attachment picker: a ConstraintLayout that inflates its own layout and shows picked
 * pictures in a horizontal or wrapping RecyclerView. A tap on the container notifies the optional
 * onClick, then asks for camera and storage permission and opens the camera or a gallery chooser
 * through EasyImage for the set fragment. Picked files come back through onActivityResult, which
 * appends them to itemList up to maxFileAttach, hands that list to the adapter and toggles the
 * empty-state text. setRecyclerView seeds the list, picks the layout manager and wires item taps
 * to a preview and an optional removal dialog. The fragment must be set before a tap, and the host
 * must forward activity results here.
 */
package th.co.belviza.venio2.customview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.io.File
import java.util.concurrent.TimeUnit

import pl.aprilapps.easyphotopicker.EasyImage

import rx.schedulers.Schedulers

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.TagAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.RxPermissionRequest
import th.co.belviza.venio2.util.convertToBoolean

class CustomRecyclerPictureView (context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * Chooses which layout manager setRecyclerView installs on rcvPicture.
     */
    enum class LayoutStyle(val code: Int) {
        FlexboxLayout(1),
        LinearLayout(2)
    }
    /**
     * With Activity, tapping a picture previews it and then offers removal; with Ordinary it only
     * previews.
     */
    enum class DialogStyle {
        Activity,
        Ordinary
    }
    /**
     * Needed for permission requests, the pickers and the dialogs; while null, a tap only reaches
     * onClick.
     */
    var fragment: Fragment? = null
    private var isDeletable = false
    var onClick: View.OnClickListener? = null
    /**
     * Owns the list that is actually displayed; setViewAccordingToItemList reads emptiness from
     * this adapter, not from itemList.
     */
    var rcvAttachementFile = TagAttachmentRecyclerAdapter()
    /**
     * Working list that the attachment cap counts against; it can be a separate object from the
     * adapter's list or the very same one.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Cap checked before each single add, so with 18 items and 5 newly picked files only 2 are
     * added and the other 3 are dropped.
     */
    private var maxFileAttach = 20
    var clMainContainer: RelativeLayout? = null
    var clTextRecyclerPictureView: ConstraintLayout? = null
    var tvTopLeft: TextView? = null
    var tvTopRight: TextView? = null
    var tvBottom: TextView? = null
    var clPictureViewContainer: RelativeLayout? = null
    var rcvPicture: RecyclerView? = null

    init
    {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_recycler_picture_view, this, true)
        clMainContainer = view.findViewById(R.id.cl_main_container)
        clTextRecyclerPictureView = view.findViewById(R.id.cl_text_recyclerpicture_view_container)
        tvTopLeft = view.findViewById(R.id.tv_on_top_left)
        tvTopRight = view.findViewById(R.id.tv_on_top_right)
        tvBottom = view.findViewById(R.id.tv_bottom)
        clPictureViewContainer = view.findViewById(R.id.cl_pictures_view_container)
        rcvPicture = view.findViewById(R.id.rcv_picture)
        clMainContainer?.setOnClickListener(this)
        // Multiple gallery picks are allowed, so the PICK_IMAGES branch can receive several files
        // at once.
        EasyImage.configuration(context).apply {
            setImagesFolderName(context.getString(R.string.app_name))
            setAllowMultiplePickInGallery(true)
        }
    }

    private fun requestPermission()
    {
        RxPermissionRequest.instance.setMultiPermission(
            arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            this.fragment?.activity!!, clMainContainer!!)
            .subscribeOn(Schedulers.io())
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribe({
                // Opens a picker only when the permission stream emits true.
                if(it)
                {
                    // The user preference may restrict picking to the camera only
                    if(AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId).convertToBoolean())
                    {
                        // The request code passed here comes back as the type in the EasyImage
                        // callbacks, which is how onImagesPicked tells the two sources apart.
                        EasyImage.openCameraForImage(fragment, ACCESS_CAMERA_ONLY)
                    }
                    else
                    {
                        EasyImage.openChooserWithGallery(fragment, fragment!!.getString(R.string.todofragment_choose_from), PICK_IMAGES)
                    }
                }
            })
    }

    /**
     * Shows the placeholder text only while the adapter list is empty.
     */
    private fun setViewAccordingToItemList()
    {
        if(rcvAttachementFile.itemList.any())
        {
            clTextRecyclerPictureView?.visibility = View.GONE
        }
        else
        {
            clTextRecyclerPictureView?.visibility = View.VISIBLE
        }
    }

    /**
     * When init has already bound the container, this returns at once and no second copy of the
     * layout is inflated; it returns this so calls can be chained.
     */
    fun initialize() : CustomRecyclerPictureView {
        if (clMainContainer != null) return this
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_recycler_picture_view, this, true)
        clMainContainer = view.findViewById(R.id.cl_main_container)
        clTextRecyclerPictureView = view.findViewById(R.id.cl_text_recyclerpicture_view_container)
        tvTopLeft = view.findViewById(R.id.tv_on_top_left)
        tvTopRight = view.findViewById(R.id.tv_on_top_right)
        tvBottom = view.findViewById(R.id.tv_bottom)
        clPictureViewContainer = view.findViewById(R.id.cl_pictures_view_container)
        rcvPicture = view.findViewById(R.id.rcv_picture)
        clMainContainer?.setOnClickListener(this)

        return this

    }
    companion object {
        /**
         * Both values double as EasyImage request codes and as the type checked in onImagesPicked.
         */
        val PICK_IMAGES = 1001
        val ACCESS_CAMERA_ONLY = 1002

    }

    // Has to be forwarded from the hosting fragment's onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        EasyImage.handleActivityResult(requestCode, resultCode, data, fragment!!.activity,
            object : EasyImage.Callbacks {
                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {}
                override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {}
                override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {

                    // Only the first returned file is used for a camera capture.
                    if(type == ACCESS_CAMERA_ONLY)
                    {
                        val imageFilePath = imageFiles[0].path
                        if(itemList.size < maxFileAttach)
                        {
                            itemList.add(ItemConverter.createTagAttachment(imageFilePath, isUrl = false, isDeletable = true, fileType = TagImageItem.FileType.PICTURE))
                        }
                    }
                    else if(type == PICK_IMAGES) {
                        // Files are added in the order returned until the cap is reached.
                        imageFiles.map {
                            it.path
                        }.forEach {
                            if (itemList.size < maxFileAttach) {
                                itemList.add(ItemConverter.createTagAttachment(it, isUrl = false, isDeletable = true, fileType = TagImageItem.FileType.PICTURE))
                            }
                        }
                    }
                    // From here on itemList and the adapter's list are the same object, which the
                    // identity check during removal relies on.
                    rcvAttachementFile.itemList = itemList
                    rcvAttachementFile.notifyDataSetChanged()
                    setViewAccordingToItemList()
                }
            })
    }


    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // The external listener is told before the fragment check, so it runs even when no
            // picker can open.
            clMainContainer?.id ->
            {
                onClick?.onClick(v)
                fragment ?: return
                requestPermission()
            }
            rcvPicture?.id ->
            {
                onClick?.onClick(v)
                fragment ?: return
                requestPermission()
            }
        }
    }
    /**
     * When false, item taps are ignored entirely, including the preview; returns this for
     * chaining.
     */
    fun setDeletable(isEnable: Boolean) : CustomRecyclerPictureView
    {
        isDeletable = isEnable
        return this
    }
    fun setRecyclerView(listOfTagImageItem: ArrayList<TagImageItem>, layoutStyle: LayoutStyle = LayoutStyle.LinearLayout, dialogStyle: DialogStyle = DialogStyle.Activity)
    {

        // Copies the caller's list, so itemList starts with the seeded items and new picks count
        // against the cap from the start.
        itemList = listOfTagImageItem.map { it }.toCollection(arrayListOf())
        rcvAttachementFile.onClickedItem = object : OnPassingDataBack<TagImageItem> { override fun onCallback(it: TagImageItem) {
            // This view-level flag gates the whole tap handler before any per-item check.
            if(!isDeletable)
            {
                return
            }
            val type = it.fileType
            when(type)
            {
                TagImageItem.FileType.PICTURE ->
                {
                    // A remote item gets the endpoint prepended, for example a stored path
                    // "a/b.jpg" becomes the endpoint followed by "a/b.jpg"; a null isUrl counts as
                    // a local path.
                    val url = if(it.isUrl == true) "${AppConstant.MAIN_VENIO_ENDPOINT}${it.imageFilePathOrUrl}" else it.imageFilePathOrUrl.toString()
                    // The preview loads before any removal prompt, so Ordinary style and
                    // non-deletable items still get it.
                    DialogImagePreviewUtil.instance.load(fragment?.activity!!, url)
                    when(dialogStyle)
                    {
                        DialogStyle.Activity ->
                        {
                            // Only an explicit false blocks removal; a null isDeletable still
                            // offers the dialog.
                            if(it.isDeletable == false)
                            {
                                return
                            }
                            // The contains check skips items that are already gone; the second
                            // callback only dismisses.
                            DialogGlobal.getInstance().decisionRemoveImage(
                                    fragment?.context!!, MaterialDialog.SingleButtonCallback { dialog, _ ->
                                if(rcvAttachementFile.itemList.contains(it))
                                {
                                    rcvAttachementFile.itemList.remove(it)
                                    // Removing again from the same list object would drop a second
                                    // equal entry, so itemList is touched only while it is a
                                    // distinct list.
                                    if (itemList !== rcvAttachementFile.itemList) itemList.remove(it)
                                    rcvAttachementFile.notifyDataSetChanged()
                                    setViewAccordingToItemList()
                                }
                                dialog.dismiss()
                            }, MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() }).show()
                        }
                        else -> {
                        }
                    }

                }
                else -> {
                }
            }

        } }
        // The adapter gets the caller's own list, not the copy, so removals edit the caller's list
        // until the first pick replaces it.
        @Suppress("UNCHECKED_CAST")
        rcvAttachementFile.itemList = listOfTagImageItem as ArrayList<BaseItem>
        rcvPicture?.apply {
            // Flexbox lays items in rows from the start edge; the linear option gives a single
            // horizontal scrolling row.
            when(layoutStyle) {
                LayoutStyle.FlexboxLayout -> {
                    layoutManager = FlexboxLayoutManager(context).apply {
                        flexDirection = FlexDirection.ROW
                        justifyContent = JustifyContent.FLEX_START
                    }
                }
                LayoutStyle.LinearLayout -> {
                    layoutManager = LinearLayoutManager(context).apply {
                        orientation = RecyclerView.HORIZONTAL
                    }
                }
                else -> {

                }
            }
            adapter = rcvAttachementFile
        }
            // Syncs the placeholder with the newly seeded list.
            setViewAccordingToItemList()
    }
}
