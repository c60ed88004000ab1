/*
 * Shows a mixed RecyclerView list of customer topic headers and selectable conversation rows from
 * one BaseItem list. Each item's itemType picks the layout and holder, and the holder's class then
 * decides how the item is cast and bound. A tap on a row flips isSelected on the
 * vwConversationModel in itemList, so the choice survives recycling, and then calls
 * isClickedSelect. setIconState and setColorState map Mastertype ids to drawables for the row's
 * icon and tag background.
 */
package th.co.belviza.venio2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.ListDealLinkConversationViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.vwConversationModel

class ConversationItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() ,OnItemRecyclerClick {

    /**
     * Each element needs a non-null itemType that matches its class:
     * TYPE_CUSTOMER_TARGET_DETAIL_TOPIC needs a CustomerTopicItem, and any other type needs a
     * vwConversationModel, or the cast in onBindViewHolder throws.
     */
    var itemList: ArrayList<BaseItem> = ArrayList() // init empty
    /**
     * Called with true after every tap on a row, whether the tap selected or cleared it. Callers
     * must read isSelected from itemList to learn the state.
     */
    var isClickedSelect: OnRecyclerClickCallback<Boolean>? = null

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int): Int {
        // A null itemType throws here.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // Any other holder class is left unbound.
        when (holder) {
            is ListDealLinkConversationViewHolder -> setupListConversation(holder, item as vwConversationModel)
            is CustomerTargetTopicViewHolder -> setupTopic(holder, item as CustomerTopicItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_topic, parent, false)
                CustomerTargetTopicViewHolder(view)
            }
            ItemType.TYPE_CONVERSATION -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_conversation_detail, parent, false)
                ListDealLinkConversationViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_conversation_detail, parent, false)
                ListDealLinkConversationViewHolder(view)
            }
        }
    }

    /**
     * Ids in this list get the yellow tag. Every other id gets primarydark, including 0, which
     * setupListConversation passes when the outcome or quantified id is null.
     */
    fun setColorState( type: Int, linBgTag: LinearLayout?){
        if(type == AppEnumerator.Mastertype.NOT_RESPONSE.typeId
            || type == AppEnumerator.Mastertype.NO_ANSWER.typeId
            || type == AppEnumerator.Mastertype.BUSY.typeId
            || type == AppEnumerator.Mastertype.NO_ANSWER.typeId
            || type == AppEnumerator.Mastertype.WRONG_NUMBER.typeId
            || type == AppEnumerator.Mastertype.LEFT_A_MESSAGE.typeId
            || type == AppEnumerator.Mastertype.LEFT_A_VOICE_MAIL.typeId) {
            linBgTag?.setBackgroundResource(R.drawable.bg_rounded_tagview_yellow)
        }else{
            linBgTag?.setBackgroundResource(R.drawable.bg_rounded_tagview_primarydark)
        }
    }

    /**
     * CALL and SOCIAL share the call icon. Any other id leaves the ImageView unchanged, so a
     * recycled row keeps its previous icon.
     */
    fun setIconState( type: Int, imvTitle : ImageView){
        when (type) {
            AppEnumerator.Mastertype.CALL.typeId, AppEnumerator.Mastertype.SOCIAL.typeId-> {
                imvTitle.setImageResource(R.drawable.ic_call)
            }
            AppEnumerator.Mastertype.EMAIL.typeId -> {
                imvTitle.setImageResource(R.drawable.ic_email_new_blue)
            }
            AppEnumerator.Mastertype.SMS.typeId -> {
                imvTitle.setImageResource(R.drawable.ic_sms)
            }
            AppEnumerator.Mastertype.OTHER.typeId -> {
                imvTitle.setImageResource(R.drawable.ic_icon_conversation_blue)
            }
        }
    }



    private fun setupListConversation(holder: ListDealLinkConversationViewHolder, itemConversation: vwConversationModel) {
        holder.txtTitle?.text = itemConversation.typeName
        // ref holds the id that picks the tag colour: the quantified id when outcomeName is blank,
        // otherwise the outcome id, and 0 for null.
        var ref = 0
        // The run block sets a visibility and returns the label. For example, outcomeName "" with
        // quantifiedName "Interested" shows "Interested" here.
        holder.txtOutcomeName?.text = itemConversation.run {
            if(itemConversation.outcomeName.isNullOrBlank()){
                holder.txtQuantifiedName?.visibility = View.VISIBLE
                ref = itemConversation.quantified?:0
               quantifiedName
            }else{
                holder.txtQuantifiedName?.visibility = View.GONE
                ref = itemConversation.outcome?:0
               outcomeName
            }
        }
        // This overrides the visibility set in the run block, so txtQuantifiedName shows whenever
        // quantifiedName is not blank. In the example above, "Interested" then appears in both
        // views.
        if(itemConversation.quantifiedName.isNullOrBlank()){
            holder.txtQuantifiedName?.visibility = View.GONE
        }else{
            holder.txtQuantifiedName?.visibility = View.VISIBLE
            holder.txtQuantifiedName?.text = itemConversation.quantifiedName
        }

        // The check icon comes from the model, not the view, so recycled holders show the right
        // state.
        if(itemConversation.isSelected){
            holder.imvCheck?.setImageResource(R.drawable.ic_check_blue)
        }else{
            holder.imvCheck?.setImageResource(R.drawable.ic_uncheck_state)
        }

        if(itemConversation.description.isNullOrBlank()){
            holder.txtDescription?.visibility = View.GONE
        }else{
            holder.txtDescription?.visibility = View.VISIBLE
            holder.txtDescription?.text = itemConversation.description
        }

        // The model and the icon change in place without notifying the adapter. The listener
        // captures this bind's model and is replaced on the next bind.
        holder.conLayout?.setOnClickListener {
            if(itemConversation.isSelected){
                holder.imvCheck?.setImageResource(R.drawable.ic_uncheck_state)
                itemConversation.isSelected = false
            }else{
                holder.imvCheck?.setImageResource(R.drawable.ic_check_blue)
                itemConversation.isSelected = true
            }
            isClickedSelect?.onRecyclerClickCallback(true)
        }

        // The divider is hidden under the last row only, judged by the holder's position at bind
        // time.
        if (holder.position == itemList.size -1){
            holder.linLine?.visibility = View.GONE
        }else{
            holder.linLine?.visibility = View.VISIBLE
        }

        // The icon is set only when both the ImageView and the type are non-null.
        holder.imvTitle?.let { imvTitle ->
            itemConversation.type?.let { setIconState(type = it.toInt(), imvTitle) }
        }

        setColorState(ref, holder.linBgTag)



    }

    private fun setupTopic(holder: CustomerTargetTopicViewHolder, targetItem: CustomerTopicItem, position: Int) {
        holder.txtTopic.text = "${targetItem.topic}"
        holder.ctlContainer.setBackgroundResource(R.color.angel_white)
        // Only the header at position 0 hides the top view.
        holder.viewTop.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {

    }

    fun setImageTitle(){

    }



}
