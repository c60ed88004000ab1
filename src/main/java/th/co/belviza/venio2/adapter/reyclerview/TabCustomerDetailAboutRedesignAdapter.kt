/*
 * Renders a customer's "about" tab as a vertical list of sections, such as profile, contact
 * details, addresses, contacts, notes, owners and the next action. Each entry in itemList carries
 * an itemType. getItemViewType turns that type into a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder picks a setup method by holder class. Every setup method
 * reads the entry's vwCustomerModel, fills text, visibility and nested lists, and attaches click
 * handlers. Those handlers open the create/edit screen through mContext, cast to Activity, with an
 * edit state chosen from the customer type and a layout id naming the section to show.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.LineViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutAddressViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutAliasNameViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutAssignViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutContactInformationViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutContactViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutCustomerInformationViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutNextAction
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutNoteViewHolder
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutOrtherInformation
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutProfile
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TabCustomerDetailAboutRedesignItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.util.dateToStringTimeDif
import th.co.belviza.venio2.util.displayTimeDiff
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.invokeToCreateEditCustomer
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Heterogeneous adapter: the view type, holder class and setup method all follow from each entry's
 * itemType. Bind code casts every entry to TabCustomerDetailAboutRedesignItem.
 */
class TabCustomerDetailAboutRedesignAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var viewTypeOfItem: Int? = null
    /**
     * One entry per section, in display order. The itemType of each entry picks its row layout,
     * and every entry must be a TabCustomerDetailAboutRedesignItem or onBindViewHolder throws
     * ClassCastException.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()

    var customerId: Long = -1
    var customerModel: CustomerModel? = null
    /**
     * Click handlers cast this to Activity, and setupContact dereferences it with !!. It must
     * therefore be set to an Activity before any row is bound or clicked.
     */
    var mContext: Context? = null
    var rcvContactAdapter = BottomSheetRecyclerAdapter()
    /**
     * Pairs the key of each of four InputStyleHintOverItem types (phone, mobile, email, social
     * account) with that type's value.
     */
    val map: HashMap<String, String> = hashMapOf(
        InputStyleHintOverItem.Type.PHONE.key to InputStyleHintOverItem.Type.PHONE.value,
        InputStyleHintOverItem.Type.MOBILE.key to InputStyleHintOverItem.Type.MOBILE.value,
        InputStyleHintOverItem.Type.EMAIL.key to InputStyleHintOverItem.Type.EMAIL.value,
        InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key to InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.value
    )

    /**
     * Fills the stage header: a title chosen by customer type, the lead source, a three-step
     * progress bar with its labels and background, and a wrapping row of topics of interest.
     */
    @SuppressLint("SetTextI18n")
    private fun setupInformation(
        holder: TabCustomerAboutCustomerInformationViewHolder,
        b: TabCustomerDetailAboutRedesignItem
    ) {
        // Stores an empty model back into the item when it has none, so this bind and later binds
        // of the same item read fields from an object instead of null.
        b.vwCustomerModel = b.vwCustomerModel ?: vwCustomerModel()
        var soueceName = b.vwCustomerModel?.soueceName
        // A missing lead source is shown as "-".
        if (soueceName == null) {
            soueceName = "-"
        }
        holder.apply {
            fabEdit.setOnClickListener {
                checkTypeInvokeToEditCustomer(
                    b.vwCustomerModel?.customerType ?: 0,
                    b.vwCustomerModel?.customerId ?: 0,
                    AppEnumerator.CustomerDetailTypeLayout.TYPE_PHONE.id
                )
            }

            // A customer type that matches none of the three ids leaves the title untouched, so a
            // recycled holder keeps the text it had before.
            if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.CUSTOMER.id) {
                txtTopicInformation?.text =
                    this@TabCustomerDetailAboutRedesignAdapter.getString(R.string.deal_Customer_Information)
            } else if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.LEAD.id) {
                txtTopicInformation?.text =
                    this@TabCustomerDetailAboutRedesignAdapter.getString(R.string.Lead_Information)
            } else if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.PROSPECT.id) {
                txtTopicInformation?.text =
                    this@TabCustomerDetailAboutRedesignAdapter.getString(R.string.Prospect_Information)
            }

            txtSourceOfLead?.text = soueceName

            // Customers and prospects share the Lead → Prospect → Customer labels; only the bar
            // background differs (third step for customers, second for prospects). Leads get their
            // own labels and a background that follows their lead state.
            if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.CUSTOMER.id) {
                linBg?.setBackgroundResource(R.drawable.ic_customer_info_third)
                txtFirst?.text = "Lead"
                txtSecond?.text = "Prospect"
                txtThird?.text = "Customer"

            } else if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.LEAD.id) {
                // A lead's progress comes from leadState.statusId, read only when leadStateId is
                // non-null. A missing lead state, or a statusId of null or 0, falls back to the
                // first step.
                txtFirst?.text = "New"
                txtSecond?.text = "Followup"
                txtThird?.text = "Interested"
                // Example: a statusId equal to LeadState.FOLLOW_UP.id selects
                // ic_customer_info_second. An id that matches none of the four states draws the
                // first step.
                var statusId = 0
                if (b.vwCustomerModel?.leadState?.leadStateId != null) {
                    statusId = b.vwCustomerModel?.leadState?.statusId?.toInt() ?: 0

                    if (statusId == AppEnumerator.LeadState.NEW.id || statusId == 0) {
                        linBg?.setBackgroundResource(R.drawable.ic_customer_info_first)
                    } else if (statusId == AppEnumerator.LeadState.FOLLOW_UP.id) {
                        linBg?.setBackgroundResource(R.drawable.ic_customer_info_second)
                    } else if (statusId == AppEnumerator.LeadState.INTERESTED.id) {
                        linBg?.setBackgroundResource(R.drawable.ic_customer_info_third)
                    } else if (statusId == AppEnumerator.LeadState.UNQUALIFIED.id) {
                        // An unqualified lead replaces the third label with "Unqualified" and uses
                        // a plain bar background instead of a step image.
                        txtThird?.text = "Unqualified"
                        linBg?.setBackgroundResource(R.drawable.ic_bar)
                    } else {
                        linBg?.setBackgroundResource(R.drawable.ic_customer_info_first)
                    }
                } else {
                    linBg?.setBackgroundResource(R.drawable.ic_customer_info_first)
                }

            } else if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.PROSPECT.id) {
                linBg?.setBackgroundResource(R.drawable.ic_customer_info_second)
                txtFirst?.text = "Lead"
                txtSecond?.text = "Prospect"
                txtThird?.text = "Customer"
            }

            // The empty placeholder is always hidden here, whatever the number of interests.
            txtEmpty?.visibility = View.GONE

            // A row-direction flexbox wraps interest chips onto new lines as the width fills.
            rcvInterest?.layoutManager = FlexboxLayoutManager(rcvInterest?.context, FlexDirection.ROW)


            // Topics, customer id and customer type are all forced non-null with !!. The itemType
            // tells the shared adapter to draw its customer-information variant.
            rcvInterest?.adapter = CustomerInterestDetailAdapter(
                b.vwCustomerModel?.topicOfInterests!!,
                b.vwCustomerModel?.customerId!!,
                b.vwCustomerModel?.customerType!!
            ).apply {
                itemType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION
            }
        }

    }

    /**
     * Makes the whole address block open the customer edit screen on its location section. The
     * state is derived from the customer type when the click happens.
     */
    private fun invokeToAddress(
        holder: TabCustomerAboutAddressViewHolder, b: TabCustomerDetailAboutRedesignItem
    ) {
        // The lambda captures the item, so the type and id are read at click time rather than at
        // bind time.
        holder.linAddress.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType
            val customerId = b.vwCustomerModel?.customerId ?: 0
            // Maps customer type to edit state. For example, LEAD.id gives EDIT_LEAD; a null or
            // unknown type falls back to EDIT_CUSTOMER. A missing id is sent as 0.
            val state = when (customerType) {
                AppEnumerator.Filter.CUSTOMER.id -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                }
                AppEnumerator.Filter.LEAD.id -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD
                }
                AppEnumerator.Filter.PROSPECT.id -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT
                }
                else -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                }
            }
            (mContext as Activity).invokeToCreateEditCustomer(
                1512,
                customerId,
                state,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_LOCATION.id
            )
        }
    }

    /**
     * Makes the contact block start CreateEditCustomerContactActivity in CREATE_CONTACT state for
     * this customer. The result comes back to the hosting activity under request code 15.
     */
    private fun invokeToEditContact(
        holder: TabCustomerAboutContactViewHolder, b: TabCustomerDetailAboutRedesignItem
    ) {
        holder.linContact.setOnClickListener {
            // A missing customer id is sent as 0L and a missing name as an empty string.
            val intent = Intent(mContext, CreateEditCustomerContactActivity::class.java).apply {
                putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT)
                putExtra("contactId", b.vwCustomerModel?.contacts)
                putExtra("customerId", b.vwCustomerModel?.customerId ?: 0L)
                putExtra("customerName", b.vwCustomerModel?.customerName ?: "")
            }

          (mContext as Activity).startActivityForResult(
                intent,
                15
            )
        }
    }

    /**
     * Wires the edit button and the phone, email and social prompt rows to the customer edit
     * screen. Each one opens on its own section: phone for the button and phone row, email for the
     * email row, social for the social row.
     */
    private fun invokeToEditCustomer(
        holder: TabCustomerAboutContactInformationViewHolder,
        b: TabCustomerDetailAboutRedesignItem
    ) {
        holder.fabEdit.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType ?: 0
            val customerId = b.vwCustomerModel?.customerId ?: 0
            checkTypeInvokeToEditCustomer(
                customerType,
                customerId,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_PHONE.id
            )
        }


        // setOnClickListener replaces any earlier listener, so repeated calls of this method leave
        // one handler per view.
        holder.linPhone.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType ?: 0
            val customerId = b.vwCustomerModel?.customerId ?: 0
            checkTypeInvokeToEditCustomer(
                customerType,
                customerId,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_PHONE.id
            )
        }
        // Same flow as the phone row, but it opens the email section.
        holder.linEmail.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType ?: 0
            val customerId = b.vwCustomerModel?.customerId ?: 0
            checkTypeInvokeToEditCustomer(
                customerType,
                customerId,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_EMAIL.id
            )
        }
        // Same flow again, opening the section whose layout id is TYPE_SOCAIL.
        holder.linSocial.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType ?: 0
            val customerId = b.vwCustomerModel?.customerId ?: 0
            checkTypeInvokeToEditCustomer(
                customerType,
                customerId,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_SOCAIL.id
            )
        }
    }

    /**
     * Makes the note row open the customer edit screen on its note section. It uses the same
     * type-to-state mapping and the same 0 default for a missing id as invokeToAddress.
     */
    private fun invokeToEditNote(
        holder: TabCustomerAboutNoteViewHolder, b: TabCustomerDetailAboutRedesignItem
    ) {
        holder.linNote.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType
            val customerId = b.vwCustomerModel?.customerId ?: 0
            // Null or unknown types fall back to EDIT_CUSTOMER, exactly as in the address handler.
            val state = when (customerType) {
                AppEnumerator.Filter.CUSTOMER.id -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                }
                AppEnumerator.Filter.LEAD.id -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD
                }
                AppEnumerator.Filter.PROSPECT.id -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT
                }
                else -> {
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                }
            }
            (mContext as Activity).invokeToCreateEditCustomer(
                1512,
                customerId,
                state,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_NOTE.id
            )

        }
    }

    /**
     * Shared launcher for the edit buttons and contact rows. It picks EDIT_CUSTOMER, EDIT_LEAD or
     * EDIT_PROSPECT from the type; callers pass 0 for a missing type, which falls to
     * EDIT_CUSTOMER. Despite its name, the state parameter carries a CustomerDetailTypeLayout id
     * and is forwarded as the last argument.
     */
    private fun checkTypeInvokeToEditCustomer(type: Int, customerId: Long, state: Int) {
        if (type == AppEnumerator.Filter.CUSTOMER.id) {
            (mContext as Activity).invokeToCreateEditCustomer(
                1512,
                customerId,
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER,
                state
            )
        } else if (type == AppEnumerator.Filter.LEAD.id) {
            (mContext as Activity).invokeToCreateEditCustomer(
                1512,
                customerId,
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD,
                state
            )
        } else if (type == AppEnumerator.Filter.PROSPECT.id) {
            (mContext as Activity).invokeToCreateEditCustomer(
                1512,
                customerId,
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT,
                state
            )
        } else {
            (mContext as Activity).invokeToCreateEditCustomer(
                1512,
                customerId,
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER,
                state
            )
        }
    }

    /**
     * Fills the profile card: customer code, position, gender, birth date with age-style
     * difference, income range and marital status. Any missing value is shown as "-".
     */
    @SuppressLint("SetTextI18n")
    private fun setupTabCustomerAboutProfile(
        holder: TabCustomerAboutProfile,
        item: TabCustomerDetailAboutRedesignItem
    ) {
        // Null or blank codes become "-"; otherwise the code is read again from the model and
        // shown.
        var customerCode = item.vwCustomerModel?.customerCode
        if (customerCode.isNullOrBlank()) {
            customerCode = "-"
        } else {
            customerCode = item.vwCustomerModel?.customerCode
        }
        holder.tvProfileCustomerCode.text = customerCode


        var position = item.vwCustomerModel?.customerProfile?.Position
        if (position.isNullOrBlank()) {
            position = "-"
        } else {
            position = item.vwCustomerModel?.customerProfile?.Position
        }
        holder.tvProfilePosition.text = position

        // Only the MALE and FEMALE ids map to a label; any other id, or null, shows "-".
        val genderId = item.vwCustomerModel?.customerProfile?.genderId
        val gender = when (genderId) {
            AppEnumerator.Gender.MALE.id -> {
                AppEnumerator.Gender.MALE.value
            }
            AppEnumerator.Gender.FEMALE.id -> {
                AppEnumerator.Gender.FEMALE.value
            }
            else -> "-"
        }
        holder.tvGender.text = gender

        // The birth date string is parsed with FORMAT_4, then shown in FORMAT_1 followed by the
        // difference from now in parentheses.
        val dateOfBirth = item.vwCustomerModel?.customerProfile?.dateOfBirth
        if (dateOfBirth != null) {
            // An unparsable birth date falls back to the current time
            val startTime = dateOfBirth.toDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue
            )?.toCalendar()?.time ?: Calendar.getInstance().time
            // displayTimeDiff gets the current time first and the birth time second.
            val dateOfBirthName = displayTimeDiff(Calendar.getInstance().time, startTime)
            val dateOfBirthNameInTh =
                startTime.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)
            // The date is re-checked against the model before the combined text is built; a null
            // date gives "-".
            val d = if (item.vwCustomerModel?.customerProfile?.dateOfBirth != null){
                "$dateOfBirthNameInTh ($dateOfBirthName)"
            }else{
                "-"
            }
            holder.tvBirthDate.text = d
        }else{
            holder.tvBirthDate.text = "-"
        }

        // With no income range, or a range with no description, "-" is shown.
        val incomeRange = item.vwCustomerModel?.incomeRange?.description?: "-"
        holder.tvIncomePerYear.text = incomeRange

        // Scans all marital statuses. Each miss writes "-" and the first match writes its label
        // and stops. For example, if the id matches the second entry, the first pass writes "-"
        // and the second replaces it with the label. No match leaves "-", and an empty enum leaves
        // the text unchanged.
        for(marriageStatus in AppEnumerator.MarriageStatus.values()){
            if(marriageStatus.id == item.vwCustomerModel?.customerProfile?.maritalStatusId){
                holder.tvMarriageStatus.text = marriageStatus.value
                break
            }else{
                holder.tvMarriageStatus.text = "-"
            }
        }



    }

    /**
     * Shows the note text only when it is non-blank, then makes the note row open the note editor.
     */
    private fun setupNote(
        holder: TabCustomerAboutNoteViewHolder, item: TabCustomerDetailAboutRedesignItem
    ) {

        // The text is still assigned when hidden, so a blank note leaves no stale text from a
        // recycled holder.
        holder.txtCustomerNote!!.visibility =
            if (item.vwCustomerModel?.note.isNullOrBlank()) View.GONE else {
                View.VISIBLE
            }

        holder.txtCustomerNote?.text = item.vwCustomerModel?.note


        // The click handler is attached whether or not a note exists, so an empty section still
        // opens the editor.
        invokeToEditNote(holder, item)
    }

    /**
     * Fills the other-information card: the edit button, the customer-only info and group rows,
     * the name and code lines, the group, and the creator and modifier with their dates.
     */
    private fun setupOtherInformation(
        holder: TabCustomerAboutOrtherInformation, b: TabCustomerDetailAboutRedesignItem
    ) {
        holder.apply {

            // The edit button opens the customer editor on the phone section, the same as in the
            // stage header.
            fabEdit.setOnClickListener {
                val customerType = b.vwCustomerModel?.customerType ?: 0
                val customerId = b.vwCustomerModel?.customerId ?: 0
                checkTypeInvokeToEditCustomer(
                    customerType,
                    customerId,
                    AppEnumerator.CustomerDetailTypeLayout.TYPE_PHONE.id
                )
            }

            // The info and group rows are shown only for customers and hidden for leads and
            // prospects. Other types leave their visibility unchanged.
            if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.CUSTOMER.id) {
                linInfo?.visibility = View.VISIBLE
                linCustomerGroup?.visibility = View.VISIBLE
            } else if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.LEAD.id) {
                linInfo?.visibility = View.GONE
                linCustomerGroup?.visibility = View.GONE
            } else if (b.vwCustomerModel?.customerType == AppEnumerator.Filter.PROSPECT.id) {
                linInfo?.visibility = View.GONE
                linCustomerGroup?.visibility = View.GONE
            }


            // All three name lines are first made visible, because a recycled holder may have
            // hidden them on an earlier bind.
            tvOtherInfoNameEn?.visibility = View.VISIBLE
            tvOtherInfoNameTh?.visibility = View.VISIBLE
            tvOtherInfoCode?.visibility = View.VISIBLE
            // With no English name, the Thai name or code moves up into the English slot. Example:
            // nameEng blank, name "A", code "C1" gives En="A", Th="C1" and hides the code line.
            // With the name also blank and code "C1", En="C1". With name and code blank too, En is
            // hidden.
            if (b.vwCustomerModel?.customerNameEng.isNullOrBlank()
                && !b.vwCustomerModel?.customerName.isNullOrBlank()
            ) {
                tvOtherInfoNameEn?.text = b.vwCustomerModel?.customerName
                if (!b.vwCustomerModel?.customerCode.isNullOrBlank()) {
                    tvOtherInfoNameTh?.text = b.vwCustomerModel?.customerCode
                    tvOtherInfoCode?.visibility = View.GONE
                } else {
                    tvOtherInfoCode?.visibility = View.GONE
                    tvOtherInfoNameTh?.visibility = View.GONE
                }
            } else if (b.vwCustomerModel?.customerNameEng.isNullOrBlank()
                && !b.vwCustomerModel?.customerCode.isNullOrBlank()
            ) {
                // In this branch the name is blank, so the code moves into the first line and its
                // own line is hidden.
                tvOtherInfoNameEn?.text = b.vwCustomerModel?.customerCode
                tvOtherInfoCode?.visibility = View.GONE
            } else if (b.vwCustomerModel?.customerNameEng.isNullOrBlank()) {
                // Only reached when the English name, Thai name and code are all blank.
                tvOtherInfoNameEn?.visibility = View.GONE
            }


            // The full three-line layout (English name, Thai name, code) is set only when all
            // three values are non-blank.
            if (!b.vwCustomerModel?.customerNameEng.isNullOrBlank()
                && !b.vwCustomerModel?.customerName.isNullOrBlank()
            ) {
                if (!b.vwCustomerModel?.customerCode.isNullOrBlank()) {
                    tvOtherInfoNameEn?.text = b.vwCustomerModel?.customerNameEng
                    tvOtherInfoNameTh?.text = b.vwCustomerModel?.customerName
                    tvOtherInfoCode?.text = b.vwCustomerModel?.customerCode
                }

            }


            // Each missing creator, modifier or group value falls back to "-".
            tvOtherGroupName?.text = b.vwCustomerModel?.customerGroupName ?: "-"

            tvOtherCreateByNameEn?.text = b.vwCustomerModel?.createByUser ?: "-"

            // Creation and modification dates share FORMAT_5; a null date shows "-".
            val dateCreated = b.vwCustomerModel?.dateCreated?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
            ) ?: "-"
            tvOtherCreateByDate?.text = dateCreated

            tvModifyByNameEn?.text = b.vwCustomerModel?.modifiedByUser ?: "-"

            val dateModifil = b.vwCustomerModel?.dateModified?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
            ) ?: "-"

            tvModifyByDate?.text = dateModifil
        }
    }

    /**
     * Makes the edit button open the owner-assignment section, then lists the owners as wrapping
     * chips.
     */
    private fun setupAssignTo(
        holder: TabCustomerAboutAssignViewHolder, b: TabCustomerDetailAboutRedesignItem
    ) {

        // Reads type and id at click time, with 0 defaults, and goes through the shared launcher.
        holder.fabEdit.setOnClickListener {
            val customerType = b.vwCustomerModel?.customerType ?: 0
            val customerId = b.vwCustomerModel?.customerId ?: 0
            checkTypeInvokeToEditCustomer(
                customerType,
                customerId,
                AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ASSIGN.id
            )
        }

        // A row-direction flexbox wraps owner chips onto new lines.
        holder.rcvAssignTo.layoutManager = FlexboxLayoutManager(holder.rcvAssignTo.context, FlexDirection.ROW)
        holder.rcvAssignTo.adapter = AssignDefaulAdapter(
            b.vwCustomerModel?.customerOwnerList!!,
            b.vwCustomerModel?.customerId!!,
            b.vwCustomerModel?.customerType!!
        )

    }

    /**
     * Lists the customer's contacts or, when there are none, shows the empty text. Either way the
     * block opens the contact creation screen on click.
     */
    private fun setupContact(
        holder: TabCustomerAboutContactViewHolder, item: TabCustomerDetailAboutRedesignItem
    ) {
        holder.rcvContact.apply {
            // reverseLayout=true stacks the list from the bottom, so items appear in reverse
            // order.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        }

        // Only a non-empty list gets a fresh adapter, which receives the contacts, the context and
        // the whole model.
        if (!item.vwCustomerModel?.contacts.isNullOrEmpty()) {
            holder.rcvContact.adapter =
                TabCustomerAboutContactAdapter(
                    item.vwCustomerModel?.contacts!!,
                    mContext!!,
                    item.vwCustomerModel!!
                )
            holder.tvEmpty.visibility = View.GONE

            invokeToEditContact(holder, item)
        }

        // The empty-state string resource is rendered as HTML, so markup inside it shows as
        // formatting.
        if (item.vwCustomerModel?.contacts.isNullOrEmpty()) {
            holder.tvEmpty.visibility = View.VISIBLE
            var textEmpty = holder.tvEmpty.context.getString(R.string.tv_empty_contact)
            holder.tvEmpty.text = Html.fromHtml(textEmpty)

            invokeToEditContact(holder, item)
        }
    }

    /**
     * Builds a list of alias names and shows them as wrapping chips, reusing the interest adapter
     * in its alias-name mode.
     */
    private fun setupAliasName(
        holder: TabCustomerAboutAliasNameViewHolder, item: TabCustomerDetailAboutRedesignItem
    ) {
        // Each alias name is forced non-null with !! as it is copied into the list.
        val list = ArrayList<String>()
        item.vwCustomerModel?.customerAliasList?.forEach {
            list.add(it.name!!)
        }
        holder.rcvAliasName?.layoutManager = FlexboxLayoutManager(
            holder.rcvAliasName?.context,
            FlexDirection.ROW
        )

        if (item.vwCustomerModel?.addressList == null && item.vwCustomerModel?.addressList?.size == 0) {
            return
        }


        // The adapter gets the names plus the customer id and type, both forced non-null.
        holder.rcvAliasName?.let {
            it.adapter = CustomerInterestDetailAdapter(list, item.vwCustomerModel?.customerId!!, item.vwCustomerModel?.customerType!!)
                .apply {
                    itemType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME
                }
        }
    }

    /**
     * Lists addresses when there are any; otherwise it hides the list and shows the HTML empty
     * text. In both cases the block opens the location editor on click.
     */
    private fun setupAddress(
        holder: TabCustomerAboutAddressViewHolder, item: TabCustomerDetailAboutRedesignItem
    ) {

        holder.rcvAddress.apply {
            // As with contacts, the vertical list is reversed.
            layoutManager = LinearLayoutManager(holder.rcvAddress.context, RecyclerView.VERTICAL, true)
        }

        // A non-empty list gets a new detail adapter and the list is shown over the empty text.
        if (!item.vwCustomerModel?.addressList.isNullOrEmpty()) {
            holder.rcvAddress.adapter =
                item.vwCustomerModel?.addressList?.let { TabCustomerAboutAddressDetailAdapter(it) }
            holder.rcvAddress.visibility = View.VISIBLE
            holder.tvEmpty.visibility = View.GONE

            invokeToAddress(holder, item)
        }

        // The empty case hides the list explicitly, since a recycled holder may have shown it
        // before.
        if (item.vwCustomerModel?.addressList.isNullOrEmpty()) {
            holder.rcvAddress.visibility = View.GONE

            invokeToAddress(holder, item)

            var textEmpty = holder.tvEmpty.context.getString(R.string.tv_empty_address)
            holder.tvEmpty.visibility = View.VISIBLE
            holder.tvEmpty.text = Html.fromHtml(textEmpty)
            invokeToAddress(holder, item)
        }


    }

    /**
     * For each of phone, email and social account, a value is shown in its text view when present;
     * when missing, its row is shown as the prompt instead. Then the profile's social handles are
     * applied one row each.
     */
    private fun setupContactInformation(
        holder: TabCustomerAboutContactInformationViewHolder,
        item: TabCustomerDetailAboutRedesignItem
    ) {
        // Example: phone "0123" makes the text visible and hides linPhone. A blank phone hides the
        // text, sets it to "+", and shows linPhone.
        holder.txtCustomerPhone.visibility =
            if (item.vwCustomerModel?.phone.isNullOrBlank()) View.GONE else {
                View.VISIBLE
            }

        // "+" is written even though the view is hidden when blank, replacing stale text from a
        // recycled holder.
        holder.txtCustomerPhone.text =
            if (item.vwCustomerModel?.phone.isNullOrBlank()) "+" else item.vwCustomerModel?.phone


        // The row's visibility is the inverse of the text's, so exactly one of the two shows.
        holder.linPhone.visibility =
            if (item.vwCustomerModel?.phone.isNullOrBlank()) View.VISIBLE else {
                View.GONE
            }
        // Re-attaches the four click handlers; later calls in this method replace them with
        // identical ones.
        invokeToEditCustomer(holder, item)


        holder.txtCustomerEmail.visibility =
            if (item.vwCustomerModel?.email.isNullOrBlank()) View.GONE else {
                View.VISIBLE
            }

        holder.txtCustomerEmail.text =
            if (item.vwCustomerModel?.email.isNullOrBlank()) "+" else item.vwCustomerModel?.email


        holder.linEmail.visibility =
            if (item.vwCustomerModel?.email.isNullOrBlank()) View.VISIBLE else {
                View.GONE
            }
        invokeToEditCustomer(holder, item)

        holder.txtCustomerSocial.visibility =
            if (item.vwCustomerModel?.socialAccount.isNullOrBlank()) View.GONE else {
                View.VISIBLE
            }

        holder.txtCustomerSocial.text =
            if (item.vwCustomerModel?.socialAccount.isNullOrBlank()) "+" else item.vwCustomerModel?.socialAccount


        holder.linSocial.visibility =
            if (item.vwCustomerModel?.socialAccount.isNullOrBlank()) View.VISIBLE else {
                View.GONE
            }
        invokeToEditCustomer(holder, item)

        // A null handle is turned into an empty string, and visibleSocialAccount then hides its row. No
        // social row is touched when the profile is null.
        item.vwCustomerModel?.customerProfile?.let { profile ->
            visibleSocialAccount(holder.linFacebook , holder.tvFacebook , profile.facebook?: "")
            visibleSocialAccount(holder.linLine , holder.tvLine , profile.line?: "")
            visibleSocialAccount(holder.linInstargram , holder.tvInstargram , profile.instagram?: "")
            visibleSocialAccount(holder.linSkype , holder.tvSkype , profile.skype?: "")
            visibleSocialAccount(holder.linWeChat , holder.tvWeChat , profile.wechat?: "")
            visibleSocialAccount(holder.linTelegram , holder.tvTelegram , profile.telegram?: "")
            visibleSocialAccount(holder.linLinkedin , holder.tvLinkedIn , profile.linkedin?: "")
            visibleSocialAccount(holder.linWhatsApp , holder.tvWhatsApp , profile.whatsapp?: "")
        }
    }

    /**
     * Shows the follow-up date in FORMAT_5 plus a relative difference in parentheses, or hides
     * both when there is no date. It then fills the next-action description.
     */
    @SuppressLint("SetTextI18n")
    private fun setupNextAction(
        holder: TabCustomerAboutNextAction, item: TabCustomerDetailAboutRedesignItem
    ) {
        // Both date views are hidden together, so the parenthesised difference never appears
        // without its date.
        if (item.vwCustomerModel?.conversation?.dateFollowUp == null) {
            holder.tvNextActionDate?.visibility = View.GONE
            holder.tvNextActionDifDate?.visibility = View.GONE
        } else {
            // A trailing space separates the date from the difference text that follows it.
            holder.tvNextActionDate?.let {
                it.text = "${
                    item.vwCustomerModel?.conversation?.dateFollowUp?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
                    )
                } "
            }
            // The difference is built from the follow-up date with an empty argument, then passed
            // through isBlankToDefault before being wrapped in parentheses.
            holder.tvNextActionDifDate?.let {
                it.text =
                    " (${
                        item.vwCustomerModel?.conversation?.dateFollowUp.dateToStringTimeDif("").isBlankToDefault()
                    })"
            }
        }

        // The section is hidden when there is no description and shown otherwise.
        if (item.vwCustomerModel?.conversation?.description.isNullOrBlank()) {
            holder.linNextAction?.visibility = View.GONE
        } else {
            holder.linNextAction?.visibility = View.VISIBLE
        }

        // The detail text falls back to "-" when blank, although the section is hidden in that
        // case.
        holder.tvNextActionDetail?.let {
            it.text =
                if (item.vwCustomerModel?.conversation?.description.isNullOrBlank()) "-" else item.vwCustomerModel?.conversation?.description
        }
    }


    /**
     * Shows a row and sets its text for a non-blank value. A blank value hides the row and
     * leaves its text as it was.
     */
    private fun visibleSocialAccount(lin: LinearLayout, textView: TextView, text:String?){
        if(!text.isNullOrBlank()){
            lin.visibility = View.VISIBLE
            textView.text = text
        } else {
            lin.visibility = View.GONE
        }
    }


    /**
     * One row per section entry.
     */
    override fun getItemCount(): Int = itemList.size
    /**
     * Maps each known itemType to the view type of the same value. An unknown type falls back to
     * the other-information layout.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        // The guard returns 0 for an empty list. With getItemCount at zero, RecyclerView does not
        // normally ask for a view type.
        if (itemList.size > 0) {
            when (itemList[position].itemType) {
                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION
                }
                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_NOTE -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_NOTE
                }
                ItemType.TYPE_CUSTOMER_DETAIL_NEXT_ACTION -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_NEXT_ACTION
                }
                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT_INFORMATION -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT_INFORMATION
                }
                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT
                }
                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ADDRESS -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ADDRESS
                }

                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO
                }

                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION
                }

                ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME
                }


                ItemType.TYPE_CISTOMER_DETAIL_ABOUT_LINE -> {
                    viewType = ItemType.TYPE_CISTOMER_DETAIL_ABOUT_LINE
                }

                ItemType.TYPE_CUSTOMER_DETAIL_PROFILE -> {
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_PROFILE
                }

                else -> {
                    // Any itemType not listed above is drawn as the other-information card.
                    viewType = ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION
                }
            }
        }
        return viewType
    }

    /**
     * Dispatches on the holder's class. LineViewHolder and CustomerTargetTopicViewHolder match no
     * branch, so their rows are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry, including line separators, is cast, so each must be a
        // TabCustomerDetailAboutRedesignItem.
        val item = itemList[position] as TabCustomerDetailAboutRedesignItem
        // The holder class is decided in onCreateViewHolder from the view type, so each branch
        // here pairs with one view type there.
        when (holder) {
            is TabCustomerAboutContactInformationViewHolder -> {
                setupContactInformation(holder, item)
            }
            is TabCustomerAboutNoteViewHolder -> {
                setupNote(holder, item)
            }
            is TabCustomerAboutNextAction -> {
                setupNextAction(holder, item)
            }
            is TabCustomerAboutContactViewHolder -> {
                setupContact(holder, item)
            }
            is TabCustomerAboutAddressViewHolder -> {
                setupAddress(holder, item)
            }
            is TabCustomerAboutAssignViewHolder -> {
                setupAssignTo(holder, item)
            }

            is TabCustomerAboutCustomerInformationViewHolder -> {
                setupInformation(holder, item)
            }

            is TabCustomerAboutAliasNameViewHolder -> {
                setupAliasName(holder, item)
            }

            is TabCustomerAboutOrtherInformation -> {
                setupOtherInformation(holder, item)
            }
            is TabCustomerAboutProfile -> {
                setupTabCustomerAboutProfile(holder, item)
            }


        }
    }

    /**
     * Inflates the layout matching the view type, without attaching it to the parent, and wraps it
     * in its holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT_INFORMATION) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tab_customer_about_contact_information, parent, false)
            return TabCustomerAboutContactInformationViewHolder(v)
        }

        // The line view type yields a separator whose holder has no setup method.
        if (viewType == ItemType.TYPE_CISTOMER_DETAIL_ABOUT_LINE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_line, parent, false)
            return LineViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_NOTE) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_tab_customer_about_note, parent, false)
            return TabCustomerAboutNoteViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_NEXT_ACTION) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_next_action, parent, false)
            return TabCustomerAboutNextAction(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_contact, parent, false)
            return TabCustomerAboutContactViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ADDRESS) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_address, parent, false)
            return TabCustomerAboutAddressViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_assign, parent, false)
            return TabCustomerAboutAssignViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_tab_customer_about_customer_information,
                        parent,
                        false
                    )
            return TabCustomerAboutCustomerInformationViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_alias_name, parent, false)
            return TabCustomerAboutAliasNameViewHolder(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_orther_information, parent, false)
            return TabCustomerAboutOrtherInformation(v)
        }

        if (viewType == ItemType.TYPE_CUSTOMER_DETAIL_PROFILE) {


            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_customer_about_profile, parent, false)
            return TabCustomerAboutProfile(v)
        }

        // Any view type not handled above, such as the 0 from an empty list, inflates item_deal in
        // a CustomerTargetTopicViewHolder.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal, parent, false)
        return CustomerTargetTopicViewHolder(view)
    }


}
