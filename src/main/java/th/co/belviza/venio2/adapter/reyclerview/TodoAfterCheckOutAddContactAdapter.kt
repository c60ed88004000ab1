package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.TodoAfterCheckOutAddContactViewHolder
import th.co.belviza.venio2.adapter.holder.TodoAfterCheckOutProfileContactViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.UserContactProfileItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.TestTodoAfterCheckOutContactModel
import th.co.belviza.venio2.util.DownloadImageUtil

class TodoAfterCheckOutAddContactAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context? = ApplicationContext.instance.mContext
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Read when a picture is tapped, not when the row is bound, so setting or clearing it later
     * also affects rows already shown; null makes taps do nothing.
     */
    var onProfileContactClicked: OnRecyclerClickCallback<UserContactProfileItem>? = null

    private fun setDataAddContact(holder:TodoAfterCheckOutAddContactViewHolder, itemList: TestTodoAfterCheckOutContactModel, position: Int){

    }
    private fun setDataProfileContact(holder:TodoAfterCheckOutProfileContactViewHolder, b: UserContactProfileItem, position: Int){
        holder.textViewNameProfileContact?.text = b.contactName
        DownloadImageUtil.instance.setProfilePicture(context!!, holder.imageViewProfileContact!!, b.pictureUrl)
        // A recycled holder gets a new listener on every bind, replacing the old one, so a tap
        // reports the item b bound last, not the one the view first showed.
        holder.imageViewProfileContact?.setOnClickListener {
            onProfileContactClicked?.onRecyclerClickCallback(b)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = itemList.get(position)
        if (holder is TodoAfterCheckOutAddContactViewHolder){
            setDataAddContact(holder, item as TestTodoAfterCheckOutContactModel, position)

        }else if (holder is TodoAfterCheckOutProfileContactViewHolder){
            // An item that is not a UserContactProfileItem throws ClassCastException here.
            setDataProfileContact(holder, item as UserContactProfileItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_todo_after_checkout_add_contact,
                    parent, false)
                TodoAfterCheckOutProfileContactViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_todo_after_checkout_profile_contact,
                    parent, false)
                TodoAfterCheckOutProfileContactViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_todo_after_checkout_profile_contact,
                    parent, false)
                TodoAfterCheckOutProfileContactViewHolder(view)
            }
        }
    }
}
