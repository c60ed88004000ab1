/*
 * Runs a purchase-request form: the user enters subject and vendor fields, picks inventory items
 * in a separate activity, adjusts each item's quantity and price in a list, attaches pictures or
 * one PDF, then submits. onCreateView binds the views, initial builds the list adapter and wires
 * the events, and setTextInitialize fills in the labels. Chosen items are kept in
 * listOfItemSelected, and refreshItemList rebuilds itemList from them, adding a total row and a
 * submit row; the purchase adapter displays itemList by reference. Attachments collect in
 * tagImageList and are shown by rcvTagImage. On submit, createPurchaseRequestService builds the
 * model, Base64-encodes local attachments in the background, and then callCreateService posts
 * everything.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.BaseFile
import com.vincent.filepicker.filter.entity.NormalFile
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditPurchaseRequestActivity
import th.co.belviza.venio2.activity.InventoryRequestActivity
import th.co.belviza.venio2.activity.TotalDetailStyle1Item
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.PurchaseItemItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.PurchaseRequestRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.TagImageRecyclerAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomRecyclerPictureView
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.customview.CustomTagSelectView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.AsyncTaskHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.RecyclerViewReadyCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.PurchaseItemModel
import th.co.belviza.venio2.model.PurchaseRequisitionModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * Handles its own layout-ready, click and toolbar callbacks. The class is open, and initial and
 * createPurchaseRequestService are open, so a subclass can change setup or submission.
 */
open class CreatePurchaseRequestFragment : Fragment(),
        RecyclerViewReadyCallback, View.OnClickListener,
        ToolbarClickListener {


    /**
     * Holds the standalone button group, which is visible only while no item is selected (see
     * setCustomTagViewAccordingToListOfSelectedItem).
     */
    private var linButtonGroup: LinearLayout? = null


    /**
     * Gives the anonymous callbacks below a way to reach the fragment, since inside them `this`
     * refers to the callback object.
     */
    internal var self = this

    var dialogIncomplete: MaterialDialog? = null
        private set
    /**
     * Generic incomplete-data notice. It is shown when the standalone button is tapped, when
     * subject validation fails, and when the create call fails or returns a non-success status.
     */
    var dialogCreateIncomplete: MaterialDialog? = null

    private var isUpdate: Boolean = false

    /*-------------------- Buttons ---------------------*/

    // Declare Button;
    private var btnSubmit: Button? = null

    /*-------------------- Container Views ---------------------*/

    // Declare FrameLayout;
    private var frameContainer: FrameLayout? = null

    /*-------------------- Recycler Views ---------------------*/
    var rcvAdapter: RecyclerView? = null
    /**
     * The RecyclerView inside customSelectFileAttachment that shows rcvTagImage horizontally.
     */
    var rcvFileAttachmentAdapter: RecyclerView? = null

    /*-------------------- Custom Views ---------------------*/
    var customHeaderPurchaseRequest: CustomTopicLabelView? = null
    var tvSubject: TextView? = null
    /**
     * The subject is the only form field checked before submission.
     */
    var edtSubject: EditText? = null
    var edtVendorName: EditText? = null
    var edtAddress: EditText? = null
    /**
     * Sent to the server as the request's remark.
     */
    var edtDescription: EditText? = null
    var customHeaderPurchaseRequestDetail: CustomTopicLabelView? = null
    var customTagSelectPurchaseRequest: CustomTagSelectView? = null
    var customSelectFileAttachment: CustomRecyclerPictureView? = null


    /*-------------------- Tool bar ---------------------*/

    var parent: CreateEditPurchaseRequestActivity? = null


    /*-------------------- Recycler adapter ---------------------*/
    var rcvPurchaseRequest: PurchaseRequestRecyclerAdapter? = PurchaseRequestRecyclerAdapter()
    /**
     * A single attachment adapter, reused on every setupFileAttachmentRecyclerView call; its list
     * is tagImageList itself, not a copy.
     */
    var rcvTagImage: TagImageRecyclerAdapter = TagImageRecyclerAdapter()

    // ListOfItemSelected;
    var listOfItemSelected = ArrayList<BaseItem>()


    // Declare ArrayList ;
    var itemList: ArrayList<BaseItem> = ArrayList()
    private var listOfImagePath: HashMap<Boolean, ArrayList<String>> = HashMap()
    /**
     * Attachments picked so far, each one a TagImageItem. Both pick paths cap the list at 20
     * entries, and submission reads it to build the attachment models.
     */
    internal var tagImageList: ArrayList<BaseItem> = ArrayList()


    // Declare Interface;
    var onRecyclerviewReady: RecyclerViewReadyCallback? = null
    /**
     * Created in initial and passed to MultiPermissionsRequestUtil for each permission request.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Invoked after the server accepts the request. It is not assigned within this class.
     */
    var toolbarClicked: ToolbarClickListener? = null


    // Declare Enum
    enum class Reference(val value: String) {
        HEADER_DETAIL("headerdetail")
    }

    // Request Code;
    private val openGallary: Int = 1
    private val requestCodeCreatePurchaseRequestDeatil = 1
    /**
     * Request code for InventoryRequestActivity; onActivityResult matches it to replace the
     * current selection.
     */
    private val selectItemRequest: Int = 2

    /*-------------------- Dailog Progress ---------------------*/
    protected var dialogProgress: MaterialDialog? = null
        private set


    /*------------ fun onCreateView ------------*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // bindView must come before initial, because initial attaches listeners to the bound
        // views. setTextInitialize runs last, so the labels it sets find their views.
        val view: View = inflater.inflate(R.layout.fragment_create_purchase_request, container, false)
        bindView(view)
        initial(savedInstanceState)
        setTextInitialize()
        return view
    }

    /*------------ fun onActivityResult ------------*/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the item-selection branch depends on RESULT_OK here; the image and file handling
        // below runs separately.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                requestCodeCreatePurchaseRequestDeatil -> {
                }
                selectItemRequest -> {
                    // Replaces the whole selection with the list returned by
                    // InventoryRequestActivity. A missing extra yields an empty list, which clears
                    // every item row.
                    listOfItemSelected = (data?.getParcelableArrayListExtra<BaseItem>(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value)) ?: ArrayList()
                    refreshItemList()
                }
            }
        }
        // EasyImage decides from the request code whether the result is one of its own picks; type
        // carries the value passed to openChooserWithGallery.
        EasyImage.handleActivityResult(requestCode, resultCode, data, self.activity, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {

                // openGallary is the type passed in attachPictureOnClicked, so only picks started
                // there are added.
                if (type == openGallary) {
                    // At most 20 attachments are kept.
                    for (file in imageFiles) {
                        // Extra files are dropped once 20 are held. For example, picking 5 images
                        // with 18 already attached keeps only 2.
                        if (getTagImageList().size < 20) {
                            getTagImageList().add(ItemConverter.createTagAttachment(file.path, isUrl = false, isDeletable = true).apply { imageFilePathOrUrl = file.path })
                        }
                    }
                    // Rebinds the adapter so the new items appear, then hides the placeholder text
                    // now that attachments exist.
                    setupFileAttachmentRecyclerView()
                    updateAttachmentVisibility()
                }
            }

            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
            }

            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
            }
        })
        // 1024 is the request code the PDF picker is started with in addAttachmentFileClicked.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            val list: ArrayList<NormalFile>? = data?.getParcelableArrayListExtra("ResultPickFILE")
            // An empty result list adds nothing.
            if (list != null && list.size == 0) {

            } else {
                val file: BaseFile? = list?.get(0)
                if (file != null) {
                    // Files larger than 3 MB are rejected.
                    val sizeConvert: Double = file.size.toDouble() / 1024 / 1024
                    if (sizeConvert > 3) {
                        DialogGlobal.getInstance().dialogNotifyFileRestriction(self.context!!).show()
                    } else {
                        // The picker is started with MaxNumber 1, so this loop normally adds the
                        // single chosen file, tagged as FileType.PDF.
                        list?.forEach {
                            if (tagImageList.size < 20) {
                                tagImageList.add(ItemConverter.createTagAttachment(it.path, isUrl = false, isDeletable = true, fileType = TagImageItem.FileType.PDF).apply { imageFilePathOrUrl = it.path })
                            }
                            setupFileAttachmentRecyclerView()
                            updateAttachmentVisibility()
                        }
                    }
                }
            }
        }
    }

    /*------------ fun onClick ------------*/

    override fun onClick(v: View?) {
        // Both the add icon and the tag view's main container open item selection.
        when (v?.id) {
            R.id.imvAddExpense, R.id.cl_tagview_main_container -> {
                invokeToInventoryRequest(selectItemRequest)
            }
        }
    }

    /*------------ fun onLHSClickListener ------------*/

    override fun onLHSClickListener(view: View) {
        // The toolbar's left-hand button acts as Back for the host activity.
        parent?.onBackPressed()
    }

    /*------------ fun onLayoutReady ------------*/

    override fun onLayoutReady(id: Int?) {
        // Called once by the global-layout listener set in setRecyclerView, after the purchase
        // list's first layout; it then redraws the adapter's rows.
        if (id == rcvAdapter?.id) {
            println("")
            rcvPurchaseRequest?.notifyDataSetChanged()
        }
    }

    /*-------------------- Function ---------------------*/

    private fun bindView(view: View) {
        linButtonGroup = view.findViewById(R.id.lin_button_group_container)
        // The submit button sits inside an included layout, so it is looked up in two steps.
        btnSubmit = view.findViewById<View>(R.id.inc_item_submit_button).findViewById(R.id.btnSubmit)
        frameContainer = view.findViewById(R.id.frame_container)
        rcvAdapter = view.findViewById(R.id.rcv_purchase_request)
        customHeaderPurchaseRequest = view.findViewById(R.id.custom_topic_label_purchase_request)
        tvSubject = view.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        edtSubject = view.findViewById(R.id.edt_subject)
        edtVendorName = view.findViewById(R.id.edt_vendor_name)
        edtAddress = view.findViewById(R.id.edt_vendor_address)
        edtDescription = view.findViewById(R.id.tv_desciption)
        customHeaderPurchaseRequestDetail = view.findViewById(R.id.custom_topic_label_purchase_request_detail)
        customTagSelectPurchaseRequest = view.findViewById(R.id.custom_tag_select_purchase_request)
        customSelectFileAttachment = view.findViewById(R.id.custom_recycler_picture_view)
        // Taken from the custom view so setupFileAttachmentRecyclerView can attach the attachment
        // adapter to it.
        rcvFileAttachmentAdapter = customSelectFileAttachment?.rcvPicture
    }

    /**
     * Needs bindView to have run first, and the fragment must be attached, because it dereferences
     * activity and context with !!.
     */
    open fun initial(savedInstanceState: Bundle?) {
        initialEasyImageConfiguration()
        permissionHelper = PermissionHelper(activity!!)

        // The toolbar listener is attached only when the host is a
        // CreateEditPurchaseRequestActivity; any other host gets none.
        parent = this.activity as? CreateEditPurchaseRequestActivity
        parent?.ctvToolbar?.setToolbarClickListener(this)

        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(this.context!!).buildFontSize()

        dialogCreateIncomplete =
                MaterialDialogHelper.getInstance().dialogNotifyBuilder(this.context!!, R.string.empty, R.string.dialog_incompleteddata_incompleteddata_content)
                        .buildFontSize()

        // This button is in linButtonGroup, which is visible only while nothing is selected, so
        // tapping it just reports incomplete data. With items selected, submission goes through
        // the submit row's onSubmitClicked in setEvent.
        btnSubmit?.setOnClickListener { dialogCreateIncomplete?.show() }

        // The fragment registers itself, so its own onLayoutReady receives the list's layout-ready
        // callback.
        onRecyclerviewReady = this


        // When the fragment is restored from saved state, the list, adapter and events are not set
        // up here.
        if (savedInstanceState == null) {
            itemList.addAll(createInputBuilder())

            setRecyclerView()

            setEvent()
        }
    }


    /*-------------------- Create Item ---------------------*/
    private fun createInputBuilder(): ArrayList<BaseItem> {
        // Starts empty; rows appear only after items are selected and refreshItemList runs.
        return arrayListOf()
    }

    /**
     * Copies any list into the ArrayList<Any?> form that ValidationHelper takes.
     */
    private fun validateDataListBuilder(obj: ArrayList<out Any>): ArrayList<Any?> {
        return arrayListOf<Any?>().apply {
            obj.forEach {
                add(it)
            }
        }
    }

    /*-------------------- Set up MainLayout ---------------------*/

    private fun setEvent() {
        // With an empty itemList, calculateTotal finds no total row and does nothing.
        // updateCustomTagView then shows the empty-state views.
        calculateTotal()
        updateCustomTagView()
        // The detail header's right icon, shown once items exist, reopens item selection.
        customHeaderPurchaseRequestDetail?.imvAction?.setOnClickListener {
            invokeToInventoryRequest(requestCode = selectItemRequest)
        }

        customTagSelectPurchaseRequest?.onClick = View.OnClickListener {
            invokeToInventoryRequest(requestCode = selectItemRequest)
        }

        customSelectFileAttachment?.onClick = View.OnClickListener {
            addAttachmentFileClicked()
        }

        rcvPurchaseRequest?.let {
            // Each row callback goes through onItem, which resolves the item's position in
            // itemList before the block runs.
            it.onImvIncClicked = onItem { itemDetail, adapterPosition ->
                (itemList[adapterPosition] as InventoryItemItem).apply {
                    // A null quantity counts as 0, so the first tap sets it to 1.
                    qty = (qty ?: 0) + 1
                }
                refreshItemList()
            }
            it.onImvDecClicked = onItem { itemDetail, adapterPosition ->
                (itemList[adapterPosition] as InventoryItemItem).apply {
                    // Decreasing never goes below 0: a qty of 1 or null becomes 0, and 3 becomes
                    // 2. The row stays in the list even at 0.
                    qty = if ((qty ?: 0) - 1 <= 0) 0 else (qty ?: 0) - 1
                }
                refreshItemList()
            }
            it.onImvDeleteClicked = onItem { itemDetail, adapterPosition ->
                listOfItemSelected.remove(itemList[adapterPosition])
                refreshItemList()
            }
            it.onEditClicked = onItem { itemDetail, adapterPosition ->
                itemDetail.qty = (itemList[adapterPosition] as InventoryItemItem).qty
                refreshItemList()
            }
            it.onEditPriceClicked = onItem { itemDetail, adapterPosition ->
                (itemList[adapterPosition] as InventoryItemItem).apply {
                    // Only the total is recomputed; the rows are not rebuilt.
                    price = itemDetail.price
                }
                calculateTotal()
            }
            it.onSubmitClicked = object : OnPassingDataBack<SubmitButtonExpenseItem> {
                override fun onCallback(item: SubmitButtonExpenseItem) {
                    // Only the subject is validated. An absent EditText contributes the literal
                    // text "null".
                    val validateList = arrayListOf<String>().also {
                        it.add(edtSubject?.text?.toString() ?: "null")
                    }
                    // Submission goes ahead only when every check returns true. The progress
                    // dialog stays up until callCreateService's callback dismisses it.
                    if (ValidationHelper(validateDataListBuilder(validateList)).validate().all { it }) {
                        dialogProgress?.show()
                        createPurchaseRequestService()
                    } else {
                        dialogCreateIncomplete?.show()
                    }
                }
            }
            it.notifyDataSetChanged()
        }
    }

    /**
     * Wraps a lambda as an OnPassingDataBack. It passes the item and its index in itemList, found
     * by equality; an item not in itemList gives index -1.
     */
    private fun onItem(block: (InventoryItemItem, Int) -> Unit) = object : OnPassingDataBack<InventoryItemItem> {
        override fun onCallback(item: InventoryItemItem) = block(item, itemList.indexOf(item))
    }

    /**
     * Sums price × qty over the InventoryItemItem rows, with a missing price or qty counting as 0;
     * other rows map to null and add 0. For example, rows of 10.5×2 and 4.0×3 give 33.0. Only the
     * first TotalDetailStyle1Item is updated.
     */
    internal fun calculateTotal() {
        itemList.filterIsInstance<TotalDetailStyle1Item>().firstOrNull()?.let { item ->
            val result = itemList.map { it as? InventoryItemItem }.sumByDouble { (it?.price ?: 0.0) * (it?.qty ?: 0) }
            item.total = toStringDecimal(result, pattern = AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        }
    }


    private fun setTextInitialize() {
        btnSubmit?.setText(R.string.purchaserequest_create_purchase_request)
        // The subject label gets the asterisk marker from AppBuilder.
        tvSubject?.text = AppBuilder.stringWithAsteriskBuilder(getString(R.string.purchaserequest_subject_text))
        customHeaderPurchaseRequest?.tvTopicLabel?.setText(R.string.purchaserequest)
        customHeaderPurchaseRequestDetail?.tvTopicLabel?.setText(R.string.purchaserequest_purchase_request_detail_header)
        if (customHeaderPurchaseRequestDetail != null) {
            updateCustomTagView()
        }
        customTagSelectPurchaseRequest?.apply {
            tvTopLeft?.setText(R.string.planeventsfragment_tv_left_hint)
            tvTopRight?.setText(R.string.purchaserequest_purchase_request_item_right_text)
            tvBottom?.setText(R.string.purcahserequest_please_tap_bottom_text)
        }
        customSelectFileAttachment?.apply {
            tvTopLeft?.setText(R.string.planeventsfragment_tv_left_hint)
            tvTopRight?.setText(R.string.purchaserequest_tv_right_attachment_hint)
            tvBottom?.setText(R.string.purchaserequest_tv_bottom_attachment__hint)
        }
    }

    /**
     * The adapter receives itemList by reference, so later changes to the list appear after
     * notifyDataSetChanged. Its add and tag-select clicks arrive at this fragment's onClick.
     */
    private fun setRecyclerView() {
        rcvPurchaseRequest = PurchaseRequestRecyclerAdapter().also {
            it.itemList = itemList
            it.onAddClicked = this
            it.onTagSelectClicked = this
        }
        rcvAdapter?.let { recycle ->
            recycle.adapter = rcvPurchaseRequest
            recycle.layoutManager = LinearLayoutManager(context)
            recycle.setHasFixedSize(false)
            // A one-shot listener: it removes itself after the first global layout, so
            // onLayoutReady fires once per setRecyclerView call.
            recycle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (rcvAdapter == null) return
                    onRecyclerviewReady?.onLayoutReady(rcvAdapter?.id)
                    rcvAdapter?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    protected fun initialEasyImageConfiguration() {
        // Allows multiple images per gallery pick, and names EasyImage's image folder after the
        // app_name string.
        EasyImage.configuration(context!!).setImagesFolderName(context!!.getString(R.string.app_name)).setAllowMultiplePickInGallery(true)
    }

    /**
     * Sends the current selection to InventoryRequestActivity; the chosen list comes back in
     * onActivityResult under selectItemRequest.
     */
    private fun invokeToInventoryRequest(requestCode: Int) {
        Intent(activity, InventoryRequestActivity::class.java).also {
            it.putParcelableArrayListExtra(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value, listOfItemSelected)
            startActivityForResult(it, selectItemRequest)
        }
    }

    /**
     * Removes every item, total, submit and PurchaseItemItem row and keeps any other rows. It then
     * re-adds the selection, plus a total row and a submit row if anything is selected. For
     * example, 3 selected items give 3 item rows, a total row and a submit row.
     */
    protected fun refreshItemList() {
        itemList.removeAll(
                itemList.filter {
                    it is InventoryItemItem
                            || it is TotalDetailStyle1Item
                            || it is SubmitButtonExpenseItem
                            || it is PurchaseItemItem
                }
        )

        // Each selected item is retyped as TYPE_PURCHASE_REQUEST_ITEM before it is added to
        // itemList.
        listOfItemSelected.forEach { it.itemType = ItemType.TYPE_PURCHASE_REQUEST_ITEM }
        itemList.addAll(listOfItemSelected)

        if (listOfItemSelected.any()) {
            // The total row starts at 0.0, and calculateTotal below fills in the real sum.
            val total = ItemConverter.createTotalDetailStyle1(total = 0.0)
            val submitButton = ItemConverter.createSubmitButton(buttonTextResource = R.string.dialog_save_button)
            itemList.add(total)
            itemList.add(submitButton)
        }
        calculateTotal()
        rcvPurchaseRequest?.notifyDataSetChanged()
        updateCustomTagView()
    }

    internal fun updateCustomTagView() {
        setCustomTagViewAccordingToListOfSelectedItem()
    }

    /**
     * Works like the first step of refreshItemList but keeps PurchaseItemItem rows. It filters
     * into a separate list first, so itemList is not changed while being iterated.
     */
    internal fun removeListExceptBuilder() {
        itemList.filter { it is InventoryItemItem || it is TotalDetailStyle1Item || it is SubmitButtonExpenseItem }.also {
            it.forEach { itemSelected ->
                itemList.remove(itemSelected)
            }
        }
    }

    /**
     * With items selected, the button group and the tag prompt are hidden and the header's right
     * icon is shown; with no items, the reverse.
     */
    private fun setCustomTagViewAccordingToListOfSelectedItem() {
        when {
            listOfItemSelected.any() -> {
                linButtonGroup?.visibility = View.GONE
                customTagSelectPurchaseRequest?.clMainContainer?.visibility = View.GONE
                customHeaderPurchaseRequestDetail?.setImageRightView(true)
            }
            else -> {
                linButtonGroup?.visibility = View.VISIBLE
                customTagSelectPurchaseRequest?.clMainContainer?.visibility = View.VISIBLE
                customHeaderPurchaseRequestDetail?.setImageRightView(false)
            }
        }
    }

    protected fun getTagImageList(): ArrayList<BaseItem> {
        return tagImageList
    }

    /**
     * Both callbacks receive an ArrayList whose first element is the clicked position.
     */
    protected fun setupFileAttachmentRecyclerView() {
        rcvTagImage
                .apply {
                    itemList = getTagImageList()
                    onImagePreviewClickedCallback = object : OnRecyclerClickCallback<Any> {
                        override fun onRecyclerClickCallback(result: Any) {
                        val list: Any? = result
                        list?.let {
                            val position = ((it as ArrayList<*>)[0]) as? Int
                            if (position != null) {
                                // The second element is a string of paths joined by "|"; for
                                // example, "a.jpg | b.jpg" becomes ["a.jpg", "b.jpg"] after
                                // trimming.
                                var imagesList = it[1].toString().split("|").map { item -> item.trim() }
                                // An implicit intent with the action "CustomGlideActivity" carries
                                // the local paths to the preview screen.
                                Intent("CustomGlideActivity").apply {
                                    putExtra("listlocalPath", imagesList.toTypedArray())
                                }.let {
                                    startActivity(it)
                                }
                            }
                        }
                        }
                    }
                    onImageDeleteClickCallback = object : OnRecyclerClickCallback<Any> {
                        override fun onRecyclerClickCallback(result: Any) {
                            (result as? ArrayList<*>)?.get(0)?.let {
                                if (it is Int) {
                                    // Removes the item by position, redraws the whole adapter and
                                    // shows the placeholder again if the list is now empty.
                                    getTagImageList().removeAt(it)
                                    rcvTagImage.notifyDataSetChanged()
                                    updateAttachmentVisibility()
                                }
                            }
                        }
                    }
                }

        rcvFileAttachmentAdapter?.apply {
            layoutManager = LinearLayoutManager(this@CreatePurchaseRequestFragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = rcvTagImage
        }


    }

    /**
     * The placeholder text is visible only while tagImageList is empty.
     */
    internal fun updateAttachmentVisibility() {
        when {
            getTagImageList().any() -> {
                customSelectFileAttachment?.clTextRecyclerPictureView?.visibility = View.GONE
            }
            else -> {
                customSelectFileAttachment?.clTextRecyclerPictureView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows a dialog with two choices. Each choice asks for permissions first, opens its picker
     * only when every permission is granted, and only then dismisses the dialog; if a permission
     * is denied, the dialog stays open.
     */
    private fun addAttachmentFileClicked() {
        // Create Custom View.
        val view = CustomSelectAttachmentFile(requireContext())

        // Create Dialog.
        val dialog: MaterialDialog = DialogGlobal.getInstance().chooseTypeOfFileAttachment(
                requireContext(),
                view
        ).also { it.show() }

        view.attachFileOnClicked = View.OnClickListener {
            // Intent To Pick File;
            val listener = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {

                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        if (report != null && report.areAllPermissionsGranted()) {
                            Intent(self.context, NormalFilePickActivity::class.java).apply {
                                // The picker allows one file with the pdf suffix, and its result
                                // arrives in onActivityResult under 1024.
                                putExtra("MaxNumber", 1)
                                putExtra("Suffix", arrayOf("pdf"))
                                this@CreatePurchaseRequestFragment.startActivityForResult(this, 1024)
                            }
                            dialog.dismiss()
                        }
                }
            }
            MultiPermissionsRequestUtil.instance
                    .init(requireActivity(), permissionHelper!!, ArrayList<String>().apply {
                        add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }, frameContainer!!, listener)
                    .request()
        }

        view.attachPictureOnClicked = View.OnClickListener {

            // Call Permission.
            val listener = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {

                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {

                    if (report != null && report.areAllPermissionsGranted()) {

                        // openGallary is passed as the type so that onImagesPicked accepts the
                        // picked files.
                        EasyImage.openChooserWithGallery(self, self.getString(R.string.activityeventsfragment_choosefrom_button), openGallary)

                        dialog.dismiss()

                    }
                }
            }
            MultiPermissionsRequestUtil.instance
                    .init(self.activity!!, permissionHelper!!, ArrayList<String>().apply {
                        add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        // The camera permission is requested because EasyImage's chooser also
                        // offers taking a photo.
                        add(Manifest.permission.CAMERA)
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }, frameContainer!!, listener)
                    .request()
        }
    }

    /**
     * Reached from the submit row once the subject passes validation.
     */
    open fun createPurchaseRequestService() {

        // A missing view sends the literal text "null" for that field.
        val subject: String = edtSubject?.text?.toString() ?: "null"
        val vendorName: String = edtVendorName?.text?.toString() ?: "null"
        val vendorAddress: String = edtAddress?.text?.toString() ?: "null"
        val remark: String = edtDescription?.text?.toString() ?: "null"


        var model: PurchaseRequisitionModel = PurchaseRequisitionModel().apply {
            setSubject(subject)
            setVendorName(vendorName)
            setRemark(remark)
            setVendorAddress(vendorAddress)

            var listOfPurchaseItems: ArrayList<PurchaseItemModel> = ArrayList()

            // Every selected item is cast to InventoryItemItem, and its price, qty and itemId
            // become one PurchaseItemModel.
            listOfItemSelected.map {
                it as InventoryItemItem
            }.forEach {
                var itemModel: PurchaseItemModel = PurchaseItemModel().apply {
                    setPrice(it.price)
                    setQty(it.qty)
                    setPartId(it.itemId)
                }
                listOfPurchaseItems.add(itemModel)
            }

            setPurchaseItems(listOfPurchaseItems)
            // Attachments are filled in later by onFinished, after encoding.
            attachments = null
        }

        var data: String = ""
        var listOfAttachmentModel: ArrayList<AttachmentModel> = ArrayList()


        // Encoding runs in AsyncTaskHelper's Callable, and onFinished then attaches the results
        // and sends the request. The two steps share data and listOfAttachmentModel.
        AsyncTaskHelper().apply {
            execute(Callable<Void> {
                tagImageList.map {
                    it as TagImageItem
                }.forEach {
                    // Only local items (isUrl false) are encoded. A PDF is Base64-encoded from its
                    // file, and a picture is first decoded into a bitmap and then encoded.
                    if (it.isUrl == false) {
                        if (it.fileType == TagImageItem.FileType.PDF) {
                            data = (FileUtil.fileToStringBase64(it.imageFilePathOrUrl
                                    ?: it.imageData ?: ""))
                                    ?: ""
                            AttachmentModel().apply {
                                this.data = data
                                extension = "application/pdf"
                                filename = "attachfile"
                            }.apply {
                                listOfAttachmentModel.add(this)
                            }
                        } else {
                            if (it.fileType == TagImageItem.FileType.PICTURE) {
                                // A file that cannot be decoded into a bitmap is skipped by
                                // return@forEach, and the loop continues with the next attachment.
                                data = (BitmapUtil.bitmapToStringBase64(
                                        BitmapUtil.convertFileToBitmap(
                                                it.imageFilePathOrUrl ?: it.imageData ?: ""
                                        ) ?: return@forEach
                                ) ?: "")
                                AttachmentModel().apply {
                                    this.data = data
                                    extension = "image/png"
                                    filename = "Helloword001"
                                }.apply {
                                    listOfAttachmentModel.add(this)
                                }
                            }
                        }
                    }

                }
                // A Callable<Void> has to return null.
                null
            })


            setTaskListener(object : AsyncListener {
                override fun onFinished(obj: Any) {
                    model.attachments = listOfAttachmentModel
                    callCreateService(model)
                }
            })
        }

    }

    private fun callCreateService(model: PurchaseRequisitionModel) {
        // The response body is Void, so only the status matters: a 2xx status counts as success.
        APIClient.getClient(true).create(APIInterface::class.java).createPurchaseRequisition(model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                // On a network failure the progress dialog closes and the notice appears; the form
                // is left as it was, so the user can submit again.
                dialogProgress?.dismiss()
                dialogCreateIncomplete?.show()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                dialogProgress?.dismiss()
                if (response.isSuccessful) {
                    // On success, the listener's left-hand action runs.
                    toolbarClicked?.onLHSClickListener()
                } else {
                    dialogCreateIncomplete?.show()
                }
            }
        })
    }


}
