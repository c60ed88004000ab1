/*
 * Drives a form for creating or editing a sale target, keeping the form state in
 * CreateSaleTargetFragmentViewModel and handling only arguments, pickers, result intents and label
 * text itself. onCreateView inflates the binding, and then onActivityCreated builds the progress
 * dialog, obtains the view model and runs initial(), bindingView() and initViewModelObserver() in
 * that order. initial() must come first because the other two read viewModel.state. Start dates
 * set in initial() reach the period label only once the dateTimeStart observer registers, since
 * LiveData delivers the latest value to a new active observer. Choosing owners goes out to
 * TeamListActivity and comes back through onActivityResult, which rewrites the adapter lists held
 * by the view model.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.TeamListActivity
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomImageWithNameRecyclerView
import th.co.belviza.venio2.databinding.FragmentCreateSaleTargetBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getMonthFromQuarter
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.CreateSaleTargetFragmentViewModel

/**
 * Expects the arguments written by newInstance; without them the state stays null and neither the
 * create branch nor the edit branch of initial() runs.
 */
class CreateSaleTargetFragment : Fragment() {

    /**
     * REMOVE takes the same path as CREATE everywhere in this fragment: it gets default dates, a
     * first row, the current user as owner and a permission check.
     */
    enum class Action {
        CREATE, EDIT, REMOVE
    }

    companion object {
        /**
         * Nullable inputs are stored as sentinels because Bundle primitives cannot hold null. A
         * null targetId becomes -1, which initial() turns back into null, and a null
         * currentMeasure becomes 0.
         */
        fun newInstance(
            targetId: Long?,
            action: Action,
            userInfo: UserInfoModel?,
            currentMeasure: Int?,
            mUserId: String
        ): CreateSaleTargetFragment {
            val fragment = CreateSaleTargetFragment()
            val bundle = Bundle()

            bundle.putParcelable("userInfo", userInfo)
            bundle.putSerializable("action", action)
            bundle.putLong("targetId", targetId ?: -1)
            bundle.putInt("currentMeasure", currentMeasure ?: 0)
            bundle.putString("mUserId", mUserId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onActivityCreated; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CreateSaleTargetFragmentViewModel
    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so every setup method can use
     * it.
     */
    lateinit var bindingView: FragmentCreateSaleTargetBinding
    /**
     * Set only by dialogBuilderError; it is kept so the dialog can be reached after it is shown.
     */
    private var dialogInCompletedData: MaterialDialog? = null
    /**
     * Used as the request code for the team picker, so the picker's result arrives in
     * onActivityResult with requestCode 0.
     */
    private var startTargetOwner = 0
    /**
     * Rebuilt from scratch on every invokeToAssignUser call, so ids from earlier picks never pile
     * up.
     */
    private var listOfSelectedTeamMemberId = arrayListOf<String>()
    /**
     * Null until onActivityCreated, and the ?. calls on it do nothing until then.
     */
    private var dialogProgress: Dialog? = null

    // to set the lable for quarter
    var firstMonth: Int? = null
    var lastmonth: Int? = null
    /**
     * Takes the create or edit title in bindingView and is shown as the submit button text.
     */
    var txtEnter = ""
    /**
     * Built only by the quarterly branch of the period picker, for example "<quarter text> 2 -
     * <year>".
     */
    var txtQuarter = ""

    /**
     * Copy of the target id taken in initial() and also posted to the view model; it stays null
     * when the id argument was -1.
     */
    var stateToCreate: Long? = null

    // ---------------------------------------------------------------------------------------------
    // Private Method
    // ---------------------------------------------------------------------------------------------

    /**
     * Init view or UI
     */
    private fun bindingView() {

        val ctvTopic = bindingView.ctvTopic

        // The asterisk view sits inside the custom topic view, and clearing its text hides the
        // required marker for this header.
        val view = ctvTopic.findViewById<TextView>(R.id.tvAsterisk)

        view.text = ""

        // The delete button always removes the last row. In EDIT it also drops the last saved
        // target item, but only when the row count equals the saved count, so the two lists stay
        // the same length. Example: 3 rows and 3 saved items both become 2, while 4 rows against 3
        // saved items removes only the row. It needs listOfEditSaleTarget[0] with non-null
        // targetItems.
        viewModel.createSaleTargetAdapter.onDeleteTarget = View.OnClickListener {

            if (viewModel.state.value == CreateSaleTargetFragment.Action.EDIT) {
                val index = viewModel.createSaleTargetAdapter.itemList.size
                val size = viewModel.listOfEditSaleTarget[0].targetItems?.size!!

                if (index == size) {
                    viewModel.listOfEditSaleTarget[0].targetItems?.removeAt(
                        viewModel.listOfEditSaleTarget[0].targetItems?.size!! - 1
                    )

                }

            }

            viewModel.createSaleTargetAdapter.itemList.removeAt(viewModel.createSaleTargetAdapter.itemList.lastIndex)
            viewModel.createSaleTargetAdapter.notifyDataSetChanged()

            // make check size

            viewModel.checkSizeTargetValue()

        }

        // picker style follows the target interval preference
        val intInterval = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)?.toInt()

        // A missing or unknown interval preference skips toInt through the safe call and lands in
        // the MONTHLY fallback.
        val style = when (intInterval) {
            AppEnumerator.Interval.MONTH.id -> CustomQuarterDialogFragment.Style.MONTHLY
            AppEnumerator.Interval.QUARTER.id -> CustomQuarterDialogFragment.Style.QUARTERLY
            AppEnumerator.Interval.YEAR.id -> CustomQuarterDialogFragment.Style.YEARLY
            // ===>MONTH
            else -> CustomQuarterDialogFragment.Style.MONTHLY
        }

        bindingView.cedtTargetPeriod.onClick = View.OnClickListener {

            // The picker always opens on the current date, not on the chosen start date.
            val calendar = Calendar.getInstance()

            val customQuarterDialog = CustomQuarterDialogFragment.newInstance(
                style = style,
                selecetedDate = calendar.time
            )

            // All handling of a picked period is in the right-button callback, and the dialog
            // closes only from here.
            customQuarterDialog.onButtonClick = object : OnPassingDataBack<PickerPeriod<Int, Int>> {
                override fun onButtonRightClick(data: PickerPeriod<Int, Int>?) {

                    if (data != null) {
                        when (data.type) {
                            CustomQuarterDialogFragment.Style.YEARLY -> {
                                // Only the year is replaced, so the month and day stay as they are
                                // today.
                                viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                                    set(Calendar.YEAR, data.year ?: -1)
                                }.time
                                viewModel.createSaleTargetAdapter.itemList.clear() // พอมีการเปลี่ยน dateTime ทำการ invalidate targetValue ทิ้ง
                            }

                            CustomQuarterDialogFragment.Style.MONTHLY -> {
                                // The day is set to 1 so that a current day such as 31 cannot roll
                                // over into the next month when a shorter month is picked. period
                                // is passed straight to Calendar.MONTH, so it is read as
                                // zero-based.
                                viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                                    set(Calendar.DAY_OF_MONTH, 1)
                                    set(Calendar.MONTH, data.period ?: 0)
                                    set(Calendar.YEAR, data.year!!)
                                }.time
                                viewModel.createSaleTargetAdapter.itemList.clear() // พอมีการเปลี่ยน dateTime ทำการ invalidate targetValue ทิ้ง
                            }


                            CustomQuarterDialogFragment.Style.QUARTERLY -> {
                                // When period is null, quarter 3 is used.
                                val quarter = data.period ?: 3
                                val (start, finish) = getMonthFromQuarter(quarter)

                                // --------- set label UI for quarter
                                when (quarter) {
                                    1 -> {
                                        firstMonth = 1
                                        txtQuarter = getString(R.string.text_quarter) + " 1 - " + data.year
                                    }
                                    2 -> {
                                        firstMonth = 4
                                        txtQuarter = getString(R.string.text_quarter) + " 2 - " + data.year

                                    }
                                    3 -> {
                                        firstMonth = 7
                                        txtQuarter = getString(R.string.text_quarter) + " 3 - " + data.year

                                    }
                                    4 -> {
                                        firstMonth = 10
                                        txtQuarter = getString(R.string.text_quarter) + " 4 - " + data.year

                                    }
                                }

                                // Subtracting 1 turns the one-based month into Calendar's
                                // zero-based value; quarter 3 gives 7 - 1 = 6, which is JULY. The
                                // year is changed only when the picker supplied one.
                                viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                                    set(Calendar.DAY_OF_MONTH, 1)
                                    set(Calendar.MONTH, firstMonth!! - 1)
                                    data.year?.let { set(Calendar.YEAR, it) }
                                }.time


                                // The label is written here, and the dateTimeStart observer writes
                                // its own label after the value change.
                                bindingView.cedtTargetPeriod.setText(txtQuarter)
                                viewModel.createSaleTargetAdapter.itemList.clear() // พอมีการเปลี่ยน dateTime ทำการ invalidate targetValue ทิ้ง

                            }
                            else -> {
                            }
                        }
                    }
                    // Every branch above empties the rows, so after a pick the list is reset to
                    // one fresh row made by addItem. This also runs when data is null, where it
                    // takes effect only if at most one row was left.
                    if (viewModel.createSaleTargetAdapter.itemList.size <= 1) {
                        viewModel.createSaleTargetAdapter.itemList.clear()
                        viewModel.createSaleTargetAdapter.notifyDataSetChanged()
                        viewModel.addItem()
                    }

                    customQuarterDialog.dismiss()
                    // Tells the view model that the interval changed, then puts back the plus icon
                    // that adds target rows.
                    viewModel.stateClearInterval.value = true
                    bindingView.ctlTargetValue.setDrawableImageRightView(
                        R.drawable.ic_plus,
                        viewModel.onAddTargetInputClick
                    )

                }


            }

            // With no fragment manager the listener returns early and the picker is not shown.
            customQuarterDialog.show(fragmentManager ?: return@OnClickListener, customQuarterDialog.javaClass.name)
        }

        bindingView.linAddMoreTarget.setOnClickListener {
            viewModel.addItem()
        }

        // These three chip lists wrap in rows through Flexbox, and nested scrolling is off so they
        // move with the outer scroll view.
        bindingView.rcvPeriod.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = viewModel.rcvPeriodAdapter
            isNestedScrollingEnabled = false
        }
        bindingView.rcvTargetMeasure.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = viewModel.rcvTargetMeasureAdapter
            isNestedScrollingEnabled = false
        }
        bindingView.rcvMeasureWith.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = viewModel.rcvMeasureWithAdapter
            isNestedScrollingEnabled = false
        }
        bindingView.ctlTargetInformation.setText(getString(R.string.deal_target_infomation))
        // The owner header gets bold text and a flexbox list backed by the owner adapter, and
        // getAssignTarget is passed along for the list's action.
        bindingView.ctvRecyclerview.setText(getBoldString("No") + " " + getString("Employee assigned")).setRecyclerView(
            CustomImageWithNameRecyclerView.Type.FLEXBOX_LAYOUT, true, viewModel.createTargetOwnerAdapter, viewModel.getAssignTarget
        )
        bindingView.rcvTarget.apply {
            isNestedScrollingEnabled = false
            // Target rows stack vertically and share the adapter whose itemList the delete handler
            // and the picker change.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.createSaleTargetAdapter
        }
        bindingView.rcvOwner.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = viewModel.createSaleTargetAdapter
        }

        bindingView.ctlTargetValue.setText(getString(R.string.Target_Value))
        bindingView.ctlTargetOwner.setText(getString(R.string.deal_target_owner))

        // In edit mode the toolbar shows a garbage icon, and its image click deletes every sale
        // target through the view model.
        if (viewModel.state.value == Action.EDIT) {
            bindingView.ctlToolbar.setTextTitle(getString(R.string.deal_edit_sale_target))
            bindingView.ctlToolbar.setRightButton(R.drawable.ic_garbage)
            bindingView.ctlToolbar.setImageOnToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    viewModel.deleteAllSaleTarget()
                }
            })

        } else {
            bindingView.ctlToolbar.setTextTitle(getString(R.string.deal_create_sale_target))

        }
        bindingView.ctlToolbar.setToolbarClickListener(object : ToolbarClickListener {
            // The left toolbar button closes the host activity without setting a result.
            override fun onLHSClickListener(view: View) {
                requireActivity().finish()
            }
        })

        // Only create and remove check the assign permission, and a null state leaves the button
        // text unset.
        when (viewModel.state.value) {
            Action.CREATE, Action.REMOVE -> {
                txtEnter = getString(R.string.deal_create_sale_target)
                bindingView.btnCreateSaleTarget.text = txtEnter
                hasPermissionAssign()

            }
            Action.EDIT -> {
                txtEnter = getString(R.string.deal_edit_sale_target)
                bindingView.btnCreateSaleTarget.text = txtEnter
            }
            else -> {
            }
        }

    }

    /**
     * Observers are tied to the fragment lifecycle rather than the view lifecycle, with the lint
     * warning suppressed. They are added on each onActivityCreated call.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun initViewModelObserver() {
        viewModel.onAssignUserClick.observe(this, Observer {

            invokeToAssignUser()

        })

        viewModel.invalidateDialog.observe(this, Observer {
        })

        // true shows the progress dialog, and false or null dismisses it.
        viewModel.onPromptDialogProgress.observe(this, Observer {
            dialogProgress?.apply {
                if (it == true) show() else dismiss()
            }
        })

        // The first value of the pair is only logged; the second is shown in the warning dialog.
        viewModel.onPromptDialogError.observe(this, Observer {
            val dialogHelper = ResponseWarningDialogHelper.instance
            callLog(it.first)
            dialogHelper.initDialogWarning(requireContext(), it.second)
        })

        viewModel.onFinishActivity.observe(this, Observer {

            // RESULT_OK lets the launching screen know that a save or delete went through.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()

        })

        viewModel.onPeriadEdtEnable.observe(this, Observer {
            // Every emission disables the period field, whatever value it carries.
            bindingView.cedtTargetPeriod.setEnableEdtInput(false)
        })

        viewModel.onCheckStatusSaleTarget.observe(this, Observer {
            // The field stays enabled unless the value is exactly false, so null enables it.
            bindingView.cedtTargetPeriod.setEnableEdtInput(it != false)
        })


        // Only the first user of the emitted list is appended to the owner adapter, and the owner
        // list is then disabled against further edits.
        viewModel.listOfUserProfileImageWithName.observe(this, Observer {

            viewModel.createTargetOwnerAdapter.itemList.run {

                add(UserProfileImageWithNameItem().apply {
                    firstName = it?.get(0)?.firstName
                    lastName = it?.get(0)?.lastName
                    pictureUrl = it?.get(0)?.pictureUrl
                })
            }

            bindingView.ctvRecyclerview.notifyDataSetChanged()
            bindingView.ctvRecyclerview.setdisable()

        })

        viewModel.onPromptLoadingDialog.observe(this, Observer {
        })

        viewModel.createTargetOwnerAdapter.itemList

        viewModel.saleTargetModel.observe(this, Observer {
        })

        viewModel.dateTimeStart.observe(this, Observer {

            when (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)?.toInt()) {
                // The label format follows the TargetInterval ids, while the picker style above is
                // chosen from the Interval ids.
                AppEnumerator.TargetInterval.MONTHLY.id -> bindingView.cedtTargetPeriod.setText(viewModel.dateTimeStart.value?.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue) ?: "")
                AppEnumerator.TargetInterval.YEARLY.id -> {
                    bindingView.cedtTargetPeriod.setText(viewModel.dateTimeStart.value?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.YEARLY.rawValue
                    )
                            ?: "")
                }
                AppEnumerator.TargetInterval.QUARTERLY.id -> {

                    // quarter number derived from the start date
                    val quarter = viewModel.dateTimeStart.value?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.QUARTERLY.rawValue
                    )?.toInt()!! / 3 + 1

                    // The year text is added to the label, as in "<quarter text> 2 - <year>".
                    val dateT = viewModel.dateTimeStart.value?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.YEARLY.rawValue
                    ).toString()

                    // Results outside 1..4 leave the current label unchanged.
                    when (quarter) {
                        1 -> bindingView.cedtTargetPeriod.setText(getString(R.string.text_quarter) + " " + quarter + " - " + dateT)
                        2 -> bindingView.cedtTargetPeriod.setText(getString(R.string.text_quarter) + " " + quarter + " - " + dateT)
                        3 -> bindingView.cedtTargetPeriod.setText(getString(R.string.text_quarter) + " " + quarter + " - " + dateT)
                        4 -> bindingView.cedtTargetPeriod.setText(getString(R.string.text_quarter) + " " + quarter + " - " + dateT)
                    }

                }
            }
        })
    }

    /**
     * Copies the arguments into the view model, then sets the defaults or starts loading for the
     * chosen action.
     */
    private fun initial() {

        arguments?.run {

            // The as? cast turns a missing or foreign value into null, which matches no Action
            // branch.
            viewModel.state.value = this.getSerializable("action") as? Action

            viewModel.currentUserInfo.value = this.getParcelable("userInfo")
            val id = this.getLong("targetId")
            // Reverses the -1 sentinel from newInstance.
            viewModel.targetId.value = if (id == -1L) null else id
            viewModel.currentMeasure = this.getInt("currentMeasure", 0)
            // Replaces the parcelled user's id with the mUserId argument; nothing happens if no
            // userInfo was passed.
            viewModel.currentUserInfo.value?.userId = this.getString("mUserId")
        }

        stateToCreate = viewModel.targetId.value
        // postValue hands the id to the view model asynchronously on the main thread, unlike the
        // direct value assignments above.
        viewModel.stateToCreate.postValue(stateToCreate)

        if (viewModel.state.value == Action.EDIT) {
            // The progress dialog already exists here because onActivityCreated creates it before
            // calling initial().
            dialogProgress?.show()
            viewModel.getSaleTargetService()

            bindingView.ctlTargetValue.apply {
                setDrawableImageRightView(R.drawable.ic_plus, viewModel.onAddTargetInputClick)
            }
        }

        viewModel.dateTimeStart.value

        when (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)?.toInt()) {
            AppEnumerator.Interval.QUARTER.id -> {

            }

        }

        if (viewModel.state.value == Action.CREATE || viewModel.state.value == Action.REMOVE) {

            // Loads the measures for the employee; this happens only in create and remove mode.
            getTargetMeasure()

            bindingView.ctlTargetValue.apply {
                setDrawableImageRightView(R.drawable.ic_plus, viewModel.onAddTargetInputClick)


            }

            when (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)?.toInt()) {
                AppEnumerator.TargetInterval.MONTHLY.id -> {
                    // Sets the month to the current month, so the start date stays at the current
                    // moment.
                    viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                        set(
                            Calendar.MONTH,
                            Calendar.getInstance()[Calendar.MONTH]
                        )
                    }.time

                    viewModel.addItem()
                }
                AppEnumerator.TargetInterval.YEARLY.id -> {
                    // Sets the year to the current year, so the start date stays at the current
                    // moment.
                    viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                        set(
                            Calendar.YEAR,
                            Calendar.getInstance()[Calendar.YEAR]
                        )
                    }.time

                    viewModel.addItem()
                }
                AppEnumerator.TargetInterval.QUARTERLY.id -> {

                    // start at the first month of the current quarter
                    when (Calendar.getInstance()[Calendar.MONTH]) {

                        in Calendar.JANUARY..Calendar.MARCH -> viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                            set(
                                Calendar.MONTH,
                                Calendar.JANUARY
                            )
                        }.time
                        in Calendar.APRIL..Calendar.JUNE -> viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                            set(Calendar.DAY_OF_MONTH, 1)
                            set(
                                Calendar.MONTH,
                                Calendar.APRIL
                            )
                        }.time
                        in Calendar.JULY..Calendar.SEPTEMBER -> viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                            set(
                                Calendar.MONTH,
                                Calendar.JULY
                            )
                        }.time
                        in Calendar.OCTOBER..Calendar.DECEMBER -> {
                            viewModel.dateTimeStart.value = Calendar.getInstance().apply {
                                set(
                                    Calendar.MONTH,
                                    Calendar.OCTOBER
                                )
                            }.time
                        }
                    }

                    // Each interval branch adds exactly one starting target row, and an unknown
                    // interval adds none.
                    viewModel.addItem()
                }
            }

            // The current user goes into both the shown owner list and the selected list, so the
            // team picker opens with that user already checked.
            viewModel.run {
                createTargetOwnerAdapter.itemList.run {
                    add(UserProfileImageWithNameItem().apply {
                        firstName = currentUserInfo.value?.firstname
                        lastName = currentUserInfo.value?.lastname
                        pictureUrl = currentUserInfo.value?.pictureUrl
                        userId = currentUserInfo.value?.userId
                        isSelected = true
                    })
                }

                listOfUserProfileImageWithNameSelected.add(UserProfileImageWithNameItem().apply {
                    firstName = currentUserInfo.value?.firstname
                    lastName = currentUserInfo.value?.lastname
                    pictureUrl = currentUserInfo.value?.pictureUrl
                    userId = currentUserInfo.value?.userId
                    isSelected = true
                })
            }

            bindingView.ctvRecyclerview.notifyDataSetChanged()

        }
    }

    private fun invokeToAssignUser() {

        listOfSelectedTeamMemberId.clear()

        // Users without an id are sent as empty strings, so the id list has one entry per selected
        // user.
        viewModel.listOfUserProfileImageWithNameSelected.forEachIndexed { index, userProfileImageWithNameItem ->
            listOfSelectedTeamMemberId.add(userProfileImageWithNameItem.userId.orEmpty())
        }

        val intent = Intent(context, TeamListActivity::class.java).apply {

            // Start and finish both take the same current time in the same format.
            val nowDateTime = Calendar.getInstance().time
            val s = nowDateTime.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
            val f = nowDateTime.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)

            putExtra("activityHeader", "Staff")
            putExtra("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
            putExtra("listOfUserProfileImageWithName", viewModel.listOfUserProfileImageWithNameSelected)
            putExtra("startDateTime", s)
            putExtra("finishDateTime", f)
            putExtra("isGetAll", false)
            putExtra("moduleType", AppEnumerator.Preference.IS_ALLOW_SALE_TARGET.id)
            putExtra("productGroupId", viewModel.currentMeasure)
        }

        // The chosen members come back in onActivityResult.
        startActivityForResult(intent, startTargetOwner)
    }

    // ---------------------------------------------------------------------------------------------
    // ------ Dialog
    // ---------------------------------------------------------------------------------------------
    fun dialogBuilderError() {
        // Shows a notification about incomplete data with the app's font size applied. context!!
        // means it may only be called while the fragment is attached.
        dialogInCompletedData = MaterialDialogHelper.getInstance()
                .dialogNotifyBuilder(
                        context!!,
                        R.string.dialog_incompleteddata_incompleteddata_text, // title
                        R.string.dialog_incompleteddata_incompleteddata_content // message
                )
                .buildFontSize()
        dialogInCompletedData?.show()
    }


    // ---------------------------------------------------------------------------------------------
    // -- Request
    // ---------------------------------------------------------------------------------------------

    open fun getTargetMeasure() {
        // Only hands the request to the view model; the results come back through the view model's
        // own LiveData.
        viewModel.getMeasureByEmployee()
    }


    fun hasPermissionAssign() {
        // Assigning owners needs both the add-deal and the assign-sale-target permission; without
        // either one the owner list is disabled.
        val personal = UserPermissionUtil.instance.hasPermissionAddDeal() &&
                UserPermissionUtil.instance.hasPermissionViewSaleTargetASSIGN()
        if (!personal) {
            bindingView.ctvRecyclerview.setdisable()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dialog has to exist before initial() runs, which may show it in edit mode.
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(requireContext(), "")

        viewModel = obtainViewModel(CreateSaleTargetFragmentViewModel::class.java)
        // The layout's binding expressions read this view model, so it is set before any LiveData
        // changes.
        bindingView.viewModel = this.viewModel

        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result replaces the owner list.
        if (resultCode == Activity.RESULT_OK) {
            // Clearing before addAll keeps users that were not picked again out of the list, and a
            // null intent leaves it empty.
            viewModel.createTargetOwnerAdapter.itemList.clear()//delete all

            viewModel.listOfUserProfileImageWithNameSelected = data?.getParcelableArrayListExtra<UserProfileImageWithNameItem>("listOfUserProfileImageWithName") ?: arrayListOf()
            viewModel.createTargetOwnerAdapter.itemList.addAll(viewModel.listOfUserProfileImageWithNameSelected)

            bindingView.ctvRecyclerview.notifyDataSetChanged()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_create_sale_target, container, false)
        // Setting the lifecycle owner lets LiveData-backed binding expressions update on their
        // own.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }
}
