/*
 * Renders a mixed list of BaseItem rows in a RecyclerView. onCreateViewHolder picks a layout and
 * holder from each item's itemType, and onBindViewHolder casts the item to the matching model and
 * passes both to a setup method. The adapter is also the click listener for picker, three-text and
 * filter rows: it forwards each click outward, and passes the item on as well when the item is
 * available. Input rows get callbacks that copy typed text back into their InputStyleHintOverItem,
 * so itemList also holds the entered values. A map from social holders to their TextWatcher lets a
 * recycled holder detach the watcher of the item it showed before.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomTextViewPickerViewHolder
import th.co.belviza.venio2.adapter.holder.FilterViewHolder
import th.co.belviza.venio2.adapter.holder.Input3TextViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyleHintOverSocialViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyleHintOverViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomTextViewPickerItem
import th.co.belviza.venio2.adapter.model.FilterItem
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField

class BottomSheetRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {

    /**
     * Receives every click from the rows that use this adapter as their listener, before any
     * position or availability check.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    /**
     * Gets the clicked item only when its isAvailable is true, and gets the item with its position
     * when a social row calls onSpinnerCallBackClicked.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<BaseItem>? = null

    /**
     * The only source for count, view type and binding. This adapter never calls a notify method,
     * so a caller that replaces or edits this list must notify the adapter itself.
     */
    var itemList = arrayListOf<BaseItem>()

    /**
     * Keyed by holder because RecyclerView reuses holders for other positions. Without this map, a
     * reused holder would keep the old watcher, and that watcher would go on writing into the
     * previous item's referenceString.
     */
    private val socialWatchers = HashMap<InputStyleHintOverSocialViewHolder, TextWatcher>()

    init {
        // Called on the holder class, not on a holder instance, so it resets the position registry
        // that onBindViewHolder fills through register.
        InputStyleHintOverViewHolder.clearAdapterRegisterList()
    }

    /**
     * The first branch sets the background and text colour from selection. The availability check
     * then overrides the colour. For example, a selected but unavailable item keeps its visible
     * background and gets space_gray text.
     */
    private fun setupCustomTextViewPicker(
        holder: CustomTextViewPickerViewHolder,
        item: CustomTextViewPickerItem
    ) {
        holder.apply {
            tvText?.text = item.text
            if (item.isSelected) {
                imvBackground?.visibility = View.VISIBLE
                tvText?.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.angel_white
                    )
                )
            } else {
                imvBackground?.visibility = View.INVISIBLE
                tvText?.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.jet_black
                    )
                )
            }
            when (item.isAvailable) {
                true -> {
                    if (item.isSelected) {
                        tvText?.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.angel_white
                            )
                        )
                    } else {
                        tvText?.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.jet_black
                            )
                        )
                    }
                }
                else -> {
                    tvText?.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.space_gray
                        )
                    )
                }
            }
        }
    }

    private fun setupFilter(holder: FilterViewHolder, item: FilterItem) {
        holder.apply {
            tvFilter?.text = item.filterContent
            // INVISIBLE keeps the check icon's space in the layout, so the text does not move when
            // selection changes.
            if (item.isSelected) {
                imvCheck?.visibility = View.VISIBLE
            } else {
                imvCheck?.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupInput3Text(holder: Input3TextViewHolder, item: Input3TextItem) {
        holder.apply {
            // Only a null topic hides the view. An empty or blank topic still takes space.
            if (item.topic == null) {
                tvTopic?.visibility = View.GONE
            } else {
                tvTopic?.visibility = View.VISIBLE
            }
            tvTopic?.text = item.topic
            // The header falls back to "-" when blank, but the content falls back only when null
            // or empty. A content of "  " is shown as it is.
            tvHeader?.text = if (item.header.isNullOrBlank()) "-" else item.header
            tvContent?.text = if (item.content.isNullOrEmpty()) "-" else item.content

            imvRight?.visibility =
                if (item.isShowRightResource) View.VISIBLE else View.GONE
        }
    }

    private fun setupInputStyleHintOverSocial(
        holder: InputStyleHintOverSocialViewHolder,
        item: InputStyleHintOverItem
    ) {
        holder.apply {

            // Passes the type's plain hint and a starred version of it.
            tiInput?.isRequiredField(
                edtInput,
                item.type?.hint ?: "",
                "${item.type?.hint} *",
                false
            )

            // Detaches this holder's previous watcher before any setText. Otherwise the new text
            // would be written into the item this holder showed before.
            socialWatchers.remove(holder)?.let { edtInput?.removeTextChangedListener(it) }

            // The later setText with referenceString replaces this text, so the field ends up
            // showing referenceString.
            edtInput?.setText(item.inputText.toString())

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    item.referenceString = s?.toString()
                }
            }
            edtInput?.addTextChangedListener(watcher)
            socialWatchers[holder] = watcher

            imgSocial?.setImageResource(
                when (item.type) {
                    InputStyleHintOverItem.Type.FACEBOOK -> R.drawable.ic_icon_social_facebook
                    InputStyleHintOverItem.Type.INSTAGRAM -> R.drawable.ic_icon_social_instagram
                    InputStyleHintOverItem.Type.LINE -> R.drawable.ic_icon_social_line
                    InputStyleHintOverItem.Type.LINKED_IN -> R.drawable.ic_icon_social_linkedin
                    InputStyleHintOverItem.Type.SKYPE -> R.drawable.ic_icon_social_skype
                    InputStyleHintOverItem.Type.TELEGRAM -> R.drawable.ic_icon_social_telegram
                    InputStyleHintOverItem.Type.WE_CHAT -> R.drawable.ic_icon_social_wechat
                    InputStyleHintOverItem.Type.WHATS_APP -> R.drawable.ic_icon_social_whatsapp
                    else -> R.drawable.ic_icon_social_facebook
                }
            )

            // Runs after the watcher is attached, so the watcher stores the text back. A null
            // referenceString therefore becomes "" after the first bind.
            edtInput?.setText(item.referenceString ?: "")

            // Reads adapterPosition when the click happens, not at bind time, so the reported
            // position follows later moves.
            onTextActivatedChanged = object : OnPassingDataBack<String> {
                override fun onSpinnerCallBackClicked() {
                    onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(
                        item,
                        this@apply.adapterPosition
                    )
                }
            }
        }
    }

    /**
     * Adds no TextWatcher. Text reaches item.inputText only when the holder invokes onCallback.
     */
    private fun setupInputStyleHintOver(
        holder: InputStyleHintOverViewHolder,
        item: InputStyleHintOverItem
    ) {
        holder.apply {

            tiInput?.isRequiredField(
                edtInput,
                item.type?.hint ?: "",
                "${item.type?.hint} *",
                false
            )

            edtInput?.setText(item.inputText.toString())

            onTextActivatedChanged = object : OnPassingDataBack<String> {
                override fun onCallback(text: String) {
                    item.inputText = text
                }
            }

            edtInput?.inActiveCursor()
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Throws if an item has no itemType. The value must match one of the cases in
     * onCreateViewHolder, or creating the holder fails.
     */
    override fun getItemViewType(position: Int): Int {
        return with(itemList[position]) {
            itemType!!
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // The cast follows the holder class, which itemType chose. An item whose model class does
        // not match its itemType fails here with a ClassCastException. The two input holders get
        // no onItemRecyclerClick, so their clicks never reach this adapter's onItemRecyclerClick.
        when (holder) {
            is CustomTextViewPickerViewHolder -> {
                setupCustomTextViewPicker(holder, item as CustomTextViewPickerItem)
                holder.onItemRecyclerClick = this
            }
            is Input3TextViewHolder -> {
                setupInput3Text(holder, item as Input3TextItem)
                holder.onItemRecyclerClick = this
            }
            is FilterViewHolder -> {
                setupFilter(holder, item as FilterItem)
                holder.onItemRecyclerClick = this
            }
            is InputStyleHintOverViewHolder -> {
                // Registers the position as it is at bind time, before the holder is set up.
                InputStyleHintOverViewHolder.register(position)
                setupInputStyleHintOver(holder, item as InputStyleHintOverItem)
            }
            is InputStyleHintOverSocialViewHolder -> {
                setupInputStyleHintOverSocial(holder, item as InputStyleHintOverItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Both picker types use CustomTextViewPickerViewHolder and differ only in layout.
            ItemType.TYPE_CUSTOM_TEXT_MONTH_PICKER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_custom_text_view_month_picker, parent, false
                )
                CustomTextViewPickerViewHolder(view)
            }
            ItemType.TYPE_CUSTOM_TEXT_PICKER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_custom_text_view_picker, parent, false
                )
                CustomTextViewPickerViewHolder(view)
            }
            ItemType.TYPE_INPUT_3_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_input3text_item, parent, false
                )
                Input3TextViewHolder(view)
            }
            ItemType.TYPE_FILTER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_filter, parent, false
                )
                FilterViewHolder(view)
            }
            ItemType.TYPE_INPUT_HINT_OVER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_style_input_hint_over, parent, false
                )
                InputStyleHintOverViewHolder(view)
            }
            ItemType.TYPE_INPUT_HINT_OVER_SOCIAL -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_style_input_hint_over_social, parent, false
                )
                InputStyleHintOverSocialViewHolder(view)
            }
            else -> {
                // Fails fast when a view type has no layout. getItemViewType passes itemType
                // through unchanged.
                throw NullPointerException("View Type $viewType doesn't match with any existing item type")
            }
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // Runs before the null and range checks, so the outer listener also sees clicks with a
        // null or stale position.
        onItemRecyclerClick?.onItemRecyclerClick(v, pos)
        try {
            if (pos != null) {
                // Compared with true, so a null isAvailable counts as unavailable.
                if (itemList[pos].isAvailable == true) {
                    onRecyclerClickCallback?.onRecyclerClickCallback(itemList[pos])
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", e.message.toString())
        }
    }
}
