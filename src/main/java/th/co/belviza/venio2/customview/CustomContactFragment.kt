/*
 * A fragment that lets the user pick contacts for a customer by opening SearchListActivity for a
 * result, passing the customer id and the current selection. When that activity returns OK with
 * the contact request code, the JSON in "stringResult" is parsed into the selection list. The
 * fragment then toggles the empty and select panels and refills the adapter. onCreateView reads
 * the customerId argument and binds the annotated views with ButterKnifeLite. Only after that does
 * it attach the layout manager and adapter, so binding must come before initView.
 */
package th.co.belviza.venio2.customview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.mindorks.butterknifelite.annotations.OnClick
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.reyclerview.CustomContactAdapter
import th.co.belviza.venio2.config.AppEnumerator

open class CustomContactFragment : Fragment() {



    companion object {
        /**
         * Stores the id under the same "customerId" key that onCreateView reads back.
         */
        fun newInstance(customerId: String) = CustomContactFragment().apply {
            arguments = Bundle().apply { putString("customerId", customerId) }
        }

    }

    @BindView(R.id.rcv_contact)
    var rcvContact: RecyclerView? = null

    @BindView(R.id.rel_empty)
    var relEmpty: RelativeLayout? = null

    @BindView(R.id.rel_select)
    var relSelect: RelativeLayout? = null


    /**
     * Request code that onActivityResult matches to recognise the contact search result.
     */
    private val contactRequest: Int = 5
    /**
     * Fallback used when no "customerId" argument is present.
     */
    private var customerId: String = "78648"

    private var contactAdapter: CustomContactAdapter = CustomContactAdapter()
    /**
     * Current selection; it is sent to the search activity and replaced wholesale by each OK
     * result.
     */
    private var listOfSelectedContact: ArrayList<SearchListItem> = ArrayList()


    @OnClick(R.id.rcv_contact)
    fun onRcvSelectContact() {
        this.invokeSearchActivity(contactRequest, AppEnumerator.SearchActivityState.GET_CONTACT, customerId)
    }


    @OnClick(R.id.rel_select)
    fun onSelectContact() {
        this.invokeSearchActivity(contactRequest, AppEnumerator.SearchActivityState.GET_CONTACT, customerId)
    }


    /**
     * Copies the selection into the adapter's own list item by item and then redraws. A later
     * reassignment of listOfSelectedContact does not change what the adapter shows until this runs
     * again.
     */
    private fun initListContact() {
        contactAdapter.itemList.clear()
        for (item in listOfSelectedContact) {
            contactAdapter.itemList.add(item)
        }
        contactAdapter.notifyDataSetChanged()
    }


    /**
     * Only GET_CONTACT adds the style, hint and header extras, while every state gets the "state"
     * extra. The customer id and current selection are attached only when customerId is non-null.
     */
    private fun invokeSearchActivity(requestCode: Int, state: AppEnumerator.SearchActivityState, customerId: String?) {
        startActivityForResult(Intent(activity, SearchListActivity::class.java).apply {
            when (state) {
                AppEnumerator.SearchActivityState.GET_CONTACT -> {
                    putExtra(SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.VENIO3_STYLE)
                    putExtra(SearchListActivity.IntentVariable.SEARCH_HINT.value, resources.getString(R.string.filter_hint))
                    putExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value, resources.getString(R.string.choose_contact_hint))
                    putExtra(SearchListActivity.IntentVariable.HEADER.value, resources.getString(R.string.contact_name_list_hint))
                }
                else -> {
                }
            }
            putExtra("state", state)
            customerId?.let {
                putExtra("customerId", it)
                putExtra("listOfSelectedContact", listOfSelectedContact)
            }
        }, requestCode)
    }

    /**
     * Shows exactly one of the two panels: the empty panel when there are no contacts, otherwise
     * the select panel.
     */
    private fun onEmpty(empty: Boolean) {
        if (empty) {
            relEmpty?.visibility = View.VISIBLE
            relSelect?.visibility = View.GONE
        } else {
            relEmpty?.visibility = View.GONE
            relSelect?.visibility = View.VISIBLE
        }
    }

    fun initView() {
        // FlexboxLayoutManager wraps items onto new lines by default, so contacts flow in rows as
        // width runs out.
        rcvContact?.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        rcvContact?.adapter = contactAdapter

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                contactRequest -> {
                    data?.getParcelableArrayListExtra<SearchListItem>("result")
                    // The selection arrives as a JSON array string; for example, a two-element
                    // array yields a two-item list, so onEmpty(false) shows the select panel.
                    var obj: String = data?.getStringExtra("stringResult") ?: ""
                    listOfSelectedContact = Gson().fromJson(obj, Array<SearchListItem>::class.java).toCollection(ArrayList())

                    onEmpty(listOfSelectedContact.size <= 0)

                    // Refills the adapter after the list was replaced, so the RecyclerView shows
                    // the new selection.
                    initListContact()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_custom_contact, container, false)
        // Keeps the default id when the argument is absent.
        customerId = arguments?.getString("customerId") ?: customerId
        // Binding must precede initView, which reads rcvContact.
        ButterKnifeLite.bind(this, view)
        initView()
        return view
    }


}
