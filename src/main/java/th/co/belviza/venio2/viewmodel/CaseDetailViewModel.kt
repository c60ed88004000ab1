/*
 * Backs the case detail screen: it loads a case conversation from the server, turns it into rows
 * for the conversation adapter, and sends answers with attachments, status changes and links to
 * activities, deals or assignees. Every write call shows progress first and, when it succeeds,
 * calls getConversationService, which rebuilds the list and hides progress. caseId must be set
 * before any call, since a null id is sent as 0. Pending attachments are collected in
 * itemFileAttachmentList, shown through localFileAttachmentAdapter, and read back from that
 * adapter when an answer is sent.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.CaseDetailAdapter
import th.co.belviza.venio2.adapter.reyclerview.FeedbackAnswerRecyclerAdapter
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CaseDetailFragment.ActivityResultCode
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerPassingDataback
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.FeedbackAnswerDtoModel
import th.co.belviza.venio2.model.FeedbackAnswerModel
import th.co.belviza.venio2.model.FeedbackConversationModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil

/**
 * Views observe the LiveData and SingleLiveEvent fields below to drive progress, error dialogs,
 * the send button and navigation.
 */
class CaseDetailViewModel (context: Application): AndroidViewModel(context) {
    private val nContext = context
    /**
     * Every request sends this id, or 0 when it is null.
     */
    var caseId:Long? = null
    var feedbackConversationModel = MutableLiveData<FeedbackConversationModel>()
    var isFileEmpty = SingleLiveEvent<Boolean>()
    var onShowProgress = SingleLiveEvent<Boolean>()
    var onShowDialogError = SingleLiveEvent<Int>()
    var onLoadConversationSuccess = SingleLiveEvent<Pair<FeedbackConversationModel,Boolean>>()
    var onClickedAddAssign = SingleLiveEvent<Void>()
    var onEnableSend = SingleLiveEvent<Boolean>()
    var hideCustomer = SingleLiveEvent<Boolean>()
    var caseDetailAdapter = CaseDetailAdapter()
    var localFileAttachmentAdapter = FeedbackAnswerRecyclerAdapter()
    /**
     * Pending attachments from both pickers go here, so the cap below counts images and PDF files
     * together.
     */
    var itemFileAttachmentList = arrayListOf<BaseItem>()
    /**
     * Picked files past this count are dropped without notice.
     */
    private val MAX_FILE_ATTACHMENT = 20
    init {
        // A delete tap removes only that row from the adapter list and notifies only that
        // position; isFileEmpty is not posted again here.
        localFileAttachmentAdapter.onAttachFileClicked = (object :OnRecyclerPassingDataback<Any>{
            override fun onPassingDataPosition(Position: Int) {
                localFileAttachmentAdapter.itemList.removeAt(Position)
                localFileAttachmentAdapter.notifyItemRemoved(Position)
            }
        })

        // The adapter's add-assign click is passed on as a one-shot event for the view to handle.
        caseDetailAdapter.setOnClickAddAssign(object : OnRecyclerClickCallback<Any>{
            override fun onRecyclerClickCallback(`object`: Any) {
               onClickedAddAssign.call()
            }
        })
    }

    /**
     * Puts the pending list into the adapter, redraws it, then posts whether it is empty 100 ms
     * later. Handler() with no argument binds to the calling thread's Looper, so this must run on
     * a thread that has one, such as the main thread.
     */
    private fun reFreshFileAttachmentInRecyclerView(){
        val mAdapter = localFileAttachmentAdapter
        mAdapter.itemList = itemFileAttachmentList
        mAdapter.notifyDataSetChanged()
        Handler().postDelayed({
            isFileEmpty.postValue(mAdapter.itemList.isEmpty())
        },100)
    }

    /**
     * Builds an answer stamped with the current time, adds the typed text and each pending
     * TagImageItem as a base64 attachment, then posts it for caseId.
     */
    fun addAnswerCase(){
        onShowProgress.postValue(true)
        val  feedbackAnswer = FeedbackAnswerDtoModel()
        val calendar = Calendar.getInstance()
        feedbackAnswer.dateCreated = calendar.time
        // Makes sure the list exists before attachments are added to it below.
        if (feedbackAnswer.attachments == null){
            feedbackAnswer.attachments = arrayListOf()
        }

        // Blank or whitespace-only text leaves answer unset, so a message can carry attachments
        // only.
        if (caseAnswer.value != null && !caseAnswer.value!!.isBlank()) {
            feedbackAnswer.answer = caseAnswer.value
        }
        // Rows that are not TagImageItem, and tag types other than PDF and PICTURE, add no
        // attachment.
        if (localFileAttachmentAdapter.itemList.isNotEmpty()){
            val list = feedbackAnswer.attachments
            localFileAttachmentAdapter.itemList.forEach {

                if (it is TagImageItem){
                    val  tagImageItem = it
                    var fileBase64: String? = ""
                    var attachmentModel:AttachmentModel
                    var type = ""
                    when(tagImageItem.fileType){
                        TagImageItem.FileType.PDF ->{
                            // A PDF is sent as its raw bytes in base64; the path must not be null
                            // here, or !! throws.
                            fileBase64 = FileUtil.fileToStringBase64(tagImageItem.imageFilePathOrUrl!!)
                             attachmentModel = AttachmentModel()
                            attachmentModel.data = fileBase64
                            attachmentModel.filename = File(tagImageItem.imageFilePathOrUrl!!).name
                             // The MIME type is stored in the extension field.
                             type = "application/pdf"
                            attachmentModel.extension = type
                            list.add(attachmentModel)

                        }

                        TagImageItem.FileType.PICTURE ->{
                            // Pictures are decoded and re-encoded as PNG; one that does not
                            // decode is left out.
                            val bitmap = BitmapUtil.convertFileToBitmap(tagImageItem.imageFilePathOrUrl?:"") ?: return@forEach
                            fileBase64 = BitmapUtil.bitmapToStringBase64(bitmap)
                             attachmentModel = AttachmentModel()
                            attachmentModel.data = fileBase64
                            // The name keeps the base name with a .png suffix, so photo.jpg is
                            // sent as photo.png.
                            attachmentModel.filename = File(tagImageItem.imageFilePathOrUrl?:"").nameWithoutExtension + ".png"
                            type = "image/png"
                            attachmentModel.extension = type
                            list.add(attachmentModel)
                        }
                        else ->{}
                    }

                }
            }
        }

        ApiHelper.getInstance()
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        api.addAnswerCase(caseId?:0,feedbackAnswer).enqueue(object :retrofit2.Callback<FeedbackAnswerModel>{
            override fun onResponse(call: Call<FeedbackAnswerModel>, response: Response<FeedbackAnswerModel>) {
                // Codes from 301 to 600 hide progress and post the code for an error dialog; for
                // example a 404 shows a dialog, while a 200 reloads the conversation, which hides
                // progress when it finishes.
                if (301 <= response.code() && response.code() <= 600){
                    this@CaseDetailViewModel.onShowProgress.postValue(false)
                    this@CaseDetailViewModel.onShowDialogError.postValue(response.code())
                }else {
                    getConversationService()
                }
            }

            // A network failure only hides progress; no error dialog is shown.
            override fun onFailure(call: Call<FeedbackAnswerModel>, t: Throwable) {
                this@CaseDetailViewModel.onShowProgress.postValue(false)
                System.out.print("")
            }

        })

    }

    fun callServiceChangeStatus(){
        onShowProgress.postValue(true)
        // 203 closes the case, 201 reopens it
        var caseEvent = if (feedbackConversationModel.value?.isClose == true){
            203
        }else 0
        // isReopen is checked last, so when both flags are true the event sent is 201.
        caseEvent = if (feedbackConversationModel.value?.isReopen == true){
            201
        }else caseEvent

        val api = APIClient.getClient(true).create(APIInterface::class.java)
        // The same caseId is sent twice, the second time converted to Int.
        api.onChangStatus(caseId?:0,caseEvent,caseId?.toInt()?:0).enqueue(object :Callback<Void>{
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // A success refreshes the conversation, which hides progress later; any other code
                // just hides progress.
                if (response.isSuccessful){
                    getConversationService()
                }else{
                    this@CaseDetailViewModel.onShowProgress.postValue(false)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                this@CaseDetailViewModel.onShowProgress.postValue(false)
            }

        })
    }



    /**
     * Rebuilds the adapter list from the server on success. The onError branch hides the
     * progress.
     */
    fun getConversationService(clearList: Boolean = false){
        // The request is sent through ApiHelper's client for this application context, not through
        // APIClient as the write calls do.
        val apiHelper = ApiHelper.getInstance()
        apiHelper.venioCallService(apiHelper.getOldClientVenio(true,nContext).getCaseConversation(
            caseId?:0),object : ApiHelper.CallBack<FeedbackConversationModel>{
            override fun onError() {
                // On error the customer section is shown, not hidden.
                this@CaseDetailViewModel.hideCustomer.postValue(false)
                this@CaseDetailViewModel.onShowProgress.postValue(false)
                System.out.print("")
            }

            override fun onSuccess(`object`: FeedbackConversationModel) {

                // Clearing at this point has no extra effect, because the list is cleared again a
                // few lines later whatever clearList is.
                if (clearList) this@CaseDetailViewModel.caseDetailAdapter.itemList.clear()
                // hideCustomer is true when the loaded case has no customer.
                this@CaseDetailViewModel.hideCustomer.postValue(`object`.customer==null)
                feedbackConversationModel.value = `object`
                // The clear also removes the skeleton row added by initSkeletonView.
                this@CaseDetailViewModel.caseDetailAdapter.itemList.clear()
                // The new model is set directly for this callback, while the success event and
                // progress are posted to observers.
                onLoadConversationSuccess.postValue(Pair(`object`,true))
                this@CaseDetailViewModel.onShowProgress.postValue(false)

                val caseDetailList = this@CaseDetailViewModel.caseDetailAdapter.itemList
                if (`object`.userInfo != null){
                    `object`.userInfo = `object`.userInfo
                }
                // the conversation itself heads the list
                `object`.itemType = ItemType.TYPE_CASE_HEADER
                caseDetailList.add(`object`)

                val answerList = `object`.feedbackAnswers!=null
                if (answerList) {
                    val answerList1 = `object`.feedbackAnswers
                    answerList1?.forEach {
                        // Type 1 answers are messages, shown as mine when their creator is the
                        // stored user and as the assignee's otherwise; type 2 answers are status
                        // rows; answers of any other type are not shown.
                        if (it.type ==1) {
                            it.itemType = if (it.createdByuserId == AppStorage.getUserInfo().userId) {ItemType.TYPE_CASE_MY_CONVERSATION}
                            else{
                                ItemType.TYPE_CASE_ASSIGN_CONVERSATION
                            }
                            caseDetailList.add(it)
                        }
                        else if (it.type ==2) {
                            it.itemType = ItemType.TYPE_CASE_STATUS
                            caseDetailList.add(it)

                        }

                    }
                }

                // The whole list is redrawn once, after every row has been added.
                this@CaseDetailViewModel.caseDetailAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Holds the text typed for an answer; addAnswerCase reads it when the answer is sent.
     */
    var caseAnswer = MutableLiveData<String>()

    /**
     * Non-numeric entries are skipped and both sides are compared as Int. For example, with
     * activityIds [5, 7], an id of 7 returns true and 9 returns false; a null or empty list
     * returns false.
     */
    fun isSameActivityId(activityId : Long):Boolean{
        return if (feedbackConversationModel.value?.activityIds?.isEmpty() == false &&
            feedbackConversationModel.value?.activityIds?.filterIsInstance<Number>()?.mapNotNull {
                    it.toInt()
                }?.filter {
                    it == activityId.toInt()
                }?.isNotEmpty() == true ){
            return true
        }
        else false
    }
    /**
     * Works like isSameActivityId, but for the deal ids, which are compared against an Int.
     */
    fun isSameDealId(dealId : Int):Boolean{
        return if (feedbackConversationModel.value?.dealsIds?.isEmpty() == false &&
            feedbackConversationModel.value?.dealsIds?.filterIsInstance<Number>()?.mapNotNull {
                it.toInt()
            }?.filter {
                it == dealId
            }?.isNotEmpty() == true ){
            return true
        }
        else false
    }

        /**
         * Builds a FeedbackModel for the chosen event, posts it for caseId, and reloads the
         * conversation when the call succeeds.
         */
        fun linkEventService(typeEvent:Int,
                             model: Triple<vwActivityModel, DealModel, ArrayList<String>>,
                             activityId:Long = 0 ){
            onShowProgress.postValue(true)
            val feedbackModel = FeedbackModel().apply {
                type = typeEvent
            }
            when{
                typeEvent == ActivityResultCode.LINK_ACTIVITY.id ->{
                    //update to api
                    var arrayActivity = if (feedbackConversationModel.value?.activityIds == null){
                        arrayListOf<Int>()
                    }else{
                        feedbackConversationModel.value?.activityIds?.let { ArrayList(it) }
                    }
                    // No duplicate check is made here.
                    arrayActivity?.add(model.first.activityId.toInt())
                    feedbackModel.activityIds = arrayActivity
                }

                typeEvent == ActivityResultCode.LINK_DEAL.id ->{
                    //update to api
                    val arrayDeal = if (feedbackConversationModel.value?.dealsIds == null){
                        arrayListOf<Int>()
                    }else{
                        feedbackConversationModel.value?.dealsIds?.let { ArrayList(it) }
                    }
                    // A deal with a null id adds 0.
                    arrayDeal?.add(model.second.dealId?:0)
                    feedbackModel.dealIds = arrayDeal

                }
                typeEvent == ActivityResultCode.ADD_ASSIGN.id ->{
                    feedbackModel.let {
                        // Only the first user in the list is assigned; an empty or null list sends
                        // no assignee.
                        if (!model.third.isNullOrEmpty()){

                            it.assignedToUserId = model.third[0]
                        }
                    }
                }
                typeEvent == ActivityResultCode.CREATE_PLAN.id ->{
                    // A non-zero activityId changes the event to LINK_ACTIVITY with only that id,
                    // not merged with the ids already linked; when it is 0 the type stays
                    // CREATE_PLAN and no ids are sent.
                    activityId.toInt()?.takeIf{ it!=0 }?.let{
                        feedbackModel.type = ActivityResultCode.LINK_ACTIVITY.id
                        feedbackModel.activityIds = arrayListOf(activityId.toInt())
                    }
                }
            }
            val api = APIClient.getClient(true).create(APIInterface::class.java)
            api.onLinkEvent(caseId?:0,feedbackModel).enqueue(object :Callback<MapVenioModel<FeedbackModel>>{
                override fun onResponse(
                    call: Call<MapVenioModel<FeedbackModel>>,
                    response: Response<MapVenioModel<FeedbackModel>>
                ) {
                   // A success reloads the conversation, which hides progress later; any other
                   // code or a failure only hides progress.
                   if (response.isSuccessful){
                       getConversationService()
                   }else{
                       this@CaseDetailViewModel.onShowProgress.postValue(false)
                   }
                }

                override fun onFailure(call: Call<MapVenioModel<FeedbackModel>>, t: Throwable) {
                    this@CaseDetailViewModel.onShowProgress.postValue(false)
                }

            })
    }


    /**
     * Adds one placeholder row, which stays until getConversationService clears the list on
     * success.
     */
    fun initSkeletonView(){
        this@CaseDetailViewModel.caseDetailAdapter.itemList.add(BaseItem().apply { itemType = ItemType.TYPE_SKELETON })
        this@CaseDetailViewModel.caseDetailAdapter.notifyDataSetChanged()
    }

    /**
     * Each picked file becomes a deletable PDF row. The cap is checked before each add, so with 18
     * pending and 5 picked only 2 are added. A null list still refreshes the adapter.
     */
    fun setRecyclerViewForLocalFileAttachment(attachFile: ArrayList<NormalFile>?){
        attachFile?.forEach {
            if (itemFileAttachmentList.size < MAX_FILE_ATTACHMENT) {
                itemFileAttachmentList.add(
                    ItemConverter.createTagImage(
                        it.path,
                        isUrl = true,
                        fileType = TagImageItem.FileType.PDF
                    ).apply {
                        itemType = ItemType.TYPE_CASE_DETAIL_ATTACHMENT
                        isDeletable = true;
                    })
            } }

        reFreshFileAttachmentInRecyclerView()

    }
    /**
     * Image rows are made without a fileType argument, so they keep the type that createTagImage
     * gives by default.
     */
    fun setRecyclerViewForLocalImageAttachment(
        imageFiles: List<File>
    ) {
       imageFiles.forEach {
           if (itemFileAttachmentList.size < MAX_FILE_ATTACHMENT) {
               itemFileAttachmentList.add(
                   ItemConverter.createTagImage(
                       imageFilePathOrUrl = it.path,
                       isUrl = true
                   ).apply {
                       itemType = ItemType.TYPE_CASE_DETAIL_ATTACHMENT
                       isDeletable = true
                   })
           }
       }
       // The adapter is refreshed even when nothing was added, for example when the cap was
       // already reached.
       reFreshFileAttachmentInRecyclerView()
    }
}
