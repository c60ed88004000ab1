/*
 * Turns the inherited customer creation form into an edit screen: it loads one customer by id,
 * fills the form from it, and sends the edited model back with an edit request. On a fresh start,
 * initial reads the id and a layout-state number from the arguments, shows a loading dialog and
 * calls getCustomer. On recreation it restores the saved model and rebuilds the views without a
 * network call. A successful fetch feeds addresses, source-of-lead tags, form fields, interests
 * and classification, then checkState scrolls to or focuses the section named by the state number.
 * createCustomerService merges the form, aliases and ids into one model and, on success, returns
 * RESULT_OK, posts a refresh event and finishes the activity.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText

import androidx.annotation.RequiresApi

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonParseException

import org.greenrobot.eventbus.EventBus
import org.jetbrains.annotations.Nullable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.CustomerAliasModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.ToastUtil

/**
 * Overrides hooks of CreateCustomerFragment to supply edit-mode titles, data and services, and is
 * open so other classes can extend it in turn.
 */
open class EditCustomerFragment : CreateCustomerFragment() {

    /**
     * -1 means no customer; initial requests the customer only when the value read from the
     * arguments differs from -1. It is saved in onSaveInstanceState and read back in
     * getInstanceState.
     */
    private var customerId: Long = -1L
    /**
     * Shown only while getCustomer is in flight; it is dismissed on every response path, on
     * failure, and again in onDestroy in case the fragment goes away first.
     */
    private var dialogProgressLoading: MaterialDialog? = null

    /**
     * Compared in checkState against the CustomerDetailTypeLayout ids to pick a section to reveal
     * once loading is done; null is passed to checkState as 0.
     */
    @Nullable
    var stateLayout: Int? = null

    /**
     * Resource id of the form's subtitle in edit mode.
     */
    override fun getResIntSubTitle(): Int {
        return R.string.editcustomerfragment_customerdetailseditdescription_text
    }

    /**
     * Resource id of the submit button's label in edit mode.
     */
    override fun getResIntButtonSubmitText(): Int {
        return R.string.editcustomerfragment_editcustomer_text
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initial(savedInstanceState: Bundle?) {
        // Built before either branch so that getCustomer can show it; context!! requires the
        // fragment to be attached at this point.
        dialogProgressLoading = (MaterialDialogHelper.getInstance().dialogProgressBuilder(
                this.context!!, null, R.string.dialog_progress_loading_content
            )).buildFontSize()
        // Fresh start: both values come from the arguments. Bundle.getInt returns 0 for a missing
        // key, so stateLayout is never null after this branch runs.
        if (savedInstanceState == null) {
            if (arguments != null) {
                customerId = (arguments as Bundle).getLong("customerId")
                stateLayout = (arguments as Bundle).getInt("stateLayout")
                // The fetch and the dialog only happen for a real id. With -1 the form keeps
                // whatever the parent set up.
                if (customerId != -1L) {
                    dialogProgressLoading?.show()
                    getCustomer()
                }
            }
        } else {
            // Recreation: the model written by onSaveInstanceState is reused, so the views are
            // refilled without a second request.
            customerModel = savedInstanceState.getParcelable("customerModel")
            setViewDetail()
        }

        // The parent's initial runs last, after the model has been restored or the request has
        // been queued.
        super.initial(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys are read back later: customerId in getInstanceState and customerModel in
        // initial.
        outState.putLong("customerId", customerId)
        outState.putParcelable("customerModel", customerModel)
    }

    /**
     * Fetches the customer asynchronously through Retrofit's enqueue, so the form is filled later
     * in onResponse and not within initial.
     */
    private fun getCustomer() {
        val apiInterface = APIClient.getClient(true)!!.create(APIInterface::class.java)
        val call = apiInterface.getCustomer(customerId)

        call.enqueue(object : Callback<CustomerModel?> {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onResponse(call: Call<CustomerModel?>?, response: Response<CustomerModel?>?) {
                // The response can arrive after the fragment is detached or its view destroyed. In
                // that case no view is touched and only the dialog is closed.
                if (!isAdded || view == null) {
                    dialogProgressLoading?.dismiss()
                    return
                }

                // A non-successful status skips both the model update and checkState; the dialog
                // is still dismissed below.
                if (response!!.isSuccessful) {
                    if (response.body() != null) {
                        customerModel = response.body()
                        // Addresses are copied only when the response has a list, so a null list
                        // leaves listOfAddress unchanged.
                        if (customerModel?.addressList != null) {
                            this@EditCustomerFragment.listOfAddress = customerModel?.addressList!!
                        }
                        // The source-of-lead tags are built before setViewDetail, because
                        // setViewDetail marks the tag that matches the loaded sourceOfLeadId.
                        listDataBuilderSourceOfLead()
                        setViewDetail()
                        loadTopicInterests()
                        getTopicOfClassification()
                    }
                    // Runs even when the body is null, as long as the status was successful; a
                    // null stateLayout becomes 0.
                    checkState(stateLayout ?: 0)
                }
                dialogProgressLoading?.dismiss()
            }

            override fun onFailure(call: Call<CustomerModel?>?, t: Throwable?) {
                // A network failure only cancels the call and closes the dialog. No message is
                // shown and the form stays empty.
                call?.cancel()
                dialogProgressLoading?.dismiss()
            }
        })
    }

    /**
     * Compares state with each CustomerDetailTypeLayout id in turn and acts on the first match. A
     * value that matches none of them, such as 0 when no id equals 0, does nothing.
     */
    private fun checkState(state: Int) {
        when {
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_NOTE.id -> {
                // Note and alias fields get focus only after layout, through observeFocusEditText,
                // and without a scroll call.
                observeFocusEditText(edtNote!!)
            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ALIAS.id -> {
                observeFocusEditText(edtCustomerAlias!!)
            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_PHONE.id -> {
                // Stops when the scroll view is absent. Past this check, scvRoot!! and
                // rcvContact!! still assume the views exist when the Runnable runs.
                scvRoot?:return
                // Posting defers the scroll until after pending layout, so rcvContact.bottom holds
                // a measured value and not 0.
                scvRoot!!.post(Runnable {
                    scvRoot?.smoothScrollTo(
                        0, rcvContact!!.bottom
                    )
                })

            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_EMAIL.id -> {
                scvRoot?.post(Runnable {
                    scvRoot?.smoothScrollTo(
                        0, rcvContact!!.bottom
                    )
                })

                // Appends an email input row, filled with the customer's email or empty, to the
                // end of the contact list.
                rcvContactAdapter.itemList.add(
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.EMAIL,
                        customerModel?.email ?: ""
                    )
                )
                // Only the appended last position is announced, so existing rows are not rebound.
                rcvContactAdapter.notifyItemInserted(rcvContactAdapter.itemList.lastIndex)

                // The email key is taken out of map once its row has been placed in the contact
                // list.
                map.remove(InputStyleHintOverItem.Type.EMAIL.key)
            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_SOCAIL.id -> {
                scvRoot?.post(Runnable {
                    scvRoot?.smoothScrollTo(
                        0, rcvContact!!.bottom
                    )
                })

                // The social account row goes into rcvContactAdapter, the same list as the email row.
                rcvContactAdapter.itemList.add(
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.SOCIAL_ACCOUNT,
                        customerModel?.socialAccount ?: ""
                    )
                )
                rcvContactAdapter.notifyItemInserted(rcvContactAdapter.itemList.lastIndex)

                // Same as the email case: the social account key is taken out of map after its row
                // is appended.
                map.remove(InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key)
            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ASSIGN.id -> {
                // Nothing is scheduled when the scroll view is absent.
                scvRoot
                    ?: return
                val vto = scvRoot!!.viewTreeObserver
                // This listener removes itself, so these steps run only on the first global layout
                // of scvRoot.
                vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        scvRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // Nested scrolling is turned off and focus is requested before the posted
                        // fullScroll. That fullScroll moves to the end of scvRoot, not to a
                        // child's bottom edge.
                        scvRoot?.isNestedScrollingEnabled = false
                        scvRoot?.requestFocus()
                        scvRoot?.post(Runnable { scvRoot?.fullScroll(View.FOCUS_DOWN) })
                    }
                })
            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_INTEREST.id -> {
                // Scrolls so that the bottom edge of the topic-of-interest block is reached;
                // linTopicOfInterest must exist when the Runnable runs.
                scvRoot?.post(Runnable {
                    scvRoot?.smoothScrollTo(
                        0, linTopicOfInterest!!.bottom
                    )
                })
            }
            state == AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_LOCATION.id -> {
                // Same posted scroll as above, targeting the bottom of the location view.
                scvRoot?.post(Runnable {
                    scvRoot?.smoothScrollTo(
                        0, ctvLocation!!.bottom
                    )
                })
            }
        }
    }

    /**
     * Defers focus until the EditText's first global layout, when it is attached and measured.
     */
    private fun observeFocusEditText(edt: EditText) {
        val vto = edt.viewTreeObserver
        // Removed after the first layout pass, so focus is requested only once.
        vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                edt.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // requestChildFocus asks the parent chain to bring edt into view. The focusable
                // flags are then set before requestFocus, because Android's requestFocus does
                // nothing on a view that cannot take focus.
                edt.parent?.requestChildFocus(edt, edt)
                edt.isFocusableInTouchMode = true
                edt.isFocusable = true
                edt.isNestedScrollingEnabled = false
                edt.requestFocus()
            }
        })
    }

    /**
     * Overridden with an empty body, so calls to it do nothing in this fragment.
     */
    override fun getSourceService() {
    }

    /**
     * Copies the loaded model into the form fields and the location, and hides the customer-type
     * views at the end.
     */
    private fun setCustomerDetail() {
        // 0 is used when the customer has no contact; createCustomerService sends this id back
        // inside a new ContactModel.
        contactId = customerModel?.contact?.contactId ?: 0

        // latLng is set only when both latitude and longitude are present. Otherwise it stays
        // unset, while id, name and address are still copied, even if null.
        val placeModel = PlaceModel().apply {
            id = customerModel?.placeId
            if (customerModel?.latitude != null && customerModel?.longitude != null) {
                latLng = LatLng(
                    customerModel!!.latitude!!,
                    customerModel!!.longitude!!
                )
            }
            name = customerModel?.locationName
            address = customerModel?.location
        }
        customerLocation = placeModel

        DownloadImageUtil.instance
            .setProfilePicture(requireContext(), imvCustomer!!, customerModel?.pictureUrl)
        edtCustomerCode?.setText(customerModel?.customerCode)
        edtNote?.setText(customerModel?.notes)

        edtCustomerSecondaryName?.setText(customerModel?.customerEngName ?: null)
        cedtGroupName?.setText(customerModel?.customerGroup?.customerGroupName ?: "")

        // Null or blank alias names are skipped. For example, names ["A", "", null, "B"] become
        // the tags ["A", "B"].
        customerModel?.customerAliasList?.let { list ->
            val items = ArrayList<String>()
            list.forEachIndexed { _, model ->
                if (!model.name.isNullOrBlank()) {
                    items.add(model.name ?: "")
                }
            }

            edtCustomerAlias?.setTags(items.toTypedArray())
        }
        // For a lead, the customer name also fills the company-name field. Other types only set
        // edtCustomerName.
        if (customerType == AppEnumerator.Filter.LEAD) {
            edtCustomerName?.setText(customerModel?.customerName.let {
                return@let if (customerModel == null || customerModel?.customerName == null) {
                    ""
                } else {
                    it
                }
            })
            cedtCompanyName?.setText(customerModel?.customerName ?: "")

        } else {
            edtCustomerName?.setText(customerModel?.customerName.let {
                return@let if (customerModel == null || customerModel?.customerName == null) {
                    ""
                } else {
                    it
                }
            })
            edtCustomerName?.setText(customerModel?.customerName ?: "")
        }
        // The model argument is not read; the customer-type header and list are hidden every time.
        setVisibleView(customerModel)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setViewDetail() {
        // Every item is cast to TagTextItem, so any other item type in this list throws
        // ClassCastException. The matching tag is selected but others are not cleared here.
        rcvSourceOfLeadAdapter.itemList.map { it as TagTextItem }.forEach { tagTextItem ->
            if (tagTextItem.idLong == customerModel?.sourceOfLeadId?.toLong()) {
                tagTextItem.isSelected = true
                rcvSourceOfLeadAdapter.notifyDataSetChanged()
            }
        }

        customerModel?.sourceOfLeadId
        // Runs in this order: owner-assignment fragment, address rows, form fields, contact list,
        // then customer type and profile values from the model.
        callReplaceFragment()
        setAddressesToRecyclerView()
        setCustomerDetail()
        buildContactList()


        setCustomerType(customerModel)
        setValueCustomerProfile(customerModel)
    }

    /**
     * Hides the customer-type section whatever the model holds.
     */
    private fun setVisibleView(model: CustomerModel?) {
        tvTopicCustomerType?.visibility = View.GONE
        rcvCustomerType?.visibility = View.GONE
    }

    /**
     * Empty override, so calls to it do nothing in this fragment.
     */
    override fun getTopicOfInterest() {
    }

    /**
     * After the parent's handling, restores the id and layout state on recreation. getLong and
     * getInt return 0 for keys that were not saved.
     */
    override fun getInstanceState(savedInstanceState: Bundle?) {
        super.getInstanceState(savedInstanceState)

        if (savedInstanceState != null) {
            customerId = savedInstanceState.getLong("customerId")
            stateLayout = savedInstanceState.getInt("stateLayout")
        }
    }

    /**
     * Edit mode shows the customer state selector, the code field, the data block and the
     * classification block, with the classification title set.
     */
    override fun initVisibilityViewState() {
        rcvCustomerState?.visibility = View.VISIBLE
        tiCustomerCode?.visibility = View.VISIBLE
        ctlCustomerData?.visibility = View.VISIBLE
        linTopicOfClasstification?.visibility = View.VISIBLE
        ctvTopicOfClasstification?.initialize(getString(R.string.txt_topic_classification))
    }

    /**
     * After the parent's selection, clears every item and selects the one whose itemId equals the
     * customer's classificationId. With ids [1, 2, 3], classificationId 2 selects item 2; 9 or
     * null selects item 3.
     */
    override fun setSelectedCustomerClassification() {
        super.setSelectedCustomerClassification()

        rcvTopicOfClasstificationAdapter.itemList.forEach { it.isSelected = false }

        val filterList =
            rcvTopicOfClasstificationAdapter
                .itemList
                .filter { it.itemId == customerModel?.classificationId?.toLong() }

        val select =
            if (filterList.isEmpty())
                // The fallback is the last item. last() needs a non-empty list and throws
                // NoSuchElementException otherwise.
                rcvTopicOfClasstificationAdapter.itemList.last()
            else
                filterList[0]
        select.isSelected = true

        rcvTopicOfClasstificationAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the source-of-lead list as rectangle tags without side icons, replacing any
     * previous items.
     */
    override fun setDataSourceOfLead(model: ArrayList<MasterTypeModel>, id: Int) {
        val item = ArrayList<BaseItem>()
        model.forEachIndexed { index, masterTypeModel ->
            item.add(ItemConverter.createTagText(masterTypeModel.typeId.toString(), masterTypeModel.typeName,
                    null, null).apply {
                itemId = masterTypeModel.typeId.toLong()
                idLong = masterTypeModel.typeId.toLong()
                itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                allowShowLeftResource = false
                allowShowRightResource = false
                // A tag is selected when its typeId equals the customer's sourceOfLeadId.
                // Otherwise the names are compared, so a missing id can still match by name.
                isSelected = if (customerModel?.sourceOfLeadId == masterTypeModel.typeId) true
                    else customerModel?.soueceName == masterTypeModel.typeName
            })

        }

        rcvSourceOfLeadAdapter.itemList = item
        rcvSourceOfLeadAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing before the customer is loaded; afterwards the address rows are rebuilt from the
     * model.
     */
    override fun setAddressesToRecyclerView() {
        if (customerModel == null) return

        // Each converted row is cast to Input3TextItem and has its right-side resource shown. Any
        // other item type would throw ClassCastException.
        RecyclerViewBottomSheetDialogFragment
                .convertItemToList(customerModel!!)
                .map { (it as Input3TextItem).apply { this.isShowRightResource = true } }
                .also { rcvAddressInformationAdapter.itemList = ArrayList<BaseItem>(it) }
        rcvAddressInformationAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the edit payload from buildCustomerModel, then overwrites the contact id, names,
     * type, customer id and group id with this fragment's values.
     */
    override fun createCustomerService() {
        val customerType = this.customerType
        val apiInterface = APIClient.getClient(true)!!.create(APIInterface::class.java)
        val customerModelCopy = buildCustomerModel()
        customerModelCopy.contact = ContactModel().apply { contactId = this@EditCustomerFragment.contactId }
        customerModelCopy.companyName = cedtCompanyName?.getText()
        customerModelCopy.customerName = edtCustomerName?.text.toString()
        if (customerType == AppEnumerator.Filter.LEAD) {
            customerModelCopy.contact = ContactModel().apply { contactId = this@EditCustomerFragment.contactId }
            customerModelCopy.customerName = edtCustomerName?.text.toString()
        } else {
            customerModelCopy.companyName = cedtCompanyName?.getText()
            customerModelCopy.customerName = edtCustomerName?.text.toString()
        }

        customerModelCopy.customerType = customerType.id
        customerModelCopy.customerId = customerId
        // The group id comes from the loaded model, not from the form.
        customerModelCopy.customerGroupId = customerModel?.customerGroupId

        // Each tag becomes a CustomerAliasModel. Blank tags are still added, with no name.
        // Non-blank tags are joined into alias with a space after every tag except the one equal
        // to the last tag, e.g. tags ["A", "B"] give "A B".
        val itemAlias = ArrayList<CustomerAliasModel>()
        var last = ""
        var alias = ""
        edtCustomerAlias?.tags?.let { strings ->
            strings.forEach {
                val customerAliasModel = CustomerAliasModel()
                if (!(it.isNullOrBlank())) {
                    customerAliasModel.name = it

                    try {
                        alias = "$alias${if (it == edtCustomerAlias?.tags?.toList()?.last()) customerAliasModel.name else customerAliasModel.name + " "}"
                    } catch (e: Exception) {
                    }
                }
                itemAlias.add(customerAliasModel)
            }
        }
        customerModelCopy.customerAliasList = itemAlias
        // Text typed after the last tag is kept as one more alias
        if (alias == "") {
            last = edtCustomerAlias?.text.toString()
        } else {
            try {
                // Otherwise the field text is split on the joined tags and the last piece is kept.
                // Text "A B C" with alias "A B" gives " C", which is added as a new alias; text "A
                // B" gives "", which is skipped.
                last = edtCustomerAlias?.text.toString().split(alias).last()
            } catch (e: Exception) {
            }
        }
        if (last.isBlank() == false) {
            customerModelCopy.customerAliasList?.add(CustomerAliasModel().apply {
                name = last
            })
        }
        System.out.print("")
        // The request targets the loaded customerId, which is also set in the body.
        val call = apiInterface.editCustomer(customerId, customerModelCopy)

        call.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>?, response: Response<Void?>?) {
                // The progress dialog inherited from the parent is closed on every response,
                // successful or not.
                dialogProgress?.dismiss()
                if (response!!.isSuccessful) {

                    val intent = Intent()
                    // The caller receives RESULT_OK with the EDIT_CUSTOMER state, and the refresh
                    // event goes to the default EventBus before the activity finishes.
                    intent.putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER)
                    this@EditCustomerFragment.activity?.setResult(Activity.RESULT_OK, intent)

                    EventBus.getDefault().post(RefreshViewModelEventBus().apply {
                        event = 100407
                    })
                    this@EditCustomerFragment.activity?.finish()
                } else {
                    // errorBody() is read once here. A null, empty or non-JSON body gives null,
                    // which falls through to the generic dialog.
                    val gson = Gson()
                    val errorBody: ResponseErrorBody? = try {
                        gson.fromJson(response.errorBody()?.string(), ResponseErrorBody::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }

                    // The first entry under key "409" selects the message: "CustomerName" shows
                    // the duplicate-name toast and "CustomerCode" shows the duplicate-code toast.
                    val toast =
                        if (errorBody != null && errorBody.mapModel["409"]?.get(0) == "CustomerName") {

                            ToastUtil.errorToast(R.string.toast_customer_exists)

                        } else if (errorBody != null && errorBody.mapModel["409"]?.get(0)
                            ?: "" == "CustomerCode"
                        ) {

                            ToastUtil.errorToast(R.string.toast_customer_code_exists)
                        } else {
                            // Any other error shows a dialog with the HTTP status appended, for
                            // example the content text followed by " 500". The return leaves
                            // onResponse, so the toast line below is not reached.
                            return (MaterialDialogHelper.getInstance().dialogErrorBuilder(requireContext(),
                                    R.string.dialog_somethingwrong_text,
                                    getString(R.string.dialog_somethingwrong_content) + " " + response.code())).buildFontSize().show()
                        }
                    toast?.show()

                }
            }

            // On network failure the call is cancelled and the dialog closed, with no message.
            override fun onFailure(call: Call<Void?>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }
        })
    }

    /**
     * Creates the owner-assignment tab from the customer's userOwnerList, with team assignment as
     * its current tab, and places it in fl_container_assign. This uses the activity's fragment
     * manager, and commit runs asynchronously.
     */
    override fun callReplaceFragment() {
        tabAssignFragment = TabCustomTagViewFragment.newInstance(
            customerModel?.userOwnerList,
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
            AppEnumerator.Filter.CUSTOMER
        ).apply {
            currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
        }

        if (tabAssignFragment != null)
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container_assign,
                    tabAssignFragment!!
                ).commit()
    }

    /**
     * After the parent's setup, fixes the state to CUSTOMER, hides the qualification block, shows
     * the group name and relabels the owner field.
     */
    override fun initView() {
        super.initView()
        initCustomerState(AppEnumerator.Filter.CUSTOMER)
        linQualification?.visibility = View.GONE
        cedtGroupName?.visibility = View.VISIBLE
        ctvLeadOwner?.setText(R.string.Customer_Owner)
        rcvCustomerType?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerTypeAdapter
            // The type tags wrap in rows through FlexboxLayoutManager.
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            rcvCustomerTypeAdapter.onRecyclerClickCallbacks = object :
                OnRecyclerClickCallback<Any> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        // Every tag is cleared and then the clicked one is flipped. Validation
                        // entries are cleared only when a customer field configuration exists,
                        // before visibility and type are re-evaluated.
                        rcvCustomerTypeAdapter.itemList.forEach { tagTextItem: BaseItem -> tagTextItem.isSelected = false }
                        result.apply { isSelected = !isSelected }
                        rcvCustomerTypeAdapter.notifyDataSetChanged()
                        if (fieldCustomerConfigForCustomer.isNotEmpty()) {
                            listStringCheckValidate.clear()
                        }
                        setVisibleViewByCustomerType()
                        checkCustomerType()
                    }
                }
            }
        }
    }

    override fun callbackCustomerState() {
        // The cast requires the host to be CreateEditCustomerContactActivity; any other host
        // throws ClassCastException.
        val activity = this.activity as CreateEditCustomerContactActivity
        // The create and edit states of each kind get the same edit title, so the toolbar reads as
        // an edit screen either way. Other states leave the title unchanged.
        when (activity.state) {
            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT -> {
                activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcontact_text)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CONTACT -> {
                activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcontact_text)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER -> {
                activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcustomer_text)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER -> {
                activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcustomer_text)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_LEAD -> {
                activity.ctvToolbar?.setTextTitle(R.string.Edit_Lead)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD -> {
                activity.ctvToolbar?.setTextTitle(R.string.Edit_Lead)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_PROSPECT -> {
                activity.ctvToolbar?.setTextTitle(R.string.Edit_Prospect)
            }
            AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT -> {
                activity.ctvToolbar?.setTextTitle(R.string.Edit_Prospect)
            }
            else -> {}
        }
        // Switching the state tag sets customerType, the qualification block (visible only for
        // leads), the title, the button text and the code and name labels, then filters the field
        // configuration by that state's id.
        rcvCustomerStateAdapter.onRecyclerClickCallbacks = object :
            OnRecyclerClickCallback<Any> {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    val item = result
                    when (item.idLong) {
                        AppEnumerator.Filter.CUSTOMER.id?.toLong() -> {
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.CUSTOMER
                            linQualification?.visibility = View.GONE
                            activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcustomer_text)
                            btnSubmit?.text = getString(R.string.createditcustomercontactactivity_editcustomer_text)

                                // The code field gets its label and a starred variant with false
                                // passed as the last argument, while the name field uses the
                                // helper's default for that argument.
                                tiCustomerCode?.isRequiredField(
                                    edtCustomerCode,
                                    getString(R.string.Customer_Code),
                                    getString(R.string.Customer_Code) + " *",
                                    false
                                )
                                tiCustomerName?.isRequiredField(
                                    edtCustomerName,
                                    getString(R.string.Customer_Name),
                                    getString(R.string.Customer_Name) + " *"
                                )
                            filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.CUSTOMER.id.toString())
                        }
                        AppEnumerator.Filter.PROSPECT.id?.toLong() -> {
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.PROSPECT
                            linQualification?.visibility = View.GONE
                            activity.ctvToolbar?.setTextTitle(R.string.Edit_Prospect)
                            btnSubmit?.text = getString(R.string.Edit_Prospect)

                                tiCustomerCode?.isRequiredField(
                                    edtCustomerCode,
                                    getString(R.string.Prospect_Code),
                                    getString(R.string.Prospect_Code) + " *",
                                    false
                                )
                                tiCustomerName?.isRequiredField(
                                    edtCustomerName,
                                    getString(R.string.Prospect_Name),
                                    getString(R.string.Prospect_Name) + " *"
                                )
                            filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.PROSPECT.id.toString())
                        }
                        AppEnumerator.Filter.LEAD.id?.toLong() -> {
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.LEAD
                            linQualification?.visibility = View.VISIBLE
                            activity.ctvToolbar?.setTextTitle(R.string.Edit_Lead)
                            btnSubmit?.text = getString(R.string.Edit_Lead)

                                tiCustomerCode?.isRequiredField(
                                    edtCustomerCode,
                                    getString(R.string.Lead_Code),
                                    getString(R.string.Lead_Code) + " *",
                                    false
                                )
                                tiCustomerName?.isRequiredField(
                                    edtCustomerName,
                                    getString(R.string.Lead_Name),
                                    getString(R.string.Lead_Name) + " *"
                                )
                            filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.LEAD.id.toString())
                        }
                    }
                    // An unmatched id skips every branch but still changes the selection: all tags
                    // are cleared and the clicked one is flipped.
                    rcvCustomerStateAdapter.itemList.forEach { it.isSelected = false }
                    item.apply { isSelected = !isSelected }
                    rcvCustomerStateAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog if the fragment is destroyed while getCustomer is still
        // pending.
        dialogProgressLoading?.dismiss()
    }

}
