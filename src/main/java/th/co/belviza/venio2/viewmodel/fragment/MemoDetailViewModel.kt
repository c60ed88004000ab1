/*
 * Loads one memo by id over the network, copies it into observable fields and an attachment
 * adapter for binding, and sends approve or reject requests for it. The screen sets memoId and
 * then calls getMemoDetailService, whose callback stores the MemoModel and fills the fields.
 * Button clicks only raise one-shot events. The screen then calls approveMemoService or
 * rejectMemoService, and the outcome comes back as onFinishActivity or onCallApiFailed.
 */
package th.co.belviza.venio2.viewmodel.fragment

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.FeedbackAnswerAttachmentRecyclerAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.MemoModel
import th.co.belviza.venio2.viewmodel.SingleLiveEvent

class MemoDetailViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Text fields start as "-" so the layout shows a placeholder until a memo has loaded.
     */
    val fullNameField = ObservableField<String>("-")
    val positionField = ObservableField<String>("-")
    val pictureUrlField = ObservableField<String>()
    val isShowTimeLineButton = ObservableField<Boolean>(false)
    val isShowAttachmentGroup = ObservableField<Boolean>(true)
    val isShowApproveButtonGroup = ObservableField<Boolean>(false)
    val memoIdField = ObservableField<String>("")
    /**
     * Both dates default to the moment the view model is created. The same current time is the
     * fallback when the memo lacks a date.
     */
    val createdDateField = ObservableField<Date>(Calendar.getInstance().time)
    val dueDateField = ObservableField<Date>(Calendar.getInstance().time)
    val descriptionField = ObservableField<String>("-")


    val memoId = MutableLiveData<Long>()
    val memoModel = MutableLiveData<MemoModel>()
    /**
     * Holds the drawable resource id, the colour resource id and the status text for the status
     * tag.
     */
    val statusModel = MutableLiveData<Triple<Int, Int, String>>()

    val onGetMemoFailed = SingleLiveEvent<String>()
    val onTimeLineClick = SingleLiveEvent<Any>()
    val onApproveClick = SingleLiveEvent<Any>()
    val onRejectClick = SingleLiveEvent<Any>()
    val onFinishActivity = SingleLiveEvent<Any>()
    val onPromptDialogProgress = SingleLiveEvent<Boolean>()
    val onPictureClick = SingleLiveEvent<Boolean>()
    val onCallApiFailed = SingleLiveEvent<Any>()

    var rcvFileAttachmentAdapter = FeedbackAnswerAttachmentRecyclerAdapter()

    /**
     * Does nothing while memoModel.value is null, so it must run after the memo has been assigned.
     */
    private fun setDetailField() {
        memoModel.value?.let {
            // The id gets an M prefix, so 42 becomes "M42" and a missing id becomes "M0".
            memoIdField.set("M${it.memoId ?: 0L}")
            // Creator fields change only when createByUser is present. Otherwise they keep their
            // previous values.
            it.createByUser?.run {
                pictureUrlField.set(this.pictureUrl ?: "")
                positionField.set(this.role)
                fullNameField.set(this.fullname)
            }
            createdDateField.set(it.createDated ?: Calendar.getInstance().time)
            dueDateField.set(it.dueDate ?: Calendar.getInstance().time)
            descriptionField.set(it.description ?: "-")

            val attachments = it.attachments
            // A null or empty attachment list hides the attachment group instead of filling the
            // adapter.
            if (attachments != null && attachments.any()) {
                // Each attachment becomes a tag item. An extension of exactly "application/pdf" is
                // shown as PDF, and anything else, null included, as a picture. A null url becomes
                // an empty string.
                rcvFileAttachmentAdapter.itemList = (attachments.map { attachmentModel ->
                    ItemConverter.createTagAttachment(
                        attachmentModel.url ?: "",
                        true,
                        false,
                        if (attachmentModel.extension == "application/pdf") TagImageItem.FileType.PDF else TagImageItem.FileType.PICTURE
                    )
                }.toCollection(ArrayList()))

                rcvFileAttachmentAdapter.notifyDataSetChanged()
            } else
                isShowAttachmentGroup.set(false)

            // Elvis binds tighter than ==, so a null flag counts as false and the approve buttons
            // stay hidden.
            isShowApproveButtonGroup.set(it.isAllowApprove ?: false == true)

            // Every memo gets the same waiting-approve drawable and white colour. Only the text
            // follows statusName, which defaults to "-".
            statusModel.postValue(
                Triple(
                    R.drawable.bg_tagview_waiting_approve,
                    R.color.angel_white,
                    it.statusName ?: "-"
                )
            )

            println("")
        }
    }

    fun approveMemoService(model: ApproveCancelModel) {
        // Progress is shown before the request and hidden in both callbacks, so every outcome
        // closes the dialog.
        onPromptDialogProgress.postValue(true)
        APIClient.getClient(true).create(APIInterface::class.java).approveMemo(model)
            .enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    onPromptDialogProgress.postValue(false)
                    // A success finishes the screen. Otherwise the error body text, which may be
                    // null, goes to onCallApiFailed.
                    if (response.isSuccessful)
                        onFinishActivity.call()
                    else
                        onCallApiFailed.postValue(response.errorBody()?.string())
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onPromptDialogProgress.postValue(false)
                    onCallApiFailed.postValue(t.message)
                }
            })
    }

    fun getMemoDetailService() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        // Without a memoId, no request is made.
        memoId.value?.let { id ->
            apiInterface.getMemoDetail(id)
                .enqueue(object : Callback<MemoModel> {
                    override fun onFailure(
                        call: Call<MemoModel>,
                        t: Throwable
                    ) {
                        onGetMemoFailed.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<MemoModel>,
                        response: Response<MemoModel>
                    ) {
                        // A non-successful response changes no field and raises no event. Only
                        // transport failures reach onGetMemoFailed.
                        if (response.isSuccessful) {
                            // setDetailField reads memoModel.value, so the value is assigned here
                            // rather than only posted.
                            memoModel.value = response.body()
                            memoModel.postValue(response.body())
                            setDetailField()
                        }
                    }
                })
        }
    }

    /**
     * Only raises the event. No request is sent until approveMemoService is called.
     */
    fun onApproveClick() {
        onApproveClick.call()
    }

    fun onRejectClick() {
        onRejectClick.call()
    }

    fun onTimelineClick() {
        onTimeLineClick.call()
    }

    /**
     * Handles results the same way as approveMemoService, but posts no progress events.
     */
    fun rejectMemoService(model: ApproveCancelModel) {
        APIClient.getClient(true).create(APIInterface::class.java).rejectMemo(model)
            .enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    if (response.isSuccessful) {
                        onFinishActivity.call()
                    } else {
                        onCallApiFailed.postValue(response.errorBody()?.string())
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onCallApiFailed.postValue(t.message)
                }
            })
    }

}
