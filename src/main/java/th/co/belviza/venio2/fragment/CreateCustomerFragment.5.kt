package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.customview.CustomTopicLabelView

open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * This must be assigned before buildContactList runs. Reading a lateinit that was never set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rcvContactAdapter: BottomSheetRecyclerAdapter

    private var ctlContactInformation: CustomTopicLabelView? = null
    private var rcvContact: RecyclerView? = null

    /**
     * Keys come from InputStyleHintOverItem.Type.key. A key still present means that contact type
     * has no row in the list yet.
     */
    private val map = HashMap<String, String>()

    // Builds the contact list from the customer's phone, mobile, fax, email and
    // social account details, and feeds it to the contact adapter.
    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.N)
    protected fun buildContactList() {
        val list = mutableListOf<BaseItem>()
        // The elvis chain falls back only on null, not on empty. A phone of "" is shown as is and
        // customerProfile.telephone is not consulted.
        list.add(
            ItemConverter.createInputStyleHintOver(
                type = InputStyleHintOverItem.Type.PHONE,
                text = customerModel?.phone ?: customerModel?.customerProfile?.telephone ?: "",
            )
        )
        list.add(
            ItemConverter.createInputStyleHintOver(
                type = InputStyleHintOverItem.Type.MOBILE,
                text = customerModel?.mobile ?: customerModel?.customerProfile?.mobile ?: "",
            )
        )
        // Phone and mobile rows are always added, even with empty text, so their keys always come
        // out. The fax key comes out here whether or not a fax row follows.
        map.remove(InputStyleHintOverItem.Type.PHONE.key)
        map.remove(InputStyleHintOverItem.Type.MOBILE.key)
        map.remove(InputStyleHintOverItem.Type.FAX.key)

        // Optional rows are added only when the value is non-null and non-empty. The list order is
        // fixed: phone, mobile, fax, email, social account, then each social network in the order
        // below.
        customerModel?.fax?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.FAX,
                        text = customerModel?.fax ?: ""
                    )
                )
                // The right image view is turned off only when a fax row is added. Without a fax
                // the view keeps whatever state it had before.
                ctlContactInformation?.setImageRightView(false)
                map.remove(InputStyleHintOverItem.Type.FAX.key)
            }
        }
        customerModel?.email?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.EMAIL,
                        text = customerModel?.email ?: ""
                    )
                )
                map.remove(InputStyleHintOverItem.Type.EMAIL.key)

            }
        }
        customerModel?.socialAccount?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.SOCIAL_ACCOUNT,
                        text = customerModel?.socialAccount ?: ""
                    )
                )
                map.remove(InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key)

            }
        }
        customerModel?.customerProfile?.facebook?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.FACEBOOK,
                        text = customerModel?.email ?: "",
                    ).apply {
                        // Social network rows use a separate item type and carry the account value
                        // in referenceString. This lets the adapter pick a different view for them
                        // than for the plain input rows.
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.facebook
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.FACEBOOK)
            }
        }
        customerModel?.customerProfile?.line?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.LINE,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.line
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.LINE)
            }
        }
        customerModel?.customerProfile?.instagram?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.INSTAGRAM,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.instagram
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.INSTAGRAM)
            }
        }
        customerModel?.customerProfile?.skype?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.SKYPE,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.skype
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.SKYPE)
            }
        }
        customerModel?.customerProfile?.wechat?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.WE_CHAT,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.wechat
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.WE_CHAT)
            }
        }
        customerModel?.customerProfile?.telegram?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.TELEGRAM,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.telegram
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.TELEGRAM)
            }
        }
        customerModel?.customerProfile?.linkedin?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.LINKED_IN,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.linkedin
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.LINKED_IN)
            }
        }
        customerModel?.customerProfile?.whatsapp?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.WHATS_APP,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.whatsapp
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.WHATS_APP)
            }
        }

        // The right-hand text view stays visible while any key is still left in map. Each entry
        // added above removes its own key, so the view hides only once nothing else is left to
        // add.
        ctlContactInformation?.isVisibleRightTextView = map.any()
        rcvContactAdapter.setItemList(list)
        rcvContact?.adapter = rcvContactAdapter
        (rcvContact?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Every call sets the adapter again and creates a new layout manager. Rebuilding the list
        // this way replaces its whole contents.
        rcvContact?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

}
