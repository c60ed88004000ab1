/*
 * Backs a deal detail screen by fetching one deal, then the deal stage list, and copying the deal
 * into observable fields and recycler adapters for data binding. One-off UI signals such as
 * dialogs, clicks and errors go out through SingleLiveEvent fields. getDealDetailService only runs
 * once dealId holds a real id, and it stores the result in deal. It then calls getDealStage, and
 * both outcomes of that call end in setDealDetail, which reads deal.value. A broadcast receiver
 * registered for the whole life of the view model repeats the fetch whenever an
 * "venio.update_customer" broadcast arrives, and changeStatusService sends that broadcast itself
 * after a successful change.
 */
package th.co.belviza.venio2.viewmodel.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.Pair

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealsLabelsModel
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.DealDetailTimelineAdapter
import th.co.belviza.venio2.adapter.reyclerview.FeedbackAnswerAttachmentRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.HomeFilterBottomSheetRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.DealAssignModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.DealStageVenioModel
import th.co.belviza.venio2.model.DealStateModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.venionew.DealTimeLineModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.QuotationLogModel
import th.co.belviza.venio2.receiver.UpdateDealBroadcastReceiver
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.SingleLiveEvent

/**
 * mContext is the Application, so the receiver registration and the broadcasts here are tied to
 * the process rather than to any one screen.
 */
class DealDetailViewModel(val mContext: Application) : AndroidViewModel(mContext) {

    /**
     * Holds interest tags followed by label tags, rebuilt together on every setDealDetail.
     */
    var rcvDealInterestAdapter = HomeFilterBottomSheetRecyclerAdapter()
    /**
     * Its click listener is tagImageClick, which setDealDetail assigns again on every refresh.
     */
    var rcvFileAttachmentAdapter = FeedbackAnswerAttachmentRecyclerAdapter()
    /**
     * Its click callback is replaced on every setDealDetail, and createTimelineListDataBuilder
     * fills it with comment entries.
     */
    var rcvTimeline = DealDetailTimelineAdapter()
    /**
     * Uses the same adapter class as the timeline but is filled by createProfileParticipantBuilder
     * with participant profiles.
     */
    var rcvParticipant = DealDetailTimelineAdapter()

    /**
     * Stays 0.0 until the first setDealDetail, which may replace it with null if the deal has no
     * value.
     */
    var dealValueField: ObservableField<Double?> = ObservableField(0.0)
    var pictureUrlField: ObservableField<String?> = ObservableField()
    var nameField: ObservableField<String?> = ObservableField()
    var positionField: ObservableField<String?> = ObservableField()
    var subjectField: ObservableField<String?> = ObservableField()
    var idField: ObservableField<String?> = ObservableField()
    var boardName: ObservableField<String?> = ObservableField()
    var dealDateField: ObservableField<Date?> = ObservableField()
    var exceptedCloseDateField: ObservableField<Date?> = ObservableField()
    var closeDateField: ObservableField<Date?> = ObservableField()
    var noteField: ObservableField<String?> = ObservableField()
    var customerNameField: ObservableField<String?> = ObservableField()
    var isShowAttachmentField: ObservableField<Boolean> = ObservableField(true)
    /**
     * Text form of the probability, for example "50 %" when the deal has no probability.
     */
    var dealProbability: ObservableField<String> = ObservableField()


    /**
     * setDealDetail sets this to false when the deal has no follow-up date.
     */
    var isVisibleViewNextAction: ObservableField<Boolean> = ObservableField(true)
    var isVisibleViewFollowupNote: ObservableField<Boolean> = ObservableField(true)
    var dealNextActionDate: ObservableField<String?> = ObservableField()
    /**
     * Holds the relative follow-up time wrapped as " (...)".
     */
    var dealNextAction: ObservableField<String> = ObservableField()
    var dealNextActionNote: ObservableField<String?> = ObservableField()


    var quotationSubject: ObservableField<String?> = ObservableField()
    var quotationDate: ObservableField<String?> = ObservableField()
    var quotationNote: ObservableField<String?> = ObservableField()
    var quotationPrice: ObservableField<String?> = ObservableField()
    var quotationId: ObservableField<String?> = ObservableField()
    var showEmptyState: ObservableField<Boolean> = ObservableField(false)
    var showTotalExpenseSection: ObservableField<Boolean> = ObservableField(true)
    var hasTimeline: ObservableField<Boolean> = ObservableField(true)
    /**
     * getDealDetailService does nothing while this is null or -1, so it must be set before the
     * first fetch.
     */
    var dealId: MutableLiveData<Int?> = MutableLiveData()
    /**
     * The last fetched deal; setDealDetail reads its current value rather than waiting for an
     * observer.
     */
    var deal: MutableLiveData<DealModel?> = MutableLiveData()


    /**
     * Status name and id, with "-" and -1 standing in for missing values.
     */
    var customStatus: MutableLiveData<Pair<String, Int>> = MutableLiveData()
    /**
     * Posted alongside dealProbability, and also defaults to 50.
     */
    var probability: MutableLiveData<Int> = MutableLiveData()

    /**
     * Carries which attachment was tapped and whether delete or open was requested.
     */
    var onAttachmentClicked: SingleLiveEvent<Pair<TagImageItem.Action, TagImageItem>> =
        SingleLiveEvent()

    // setup for button action
    var isShowActionButtonContainer: ObservableField<Boolean> = ObservableField(false)
    /**
     * Only setDetailQuotation turns this on.
     */
    var isVisibleQuotation: ObservableField<Boolean> = ObservableField(false)
    var onDealDetailEditable: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var onChangedStateToUpdateDeal: SingleLiveEvent<Void> = SingleLiveEvent()
    var onChangedStateToClose: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * Set to true by changeStatusService before its request, and set to false by the request
     * callbacks here.
     */
    var onDialogProgressActive: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * call() posts no code on transport failures, while a non-success status change posts the HTTP
     * code.
     */
    var onDialogError: SingleLiveEvent<Int> = SingleLiveEvent()
    var onDialogInCompleteData: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Carries a string resource id chosen by whether the new status is WON.
     */
    var onDialogChangeStatusFinished: SingleLiveEvent<Int> = SingleLiveEvent()
    /**
     * Carries the order id of a tapped quotation timeline item, or null when the item has none.
     */
    var onClickQuotation: SingleLiveEvent<Int?> = SingleLiveEvent()
    /**
     * Fires when the deal has no board name, and in that case boardName keeps whatever it held
     * before.
     */
    var isCheckBoardName: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * Set directly, not posted, when the stage request succeeds.
     */
    var dealStageModel: SingleLiveEvent<ArrayList<DealStageVenioModel>> = SingleLiveEvent()

    // setup for activity log
    var obsActivityLogModel: SingleLiveEvent<ArrayList<ActivityLogModel>> = SingleLiveEvent()


    /**
     * Any broadcast matching the filter in init triggers a full refetch, which in turn re-runs
     * getDealStage and setDealDetail.
     */
    private val updateDealDetailReceiver = object : UpdateDealBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            this@DealDetailViewModel.getDealDetailService()
        }
    }

    init {
        // Registered on the Application context, so it stays active until onCleared unregisters
        // it; skipping that would keep this view model reachable and still refetching.
        mContext.registerReceiver(updateDealDetailReceiver, IntentFilter("venio.update_customer"))
    }

    override fun onCleared() {
        mContext.unregisterReceiver(updateDealDetailReceiver)
        super.onCleared()
    }

    /**
     * pos is an index into rcvFileAttachmentAdapter.itemList; a null pos throws, and the cast
     * requires the item at that index to be a TagImageItem.
     */
    private val tagImageClick = object : OnTagImageViewClickListener {
        // Delete taps emit the DELETE action, and postValue lets this run off the main thread.
        override fun onDeleteButtonClicked(v: View?, pos: Int?) {
            onAttachmentClicked.postValue(
                Pair(
                    TagImageItem.Action.DELETE,
                    this@DealDetailViewModel.rcvFileAttachmentAdapter.itemList[pos!!] as TagImageItem
                )
            )
        }

        // Taps on the image itself emit the ATTACHMENT action with the same item.
        override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
            onAttachmentClicked.postValue(
                Pair(
                    TagImageItem.Action.ATTACHMENT,
                    this@DealDetailViewModel.rcvFileAttachmentAdapter.itemList[pos!!] as TagImageItem
                )
            )
        }
    }

    /**
     * Builds one deletable, URL-based tag per attachment, and a null list yields an empty list.
     */
    private fun createAttachmentListDataBuilder(attachments: ArrayList<AttachmentModel>?): ArrayList<BaseItem> {
        val items = arrayListOf<BaseItem>()

        attachments?.forEach {
            // extension is compared as a MIME type: "application/pdf" maps to PDF, and every other
            // value, including "image/png", maps to PICTURE.
            val fileType = when (it.extension) {
                "application/pdf" -> TagImageItem.FileType.PDF
                "image/png" -> TagImageItem.FileType.PICTURE
                else -> TagImageItem.FileType.PICTURE
            }

            items.add(
                ItemConverter.createTagAttachment(
                    it.url,
                    isUrl = true,
                    isDeletable = true,
                    fileType = fileType
                )
            )
        }

        return items
    }

    /**
     * Interests come first and labels after, each in list order, so two interests and one label
     * give three tags with the label last.
     */
    private fun createDealInterestAndDealLabelListDataBuilder(
        dealsInterests: ArrayList<DealInterestModel>?,
        dealsLabels: ArrayList<DealsLabelsModel>?
    ): ArrayList<BaseItem> {

        val items = arrayListOf<BaseItem>()
        val backGroundColor = R.drawable.bg_tagview_contact_activity_detail_sheet
        // Interest tags use dealId as both id and module, and a missing topic name becomes "-".
        dealsInterests?.forEach {
            items.add(
                ItemConverter.createTagText(
                    id = it.dealId.toString(),
                    title = it.topicInterest?.topicName ?: "-",
                    drawable = null,
                    module = it.dealId?.toLong(),
                    backGroundColor = backGroundColor
                )
            )
        }
        if (dealsLabels.isNullOrEmpty().not()) {
            dealsLabels?.forEach {
                // Label tags use dealLabelId and also pass the label's color code as a background
                // string.
                items.add(
                    ItemConverter.createTagText(
                        id = (it.dealLabelId.toString()),
                        title = it.labels?.labelName ?: "-",
                        drawable = null,
                        module = it.dealLabelId?.toLong(),
                        backGroundDrawableString = it.labels?.labelColorCode,
                        backGroundColor = backGroundColor
                    )
                )
            }
        }

        return items
    }

    /**
     * The whole participant list is replaced, and each DealAssignModel gets its itemType changed
     * in place so the adapter draws it as a participant profile.
     */
    private fun createProfileParticipantBuilder(model: ArrayList<DealAssignModel>) {
        rcvParticipant.itemList = model.map {
            it.itemType = ItemType.TYPE_DEAL_PROFILE_PARTICIPANT
            it
        } as ArrayList<BaseItem>
        rcvParticipant.notifyDataSetChanged()
    }

    /**
     * Clears the timeline, then keeps every entry except link-quotation, unlink-quotation,
     * check-in comment and check-out comment entries; entries with a null status are kept. For
     * statuses [LINK_QUOTATION, null, other], two entries remain.
     */
    private fun createTimelineListDataBuilder(model: ArrayList<ActivityLogModel>) {
        rcvTimeline.itemList.clear()
        model.forEachIndexed { index, item ->

            val status = model[index].status

            val unLinkQuotation = AppEnumerator.DealTimeline.UNLINK_QUOTATION.id
            // The four nested checks amount to excluding each of the four status ids in turn.
            if (status == null || status != unLinkQuotation) {

                val linkQuotation = AppEnumerator.DealTimeline.LINK_QUOTATION.id
                if (status == null || status != linkQuotation) {

                    val checkIn = AppEnumerator.LogStatusTimelineActivityWithDeal.CHECK_IN_COMMENT.id
                    if (status == null || status != checkIn) {

                        val checkout =
                            AppEnumerator.LogStatusTimelineActivityWithDeal.CHECK_OUT_COMMENT.id
                        if (status == null || status != checkout) {
                            // Kept entries are tagged TYPE_DEAL_COMMENT in place before they are
                            // added.
                            rcvTimeline.itemList.add(item.apply {
                                itemType = ItemType.TYPE_DEAL_COMMENT
                            })
                        }
                    }
                }
            }
        }
        rcvTimeline.notifyDataSetChanged()
    }

    /**
     * Called from a successful deal fetch, using the old client with ApiHelper's own context.
     */
    internal fun getDealStage() {
        ApiHelper.getInstance()
            .venioCallServiceList(
                ApiHelper.getInstance()
                    .getOldClientVenio(true, ApiHelper.getInstance().mContext)
                    .getDealStage(),
                object : ApiHelper.CallBackList<DealStageVenioModel> {
                    override fun onError() {
                        setDealDetail()
                        onDialogError.call()
                    }

                    override fun onSuccess(model: ArrayList<DealStageVenioModel>) {
                        dealStageModel.value = model
                        // Detail fields are filled after the stage list arrives; if the stage
                        // call fails, onError fills them without it and reports an error.
                        setDealDetail()
                    }
                })
    }

    /**
     * Missing log values become "-" for the subject, "0" for the id and "฿0" for the price; the
     * date comes from the timeline entry, not from the log.
     */
    private fun setDetailQuotation(
        quotationLog: QuotationLogModel?,
        dealTimeline: DealTimeLineModel
    ) {
        isVisibleQuotation.set(true)
        quotationSubject.set(quotationLog?.subject ?: "-")
        quotationId.set((quotationLog?.orderNo ?: 0).toString())
        quotationDate.set(
            dealTimeline.date?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
            ).toString()
        )
        quotationPrice.set("฿" + (quotationLog?.grandTotal ?: 0))
    }

    /**
     * Only signals the screen; no request is sent here.
     */
    fun changeStateToMissed() {
        onChangedStateToClose.call()
    }

    /**
     * Like changeStateToMissed, this only emits an event.
     */
    fun changeStateToWon() {
        onChangedStateToUpdateDeal.call()
    }

    /* <-------------------------------------- call API action -------------------------------------->  */


    fun changeStatusService(model: DealStateModel, dealId: Int?) {

        // A null id returns before the progress dialog is shown or any request is made.
        if (dealId == null) {
            return
        }

        onDialogProgressActive.postValue(true)
        // A new service instance is created for each call.
        val service = APIClient.getClient(true).create(APIInterface::class.java)
        service.changeDealStatus(dealId, model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                onDialogProgressActive.postValue(false)
                onDialogError.call()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                onDialogProgressActive.postValue(false)
                // Every branch has already hidden the progress dialog, and a non-success response
                // posts its HTTP code to onDialogError.
                when {
                    response.isSuccessful -> {
                        // Hides the action buttons right away; the broadcast that follows triggers
                        // the receiver above, which refetches the deal, and setDealDetail then
                        // sets the container again from isAction.
                        isShowActionButtonContainer.set(false)
                        mContext.sendBroadcast(Intent("venio.update_customer"))
                        // Only the WON status id gets the success message, and any other id gets
                        // the missed message.
                        when {
                            model.statusId == AppEnumerator.Statuses.WON.statusId -> onDialogChangeStatusFinished.postValue(
                                R.string.deal_dialog_success_changed_status
                            )
                            else -> onDialogChangeStatusFinished.postValue(R.string.deal_dialog_missed_changed_status)
                        }
                    }
                    else -> onDialogError.postValue(response.code())
                }
            }
        })

    }

    /**
     * Never turns the progress dialog on itself. On success, hiding it is left to
     * getDealDetailService, which only does so when dealId is set.
     */
    fun editDealAPI(model: DealModel) {
        APIClient.getClient(true).create(APIInterface::class.java)
            .editDeal(model).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onDialogProgressActive.postValue(false)
                    onDialogError.call()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        getDealDetailService()
                    } else {
                        onDialogProgressActive.postValue(false)
                        // Shows a warning dialog keyed by the HTTP code, using the Application
                        // context.
                        with(ResponseWarningDialogHelper.instance) {
                            mContext.initDialogWarning(response.code()) }
                        print("")
                    }
                }
            })
    }

    fun getDealDetailService() {
        // Because of this guard, the fallback of 0 in the next call is never reached.
        if (dealId.value != null && dealId.value != -1) {
            val newDealDetail = ApiHelper.getInstance()
                .getOldClientVenio(true, ApiHelper.getInstance().mContext)
                .getNewDealDetail(dealId.value ?: 0)
            ApiHelper.getInstance().venioCallService(
                newDealDetail,
                object : ApiHelper.CallBack<DealModel> {
                    override fun onError() {
                        // Cancels the call object before reporting the error.
                        newDealDetail.cancel()
                        onDialogProgressActive.postValue(false)
                        onDialogError.call()
                    }

                    override fun onSuccess(model: DealModel) {
                        onDialogProgressActive.postValue(false)
                        // Setting value directly makes deal.value hold this model when
                        // getDealStage leads to setDealDetail, and postValue then delivers the
                        // same model a second time to observers.
                        this@DealDetailViewModel.deal.value = model
                        this@DealDetailViewModel.deal.postValue(model)
                        getDealStage()
                    }
                })
        }
    }

    fun getTimelineWithDeal(type: String, id: Int?) {
        // Uses the newer API client, unlike the deal and stage calls.
        val service = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        service.getTimeLineIntegration(type, id)
            .enqueue(object : Callback<MapArrayListVenioModel<ActivityLogModel>> {
                override fun onFailure(
                    call: Call<MapArrayListVenioModel<ActivityLogModel>>,
                    t: Throwable
                ) {
                    onDialogError.call()
                }

                override fun onResponse(
                    call: Call<MapArrayListVenioModel<ActivityLogModel>>,
                    response: Response<MapArrayListVenioModel<ActivityLogModel>>
                ) {
                    // A non-success HTTP response posts nothing and shows no error.
                    if (response.isSuccessful) {
                        response.body()?.data?.let {
                            for (i in 0 until it.size) {
                                // Every entry is tagged as a deal timeline entry before posting. A
                                // null body or data posts nothing; failures report an error.
                                it[i].referenceString = AppEnumerator.TypeTimeline.DEAL.type
                            }
                            obsActivityLogModel.postValue(it)
                        }
                    }
                }
            })
    }

    fun onClickQuotation(view: View) {
        // Asks, through EventBus, for tab index 1 to become current; the clicked view and the deal
        // data play no part.
        EventBus.getDefault().post(QuotationEventBusModel().apply {
            this.state = AppEnumerator.QuotationEventBusType.SET_CURRENT_TAB.id
            this.valueInt = 1
        })
    }

    fun setDealDetail() {
        // Does nothing when no deal has been fetched yet.
        deal.value?.let {
            // A null probability shows as "50 %" and posts 50.
            dealProbability.set("${it.probability ?: 50} %")
            this.probability.postValue(it.probability ?: 50)
            if (it.userOwners?.any() == true) {
                // Builds a relative path from the first owner, so userId 12 gives
                // "User/12/Thumbnail". With no owners, the picture, name and position keep their
                // earlier values.
                pictureUrlField.set("User/" + it.userOwners?.get(0)?.userId.toString() + "/Thumbnail")
            }
            dealValueField.set(it.dealValue)

            if (it.userOwners?.any() == true) {
                nameField.set(it.userOwners?.get(0)?.user?.fullname ?: "-")
                positionField.set(it.userOwners?.get(0)?.user?.role ?: "-")
            }

            subjectField.set(it.dealName ?: "")
            idField.set("#D" + it.dealId)
            if (it.dealBoard?.boardName != null) {
                boardName.set(it.dealBoard?.boardName ?: "")
            } else {
                isCheckBoardName.call()
            }
            dealDateField.set(it.dealDate)
            closeDateField.set(it.closeDate)
            exceptedCloseDateField.set(it.expectedCloseDate)
            // A null note becomes "-" here, and the check below also turns an empty note into "-".
            noteField.set(it.note ?: "-")

            if (noteField.get().isNullOrEmpty()) {
                noteField.set("-")
            }
            customerNameField.set(it.customer?.customerName ?: "-")
            // The attachment section is shown only when the list has at least one item.
            isShowAttachmentField.set(it.attachments?.any() == true)
            rcvFileAttachmentAdapter.itemList =
                createAttachmentListDataBuilder(it.attachments)
            rcvFileAttachmentAdapter.notifyDataSetChanged()
            rcvFileAttachmentAdapter
                .onFileClicked = (tagImageClick)
            rcvDealInterestAdapter.itemList =
                createDealInterestAndDealLabelListDataBuilder(
                    it.dealInterests,
                    it.dealsLabels
                )
            rcvDealInterestAdapter.notifyDataSetChanged()
            createProfileParticipantBuilder(it.userParticipants ?: arrayListOf())

            /* <------------------ set Listener Quotation ------------------>  */

            rcvTimeline.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
                // Only DealTimeLineModel items of type TYPE_DEAL_LINK_QUOTATION emit a quotation
                // click; every other item is ignored.
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is DealTimeLineModel && result.itemType == ItemType.TYPE_DEAL_LINK_QUOTATION) {
                        onClickQuotation.postValue(result.orderId?.toInt())
                    }
                }
            })

            /* <------------------ end set Listener Quotation ------------------>  */

            /* <------------------ set deal state ------------------>  */
            customStatus.postValue(Pair(it.statusName ?: "-", it.statusId ?: -1))
            /* <------------------ end set deal state ------------------>  */

            /* <------------------ set visible for action buttons ------------------>  */
            isShowActionButtonContainer.set(it.isAction == true)
            // Anything but true, including null, makes the deal non-editable; isAction is handled
            // the same way for the button container.
            onDealDetailEditable.postValue(it.isEditable == true)
            /* <------------------ end set visible for action buttons ------------------>  */


            if (it.dateFollowUp != null) {
                isVisibleViewNextAction.set(true)
                val now = java.util.Date()
                // timediff is in milliseconds, follow-up time minus now. A follow-up one hour ago
                // gives a negative value and uses convertTimeToText, while a follow-up tomorrow,
                // or exactly now (0), uses convertNextTimeToText.
                val timediff = (it.dateFollowUp?.time?.minus(now.time)) ?: 0L
                dealNextAction.set(
                    " (${
                        if (timediff < 0) {
                            TimeAgo.convertTimeToText(it.dateFollowUp ?: Calendar.getInstance().time)
                        } else {
                            TimeAgo.convertNextTimeToText(
                                it.dateFollowUp ?: Calendar.getInstance().time
                            )
                        }
                    })"
                )

                // Formats the date with FORMAT_18, then passes it through isBlankToDefault.
                dealNextActionDate.set(
                    it.dateFollowUp?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue
                    )?.isBlankToDefault()
                )
                // Missing notes become an empty string rather than "-".
                dealNextActionNote.set(it.followUpNotes ?: "")
            } else {
                // A later refresh that does have a follow-up date sets this back to true.
                isVisibleViewNextAction.set(false)
            }
        }
    }
}
