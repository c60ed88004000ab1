/*
 * Fills the add-conversation form with an existing conversation so it can be edited and saved
 * again. At the end of initViewModelObserve, getConversationType asks the view model to load the
 * conversation by id. Each list the view model publishes then drives the prefill. The type list
 * triggers setConversation, which copies the stored values into the view model once. The outcome,
 * quantified, channel and deal lists each mark the stored choice and then set an is-select flag on
 * the view model. Other observers toggle validation warnings, show dialogs and close the activity
 * with RESULT_OK once the save event arrives.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.ConversationModel
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.viewmodel.repositories.RepositoryUtil
import java.util.Calendar

/**
 * Edit mode of the add-conversation form: it works with the adapters, binding and view model of
 * AddConversationFragment and overrides its hooks so the form starts from a stored conversation
 * rather than blank.
 */
class EditConversationFragment : AddConversationFragment() {

    /**
     * Set only by newInstance, so it is null when the system recreates the fragment;
     * getConversationType then reads the id from the arguments instead.
     */
    var mConversationId: Long? = null
    /**
     * Guards setConversation so the form is filled only on the first type-list emission; it is
     * never set back to true, so later emissions cannot overwrite the user's edits.
     */
    var isFirstTime = true

    companion object {
        @JvmStatic
        fun newInstance(mCustomerId: Int, conversationId: Long, customerType: Int?) =
            EditConversationFragment().apply {
                // customerId and customerState are set as plain fields, and only the conversation
                // id is also put into the arguments bundle below.
                customerId = mCustomerId
                this.mConversationId = conversationId
                customerState = customerType
                // The id is kept in the arguments too, so a recreated fragment loads the same
                // conversation.
                arguments = Bundle().apply { putLong("conversationId", conversationId) }
            }
    }

    /**
     * Returns null when the stored subType is null, so setConversation skips onClickedChannel;
     * otherwise the id is the subType's string form, e.g. subType 3 gives id "3".
     */
    private fun getChannel(): TagTextItem? {
        viewModel.vwConversationModel.value?.subType ?: return null
        return TagTextItem().apply {
            isSelected = true
            id = "${viewModel.vwConversationModel.value?.subType}"
        }
    }

    /**
     * Unlike the other getters this never returns null: a null dealId is rendered by the string
     * template as the id "null".
     */
    private fun getDeal(): TagTextItem {
        return TagTextItem().apply {
            id = "${viewModel.vwConversationModel.value?.dealId}"
        }
    }

    /**
     * Null when the stored outcome is null, so no outcome click is replayed.
     */
    private fun getOutcome(): TagTextItem? {
        viewModel.vwConversationModel.value?.outcome ?: return null
        return TagTextItem().apply {
            id = "${viewModel.vwConversationModel.value?.outcome}"
        }
    }

    /**
     * Null when the stored quantified value is null, so no quantified click is replayed.
     */
    private fun getQuantified(): TagTextItem? {
        viewModel.vwConversationModel.value?.quantified ?: return null
        return TagTextItem().apply {
            id = "${viewModel.vwConversationModel.value?.quantified}"
        }
    }

    /**
     * Not null-checked: a null type becomes the id "null" and is still passed to
     * onClickedMasterType.
     */
    private fun getTagTextItem(): TagTextItem {
        return TagTextItem().apply {
            id = "${viewModel.vwConversationModel.value?.type}"
        }
    }

    /**
     * Only stores the chosen deal id; the adapter's selection marks are not touched here.
     */
    override fun onDealSelect(id: Int?) {
        viewModel.dealId.value = id

    }

    /**
     * Selects the channel of the loaded conversation
     */
    private fun notifyDataChangeChannel() {
        // isSectChannel is set to true after the first channel list is handled, so later emissions
        // keep whatever the user picked instead of reselecting the stored channel.
        if (viewModel.isSectChannel) return
        rcvConversationChannelAdapter
            .itemList
            .map { it as TagTextItem }
            .forEach {
                // The cast does not copy items, so isSelected changes the adapter's own items. Ids
                // are compared as strings, so a match needs the same text form, e.g. "3" for
                // subType 3.
                it.isSelected = it.id == "${viewModel.vwConversationModel.value?.subType}"
            }
        rcvConversationChannelAdapter
            .notifyDataSetChanged()
    }

    /**
     * Selects the deal of the loaded conversation
     */
    private fun notifyDataChangedDeal() {
        // isSelectDeal is set after the first deal list, so reloads of the deal list do not reset
        // the user's deal choice.
        if (viewModel.isSelectDeal) return
        rcvLinkDealAdapter
            .itemList
            .map { it as DealTableModel }
            .forEach {
                // Deal ids are compared directly rather than as strings, so dealsId must have the
                // same type and value as the stored dealId.
                it.isSelected = it.dealsId == viewModel.vwConversationModel.value?.dealId
            }
        rcvLinkDealAdapter
            .notifyDataSetChanged()
    }

    /**
     * Marks the outcome whose id equals the stored outcome as text, only until the first outcome
     * list has been handled.
     */
    private fun notifyDataChangedOutcome() {
        if (viewModel.isSelectOutcome) return
        rcvConversationOutcome
            .itemList
            .map { it as TagTextItem }
            .forEach { item ->
                item.isSelected = item.id == "${viewModel.vwConversationModel.value?.outcome}"
            }
        rcvConversationOutcome
            .notifyDataSetChanged()
    }

    /**
     * Marks the quantified item whose id equals the stored value as text, only until the first
     * quantified list has been handled.
     */
    private fun notifyDataChangedQuantified() {
        if (viewModel.isSelectQuantified) return
        rcvConversationQuantified
            .itemList
            .map { it as TagTextItem }
            .forEach { item ->
                item.isSelected = item.id == "${viewModel.vwConversationModel.value?.quantified}"
            }
        rcvConversationQuantified
            .notifyDataSetChanged()
    }

    /**
     * Fills the form from the loaded conversation, only once
     */
    private fun setConversation() {
        if (!isFirstTime) return
        // Cleared before any work, so a second call, even from a re-emitted type list, returns at
        // once.
        isFirstTime = false

        val conversationModel = viewModel.vwConversationModel.value

        val tagTextItem = getTagTextItem()
        val outcome = getOutcome()
        val quantified = getQuantified()
        val channel = getChannel()
        var deal = getDeal()

        // Only a positive customerType is copied; null or 0 leaves the view model's customerState
        // as it is.
        if ((customerState ?: 0) > 0) {
            // The check above ensures customerState is not null here.
            viewModel.customerState = customerState!!
        }
        // Replays the stored selections through the same click handlers the user would trigger, so
        // the view model's state matches a manual selection.
        viewModel.onClickedMasterType(tagTextItem)
        if (outcome != null) {
            viewModel.onClickedOutcome(outcome)
        }

        if (quantified != null) {
            viewModel.onClickedQuantified(quantified)
        }

        if (channel != null) {
            viewModel.onClickedChannel(channel)
        }

        viewModel.onClickDeal(deal)

        // postValue is delivered later on the main thread; the dateTimeSelected observer formats
        // it into the date field.
        viewModel.dateTimeSelected.postValue(
            conversationModel?.dateConversation?.toCalendar()
        )

        // Duration is only restored when callMinutes exists; the minutes become a Calendar that
        // both the view model and the duration field use.
        if (conversationModel?.callMinutes != null) {
            val minuteDurationToCalendar = viewModel.getMinuteDurationToCalendar(
                conversationModel.callMinutes?.toLong() ?: 0L
            )
            viewModel.setCallMinutes(minuteDurationToCalendar)
            viewModel.durationSelected.postValue(minuteDurationToCalendar)
        }

        viewModel.description.value = conversationModel?.description ?: ""
        // The note field is filled from the description just stored, read back through the
        // binding's view model.
        bindingView.cedtNote.setText(bindingView.viewModel?.description?.value.toString())
        // listDeal holds the customer name here; it is passed to setCustomerName below before the
        // deal list is loaded.
        viewModel.listDeal.value = conversationModel?.customerName
        viewModel.customerId.value = conversationModel?.customerId


        // A stored follow-up date selects the FOLLOW_UP next step and marks the first item of the
        // next-step list.
        if (conversationModel?.dateFollowUp != null) {
            viewModel.followUpDate.postValue(conversationModel.dateFollowUp)
            viewModel.onClickedNextStep(TagTextItem().apply {
                id = AppEnumerator.ConversationNextStep.FOLLOW_UP.id.toString()
            })
            // first() throws on an empty next-step list; the exception is swallowed, so the step
            // is still chosen in the view model but no item is marked.
            try {
                viewModel.rcvNextStepAdapter.itemList.first().isSelected = true
                viewModel.rcvNextStepAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
        viewModel.setCustomerName(viewModel.listDeal.value ?: "")
        // The deals arrive through eventFinishedAddListDeal, where notifyDataChangedDeal marks the
        // stored deal.
        viewModel.loadListDeal()
    }

    /**
     * Each setShowValidation helper hides its warning when given true and shows it when given
     * false.
     */
    private fun setShowValidationChannel(isSelected: Boolean) {
        bindingView.linValidationConversationChannel.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationConversationType(isSelected: Boolean) {
        bindingView.linValidationConversationType.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationCustomerName(isSelected: Boolean) {
        bindingView.linValidationCustomerName.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationNextStep(isSelected: Boolean) {
        bindingView.linValidationNextStep.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationOutcome(isSelected: Boolean) {
        bindingView.linValidationCustomerOutcome.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationQuantified(isSelected: Boolean) {
        bindingView.linValidationConversationQuantified.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    override fun getConversationType() {
        // Uses the field, then the saved argument, then -1 when neither holds an id.
        viewModel.getConversation(mConversationId ?: arguments?.getLong("conversationId", -1) ?: -1)
    }

    /**
     * Sets up the views and observes the view model
     */
    override fun initViewModelObserve(savedInstanceState: Bundle?) {
        with(bindingView) {
            btnSubmit.setOnClickListener(this@EditConversationFragment.viewModel.onClickSubmit)
            btnSubmit.text = getString(R.string.edit_conversation)
            ClickGuardHelper.guard(btnSubmit)
            rcvListLinkDeal.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rcvListLinkDeal.adapter = rcvLinkDealAdapter
        }
        viewModel.also { addViewModel ->
            addViewModel.onEventCallSMSWordingChange.observe(this, Observer {
                bindingView.ctvConversationOutcome.setText(it ?: "-")
            })
            addViewModel.onFollowUpDateClick.observe(this, Observer {
                val calendar = it?.toCalendar()
                // The pickers open only when the click carries a date; they start from that date
                // and time.
                if (calendar != null) {
                    val dialog = DatePickerDialog.newInstance({ view, year, monthOfYear,
                                                                dayOfMonth ->
                        if (view.tag == "dateSelected") {
                            addViewModel.followUpDate.postValue(
                                (addViewModel.followUpDate.value?.toCalendar() ?: Calendar.getInstance()).apply {
                                    set(year, monthOfYear, dayOfMonth)
                                }.time
                            )
                            val timePickerDialog = TimePickerDialog.newInstance({ view, hourOfDay, minute, second ->
                                if (view.tag == "timeSelected") {
                                    // Only hour and minute are changed on the current follow-up
                                    // value; if that value is null, null is posted, and the
                                    // followUpDate observer ignores it.
                                    addViewModel.followUpDate.postValue(
                                        (addViewModel.followUpDate.value?.toCalendar())?.apply {
                                            set(Calendar.HOUR_OF_DAY, hourOfDay)
                                            set(Calendar.MINUTE, minute)
                                        }?.time
                                    )
                                }
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).apply {
                                setInitialSelection(Timepoint(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)))
                            }
                            timePickerDialog.show(requireActivity().supportFragmentManager, "timeSelected")
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                    ).apply {
                        // Dates before today cannot be chosen in the picker.
                        minDate = Calendar.getInstance()
                    }
                    dialog.show(requireActivity().supportFragmentManager, "dateSelected")
                }
            })
            addViewModel.followUpDate.observe(this, Observer { date ->
                date ?: return@Observer
                addViewModel.followUpDateField.set(date)
            })
            addViewModel.conversationDateField.observe(this, Observer { conversationDate ->
                conversationDate?.let {
                    bindingView.cedtConversationDate.setHint(it)
                }
            })
            addViewModel.isShowDialogFailed.observe(this, Observer { event ->
                if (event?.isShow == true) {
                    MaterialDialogHelper
                        .getInstance()
                        .dialogErrorBuilder(
                            requireContext(), R.string.dialog_somethingwrong_text,
                            getString(R.string.dialog_somethingwrong_content) +
                                    "${event.response}"
                        )
                        .buildFontSize()
                        .apply {
                            show()
                            setOnDismissListener {
                                event.isShow = false
                            }
                        }
                }
            })
            addViewModel.eventFinishedAddConversation.observe(this, Observer {
                if (it != null) {
                    // After the broadcast, the activity returns RESULT_OK. It adds the createPlan
                    // extra only when the chosen next step is CREATE_PLAN.
                    setIntentBroadCast()
                    Intent().apply {
                        if (viewModel.stateNextStep.value == AppEnumerator.ConversationNextStep.CREATE_PLAN) {
                            putExtra("createPlan", true)
                        }
                        requireActivity().setResult(Activity.RESULT_OK, this)
                        requireActivity().finish()
                    }

                }
            })
            addViewModel.isShowDialogProgress.observe(this, Observer {
                // Shows the loading state on the submit button; dismissing the progress dialog
                // also resets the flag to false.
                if (it == true) {
                    showLoadingCreateButton()
                    dialogProgress?.setOnDismissListener {
                        addViewModel.isShowDialogProgress.value = false
                    }
                } else {
                    showLoadingCreateButton(false)
                }
            })
            addViewModel.isShowDialogNotify.observe(this, Observer {
                if (it == true) {
                    // Dismissing the notify dialog resets isShowDialogNotify so it does not
                    // reappear until set again.
                    dialogNotifyInvalidate?.show()
                    dialogNotifyInvalidate?.setOnDismissListener {
                        addViewModel.isShowDialogNotify.value = false
                    }
                }
            })
            addViewModel.dateTimeSelected.observe(this, Observer { calendar ->
                if (calendar != null) {
                    // FORMAT_5 is the app's date-time pattern for the conversation date field.
                    bindingView.cedtConversationDate.setText(calendar.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue))
                }
            })
            addViewModel.durationSelected.observe(this, Observer { calendar ->
                if (calendar != null) {
                    val time = "${
                        calendar.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_27.rawValue)
                    }m"
                    val hour = "${
                        calendar.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_26.rawValue)
                    }"
                    // The hour part is dropped when it formats as "0": hour "1" and time "30m"
                    // give "1h 30m", hour "0" gives "30m". The Calendar is also written back as
                    // the call minutes.
                    val stringTime = if (hour != "0") "${hour}h $time" else time
                    bindingView.cedtDurationTime.setText(stringTime)
                    viewModel.setCallMinutes(calendar)
                }
            })
            addViewModel.listOfConversationType.observe(this, Observer {
                if (it != null) {
                    // Prefill waits for the type list, so the type adapter holds its items before
                    // setConversation replays the stored type.
                    rcvConversationTypeAdapter.setItemToList(it)
                    setConversation()
                }
            })
            addViewModel.listOfConversationOutcome.observe(this, Observer
            {
                if (it != null) {
                    rcvConversationOutcome.setItemToList(it)
                    notifyDataChangedOutcome()
                    // Set after the first marking, so later outcome lists leave the user's
                    // selection alone.
                    viewModel.isSelectOutcome = true
                }
            })
            addViewModel.listOfConversationQuantified.observe(this, Observer
            {
                if (it != null) {
                    rcvConversationQuantified.setItemToList(it)
                    notifyDataChangedQuantified()
                    // Set after the first marking, so later quantified lists leave the user's
                    // selection alone.
                    viewModel.isSelectQuantified = true
                }
            })
            addViewModel.listOfConversationChannel.observe(
                this, Observer
                {
                    if (it != null) {
                        rcvConversationChannelAdapter.setItemToList(it)
                        notifyDataChangeChannel()
                        // Set after the first marking, so later channel lists leave the user's
                        // selection alone.
                        viewModel.isSectChannel = true
                    }
                })
            addViewModel.eventFinishedAddListDeal.observe(
                this, Observer
                {
                    if (it != null) {
                        // The event's list is cast to ArrayList<BaseItem>; any other list type
                        // would throw ClassCastException here.
                        @Suppress("UNCHECKED_CAST")
                        rcvLinkDealAdapter.setItemToList(it as ArrayList<BaseItem>)
                        notifyDataChangedDeal()
                        viewModel.isSelectDeal = true
                    }
                })

            addViewModel.isSelectedConversationType.observe(
                this,
                Observer {
                    // Any emission, whatever its value, hides the warning and records that a
                    // conversation type was chosen.
                    bindingView.linValidationConversationType.visibility = View.GONE
                    viewModel.isCheckSelectConversationType = true
                })
            addViewModel.isSelectedOutcome.observe(
                this,
                Observer {
                    // Any emission hides the outcome warning and records that an outcome was
                    // chosen.
                    bindingView.linValidationCustomerOutcome.visibility = View.GONE
                    viewModel.isCheckSelectOutcome = true
                })
            addViewModel.isSelectedQuantified.observe(
                this,
                Observer {
                    // Any emission hides the quantified warning and records that a value was
                    // chosen.
                    bindingView.linValidationConversationQuantified.visibility = View.GONE
                    viewModel.isCheckSelectQuantified = true
                })
            addViewModel.isSelectedChannel.observe(
                this,
                Observer {
                    // Any emission hides the channel warning and records that a channel was
                    // chosen.
                    bindingView.linValidationConversationChannel.visibility = View.GONE
                    viewModel.isCheckSelectChannel = true
                })
            addViewModel.isSelectedNextStep.observe(
                this,
                Observer {
                    // Any emission hides the next-step warning and records that a step was chosen.
                    bindingView.linValidationNextStep.visibility = View.GONE
                    viewModel.isCheckSelectNextStep = true
                })
            addViewModel.isSetShowValidationCustomerName.observe(
                this,
                Observer {
                    // Unlike the observers above, these pass the value through, so false shows the
                    // warning again.
                    setShowValidationCustomerName(it)
                })
            addViewModel.isSetShowValidationConversationType.observe(
                this,
                Observer {
                    setShowValidationConversationType(it)
                })
            addViewModel.isSetShowValidationOutcome.observe(
                this,
                Observer {
                    setShowValidationOutcome(it)
                })
            addViewModel.isSetShowValidationQuantified.observe(
                this,
                Observer {
                    setShowValidationQuantified(it)
                })
            addViewModel.isSetShowValidationChannel.observe(
                this,
                Observer {
                    setShowValidationChannel(it)
                })
            addViewModel.isSetShowValidationNextStep.observe(
                this,
                Observer {
                    setShowValidationNextStep(it)
                })
            addViewModel.isShowDurationTime.observe(
                this,
                Observer {
                    // Visibility of the duration field is delegated to setShowDurationTime with
                    // the emitted value.
                    setShowDurationTime(it)
                })

            if (savedInstanceState == null)
                // A fresh form starts at the current time; setConversation posts the stored date
                // to the same LiveData.
                viewModel.dateTimeSelected.postValue(Calendar.getInstance())

        }
        viewModel.onAddConversationClickListener = object : RepositoryUtil.OnCallbackListener<ConversationModel> {
                // Success needs no action here; on failure, the message is shown in a notify
                // dialog with an empty title.
                override fun onFinished(response: ConversationModel?) {
                }

                override fun onFailed(res: String) {
                    MaterialDialogHelper
                        .getInstance()
                        .dialogNotifyBuilder(
                            requireContext(),
                            "",
                            res
                        )
                        .buildFontSize()
                        .show()
                }
            }
        // Starts the load of the stored conversation once every observer is in place.
        getConversationType()
    }

    override fun setStatusAddConversation() {
        // Reports edit mode to the view model by setting stateAddConversation to the EDIT id.
        viewModel.stateAddConversation.value = AddConversationFragment.StateConversation.EDIT.id
    }
}
