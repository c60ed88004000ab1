/*
 * Shows a customer's contacts, lets the user pick one or several, and returns the picks to the
 * caller as a list of SearchListItem. onCreate runs initial, which binds the views and starts a
 * Retrofit request for the customer id taken from the intent. The reply fills the adapter, and the
 * typed search text hides rows whose names do not match. Another activity can add a contact, which
 * is inserted as selected. The isSelectPattern field picks between NORMAL mode (tick contacts,
 * then press the choose button) and ONE_BY_ONE mode (a row click returns at once);
 * listOfSelectedContact is the shared state that onCallBackData sends back.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.reyclerview.ChooseContactAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.ContactModelKt
import th.co.belviza.venio2.util.hideSoftKeyBoard
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class ChooseContactActivity : BaseActivity() {

    // VIEW
    @BindView(R.id.btn_choose)
    lateinit var btnChoose: Button

    @BindView(R.id.edt_search)
    lateinit var edtSearch: EditText

    @BindView(R.id.fl_add_contact)
    lateinit var flAddContact: FloatingActionButton

    @BindView(R.id.img_back)
    lateinit var imgBack: ImageView

    @BindView(R.id.img_clear)
    lateinit var imgClear: ImageView

    @BindView(R.id.img_empty)
    lateinit var imgEmpty: ImageView

    @BindView(R.id.lin_list)
    lateinit var linList: LinearLayout

    @BindView(th.co.velreria.empeo.R.id.lin_progress)
    lateinit var linProgress: LinearLayout

    @BindView(th.co.velreria.empeo.R.id.rcv_team_member)
    lateinit var rcvTeamMember: RecyclerView

    // STATE
    private var customerId: Long? = null

    // COLLECTION
    private var rcvTeamMemberAdapter = ChooseContactAdapter()
    /**
     * Holds the contacts sent back to the caller; it starts with the caller's preselection from
     * the intent and is rebuilt whenever a contact is clicked or the choose button is pressed.
     */
    private var listOfSelectedContact: ArrayList<SearchListItem>? = arrayListOf()
    /**
     * Compared against PatternSelectContact ids; values matching neither NORMAL nor ONE_BY_ONE
     * make clicks and add-contact results do nothing.
     */
    private var isSelectPattern: Int? = AppEnumerator.PatternSelectContact.NORMAL.id
    /**
     * onCallBackData only acts when this equals LIST_OF_SELECT_CONTACT; any other value means
     * nothing is returned.
     */
    private var typeOfCallBack: Int? = AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id

    // RESULT
    private var contactModelKt: ArrayList<ContactModelKt>? = arrayListOf()

    /**
     * Only used to build the validation dialog that appears when the choose action finds no
     * selected contact.
     */
    private var dialogValidate = ResponseWarningDialogHelper

    //************************************Getting Result From API Start*********************************************************
    private fun addData(model: ArrayList<ContactModelKt>) {
        val resultWithFilter = contactModelKt?.any()
        // Reads the contactModelKt field set in onResponse, falling back to an empty list, and
        // appends each tagged contact to the adapter's existing items.
        val list = initModelContactToBaseItem(contactModelKt ?: arrayListOf())
        for (item in list) {
            rcvTeamMemberAdapter.itemList.add(item)
        }
    }

    private fun getContactList(id: Long) {
        // Retrofit delivers these callbacks on the Android main thread, so the view changes inside
        // them are allowed.
        val call = APIClient.getClient(true).create(APIInterface::class.java).getCustomerContactsKt(id)
        call.enqueue(object : Callback<ArrayList<ContactModelKt>> {
            override fun onResponse( call: Call<ArrayList<ContactModelKt>>?, response: Response<ArrayList<ContactModelKt>>?) {
                // On a non-successful reply or null body the list is left as it is and the loading
                // view is dismissed.
                if (response?.isSuccessful == true && response?.body() != null) {
                    // Stored before listDataRecyclerBuilder because setDataWhenHasList and addData
                    // read this field, not their argument.
                    contactModelKt = response?.body()
                    listDataRecyclerBuilder(response?.body() ?: arrayListOf())
                    loadDone()
                    showEmptyState(rcvTeamMemberAdapter.itemList.isEmpty())
                } else {
                    loadDone()
                    showEmptyState(rcvTeamMemberAdapter.itemList.isEmpty())
                }
            }
            override fun onFailure(call: Call<ArrayList<ContactModelKt>>?, t: Throwable?) {
                // A failed request dismisses the loading view and shows the current list state.
                call?.cancel()
                loadDone()
                showEmptyState(rcvTeamMemberAdapter.itemList.isEmpty())
            }
        })
    }
    //************************************Getting Result From API End*********************************************************

    private fun getIntentData() {
        intent?.let {
            // A missing extra gives 0, and that 0 is still sent to the API by getContactList.
            this.customerId = it.getLongExtra("customerId", 0)
            this.listOfSelectedContact = it.getParcelableArrayListExtra<SearchListItem>("listOfSelectedContact")
            this.isSelectPattern = it.getIntExtra("isSelectPattern", AppEnumerator.PatternSelectContact.NORMAL.id)
            this.typeOfCallBack = it.getIntExtra("TypeOfCallBack", AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id)
        }
        // Fired here so the request only starts after the intent extras, including the
        // preselection used when the reply is merged, have been read.
        getContactList(customerId ?: 0L)
    }

    /**
     * The default argument is there for the choose button, which passes nothing; NORMAL ignores
     * the argument and ONE_BY_ONE reads it.
     */
    private fun initModelBeforeCallBack(contactModelKt: ContactModelKt? = ContactModelKt()) {
        when (isSelectPattern) {
            AppEnumerator.PatternSelectContact.NORMAL.id -> {

                // NORMAL mode rebuilds the list from scratch out of every adapter item whose
                // isSelected is true at this moment. For example, with contacts 3 and 7 ticked, it
                // ends up holding two items with ids "3" and "7".
                listOfSelectedContact?.clear()
                listOfSelectedContact = arrayListOf<SearchListItem>()

                val selectedList = rcvTeamMemberAdapter.itemList?.filterIsInstance<ContactModelKt>()?.filter {
                    it.isSelected
                }
                selectedList?.forEach { eachContact ->
                    listOfSelectedContact?.let {
                        it.add(SearchListItem().apply {
                            pictureUrl = eachContact.pictureUrl.toString()
                            id = eachContact.contactId.toString()
                            itemId = eachContact.contactId
                            text = eachContact.contactName
                            textBottom = eachContact.role
                            isSelected = eachContact.isSelected
                        })
                    }
                }
            }
            // One-by-one mode keeps exactly the clicked contact.
            AppEnumerator.PatternSelectContact.ONE_BY_ONE.id -> {
                listOfSelectedContact = arrayListOf<SearchListItem>()
                listOfSelectedContact?.let {
                    it.add(SearchListItem().apply {
                        pictureUrl = contactModelKt?.pictureUrl.toString()
                        id = contactModelKt?.contactId.toString()
                        itemId = contactModelKt?.contactId
                        text = contactModelKt?.contactName
                        textBottom = contactModelKt?.role
                        isSelected = contactModelKt?.isSelected ?: false
                    })
                }
            }
        }
    }

    /**
     * Returns a new list that holds the same contact objects, not copies. Setting itemType on them
     * changes the instances the caller passed in.
     */
    private fun initModelContactToBaseItem(contactModel: ArrayList<ContactModelKt>): ArrayList<ContactModelKt> {
        var list = arrayListOf<ContactModelKt>()
        contactModel.forEach { contactModel ->
            list.add(contactModel.also {
                it.itemType = ItemType.TYPE_CHOOSE_CONTACT_LIST
            })
        }
        return list
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        rcvTeamMember.isNestedScrollingEnabled = false
        rcvTeamMember.adapter = rcvTeamMemberAdapter
        rcvTeamMember.layoutManager = LinearLayoutManager(rcvTeamMember.context, LinearLayoutManager.VERTICAL, false)
        // In NORMAL mode a click only refreshes the selection list, while ONE_BY_ONE refreshes it
        // and then returns it at once through onCallBackData.
        rcvTeamMemberAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                when (result) {
                    is ContactModelKt -> {
                        when (isSelectPattern) {
                            AppEnumerator.PatternSelectContact.NORMAL.id -> initModelBeforeCallBack(result)
                            AppEnumerator.PatternSelectContact.ONE_BY_ONE.id -> {
                                initModelBeforeCallBack(result)
                                onCallBackData()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initToolbar() {
        // Gives the status bar a white background with dark icons. The light-status-bar flag needs
        // API 23, which is why initial and onCreate are marked @RequiresApi M.
        window.statusBarColor = resources.getColor(R.color.angel_white) //set status background white
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun initViewOnCreateView() {
        hideSoftKeyBoard(this@ChooseContactActivity)
        startLoad()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initial() {
        // Must come first: every later step touches the lateinit views.
        ButterKnifeLite.bind(this)
        // startLoad runs before the intent is read, so setDefaultListOfSelect still sees the
        // NORMAL default here.
        initViewOnCreateView()
        getIntentData()
        // Called again now that isSelectPattern comes from the intent, so ONE_BY_ONE hides the
        // choose button even if the request has not finished yet.
        setDefaultListOfSelect()
        initToolbar()
        initRecyclerView()
        setEvent()
    }

    private fun listDataRecyclerBuilder(model: ArrayList<ContactModelKt>) {
        // Must run before addData so the preselection flags are already on the contacts when they
        // enter the adapter.
        setDataWhenHasList()
        addData(model)
        rcvTeamMemberAdapter.notifyDataSetChanged()
    }

    private fun loadDone() {
        linProgress.visibility = View.INVISIBLE
        btnChoose.visibility = View.VISIBLE
        // Runs after the button is made visible so that ONE_BY_ONE mode hides it again.
        setDefaultListOfSelect()
    }

    private fun setDataAddContact(result: ContactModel?) {
        // Set as selected if click one by one value contact.
        when (isSelectPattern) {
            AppEnumerator.PatternSelectContact.NORMAL.id -> {
                imgEmpty.visibility = View.INVISIBLE
                // A null result is turned into an empty ContactModel before conversion, so a row
                // is still added.
                val contactModel = ItemConverter.createContactModelKt(result ?: ContactModel())
                contactModel.also {
                    it.itemType = ItemType.TYPE_CHOOSE_CONTACT_LIST
                    it.isSelected = true
                }
                rcvTeamMemberAdapter.itemList.add(contactModel)
                rcvTeamMemberAdapter.notifyDataSetChanged()
                showEmptyState(rcvTeamMemberAdapter.itemList.isEmpty())

                // Replaces the selection with only the new contact. Earlier ticks stay visible in
                // the adapter and come back the next time a click or the choose button rebuilds
                // the list.
                listOfSelectedContact = arrayListOf<SearchListItem>()
                listOfSelectedContact?.let {
                    it.add(SearchListItem().apply {
                        pictureUrl = contactModel.pictureUrl.toString()
                        id = contactModel.contactId.toString()
                        itemId = contactModel.contactId
                        text = contactModel.contactName
                        textBottom = contactModel.role
                        isSelected = contactModel.isSelected
                    })
                }
            }
            AppEnumerator.PatternSelectContact.ONE_BY_ONE.id -> {
                imgEmpty.visibility = View.INVISIBLE
                val contactModelKt = ItemConverter.createContactModelKt(result ?: ContactModel())
                // ONE_BY_ONE keeps a single ticked row, so every existing row is cleared before
                // the new contact is added as selected. listOfSelectedContact is not touched here.
                for (index in rcvTeamMemberAdapter.itemList.indices) {
                    rcvTeamMemberAdapter.itemList[index].isSelected = false
                }
                contactModelKt.itemType = ItemType.TYPE_CHOOSE_CONTACT_LIST
                contactModelKt.isSelected = true
                rcvTeamMemberAdapter.itemList.add(contactModelKt)
                rcvTeamMemberAdapter.notifyDataSetChanged()
                showEmptyState(rcvTeamMemberAdapter.itemList.isEmpty())
            }
        }
    }

    private fun setDataWhenHasList() {
        // Copies the caller's isSelected flag onto fetched contacts whose contactId equals the
        // item id parsed as a Long; a null contactId compares as 0. For example, an incoming item
        // with id "42" and isSelected true ticks the contact with contactId 42.
        if (listOfSelectedContact != null && !listOfSelectedContact.isNullOrEmpty()) {
            contactModelKt?.forEach { contactModelKt ->
                listOfSelectedContact?.forEach { searchListItem ->
                    if (contactModelKt.contactId ?: 0L == searchListItem.id?.toLong()) {
                        contactModelKt.isSelected = searchListItem.isSelected
                    }
                }
            }
        }
    }

    private fun setDefaultListOfSelect() {
        when (isSelectPattern) {
            // Only ONE_BY_ONE changes anything; NORMAL leaves the button as the caller set it.
            AppEnumerator.PatternSelectContact.ONE_BY_ONE.id -> btnChoose.visibility = View.INVISIBLE
        }
    }

    private fun setEvent() {

        btnChoose.setOnClickListener {
            // Uses the default empty contact, which NORMAL ignores when it rebuilds from the
            // ticked rows.
            initModelBeforeCallBack()
            onCallBackData()
        }

        imgBack.setOnClickListener { finish() }

        flAddContact.setOnClickListener {
            val intentToAddContact = Intent(this@ChooseContactActivity, AddCustomerContactActivity::class.java)
            intentToAddContact.putExtra("state", AppEnumerator.AddCustomerContactState.ADD_CONTACT)
            intentToAddContact.putExtra("customerId", customerId)
            // The request code 8 is not checked on return. onActivityResult instead matches the
            // "state" extra, which is the same ADD_CONTACT value sent here.
            startActivityForResult(intentToAddContact, 8)
        }

        imgClear.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty query, and since every name
            // contains "", all rows are shown again.
            edtSearch.setText("")
        }

        edtSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The match is case-sensitive, and a null name is tested as the text "null". For
                // example, typing "An" keeps "Anna" and hides "john".
                val list = rcvTeamMemberAdapter.itemList.filterIsInstance<ContactModelKt>()
                list.forEachIndexed { index: Int, contactModelKt: ContactModelKt ->
                    rcvTeamMemberAdapter.itemList[index].isHide =
                        !contactModelKt.contactName.toString().contains(s.toString())
                }
                rcvTeamMemberAdapter.notifyDataSetChanged()
                // The empty state depends on whether any adapter item is left unhidden, not on the
                // number of contacts loaded.
                val listHideIsFalse = rcvTeamMemberAdapter.itemList.filter { it.isHide == false }
                if (listHideIsFalse.isEmpty()) {
                    showEmptyState(true)
                } else {
                    showEmptyState(false)
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * The true case shows the empty image and removes the list from layout with GONE; the false
     * case does the reverse, making the image INVISIBLE so it still takes up space.
     */
    private fun showEmptyState(value: Boolean) {
        if (value) {
            imgEmpty.visibility = View.VISIBLE
            linList.visibility = View.GONE
        } else {
            imgEmpty.visibility = View.INVISIBLE
            linList.visibility = View.VISIBLE
        }
    }

    private fun startLoad() {
        linProgress.visibility = View.VISIBLE
        btnChoose.visibility = View.INVISIBLE
        setDefaultListOfSelect()
    }

    /**
     * Always returns one fixed message, which is shown by the validation dialog.
     */
    private fun validateData() : ArrayList<String> {
        var list = arrayListOf<String>()
        list.add("กรุณากรอกเลือกผู้ติดต่อ")
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent, a cancel, or a state other than ADD_CONTACT is ignored, so only a
        // finished add-contact flow inserts a row.
        if (data != null && resultCode == Activity.RESULT_OK
                && data.getSerializableExtra("state") == AppEnumerator.AddCustomerContactState.ADD_CONTACT) {
            setDataAddContact(data.getParcelableExtra<ContactModel>("result"))
        }
    }

    fun onCallBackData() {

        when (typeOfCallBack) {
            AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id -> {
                // An empty or null selection keeps the activity open and shows the dialog.
                // Otherwise the list goes back with RESULT_OK under the same key the intent used
                // to supply it.
                if (listOfSelectedContact.isNullOrEmpty()) {
                    dialogValidate.instance.initDialogValidate(this@ChooseContactActivity, validateData()).show()
                } else {
                    val it = Intent()
                    it.putExtra("listOfSelectedContact", listOfSelectedContact)
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initial so that bind can find the view ids.
        setContentView(R.layout.activity_choose_contact)
        initial()
    }
}
