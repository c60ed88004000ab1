package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieAnimationView
import java.io.Serializable
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.ChooseContactActivity
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.activity.CreateDealActivity
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.activity.CreateExpenseAdHocActivity
import th.co.belviza.venio2.activity.CreateQuotationActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.UserContactProfileItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerInterestAdapter
import th.co.belviza.venio2.adapter.reyclerview.ItemDealLabelsAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoAfterCheckOutAddContactAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoAfterCheckOutNextStepAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomCardOpportunity
import th.co.belviza.venio2.customview.CustomStatusTagView
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AfterCheckOutModel
import th.co.belviza.venio2.model.AfterCheckOutNextStepModel
import th.co.belviza.venio2.model.AfterCheckoutContactModel
import th.co.belviza.venio2.model.CheckSizeNextStepModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.viewmodel.TodoAfterCheckOutViewModel

class TodoAfterCheckOutFragment : Fragment() {

    /**
     * Assigned in onActivityCreated before initial() starts the first fetch; onResume also calls
     * it and relies on onActivityCreated having run earlier in the lifecycle.
     */
    private lateinit var todoAfterCheckOutViewModel: TodoAfterCheckOutViewModel
    /**
     * Replaced with a new instance on every successful fetch, so each adapter's click callback
     * uses the model from the fetch that built it.
     */
    private lateinit var todoAfterCheckOutNextStepAdapter: TodoAfterCheckOutNextStepAdapter
    private lateinit var todoAfterCheckOutAddContactAdapter: TodoAfterCheckOutAddContactAdapter
    /**
     * The contacts shown in the contact strip. chooseCustomerContact rebuilds it from the server
     * model on each fetch where canUpdateContact is true, and onActivityResult replaces it with
     * the picker's result. The picker's click listener reads this field at tap time, so the picker
     * opens with whichever list was set last.
     */
    private var listOfSelectedContact: ArrayList<SearchListItem>? = arrayListOf()
    /**
     * Overwritten in initial() with the "activityId" argument before any fetch is started.
     */
    private var activityId: Long = -1L
    /**
     * Set from the model's customer in chooseCustomerContact; onActivityResult stamps it onto
     * every contact returned by the picker.
     */
    private var customerIdForUpdateContact: Long = -1L
    /**
     * The four isDisable flags are reset at the start of every checkVisibleAllUpdateProcess call,
     * so they reflect only the sections hidden by the latest fetch.
     */
    private var isDisableUpdateContact: Boolean = false
    private var isDisableUpdateLocation: Boolean = false
    private var isDisableUpdateOpportunity: Boolean = false
    private var isDisableUpdateCase: Boolean = false
    /**
     * Set true by the Keep button and never cleared in this class, so after one tap
     * setDetailUpdateLocation hides the location section on every later fetch for the life of this
     * fragment instance.
     */
    private var keepClickedUpdateLocation: Boolean = false
    /**
     * Set true when request code 3 returns RESULT_OK and never reset in this class; from then on
     * setSizeListNextStep leaves out both the create-deal and create-quotation steps.
     */
    private var isCheckCreateQuotationBeforeDeal: Boolean = false
    /**
     * Holds the dialog built by the most recent failure observer; showDialogError shows whatever
     * it holds.
     */
    private var dialogError : MaterialDialog? = null

    companion object {
        /**
         * Leaves "activityId" out of the bundle; Bundle.getLong then returns its default of 0, so
         * initial() fetches with id 0.
         */
        fun newInstance(): TodoAfterCheckOutFragment {
            val args = Bundle()
            val fragment =
                TodoAfterCheckOutFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The key "activityId" must match the one read in initial().
         */
        fun newInstance(activityId: Long): TodoAfterCheckOutFragment {
            val args = Bundle()
            args.putLong("activityId", activityId)
            val fragment =
                TodoAfterCheckOutFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model must be obtained before initial(), because initial() starts the first fetch
     * through it. onActivityCreated runs after onCreateView, so the requireView() calls in
     * initial() find the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        todoAfterCheckOutViewModel =
            this.obtainViewModel(TodoAfterCheckOutViewModel::class.java)
        initial()
        initViewModelObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; a cancelled picker or form changes nothing here. The
        // onResume fetch that follows onActivityResult redraws the screen afterwards.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The "listOfSelectedContact" extra is read for every RESULT_OK with this code.
                // When the extra is absent, the field becomes null, no update is sent, and
                // setShowListContact leaves the strip as it was.
                1 -> {
                    this.listOfSelectedContact =
                        data?.getParcelableArrayListExtra("listOfSelectedContact")

                    // Converts each picked SearchListItem back into a ContactModel. contactName is
                    // assigned twice, so the value from it.contactName is the one kept. contactId
                    // is parsed from the string id that chooseCustomerContact stored.
                    val listOfContactModel = listOfSelectedContact?.map {
                        ContactModel().apply {
                            pictureUrl = it.pictureUrl
                            contactId = it.id?.toLong()
                            customerId = it.itemId
                            contactName = it.text
                            isActive = it.isSelected
                            customerName = it.customerName
                            contactName = it.contactName
                            engContactName = it.contactNameEN
                            phone = it.phone
                            mobile = it.mobile
                            notes = it.notes
                        }
                    }
                    val afterCheckoutContactModel = AfterCheckoutContactModel()
                    if (listOfContactModel != null) {
                        afterCheckoutContactModel.contactModel = ArrayList(listOfContactModel)
                        // Overwrites the customerId copied from itemId above, so every contact
                        // goes to the server under the customer of the last model that had
                        // canUpdateContact true.
                        afterCheckoutContactModel.contactModel?.forEach {
                            it.customerId = customerIdForUpdateContact
                        }
                        // Sends the whole selected set, not only the changes; a failure reaches
                        // the isFailureUpdateContact observer.
                        todoAfterCheckOutViewModel.updateContactAfterCheckout(activityId,afterCheckoutContactModel)
                    }
                    // Redraws the strip from the local selection at once. The next fetch's
                    // chooseCustomerContact then replaces it with the server's contact list.
                    setShowListContact()
                }

                // Only sets the flag. The onResume fetch that follows builds the next-step list
                // without the deal and quotation buttons.
                3 -> {
                    isCheckCreateQuotationBeforeDeal = true
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_todo_after_checkout,
            container,
            false
        )
    }

    /**
     * Refetches whenever the fragment resumes, including after any launched activity finishes, so
     * changes made there can be picked up even for request codes 60, 2 and 15, which
     * onActivityResult ignores. On first start this fetch follows the one from initial().
     */
    override fun onResume() {
        super.onResume()
        todoAfterCheckOutViewModel.getTodoAfterCheckout(this.activityId)
    }

    /**
     * Decides which of the next-step title, contact, location, opportunity and case sections are
     * visible for model b, and fills the visible ones through the setDetail methods. The success
     * observer calls it after setDetailCardPlan and has already forced b.nextStep to be non-null.
     */
    private fun checkVisibleAllUpdateProcess(b: AfterCheckOutModel) {
        val nextStep = b.nextStep
        isDisableUpdateContact = false
        isDisableUpdateLocation = false
        isDisableUpdateOpportunity = false
        isDisableUpdateCase = false

        // The title is hidden only when all five fields are null. A field that is false still
        // counts as present, so with createCase false and the rest null the title shows while
        // setSizeListNextStep, which keeps only true fields, yields no buttons.
        if (nextStep?.appointment == null && nextStep?.createDeal == null && nextStep?.createCase == null && nextStep?.createExpense == null && nextStep?.createQuotation == null) {
            this.requireView().findViewById<TextView>(R.id.textViewTitleNextStep).visibility =
                View.GONE
        } else {
            this.requireView().findViewById<TextView>(R.id.textViewTitleNextStep).visibility =
                View.VISIBLE
        }

        // Only a canUpdateContact of true turns on the picker. This branch shows
        // the icon but does not change the visibility of the contact layout. The branch below
        // shows the layout with no click handler on the icon.
        if (b.canUpdateContact == true) {
            this.requireView().findViewById<ImageView>(R.id.imageViewIconContact).visibility =
                View.VISIBLE
            chooseCustomerContact(b)

        } else if (b.contacts != null) {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateContact).visibility =
                View.VISIBLE
            this.requireView().findViewById<ImageView>(R.id.imageViewIconContact).visibility =
                View.VISIBLE
        } else {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateContact).visibility =
                View.GONE
            this.requireView().findViewById<ImageView>(R.id.imageViewIconContact).visibility =
                View.GONE
            isDisableUpdateContact = true
        }
        // A non-null location can still end hidden: setDetailUpdateLocation hides the section
        // again and sets isDisableUpdateLocation when Keep was tapped earlier.
        if (b.location == null) {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateLocation).visibility =
                View.GONE
            isDisableUpdateLocation = true
        } else {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateLocation).visibility =
                View.VISIBLE
            setDetailUpdateLocation(b)
        }
        // Any non-null alreadyUpdateDeal hides the section. Example: a deal with alreadyUpdateDeal
        // false is still hidden, because the test is only for null.
        if (b.deal == null || b.alreadyUpdateDeal != null) {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateOpportunity).visibility =
                View.GONE
            isDisableUpdateOpportunity = true
        } else {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateOpportunity).visibility =
                View.VISIBLE
            setDetailUpdateOpportunity(b)
        }
        if (b.case == null) {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateCase).visibility =
                View.GONE
            isDisableUpdateCase = true
        } else {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateCase).visibility =
                View.VISIBLE
            setDetailUpdateCase(b)
        }
        // The title is hidden only when all four sections are hidden by this fetch. See the
        // note on the isDisable flags.
        if (isDisableUpdateContact && isDisableUpdateLocation && isDisableUpdateOpportunity && isDisableUpdateCase) {
            this.requireView().findViewById<TextView>(R.id.textViewTitleYouMayWantTo).visibility =
                View.GONE
        } else {
            this.requireView().findViewById<TextView>(R.id.textViewTitleYouMayWantTo).visibility =
                View.VISIBLE
        }
    }

    /**
     * Copies the model's contacts into listOfSelectedContact, records the customer id, draws the
     * strip, and wires the icon to open ChooseContactActivity with request code 1, whose result
     * returns to onActivityResult. The !! on b.customer?.customerId throws when the model has no
     * customer or no customer id.
     */
    private fun chooseCustomerContact(b: AfterCheckOutModel) {
        listOfSelectedContact = b.contacts?.map {
            SearchListItem().apply {
                // customerName is copied only when the activity has one; otherwise the
                // SearchListItem keeps its default.
                if (b.activity?.customerName != null) {
                    this.customerName = b.activity?.customerName
                }
                pictureUrl = it.pictureUrl
                // The contact id is stored twice, as a string in id and as a number in itemId;
                // onActivityResult parses id back into contactId.
                id = it.contactId.toString()
                itemId = it.contactId
                text = it.contactName
                isSelected = it.isActive
                contactName = it.contactName
                contactNameEN = it.engContactName
                phone = it.phone
                mobile = it.mobile
                notes = it.notes
            }
        }?.toCollection(arrayListOf())
        customerIdForUpdateContact = b.customer?.customerId!!
        setShowListContact()
        // The listener is set again on each fetch, and setOnClickListener replaces the previous
        // one, so a tap launches the picker once.
        this.requireView().findViewById<ImageView>(R.id.imageViewIconContact)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(p0: View?) {
                    val intent = Intent(requireContext(), ChooseContactActivity::class.java)
                    intent.putExtra("customerId", b?.customer?.customerId!!)
                    // Reads the field at tap time, so the picker starts with the latest list,
                    // whether it came from the server or from the previous pick.
                    intent.putExtra("listOfSelectedContact", listOfSelectedContact)
                    intent.putExtra(
                        "isSelectPattern",
                        AppEnumerator.PatternSelectContact.NORMAL.id
                    )

                    intent.putExtra(
                        "TypeOfCallBack",
                        AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id
                    )
                    startActivityForResult(intent, 1)
                }
            })
    }


    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and do not pile up when
     * the view is recreated.
     */
    private fun initViewModelObserver() {
        todoAfterCheckOutViewModel.isFinishGetTodoAfterCheckout.observe(viewLifecycleOwner,
            object : Observer<AfterCheckOutModel> {
                override fun onChanged(b: AfterCheckOutModel) {

                    // Each successful load clears both the full-screen spinner and the swipe
                    // indicator. The failure observers below clear both as well.
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar).visibility =
                        View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutTodoAfterCheckout).isRefreshing =
                        false
                    // A fresh adapter and layout manager are made on each successful fetch, so the
                    // button list and its callback both match this model b.
                    todoAfterCheckOutNextStepAdapter = TodoAfterCheckOutNextStepAdapter()
                    // nextStep is forced with !!, so a model without nextStep throws here before
                    // any section is drawn. Example: appointment and createCase true and the rest
                    // null give two buttons.
                    todoAfterCheckOutNextStepAdapter.setDataToNextStepAdapter(setSizeListNextStep(b?.nextStep!!))
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewNextStep).layoutManager =
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewNextStep).adapter =
                        todoAfterCheckOutNextStepAdapter
                    todoAfterCheckOutNextStepAdapter.onCreatePlanButtonClicked = (object :
                        OnRecyclerClickCallback<CheckSizeNextStepModel> {
                        override fun onRecyclerClickCallback(result: CheckSizeNextStepModel) {
                            // Branches on the tapped button's type. Each launch passes the
                            // activity model and, where present, the customer and the deal. A type
                            // that is not listed does nothing. Expense uses startActivity, so it
                            // returns no result.
                            when (result.nameNextStep) {
                                AppEnumerator.AfterCheckOutNextStep.APPOINTMENT.nextStepType -> {
                                    val intent =
                                        Intent(requireContext(), PlanEventsActivity::class.java)
                                    intent.putExtra(
                                        "state",
                                        AppEnumerator.PlanEventsActivityState.CREATE_PLAN_AFTER_CHECK_OUT
                                    )
                                    // The plan screen starts from the current time. Activity and
                                    // customer ids fall back to 0 when the model lacks them.
                                    intent.putExtra("selectedDate", Calendar.getInstance())
                                    intent.putExtra("activityService", b?.activity)
                                    intent.putExtra("activityId", b?.activity?.activityId ?: 0L)
                                    intent.putExtra("customerId", b?.customer?.customerId ?: 0L)
                                    intent.putExtra("fromTodoAfterCheckOut", true)
                                    if (b.deal != null) {
                                        intent.putExtra("vwDeal", b.deal)
                                    }
                                    if (b.customer != null) {
                                        intent.putExtra("customer", b.customer)
                                    }
                                    if (b?.activity?.detailActivities != null) {
                                        intent.putExtra(
                                            "listOfSelectedDetailActivity",
                                            b?.activity?.detailActivities
                                        )
                                    }
                                    // Uses request code 1, the same code as the contact picker, so
                                    // a RESULT_OK from the plan screen goes through the contact
                                    // branch of onActivityResult.
                                    startActivityForResult(
                                        intent,
                                        1
                                    )


                                }
                                AppEnumerator.AfterCheckOutNextStep.CREATE_DEAL.nextStepType -> {
                                    val intent = Intent(
                                        requireContext(),
                                        CreateDealActivity::class.java
                                    )
                                    intent.putExtra("activityModel", b?.activity)
                                    if (b.customer != null) {
                                        intent.putExtra("customerModel", b.customer)
                                    }
                                    intent.putExtra("fromTodoAfterCheckOut", true)
                                    // Code 60 has no branch in onActivityResult; only the reload
                                    // in onResume reflects what happened in the deal form.
                                    startActivityForResult(intent, 60)
                                }
                                AppEnumerator.AfterCheckOutNextStep.CREATE_CASE.nextStepType -> {
                                    val intent = Intent(
                                        requireContext(),
                                        CreateCaseActivity::class.java
                                    )
                                    intent.putExtra("activityModel", b?.activity)
                                    if (b.customer != null) {
                                        intent.putExtra("customerModel", b.customer)
                                    }
                                    if (b.deal != null) {
                                        intent.putExtra("vwDeal", b.deal)
                                    }
                                    intent.putExtra("fromTodoAfterCheckOut", true)
                                    startActivityForResult(intent, 2)
                                }

                                AppEnumerator.AfterCheckOutNextStep.CREATE_QUOTATION.nextStepType -> {
                                    val intent = Intent(
                                        requireContext(),
                                        CreateQuotationActivity::class.java
                                    )
                                    intent.putExtra("activityModel", b?.activity)
                                    if (b.customer != null) {
                                        intent.putExtra("customerModel", b.customer)
                                    }
                                    if (b.deal != null) {
                                        // The deal goes under the key "daelModel" here, unlike
                                        // "vwDeal" for the plan and case screens; the receiving
                                        // screen must read this exact key.
                                        intent.putExtra("daelModel", b.deal)
                                    }
                                    intent.putExtra("fromTodoAfterCheckOut", true)
                                    // RESULT_OK for code 3 sets isCheckCreateQuotationBeforeDeal,
                                    // which removes the deal and quotation buttons from every
                                    // later fetch.
                                    startActivityForResult(intent, 3)
                                }
                                AppEnumerator.AfterCheckOutNextStep.CREATE_EXPENSE.nextStepType -> {
                                    val intent = Intent(
                                        requireContext(),
                                        CreateExpenseAdHocActivity::class.java
                                    )
                                    intent.putExtra("activityModel", b?.activity)
                                    intent.putExtra("fromTodoAfterCheckOut", true)
                                    // totalDistance is passed as the default distance only when
                                    // the activity exists.
                                    b.activity?.let { activityModel ->
                                        intent.putExtra(
                                            "defaultDistance",
                                            activityModel.totalDistance
                                        )
                                    }
                                    startActivity(intent)
                                }
                            }
                        }
                    })
                    // Both run on every successful fetch, after the next-step list, so the plan
                    // card and all sections show the newest model.
                    setDetailCardPlan(b)
                    checkVisibleAllUpdateProcess(b)
                }
            })
        // A successful location update triggers a full reload, which redraws the location section
        // from the new model.
        todoAfterCheckOutViewModel.isFinishUpdateLocation.observe(viewLifecycleOwner,
            object : Observer<Void> {
                override fun onChanged(v: Void?) {
                    todoAfterCheckOutViewModel.getTodoAfterCheckout(activityId)
                }
            })

        // The three failure observers each build the same error dialog, keep it in dialogError
        // and show it.
        todoAfterCheckOutViewModel.isFailureGetTodoAfterCheckout.observe(
            viewLifecycleOwner, Observer {
                dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(
                    requireContext(),
                    R.string.dialog_somethingwrong_text,
                    R.string.dialog_cannotconectwithserver_content
                ).buildFontSize()
                showDialogError()
        })

        todoAfterCheckOutViewModel.isFailureUpdateLocation.observe(
            viewLifecycleOwner, Observer {
                dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(
                    requireContext(),
                    R.string.dialog_somethingwrong_text,
                    R.string.dialog_cannotconectwithserver_content
                ).buildFontSize()
                showDialogError()
            })

        todoAfterCheckOutViewModel.isFailureUpdateContact.observe(
            viewLifecycleOwner, Observer {
                dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(
                    requireContext(),
                    R.string.dialog_somethingwrong_text,
                    R.string.dialog_cannotconectwithserver_content
                ).buildFontSize()
                showDialogError()
            })
    }

    /**
     * Clears the full-screen spinner and the swipe indicator, then shows dialogError.
     */
    private fun showDialogError() {
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar).visibility =
            View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutTodoAfterCheckout).isRefreshing =
            false
        dialogError?.show()
    }

    private fun initial() {
        // The !! throws only when the fragment has no arguments bundle; a bundle without the key
        // yields 0. The spinner shown next is hidden by the success observer or by
        // showDialogError.
        this.activityId = arguments?.getLong("activityId")!!
        this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar).visibility =
            View.VISIBLE
        todoAfterCheckOutViewModel.getTodoAfterCheckout(this.activityId)
        // Installed after the first fetch starts; pull-to-refresh works from then on.
        setSwipeRefreshLayoutTodoAfterCheckout()
    }

    /**
     * Fills the deal-type row of the opportunity card with the deal's interests that have a topic
     * name. Example: three interests, one with a null topicName, give two items. Called only when
     * dealInterests is non-null. The pool keeps at most 4 recycled views of view type 0.
     */
    private fun setDataTypeDealInterest(customCardFeedback: CustomCardOpportunity?, b: AfterCheckOutModel) {
        val listTypeModel = ArrayList<DealInterestModel>()
        customCardFeedback?.recyclerViewDealType?.recycledViewPool?.setMaxRecycledViews(0, 4)
        customCardFeedback?.recyclerViewDealType?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        if (b.deal?.dealInterests == null && b.deal?.dealInterests?.size == 0) {
            customCardFeedback?.recyclerViewDealLabel?.visibility = View.GONE
            return
        } else {
            customCardFeedback?.recyclerViewDealType?.visibility = View.VISIBLE

        }
        if (b.deal?.dealInterests != null) {
            for (index in b.deal?.dealInterests!!.indices) {
                if (b.deal?.dealInterests?.get(index)?.topicInterest?.topicName != null) {
                    val map = DealInterestModel().apply {
                        topicInterest =
                            b.deal?.dealInterests?.get(index)?.topicInterest
                    }
                    listTypeModel.add(map)
                }
            }

        }
        customCardFeedback?.recyclerViewDealType?.adapter =
            CustomerInterestAdapter(listTypeModel)
    }

    /**
     * Fills the opportunity card's label row with each entry's label, in order. Null labels are
     * copied too, so the adapter gets as many items as dealsLabels has. setDetailUpdateOpportunity
     * calls it only with a non-null, non-empty list.
     */
    private fun setDateDealLabels(customCardOpportunity: CustomCardOpportunity?, b: AfterCheckOutModel) {
        var listTemp = ArrayList<LabelsModel?>()
        customCardOpportunity?.recyclerViewDealLabel?.recycledViewPool?.setMaxRecycledViews(0, 4)
        customCardOpportunity?.recyclerViewDealLabel?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        if (b.deal?.dealsLabels == null && b.deal?.dealsLabels?.size == 0) {
            customCardOpportunity?.recyclerViewDealLabel?.visibility = View.GONE
            return
        } else {
            customCardOpportunity?.recyclerViewDealLabel?.visibility = View.VISIBLE
        }
        if (b.deal?.dealsLabels != null) {
            b.deal?.dealsLabels?.forEachIndexed { index, _ ->
                listTemp.add(b.deal?.dealsLabels!![index]?.label)
            }
        }
        customCardOpportunity?.recyclerViewDealLabel?.adapter =
            ItemDealLabelsAdapter(listTemp)
        (customCardOpportunity?.recyclerViewDealLabel?.adapter as ItemDealLabelsAdapter).notifyDataSetChanged()
    }

    /**
     * Fills the plan card at the top: the owner picture (empty URL when missing), the subject, the
     * status tag, the report text and the honor animations.
     */
    private fun setDetailCardPlan(b: AfterCheckOutModel) {
        val imageProfile = requireView().findViewById<ImageView>(R.id.imageViewProfileTop)
        setCircleImage(requireContext(), b.activity?.planOwner?.pictureUrl ?: "", imageProfile)
        this.requireView().findViewById<TextView>(R.id.textViewTitleNameCardTop).text =
            b.activity?.subject
        // Only "Done" and "PendingReport" restyle the status tag; any other statusName leaves the
        // tag as it was, including styling from an earlier fetch.
        if (b.activity?.statusName == "Done") {

            this.requireView().findViewById<CustomStatusTagView>(R.id.customStatusTagView)
                .setContent(
                    b.activity?.statusName.toString()
                )
            this.requireView().findViewById<CustomStatusTagView>(R.id.customStatusTagView)
                .setTextColor(
                    R.color.angel_white
                )
            this.requireView().findViewById<CustomStatusTagView>(R.id.customStatusTagView)
                .setBackgroudResouce(
                    R.drawable.bg_tagview_doneactivity
                )
        }
        if (b.activity?.statusName == "PendingReport") {
            this.requireView().findViewById<CustomStatusTagView>(R.id.customStatusTagView)
                .setContent(
                    b.activity?.statusName.toString()
                )

            this.requireView().findViewById<CustomStatusTagView>(R.id.customStatusTagView)
                .setTextColor(
                    R.color.angel_white
                )
            this.requireView().findViewById<CustomStatusTagView>(R.id.customStatusTagView)
                .setBackgroudResouce(
                    R.drawable.bg_tagview_inprogress_plan
                )
        }
        if (b.activity?.activityReport != null) {
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionCard).visibility =
                View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionCard).text =
                b.activity?.activityReport

        } else {
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionCard).visibility =
                View.GONE
        }

        // Each recognised honor flag sets both animations; for example, fireworks shows the
        // fireworks and hides the star. A null or unrecognised honor leaves both animations as
        // they were.
        if (b.activity?.honor != null) {
            val checkHonor = b.activity?.honor
            if (checkHonor == AppEnumerator.CheckHonor.STAR.honorFlag) {
                this.requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationViewStar).visibility =
                    View.VISIBLE
                this.requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationViewFireworks).visibility =
                    View.GONE
            } else if (checkHonor == AppEnumerator.CheckHonor.FIREWORKS.honorFlag) {
                this.requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationViewStar).visibility =
                    View.GONE
                this.requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationViewFireworks).visibility =
                    View.VISIBLE
            } else if (checkHonor == AppEnumerator.CheckHonor.STAR_WITH_FIREWORKS.honorFlag) {
                this.requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationViewStar).visibility =
                    View.VISIBLE
                this.requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationViewFireworks).visibility =
                    View.VISIBLE
            }
        }

    }

    /**
     * Fills the case card from b.case and is called only when case is non-null. The note line
     * shows only when a note exists.
     */
    private fun setDetailUpdateCase(b: AfterCheckOutModel) {
        this.requireView().findViewById<TextView>(R.id.textViewTitleCardCase).text =
            b.case?.subject
        if (b.case?.note != null) {
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionCardCase).visibility =
                View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionCardCase).text =
                b.case?.note
        } else {
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionCardCase).visibility =
                View.GONE
        }
        this.requireView().findViewById<TextView>(R.id.textViewTypeCase).text =
            b.case?.feedbackCategory
        // The case detail screen opens with startActivity, so it returns no result; feedbackId
        // falls back to 0.
        this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutCardCase)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val intent = Intent(requireContext(), CaseDetailActivity::class.java)
                    intent.putExtra(
                        "state",
                        AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL
                    )
                    intent.putExtra(
                        "feedbackId", b.case?.feedbackId ?: 0L
                    )
                    requireActivity().startActivity(intent)
                }
            })

    }

    /**
     * Keep and Update both end in a reload. Keep sets keepClickedUpdateLocation and refetches, so
     * the next render hides this section. Update sends the location, and on success the
     * isFinishUpdateLocation observer refetches. isDisableUpdateLocation is set here before
     * checkVisibleAllUpdateProcess tests all four flags, so a kept location counts as hidden.
     */
    private fun setDetailUpdateLocation(b: AfterCheckOutModel) {
        if (keepClickedUpdateLocation) {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateLocation).visibility =
                View.GONE
            isDisableUpdateLocation = true
        } else {
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutUpdateLocation).visibility =
                View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.textViewTitleNameLocation).text =
                b.location?.locationName ?: ""
            this.requireView().findViewById<TextView>(R.id.textViewDescriptionLocation).text =
                b.location?.location ?: ""
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutViewButtonKeep)
                .setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(p0: View?) {
                        keepClickedUpdateLocation = true
                        todoAfterCheckOutViewModel.getTodoAfterCheckout(activityId)
                    }
                })
            this.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutViewButtonUpdate)
                .setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // b.location is non-null here because this method runs only when the model
                        // has a location. The listener uses the model from the fetch that set it,
                        // until the next fetch replaces the listener.
                        todoAfterCheckOutViewModel.updateLocationAfterCheckout(
                            activityId,
                            b.location!!
                        )
                    }
                })
        }
    }

    /**
     * Fills the opportunity card from b.deal and is called only when a deal exists and
     * alreadyUpdateDeal is null. Each findViewById looks up the same CustomCardOpportunity again.
     */
    private fun setDetailUpdateOpportunity(b: AfterCheckOutModel) {
        this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
            ?.textViewDealName?.text = b.deal?.dealName
        this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
            ?.textViewCompanyName?.text = b.deal?.companyName
        // Shows the time since the last modification, and falls back to the creation time when
        // dateModified is null.
        if (b.deal?.dateModified == null) {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.textViewTimeAgo?.text = TimeAgo.convertTimeToText(b.deal?.dateCreated)
        } else {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.textViewTimeAgo?.text = TimeAgo.convertTimeToText(b.deal?.dateModified)
        }

        //MARK  :Check label..
        if (b.deal?.dealsLabels != null && b.deal?.dealsLabels?.size == 0) {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.recyclerViewDealLabel?.visibility = View.GONE
        } else {
            // Reached with a null or non-empty list. Only a non-empty list goes to
            // setDateDealLabels; null hides the row, as an empty list does above.
            if (b.deal?.dealsLabels != null) {
                setDateDealLabels(
                    this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity),
                    b
                )
            } else {
                this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                    ?.recyclerViewDealLabel?.visibility = View.GONE
            }
        }


        //MARK  :Check InterestType..
        if (b.deal?.dealInterests == null) {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.recyclerViewDealType?.visibility = View.GONE
        } else {
            // An empty interest list also comes here and yields a visible but empty row.
            setDataTypeDealInterest(
                this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity),
                b
            )
        }

        //MARK  :Check IconQuotation..
        if (b.deal?.orderId == null) {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.imageViewIconQuotation?.visibility = View.GONE
        } else {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.imageViewIconQuotation?.visibility = View.VISIBLE
        }

        //MARK  :Check IconSaleOrder..
        if (b.deal?.saleOrderId != null && b.deal?.saleOrderId != 0) {
            // A sale order id of 0 counts as absent, so 0 and null both hide this icon. The
            // quotation icon above checks orderId for null only.
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.imageViewIconSaleOrder?.visibility = View.VISIBLE
        } else {
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.imageViewIconSaleOrder?.visibility = View.GONE
        }

        // Probability times 100 becomes the drawable level, which runs from 0 to 10000. Example: a
        // probability of 75 gives level 7500. A null probability leaves the level unchanged.
        b.deal?.probability?.times(100)?.let { level ->
            this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
                ?.viewPointLevel?.background?.setLevel(level)
        }
        // Shows the creation date in FORMAT_17, or "-" when there is no date.
        this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
            ?.textViewDateTime?.text =
            (b.deal?.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue))
                ?: "-"
        // The amount gets the baht sign prefix and is formatted with the decimal pattern.
        this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
            ?.textViewAmount?.text = "฿ ${
                b.deal?.dealValue.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                )
            }"
        this.requireView().findViewById<CustomCardOpportunity>(R.id.customCardOpportunity)
            ?.constraintLayoutCardDeal?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Opens QuotationDetailActivity with the deal id converted to Int and passed
                    // as a Serializable; the id is null when the deal or its id is missing.
                    val intent = Intent(requireContext(), QuotationDetailActivity::class.java)
                    intent.putExtra(
                        "dealId",
                        b.deal?.dealId?.toInt() as Serializable?
                    )
                    requireContext().startActivity(intent)
                }
            })
    }

    /**
     * Rebuilds the contact strip from listOfSelectedContact. Each item becomes a contact profile
     * with text under the image, at most the first 4 are shown, and a tap opens the contact editor
     * with request code 15. Example: 6 selected contacts show 4 profiles. With a null list nothing
     * is rebuilt and the strip keeps its previous content.
     */
    private fun setShowListContact() {
        val selectedItemList = arrayListOf<String>()
        listOfSelectedContact?.forEach {

            // text!! throws for any selected contact whose text is null.
            selectedItemList.add(it.text!!)
        }
        val itemList = listOfSelectedContact?.map {
            val name = it.text?.split(" ")
            // customerName and pictureUrl go through string templates, so a null value arrives as
            // the text "null".
            ItemConverter.createContactProfile(
                "${it.customerName}",
                "${it.pictureUrl}",
                it.id?.toLong(),
                it.customerId,
                it.contactName,
                it.contactNameEN,
                it.phone,
                it.mobile,
                it.notes
            ).apply {
                itemType = ItemType.TYPE_USER_IMAGE_WITH_TEXT_BOTTOM
            }
        }

        itemList?.let {
            val profileList = if (it.size > 4) {
                it.take(4)
            } else it

            todoAfterCheckOutAddContactAdapter = TodoAfterCheckOutAddContactAdapter()
            todoAfterCheckOutAddContactAdapter.itemList = ArrayList(profileList)
            this.requireView().findViewById<RecyclerView>(R.id.recyclerViewContactProfile)
                .layoutManager =
                LinearLayoutManager(
                    this.requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            this.requireView().findViewById<RecyclerView>(R.id.recyclerViewContactProfile).adapter =
                todoAfterCheckOutAddContactAdapter
            todoAfterCheckOutAddContactAdapter.onProfileContactClicked = (object :
                OnRecyclerClickCallback<UserContactProfileItem> {
                override fun onRecyclerClickCallback(result: UserContactProfileItem) {
                    val intent =
                        Intent(requireContext(), CreateEditCustomerContactActivity::class.java)
                    intent.putExtra(
                        "state",
                        AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CONTACT
                    )
                    intent.putExtra("contactId", result.contactId)
                    intent.putExtra("customerName", result.customerName)
                    intent.putExtra("pictureProfile", result.pictureUrl)
                    intent.putExtra("contactName", result.contactName)
                    intent.putExtra("contactNameEN", result.contactNameEN)
                    intent.putExtra("phone", result.phone)
                    intent.putExtra("mobile", result.mobile)
                    intent.putExtra("fromTodoAfterCheckOut", true)
                    // Code 15 has no branch in onActivityResult; edits show up through the
                    // onResume reload.
                    startActivityForResult(
                        intent,
                        15
                    )
                }
            })

        }

    }
    /**
     * Turns the next-step flags into button models in a fixed order: appointment, deal, case,
     * quotation, expense. A button is added only for a field that is exactly true; false and null
     * add none. Example: all five true give five buttons; after a quotation result sets
     * isCheckCreateQuotationBeforeDeal, the same model gives three: appointment, case and expense.
     */
    private fun setSizeListNextStep(afterCheckOutNextStepModel: AfterCheckOutNextStepModel): ArrayList<CheckSizeNextStepModel> {
        val listNext = ArrayList<CheckSizeNextStepModel>()
        if (afterCheckOutNextStepModel.appointment == true) {
            listNext.add(
                CheckSizeNextStepModel(
                    nameNextStep = AppEnumerator.AfterCheckOutNextStep.APPOINTMENT.nextStepType,
                    statusShow = true
                )
            )
        }
        if (!isCheckCreateQuotationBeforeDeal) {
            if (afterCheckOutNextStepModel.createDeal == true) {
                listNext.add(
                    CheckSizeNextStepModel(
                        nameNextStep = AppEnumerator.AfterCheckOutNextStep.CREATE_DEAL.nextStepType,
                        statusShow = true
                    )
                )
            }
        }
        if (afterCheckOutNextStepModel.createCase == true) {
            listNext.add(
                CheckSizeNextStepModel(
                    nameNextStep = AppEnumerator.AfterCheckOutNextStep.CREATE_CASE.nextStepType,
                    statusShow = true
                )
            )
        }
        if (!isCheckCreateQuotationBeforeDeal) {
            if (afterCheckOutNextStepModel.createQuotation == true) {
                listNext.add(
                    CheckSizeNextStepModel(
                        nameNextStep = AppEnumerator.AfterCheckOutNextStep.CREATE_QUOTATION.nextStepType,
                        statusShow = true
                    )
                )
            }
        }
        if (afterCheckOutNextStepModel.createExpense == true) {
            listNext.add(
                CheckSizeNextStepModel(
                    nameNextStep = AppEnumerator.AfterCheckOutNextStep.CREATE_EXPENSE.nextStepType,
                    statusShow = true
                )
            )
        }
        return listNext
    }

    /**
     * A pull-to-refresh shows the full-screen spinner as well as the swipe indicator; the success
     * observer or showDialogError clears both.
     */
    private fun setSwipeRefreshLayoutTodoAfterCheckout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutTodoAfterCheckout)
            ?.setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutTodoAfterCheckout)
            ?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar).visibility =
                        View.VISIBLE
                    todoAfterCheckOutViewModel.getTodoAfterCheckout(activityId)

                }
            })
    }
}
