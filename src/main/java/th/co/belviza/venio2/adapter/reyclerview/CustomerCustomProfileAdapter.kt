/*
 * Binds a list of customer profile fields to RecyclerView rows, picking a view holder by item view
 * type: a free-text position field, a read-only birth date field, and three chip-style pickers for
 * gender, marriage status and salary. Each user action goes up through the inherited
 * onRecyclerClickCallbacks as a TagTextItem whose typeIds names the field, so the receiver can
 * tell which field changed. Each picker builds a nested ListDialogRecyclerAdapter over the
 * BaseItem list held in the row item's model. It preselects the entry whose itemId matches the
 * row's itemId and keeps at most one entry selected when tapped. The position field's watcher is
 * tracked per EditText so a recycled row can drop it before new text is set.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.CustomLocationCreatePlanViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import java.util.WeakHashMap

class CustomerCustomProfileAdapter : BaseAdapter() {

    /**
     * Maps each position EditText to the watcher now attached to it, so a rebind can remove
     * exactly that watcher; re-binding replaces the entry rather than stacking watchers, and the
     * weak keys let entries disappear once the view itself is collected.
     */
    private val positionWatchers = WeakHashMap<View, TextWatcher>()

    /**
     * Layout follows view type: position and birth date share item_text_input, the three pickers
     * share item_recyclerview_customer_profile, and any other type falls back to a
     * CustomLocationCreatePlanViewHolder on item_location_create_plan, which onBindViewHolder here
     * does not bind further.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION -> CustomerCustomProfileViewHolder.CustomerProfilePositionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_text_input,
                            parent, false)
            )
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE -> CustomerCustomProfileViewHolder.CustomerProfileBirthDate(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_text_input,
                            parent, false)
            )
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER -> CustomerCustomProfileViewHolder.CustomerProfileGender(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_customer_profile,
                            parent, false)
            )
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS -> CustomerCustomProfileViewHolder.CustomerProfileMarriageStatus(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_customer_profile,
                            parent, false)
            )
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY -> CustomerCustomProfileViewHolder.CustomerProfileSalary(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_customer_profile,
                            parent, false)
            )
            else -> CustomLocationCreatePlanViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.item_location_create_plan,
                            parent,
                            false
                    )
            )
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CustomerCustomProfileViewHolder.CustomerProfilePositionViewHolder) {
            // The row's BaseItem comes from the inherited itemList at the same position;
            // referenceString serves as hint or label and subReferenceString as the current text.
            val data = itemList[position]
            holder.tiInput.hint = data.referenceString
            // The old watcher has to come off before setText; otherwise setting the recycled row's
            // text would fire afterTextChanged and report it upward as if the user had typed it. A
            // fresh watcher is attached afterwards in setupCustomerProfilePositionViewHolder.
            positionWatchers.remove(holder.edtInput)?.let { holder.edtInput.removeTextChangedListener(it) }
            holder.edtInput.setText(data.subReferenceString)
            setupCustomerProfilePositionViewHolder(holder, data)
        } else if (holder is CustomerCustomProfileViewHolder.CustomerProfileBirthDate) {
            val data = itemList[position]
            holder.tiInput.hint = data.referenceString
            holder.edtInput.setText(data.subReferenceString)

            // The text box is disabled so the date can't be typed; taps land on flRoot instead,
            // which sends an otherwise empty TagTextItem tagged with the birth date type and
            // leaves picking the value to the callback's receiver.
            holder.edtInput.isEnabled = false
            holder.flRoot.visibility = View.VISIBLE

            holder.flRoot.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onRecyclerClickCallbacks?.onRecyclerClickCallback(TagTextItem().apply {
                        typeIds = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE
                    })
                }
            })
        } else if (holder is CustomerCustomProfileViewHolder.CustomerProfileGender) {
            val data = itemList[position]
            setupCustomerProfileGender(holder, data)
        } else if (holder is CustomerCustomProfileViewHolder.CustomerProfileMarriageStatus) {
            val data = itemList[position]
            setupCustomerProfileMarriageStatus(holder, data)
        } else if (holder is CustomerCustomProfileViewHolder.CustomerProfileSalary) {
            val data = itemList[position]
            setupCustomerProfileSalary(holder, data)
        }
    }

    /**
     * A fresh nested adapter is built on every bind, so between recycled rows only the isSelected
     * flags stored on the BaseItem entries carry over.
     */
    private fun setupCustomerProfileMarriageStatus(holder: CustomerCustomProfileViewHolder.CustomerProfileMarriageStatus, item: BaseItem) {
        holder.tvTopic.visibility = View.VISIBLE
        holder.tvTopic.text = item.referenceString

        val listAdapter = ListDialogRecyclerAdapter()
        // Example: with model entries whose itemIds are 1, 2 and 3 and a row itemId of 2, the
        // second entry gets isSelected = true. This loop only sets flags and never clears them,
        // and a null row itemId skips it. model must be an ArrayList at runtime or the cast throws
        // ClassCastException.
        if (item.itemId != null) {
            (item.model as ArrayList<BaseItem>).forEachIndexed { index, baseItem ->
                if (baseItem.itemId == item.itemId) {
                    baseItem.isSelected = true
                }
            }
        }

        listAdapter.apply {
            itemList = item.model as ArrayList<BaseItem>
        }
        holder.rcvData.apply {
            isNestedScrollingEnabled = false
            adapter = listAdapter
            // A ROW-direction FlexboxLayoutManager lays the options left to right and wraps them
            // onto new lines; nested scrolling is off so the inner list doesn't scroll apart from
            // the outer one.
            layoutManager = FlexboxLayoutManager(holder.rcvData.context, FlexDirection.ROW)
        }

        listAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    // The tapped item's state is captured before every entry is reset, and the
                    // toggle works from it. Tapping an unselected option makes it the only
                    // selected one, while tapping the selected option leaves none selected. Either
                    // way the item is passed upward with typeIds set to the marriage status type.
                    val selected = result.isSelected

                    for (item in listAdapter.itemList.indices) {
                        listAdapter.itemList[item].isSelected = false
                    }

                    result.isSelected = !selected
                    listAdapter.notifyDataSetChanged()
                    onRecyclerClickCallbacks?.onRecyclerClickCallback(result.apply {
                        typeIds = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS
                    })
                }
            }
        }
    }

    /**
     * Same flow as the marriage status picker; only the typeIds stamped on the reported item
     * differs.
     */
    private fun setupCustomerProfileGender(holder: CustomerCustomProfileViewHolder.CustomerProfileGender, item: BaseItem) {
        holder.tvTopic.visibility = View.VISIBLE
        holder.tvTopic.text = item.referenceString

        val listAdapter = ListDialogRecyclerAdapter()

        if (item.itemId != null) {
            (item.model as ArrayList<BaseItem>).forEachIndexed { index, baseItem ->
                if (baseItem.itemId == item.itemId) {
                    baseItem.isSelected = true
                }
            }
        }

        listAdapter.apply {
            itemList = item.model as ArrayList<BaseItem>
        }
        holder.rcvData.apply {
            isNestedScrollingEnabled = false
            adapter = listAdapter
            layoutManager = FlexboxLayoutManager(holder.rcvData.context, FlexDirection.ROW)
        }

        listAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    val selected = result.isSelected

                    for (item in listAdapter.itemList.indices) {
                        listAdapter.itemList[item].isSelected = false
                    }

                    result.isSelected = !selected
                    listAdapter.notifyDataSetChanged()
                    onRecyclerClickCallbacks?.onRecyclerClickCallback(result.apply {
                        typeIds = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER
                    })
                }
            }
        }

    }

    /**
     * Same flow as the marriage status picker, reporting with the salary type instead.
     */
    private fun setupCustomerProfileSalary(holder: CustomerCustomProfileViewHolder.CustomerProfileSalary, item: BaseItem) {
        holder.tvTopic.visibility = View.VISIBLE
        holder.tvTopic.text = item.referenceString

        val listAdapter = ListDialogRecyclerAdapter()
        if (item.itemId != null) {
            (item.model as ArrayList<BaseItem>).forEachIndexed { index, baseItem ->
                if (baseItem.itemId == item.itemId) {
                    baseItem.isSelected = true
                }
            }
        }

        listAdapter.apply {
            itemList = item.model as ArrayList<BaseItem>
        }
        holder.rcvData.apply {
            isNestedScrollingEnabled = false
            adapter = listAdapter
            layoutManager = FlexboxLayoutManager(holder.rcvData.context, FlexDirection.ROW)
        }

        listAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    val selected = result.isSelected

                    for (item in listAdapter.itemList.indices) {
                        listAdapter.itemList[item].isSelected = false
                    }

                    result.isSelected = !selected
                    listAdapter.notifyDataSetChanged()
                    onRecyclerClickCallbacks?.onRecyclerClickCallback(result.apply {
                        typeIds = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY
                    })
                }
            }
        }

    }

    /**
     * Each afterTextChanged sends the whole current text as referenceString of a new TagTextItem
     * tagged with the position type, so the receiver gets every edit, not only a final value; a
     * null Editable would arrive as the text null through the string template.
     */
    private fun setupCustomerProfilePositionViewHolder(holder: CustomerCustomProfileViewHolder.CustomerProfilePositionViewHolder,
                                                       item: BaseItem) {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onRecyclerClickCallbacks?.onRecyclerClickCallback(TagTextItem().apply {
                    referenceString = "$s"
                    typeIds = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION
                })
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        holder.edtInput.addTextChangedListener(watcher)
        // Stored so the next bind of this EditText can detach it before setText runs.
        positionWatchers[holder.edtInput] = watcher
    }

}
