package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import java.util.ArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator.Filter
import th.co.belviza.venio2.config.AppEnumerator.PatternSelect
import th.co.belviza.venio2.config.AppEnumerator.Preference
import th.co.belviza.venio2.config.AppEnumerator.TabItem
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString

class EditCaseFragment : CreateCaseFragment() {

    companion object {
        fun newInstance(
            caseId: Long,
            todoModel: TodoModel? = TodoModel(),
            customerModel: CustomerModel?,
            fromActivityDetail: Boolean?
        ): EditCaseFragment {

            val fragment = EditCaseFragment()
            val args = Bundle()
            args.putLong("caseId", caseId)
            args.putParcelable("todoModel", todoModel)
            args.putParcelable("customerModel", customerModel)
            if (fromActivityDetail != null)
                args.putBoolean("fromActivityDetail", fromActivityDetail)
            fragment.arguments = args

            return fragment
        }
    }

    override fun initToolbar() {

        bindingView.ctvToolbar.apply {

            setTextTitle(getString(R.string.fragmenthome_editfeedback_text))

            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    requireActivity().finish()
                }
            })
        }

        // Sets the shared state to the edit id once the toolbar is configured.
        viewModel.stateCreate.value = StateCreateCase.STATE_EDIT.id
    }

    override fun initArguments() {
        // Base argument handling runs first, so the values written below land after it.
        super.initArguments()

        arguments?.let {
            // Bundle.getLong yields 0 if the key is missing, which only happens when the fragment
            // is not built through newInstance.
            viewModel.caseId.value = it.getLong("caseId")
            viewModel.customerModel.value = it.getParcelable("customerModel")
            viewModel.todoModel.value = it.getParcelable("todoModel")

        }
        // Marks the inherited form as editing once the arguments have been read.
        edit = true

    }

    override fun initDataViewModel() {
        super.initDataViewModel()

        // Without any assignment, the editable case fields are hidden
        viewModel.assignmentModel.observe(viewLifecycleOwner, Observer<ArrayList<UserInfoModel>> {
            // Treats null and empty alike: null gives null != true and an empty list gives false
            // != true, so both hide the fields. A non-empty list does nothing here, so fields
            // hidden earlier are not shown again by this observer.
            if (it?.isNotEmpty() != true) {
                bindingView.cedtSubject.visibility = View.GONE
                bindingView.cedtCustomer.visibility = View.GONE
                bindingView.linClickCustomer.visibility = View.GONE
                bindingView.tvTopicCaseType.visibility = View.GONE
                bindingView.rcvCaseType.visibility = View.GONE

                bindingView.linDate.visibility = View.GONE
                bindingView.linNote.visibility = View.GONE
                bindingView.linAssign.visibility = View.GONE
                bindingView.tvCaseCateGory.visibility = View.GONE
                bindingView.rcvCaseCategory.visibility = View.GONE
                bindingView.flContainerAssign.visibility = View.GONE
                bindingView.textViewTitleCaseDuration.visibility = View.GONE
                bindingView.textViewTitleOtherInformation.visibility = View.GONE
                bindingView.textViewTitleAssignmentInformation.visibility = View.GONE

            }

        })
    }

    /**
     * Case type and attachment sections are hidden in edit state.
     */
    override fun initViewEditState() {
        bindingView.apply {
            tvTopicCaseType.visibility = View.GONE
            rcvCaseType.visibility = View.GONE
            tvTypeDesc.visibility = View.GONE
            tvTopicAttachment.visibility = View.GONE
            flAttachmentContainer.visibility = View.GONE

        }
    }

    override fun initVisibleViewStateEdit() {
        super.initVisibleViewStateEdit()
        // If feedbackModel has no value, both flags default to false, so the fields below get
        // hidden.
        val isEditable = viewModel.feedbackModel.value?.isEditable ?: false

        val isOwner = viewModel.feedbackModel.value?.isOwner ?: false
        // Editable owner returns with nothing hidden; not editable hides the fields; editable but
        // not owner matches neither branch and also leaves everything visible.
        if (isEditable && isOwner) {
            return
        } else if (!isEditable) {
            bindingView.apply {
                cedtSubject.visibility = View.GONE
                cedtCustomer.visibility = View.GONE
                linClickCustomer.visibility = View.GONE
                tvTopicCaseType.visibility = View.GONE
                rcvCaseType.visibility = View.GONE
                linDate.visibility = View.GONE
                linNote.visibility = View.GONE
                linAssign.visibility = View.GONE
                tvCaseCateGory.visibility = View.GONE
                rcvCaseCategory.visibility = View.GONE
                flContainerAssign.visibility = View.GONE
                textViewTitleCaseDuration.visibility = View.GONE
                textViewTitleOtherInformation.visibility = View.GONE
                textViewTitleAssignmentInformation.visibility = View.GONE

            }
        }
    }

    override fun callReplaceAttachmentFragment(listAttachment: ArrayList<AttachmentModel>?) {
        val listTagAttachment = ArrayList<BaseItem>()
        listAttachment?.apply {
            if (this.isNotEmpty()) {
                // Each attachment becomes one tag item; a null or empty list yields an empty tag
                // list.
                this.forEachIndexed { indexAttachment, fileModel ->
                    val fileItem = ItemConverter.createTagAttachment(
                        fileModel.url,
                        true,
                        true,
                        if (fileModel.extension == "application/pdf")
                            TagImageItem.FileType.PDF
                        else
                            TagImageItem.FileType.PICTURE
                    )
                    // The tag item carries the attachment id so it can be matched back to its
                    // AttachmentModel.
                    fileItem.itemId = fileModel.attachmentId
                    listTagAttachment.add(fileItem)
                }
            }
        }
        // The label joins the hint strings with spaces and an HTML <br> break before the
        // tap-to-choose prompt.
        val label =
            getString(
                getString(R.string.planeventsfragment_tv_left_hint)
            ) + " " + getBoldString(R.string.purchaserequest_tv_right_attachment_hint) + " " + getString(
                R.string.expense_Found
            ) + " <br> " + getString(R.string.expense_please_tap_to_choose_receipt)

        // A new instance is built on every call and replaces whatever sits in
        // fl_attachment_container.
        customAttachmentFragment =
            CustomAttachmentFragment.newInstance(
                listTagAttachment,
                label,
                false,
                false
            )

        // Uses the activity's fragment manager, so the replacement targets that container id in
        // the activity hierarchy; commit() schedules the transaction rather than running it
        // immediately.
        customAttachmentFragment?.let {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_attachment_container, it)
                .commit()
        }

    }


    override fun callReplaceFragmentAssign(listOfUserSelected: ArrayList<UserInfoModel>?) {

        // A null selection falls back to an empty ArrayList; apart from the list, both branches
        // pass identical arguments.
        tabAssignFragment = listOfUserSelected?.let {
            TabCustomTagViewFragment.newInstance(
                it,
                TabItem.DEAL_ASSIGN,
                Filter.CUSTOMER,
                R.string.deal_team_member_has_not_been_assigned,
                true,
                true,
                PatternSelect.SELECT_ONE_BY_ONE.id,
                false,
                Preference.IS_ALLOW_USING_FEEDBACK.id
            )
        } ?: run {
            TabCustomTagViewFragment.newInstance(
                ArrayList(),
                TabItem.DEAL_ASSIGN,
                Filter.CUSTOMER,
                R.string.deal_team_member_has_not_been_assigned,
                true,
                true,
                PatternSelect.SELECT_ONE_BY_ONE.id,
                false,
                Preference.IS_ALLOW_USING_FEEDBACK.id
            )
        }

        // Replaces any fragment already in fl_container_assign with the new assign tab.
        tabAssignFragment?.let {

            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container_assign, it)
                .commit()
        }

    }
}
