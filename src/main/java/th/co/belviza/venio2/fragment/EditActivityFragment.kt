/*
 * Lets the user edit an existing activity's notes and picture attachments, then saves the result
 * to the server. Views are bound in onCreateView. onActivityCreated then builds the shared
 * progress and request-failure dialogs before calling initial, which may already need them, and
 * then applies labels in setInitialize. The model comes from the fragment arguments or, if absent,
 * from an Rx request by id, and setupActivityDetail copies it into the views. On submit,
 * editPlanService rebuilds the same model on a background scheduler and sends it with a Retrofit
 * call. On success the host activity finishes with RESULT_OK and a "forceUpdate" extra.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.customview.CustomRecyclerPictureView
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor

class EditActivityFragment : Fragment(), View.OnClickListener {

    private var dialogProgress: MaterialDialog? = null
    /**
     * Built again on each unsuccessful response so its text can carry that response's HTTP status
     * code.
     */
    private var dialogResponseError: MaterialDialog? = null
    private var dialogRequestFail: MaterialDialog? = null

    private var activityId: Long? = null

    private var activityModel: ActivityModel? = null

    /**
     * Null until the first submit; it then keeps the number of attachments the model had before
     * any pictures were added, so later submits can trim back to it.
     */
    private var originalAttachmentCount: Int? = null

    @BindView(R.id.ctl_moreDetail)
    private var ctlMoreDetailSection: CustomTopicLabelView? = null

    @BindView(R.id.ctv_description)
    private var ctvDescription: CustomTextView? = null

    @BindView(R.id.ctv_picture)
    private var ctvPictureView: CustomTextView? = null

    @BindView(R.id.tv_desciption)
    private var edtDescription: EditText? = null

    @BindView(R.id.btn_submit)
    private var btnSubmit: Button? = null

    @BindView(R.id.custom_recycler_picture_view)
    private var customPictureView: CustomRecyclerPictureView? = null

    override fun onClick(v: View?) {
        // A null view gives a null id, which falls through to the empty else branch.
        val viewId = v?.id
        when (viewId) {
            btnSubmit?.id -> {
                editPlanService()
            }

            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_activity, container, false)
        ButterKnifeLite.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!).buildFontSize()
        dialogRequestFail = MaterialDialogHelper.getInstance()
                .dialogErrorBuilder(
                        activity!!,
                        R.string.dialog_somethingwrong_text,
                        R.string.dialog_cannotconectwithserver_content)
                .buildFontSize()

        initial(savedInstanceState)
        setInitialize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the picture view, which handles results from its picture picking.
        customPictureView?.onActivityResult(requestCode, resultCode, data)
    }

    protected fun getActivityModel(): ActivityModel? = activityModel

    protected fun initial(savedInstanceState: Bundle?) {

        btnSubmit?.setOnClickListener(this@EditActivityFragment)

        // Bundle.getLong returns 0 when "activityId" is missing, so activityId is only null when
        // there are no arguments at all.
        val arguments = arguments
        arguments?.apply {
            activityModel = getParcelable("activityModel")
            activityId = getLong("activityId")
        }
        // Without a model in the arguments, load it from the server by id
        if (activityModel != null) {
            setupActivityDetail(activityModel!!)
        } else {
            getActivityModel(activityId!!)
        }
    }

    protected fun setActivityModel(activityModel: ActivityModel?) {
        this.activityModel = activityModel
    }

    @SuppressLint("CheckResult")
    fun getActivityModel(activityId: Long) {
        // The fetch runs on the io scheduler and its result is delivered on the main thread,
        // because the success branch writes into views.
        APIClient.rxGetClient(true).create(APIInterface::class.java).rxGetActivity(activityId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    setActivityModel(it)
                    // Reads back through the getter right after the setter, so the views show
                    // exactly the model now held by the fragment.
                    setupActivityDetail(getActivityModel()!!)
                }, {
                    // Any error from the fetch shows the same "cannot connect" dialog that a
                    // failed submit shows.
                    dialogRequestFail?.show()
                })
    }

    private fun setupActivityDetail(aActivityModel: ActivityModel) {
        edtDescription?.setText(aActivityModel.notes)
        val list = ArrayList<TagImageItem>()
        // Each existing attachment becomes a picture item built from its URL. A null attachment
        // list leaves the picture view empty.
        aActivityModel.attachments?.forEach { attachmentModel ->
            list.add(ItemConverter.createTagAttachment(attachmentModel.url, true, false, TagImageItem.FileType.PICTURE))
        }
        customPictureView
                ?.setDeletable(true)
                ?.setRecyclerView(list)
    }

    @SuppressLint("CheckResult")
    private fun editPlanService() {
        val mAPIInterface = APIClient.getClient(true).create(APIInterface::class.java)

        dialogProgress?.show()

        // fromCallable runs the model building, including image resizing and Base64 encoding, on
        // the io scheduler. If the builder returns null, RxJava 2 emits an error instead, and the
        // error branch shows the failure dialog.
        Observable
                .fromCallable { editRevisePlanModelBuilder() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reportModel ->

                    val call = mAPIInterface.editPlan(reportModel!!)
                    call.enqueue(object : Callback<Void> {
                        override fun onFailure(call: Call<Void>?, t: Throwable?) {
                            // The progress dialog stays visible until one of the Retrofit
                            // callbacks or the Rx error branch dismisses it.
                            call?.cancel()
                            dialogProgress?.dismiss()
                            dialogRequestFail?.show()
                        }

                        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                            dialogProgress?.dismiss()
                            val isSuccessful = response?.isSuccessful
                            // Only a 2xx status counts as success. Any other status code keeps the
                            // user on this screen.
                            if (isSuccessful!!) {
                                val intent = Intent().apply {
                                    // Tells the calling screen that its data changed and should be
                                    // reloaded.
                                    putExtra("forceUpdate", true)
                                }
                                activity!!.setResult(Activity.RESULT_OK, intent)
                                activity?.finish()
                            } else {
                                dialogResponseError = MaterialDialogHelper.getInstance()
                                        .dialogErrorBuilder(
                                                activity!!,
                                                R.string.dialog_somethingwrong_text,
                                                getString(R.string.dialog_somethingwrong_content) + " " + response!!.code())
                                        .buildFontSize()
                                dialogResponseError?.show()
                            }
                        }
                    })
                }
                        , { error ->
                    dialogProgress?.dismiss()
                    dialogRequestFail?.show()
                })
    }

    /**
     * Mutates the held model in place. It takes the notes from the text field, cuts attachments
     * back to the original count and appends every newly picked picture. Example: the server
     * returned 2 attachments and the user adds 1 picture. The first submit sets the base count to
     * 2 and ends with 3 attachments. If that request fails and the user submits again, the list is
     * first trimmed from 3 back to 2 and the picture is appended again, giving 3 rather than 4.
     */
    private fun editRevisePlanModelBuilder(): ActivityModel? {
        activityModel?.apply {
            notes = edtDescription?.text?.toString() ?: ""
            // The first submit takes the current size, or 0 when the list is null. Every later
            // submit reuses the stored value.
            val baseCount = originalAttachmentCount ?: attachments?.size ?: 0
            originalAttachmentCount = baseCount
            attachments?.let { while (it.size > baseCount) it.removeAt(it.size - 1) }
            customPictureView?.rcvAttachementFile?.itemList?.run {
                val listOfTagImage = ArrayList<TagImageItem>()
                forEach { baseItem ->
                    listOfTagImage.add(baseItem as TagImageItem)
                }

                listOfTagImage.forEach { item ->
                    val isDeletable = item.isDeletable
                    // A null isUrl is treated as false.
                    val isURL = item.isUrl == true
                    // Only items that are deletable and not URLs are encoded and appended. Items
                    // that are URLs or not deletable are left out, since the earlier attachments
                    // are already kept by the trim.
                    if (isDeletable == true && isURL.not()) {
                        // The image is resized before encoding, and the result is sent as Base64
                        // text with a PNG MIME type.
                        val resizedBitmap = BitmapUtil.resizeImage(File(item.imageFilePathOrUrl))
                        val encodeToString = BitmapUtil.bitmapToStringBase64(resizedBitmap!!)
                        attachments?.add(AttachmentModel().apply {
                            data = encodeToString
                            extension = "image/png"
                        })
                    }
                }
            }
        }
        return activityModel
    }

    @SuppressLint("SetTextI18n")
    private fun setInitialize() {
        ctlMoreDetailSection?.tvTopicLabel?.text = "More details"
        btnSubmit?.text = "ตกลง"
        ctvDescription?.initialize(R.string.planeventsfragment_description_text)
        ctvPictureView?.initialize(R.string.planeventsfragment_picture_text)
        customPictureView?.apply {
            fragment = this@EditActivityFragment
            tvTopLeft?.setText(R.string.planeventsfragment_tv_left_hint)
            tvTopRight?.setText(R.string.activityeventsfragment_tv_right_picture_hint)
            tvBottom?.setText(R.string.activityeventsfragment_tv_bottom_addpicture_hint)
        }
        // The submit button is guarded here so the guard is in place before the user can tap it.
        ClickGuardHelper.guard(btnSubmit!!)
        edtDescription?.inActiveCursor()
    }

}
