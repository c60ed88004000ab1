/*
 * Keeps a single shared repository for customer conversations. It issues Retrofit calls for
 * conversation lists, master subtypes, deals and single conversations, and reports every outcome
 * through RepositoryUtil.OnCallbackListener. loadConversationItem chains loadConversation into
 * convertVwConversationToItem, which uses conversationText to build HTML description strings with
 * bold parts for each card. validateAddConversation turns the user's tag selections into a
 * ConversationModel; addConversation and editConversation accept such a model. Because this is an
 * object, conversationModel and typeId are global mutable state that every caller sees.
 */
package th.co.belviza.venio2.viewmodel.repositories

import android.content.Context
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ConversationModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwConversationModel

object RepositoryConversation {

    ///////////////////////////////////////////////////////////////////////////////
    var conversationModel = ConversationModel()

    /**
     * Starts at -1, and getDataForValidation returns it. It is a public var, so callers share one
     * value.
     */
    var typeId = -1
    ///////////////////////////////////////////////////////////////////////////////

    //#region attribute: Plan

    fun getString(res: String?): String {
        return res?:""
    }

    /**
     * Wraps the text in bold tags with a space inside each tag, so "Ann" gives "<b> Ann </b>".
     * Null gives "" rather than empty tags, which means a missing field adds no markup to the
     * description.
     */
    fun getBoldString(res: String?): String {
        return if (res != null) {
            "<b> ${getString(res)} </b>"
        }else{
            ""
        }
    }

    fun getBoldString(res: Int): String {
        // The resource is read through mContext on each call.
        return "<b> ${mContext?.getString(res)} </b>"
    }

    fun getString(res: Int): String {
        // Reads through the context held by MyActivityRecyclerAdapter. The !! throws if that
        // context is null, so the adapter must have set it before any description text is built.
        return MyActivityRecyclerAdapter.context!!.getString(res)
    }

    /**
     * Fetches the customer's conversations asynchronously and returns at once. A transport failure
     * cancels the call and then fires the no-arg onFailed followed by onFailed(message). An HTTP
     * error fires the two in the reverse order. A successful response can still pass a null body
     * to onFinished.
     */
    fun loadConversation(customerId:Long,onCallbackListener: RepositoryUtil.OnCallbackListener<ArrayList<vwConversationModel>>) {
        RepositoryUtil.instance.getInterface().getCustomerConversations(customerId = customerId).enqueue(object :
            Callback<ArrayList<vwConversationModel>> {
            override fun onFailure(call: Call<ArrayList<vwConversationModel>>, t: Throwable) {
                call.cancel()
                onCallbackListener.onFailed()
                onCallbackListener.onFailed(t.message?:"")
            }

            override fun onResponse(call: Call<ArrayList<vwConversationModel>>, response: Response<ArrayList<vwConversationModel>>) {
                if (response.isSuccessful) {
                    onCallbackListener.onFinished(response.body())
                } else {
                    onCallbackListener.onFailed(response.message())
                    onCallbackListener.onFailed()
                }
            }

        })
    }

    private fun conversationText(
        model: vwConversationModel,
        state: ConversationStateItem
    ): String {
        // This local shadows the object's typeId field; only the model's type matters here.
        val typeId = model.type

        val call = AppEnumerator.Mastertype.CALL.typeId
        val sms = AppEnumerator.Mastertype.SMS.typeId
        val email = AppEnumerator.Mastertype.EMAIL.typeId
        val social = AppEnumerator.Mastertype.SOCIAL.typeId
        val other = AppEnumerator.Mastertype.OTHER.typeId

        val descriptionText = StringBuilder()

        if (state == ConversationStateItem.CONVERSATION) {
            // Compares the model type against the master-type ids. Call and SMS share one branch,
            // and the next lines choose the title text from typeId.
            when (typeId) {
                call, sms -> {
                    descriptionText.append(getBoldString(model.fullName))
                    descriptionText.append(" ")
                    descriptionText.append(getString(if (typeId == call) R.string.call_static_title else R.string.sms_static_title))
                    descriptionText.append(" ")
                    descriptionText.append(
                        getBoldString(
                            model.outcomeName
                        )
                    )
                    descriptionText.append(" ")
                    descriptionText.append(getString(R.string.and_customer))
                    descriptionText.append(" ")
                }
                email -> {
                    descriptionText.append(getBoldString(model.fullName))
                    // Unlike the other branches, no space is added between the bold name and the
                    // email title.
                    descriptionText.append(getString(R.string.email_static_title))
                    descriptionText.append(" ")
                }
                social -> {
                    descriptionText.append(getBoldString(model.fullName))
                    descriptionText.append(" ")
                    descriptionText.append(getString(R.string.social_static_title))
                    descriptionText.append(" ")
                    descriptionText.append(getBoldString(model.subTypeName))
                    descriptionText.append(" ")
                    descriptionText.append(getString(R.string.and_customer))
                    descriptionText.append(" ")
                }
                other -> {
                    descriptionText.append(getBoldString(model.fullName))
                    descriptionText.append(" ")
                    descriptionText.append(getString(R.string.other_static_title))
                    descriptionText.append(" ")
                }
                else -> {
                    // An unrecognised type returns an empty description at once, and actionName is
                    // skipped too.
                    return  ""
                }
            }
            // Every recognised conversation-mode branch falls through to here, so actionName is
            // always the last part.
            descriptionText.append(getBoldString(model.actionName))
        } else {
            when (typeId) {
                call, sms, email, social -> {
                    descriptionText.append(getBoldString(model.fullName))
                    descriptionText.append(" ")
                    descriptionText.append(
                        getString(
                            when (typeId) {
                                call -> {
                                    R.string.todo_call_static_title
                                }
                                sms -> {
                                    R.string.todo_sms_static_title
                                }
                                else -> {
                                    // Email, Social
                                    R.string.todo_email_social_static_title
                                }
                            }
                        )
                    )
                    descriptionText.append(" ")
                    descriptionText.append(
                        getBoldString(
                            model.typeName
                        )
                    )
                    descriptionText.append(" ")
                    descriptionText.append(getString(R.string.with_customer))
                    descriptionText.append(" ")
                    descriptionText.append(
                        getBoldString(
                            model.customerName
                        )
                    )
                    descriptionText.append(" ")
                }
                other -> {
                    descriptionText.append(getBoldString(model.fullName))
                    descriptionText.append(" ")
                    descriptionText.append(getString(R.string.todo_others_static_title))
                    descriptionText.append(" ")
                    descriptionText.append(
                        getBoldString(
                            model.customerName
                        )
                    )
                    descriptionText.append(" ")
                }
                else -> {
                    // As in conversation mode, an unknown type gives an empty string and skips the
                    // trailing phrase.
                    return  ""
                }
            }
            descriptionText.append(getString(R.string.and_waiting_you_for_create_plan))
        }

        return descriptionText.toString()
    }

    /**
     * A null list gives null and an empty list gives an empty list. Otherwise each model becomes
     * exactly one card, in the same order.
     */
    fun convertVwConversationToItem(
        listModel: ArrayList<vwConversationModel>?,
        state: ConversationStateItem
    ): ArrayList<BaseItem>? {
        if (listModel == null) {
            return null
        }
        val listItem = ArrayList<BaseItem>(listModel.size)
        for (model in listModel) {
            // Collapses the flag to true or null, so both false and null reach the card as null.
            val canCreatePlan = if (model.canCreatePlan == true) true else null

            val descriptionText = conversationText(model,state)

            val item = ItemConverter.createCardConversation(
                AppEnumerator.TypeConversation.TABCONVERSATION.id,
                TodoModel(), canCreatePlan, descriptionText, model.dateConversation
                , null
                , model.description
                , model.pictureURL
            )
            // Keeps the source model on the card so that later handlers can read the raw fields.
            item.vwConversation = model
            listItem.add(item)
        }
        return listItem
    }
    //#endregion

    //#region attribute : Tag Text

    @JvmStatic
    fun loadSubtype(typeId:Int,onCallbackListener: RepositoryUtil.OnCallbackListener<ArrayList<MasterTypeModel>>){
        // Loads master types for the given id. Its error handling matches loadConversation: a
        // transport failure cancels and fires both onFailed overloads, and an HTTP error fires
        // them in the opposite order.
        RepositoryUtil.instance.getInterface().getMasterTypes(id = typeId).enqueue(object : Callback<ArrayList<MasterTypeModel>> {
            override fun onFailure(call: Call<ArrayList<MasterTypeModel>>, t: Throwable) {
                call.cancel()
                onCallbackListener.onFailed()
                onCallbackListener.onFailed(t.message?:"")
            }

            override fun onResponse(call: Call<ArrayList<MasterTypeModel>>, response: Response<ArrayList<MasterTypeModel>>) {
                if (response.isSuccessful) {
                    onCallbackListener.onFinished(response.body())
                } else {
                    onCallbackListener.onFailed(response.message())
                    onCallbackListener.onFailed()
                }
            }

        })
    }

    fun loadTagTextSubType(typeId: Int, onCallbackListener: RepositoryUtil.OnCallbackListener<in ArrayList<BaseItem>>){
        // Turns the subtypes into unselected rectangle tags. Only the message form of onFailed is
        // forwarded here. When the body is null, the let block is skipped and the outer listener
        // is never notified.
        loadSubtype(typeId,object : RepositoryUtil.OnCallbackListener<ArrayList<MasterTypeModel>>{
            override fun onFailed(res: String) {
                onCallbackListener.onFailed(res)
            }

            override fun onFinished(response: ArrayList<MasterTypeModel>?) {
                response?.let {
                    val listItem = ArrayList<BaseItem>(it.size)
                    it.forEach { master ->
                        listItem.add(
                            ItemConverter.createTagTextRectangle(
                                master.typeId.toString(),
                                master.typeName,
                                false,
                                false
                            )
                        )
                    }
                    onCallbackListener.onFinished(listItem)
                }
            }

        })
    }
    //#endregion

    fun addConversation(model: ConversationModel, onCallbackListener: RepositoryUtil.OnCallbackListener<Void>){
        // Posts the model. On an HTTP error the listener gets the status code and message, for
        // example "500 Internal Server Error", then the no-arg onFailed. A success passes the Void
        // body, which is null.
        RepositoryUtil.instance.getInterface().addConversation(model).enqueue(object : Callback<Void>{
            override fun onFailure(call: Call<Void>, t: Throwable) {
                onCallbackListener.onFailed(t.message?:"")
                onCallbackListener.onFailed()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {

                if(response.isSuccessful){
                    onCallbackListener.onFinished(response.body())
                }else{
                    onCallbackListener.onFailed("${response.code()} ${response.message()}")
                    onCallbackListener.onFailed()
                }
            }
        })
    }
    fun editConversation(model: ConversationModel, onCallbackListener: RepositoryUtil.OnCallbackListener<Void>){
        // Sends the model to the edit endpoint. Failure handling matches addConversation,
        // including the code-and-message text.
        RepositoryUtil.instance.getInterface().editConversation(model).enqueue(object : Callback<Void>{
            override fun onFailure(call: Call<Void>, t: Throwable) {
                onCallbackListener.onFailed(t.message?:"")
                onCallbackListener.onFailed()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if(response.isSuccessful){
                    onCallbackListener.onFinished(response.body())
                }else{
                    onCallbackListener.onFailed("${response.code()} ${response.message()}")
                    onCallbackListener.onFailed()
                }
            }
        })
    }

    /**
     * Selects which text variant conversationText builds.
     */
    enum class ConversationStateItem {
        TODO, CONVERSATION
    }

    /**
     * Read from ApplicationContext on every access, so it reflects the current context rather than
     * a cached one.
     */
    val mContext: Context?
        get() = ApplicationContext.instance.mContext

    /**
     * Casts every element to TagTextItem, so any other item type throws. It keeps only the
     * selected tags, in list order. A null id maps to -1 and is then dropped, and so is a real id
     * of -1. For example, selected ids "3" and null give [3].
     */
    private fun elicitTagTextItemId(list: ArrayList<BaseItem>?) : List<Int>?{
        if (list == null)  return null

        return list.map { it as TagTextItem }
            .filter { it.isSelected }.map { it.id?.toInt() ?: -1 }.filter { it != -1 }
    }

//#region Validate
    fun validateAddConversation(
        listOfType: ArrayList<BaseItem>?
        , listOfChannel: ArrayList<BaseItem>?
        , listOfOutcome: ArrayList<BaseItem>?
        , listOfQuantified: ArrayList<BaseItem>?
        , description: String
        , dateConversation: Date
        , saveType: Boolean
        , saveChannel: Boolean
        , saveOutcome: Boolean
        , saveQuantified: Boolean
        , followUpDate: Date?
        , stateNextStep: AppEnumerator.ConversationNextStep?
    ): ConversationModel? {
        // Only the first selected tag in each group counts. The method returns null, meaning
        // validation failed, as soon as a required rule is not met.
        val type = elicitTagTextItemId(listOfType)?.firstOrNull()
        val channel = elicitTagTextItemId(listOfChannel)?.firstOrNull()
        val outcome = elicitTagTextItemId(listOfOutcome)?.firstOrNull()
        val quantified = elicitTagTextItemId(listOfQuantified)?.firstOrNull()

        val conversationModel = ConversationModel()
        // Each save flag makes its group required and copies its id into the model. When a flag is
        // false, the group is neither checked nor copied.
        if(saveType){
            if(type == null){
                return null
            }
            conversationModel.type = type
        }

        if(saveChannel) {
            if (channel == null) {
                return null
            }
            conversationModel.subType = channel
        }

        if(saveOutcome) {
            if (outcome == null) {
                return null
            }
            conversationModel.outcome = outcome
        }

        if(saveQuantified) {
            if (quantified == null) {
                return null
            }
            conversationModel.quantified = quantified
        }
        // Uses the selected outcome even when saveOutcome is false. A BUSY outcome needs a chosen
        // next step.
        val outcomeState = AppEnumerator.findMasterTypeByTypeId(outcome)
        if(outcomeState != null){
            if(outcomeState == AppEnumerator.Mastertype.BUSY
                && stateNextStep == null){
                return null
            }
        }
        // The quantified states INTEREST and NOT_ABLE_TO_REACH both need a next step. With
        // FOLLOW_UP they also need a follow-up date, which then sets both the alert and follow-up
        // dates. Other states add no rule.
        val quantifiedState = AppEnumerator.findConversationQuantified(quantified)
        if(quantifiedState != null){
            when(quantifiedState){
                AppEnumerator.ConversationQuantified.INTEREST ->{
                    if(stateNextStep == null){
                        return null
                    }else if (stateNextStep == AppEnumerator.ConversationNextStep.FOLLOW_UP){
                        if(followUpDate == null){
                            return null
                        }else {
                            conversationModel.dateAlert = followUpDate
                            conversationModel.dateFollowUp = followUpDate
                        }
                    }

                }
                AppEnumerator.ConversationQuantified.NOT_ABLE_TO_REACH ->{
                    if(stateNextStep == null){
                        return null
                    }else if (stateNextStep == AppEnumerator.ConversationNextStep.FOLLOW_UP){
                        if(followUpDate == null){
                            return null
                        }else{
                            conversationModel.dateAlert = followUpDate
                            conversationModel.dateFollowUp = followUpDate
                        }
                    }
                }
                else -> {}
            }
        }

        // Whenever the next step is FOLLOW_UP, the alert and follow-up dates are set to
        // followUpDate. That value can still be null here if the quantified state did not require
        // it.
        if(stateNextStep == AppEnumerator.ConversationNextStep.FOLLOW_UP){
            conversationModel.dateAlert = Date()
            conversationModel.dateAlert = followUpDate
            conversationModel.dateFollowUp == Date()
            conversationModel.dateFollowUp = followUpDate
        }

        // Description and conversation date come straight from the arguments, with no check.
        conversationModel.description = description
        conversationModel.dateConversation = Date()
        conversationModel.dateConversation = dateConversation

        // Published to the shared field only after every check has passed.
        this.conversationModel = conversationModel

        return conversationModel
    }
//#endregion

//#region DEAL
    fun getListDeal(customerId:Long?, onCallbackListener: RepositoryUtil.OnCallbackListener<MapArrayListVenioModel<DealTableModel>>){
        // Builds a client through APIClient rather than RepositoryUtil and passes the fixed
        // arguments 0 and 100. A null customerId is passed through unchanged. On an HTTP error the
        // listener gets the code and message, then the no-arg onFailed.
        APIClient.getClient(true)
            .create(APIInterface::class.java)
            .getDealConversation(customerId, 0, 100)
            .enqueue(object : Callback<MapArrayListVenioModel<DealTableModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<DealTableModel>>, t: Throwable) {
                    onCallbackListener.onFailed(t.message?:"")
                    onCallbackListener.onFailed()
                }

                override fun onResponse(call: Call<MapArrayListVenioModel<DealTableModel>>, response: Response<MapArrayListVenioModel<DealTableModel>>) {
                    if (response.isSuccessful) {
                        onCallbackListener.onFinished(response.body())
                    } else {
                        onCallbackListener.onFailed("${response.code()} ${response.message()}")
                        onCallbackListener.onFailed()
                    }
                }
            })
    }
//#endregion

    fun getConversation(conversationId:Long, onCallbackListener: RepositoryUtil.OnCallbackListener<vwConversationModel>){
    // Fetches one conversation by id. A transport failure reports the message and then the no-arg
    // onFailed.
    APIClient.getClient(true)
        .create(APIInterface::class.java)
        .getConversation(conversationId)
        .enqueue(object : Callback<vwConversationModel> {
        override fun onFailure(call: Call<vwConversationModel>, t: Throwable) {
            onCallbackListener.onFailed(t.message?:"")
            onCallbackListener.onFailed()
        }

        override fun onResponse(call: Call<vwConversationModel>, response: Response<vwConversationModel>) {
            // Forwards the body whatever the HTTP status. Retrofit gives a null body for
            // unsuccessful responses, so an HTTP error reaches the listener as onFinished(null).
            onCallbackListener.onFinished(response.body())
        }
    })
}
    fun loadConversationItem(customerId:Long, onCallbackListener: RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>>, state: ConversationStateItem) {
        // Chains loadConversation with convertVwConversationToItem. Both failure forms are passed
        // through, and a null body becomes onFinished(null).
        this.loadConversation(customerId,object : RepositoryUtil.OnCallbackListener<ArrayList<vwConversationModel>>{
            override fun onFailed() {
                onCallbackListener.onFailed()
            }

            override fun onFailed(res: String) {
                onCallbackListener.onFailed(res)
            }

            override fun onFinished(response: ArrayList<vwConversationModel>?) {
                val listItem = convertVwConversationToItem(response,state)
                onCallbackListener.onFinished(listItem)
            }

        })
    }




    /**
     * Returns the shared typeId, which is -1 unless a caller has assigned it.
     */
    fun getDataForValidation(): Int{
        val conversation = ConversationModel()
        return typeId
    }

}
