/*
 * Shows a bottom sheet in one of two modes: a fixed title, two buttons and cancel, or a list of
 * choosable rows built from a customer's phone numbers or from a key-to-title map supplied by the
 * caller. The choice is reported through listeners. In phone mode, tapping a number opens the
 * dialer, and the lifecycle hooks then time the call. onPause stores the start time and posts a
 * start record; the next onStart stores the end time and posts a hang-up record, whose response
 * opens a hang-up sheet. The flags isCall and isFirst, the times kept in AppStorage and
 * startCallHistoryModel carry state between these steps.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardItemSheetViewItem
import th.co.belviza.venio2.adapter.reyclerview.ItemSheetRecyclerAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.convertToBoolean

class DialogListBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var linContainer: LinearLayout
    private var rcvContact: RecyclerView? = null
    /**
     * Invoked from onDismiss, so it fires on every dismissal: cancel, selection or swipe.
     */
    var onDialogDismissListener: OnPassingDataBack<Void>? = null
    /**
     * In DIALOG style this receives onTopButtonClick or onBottomButtonClick with the row text, and
     * the sheet stays open. In OTHER style it receives onCallback(key, value) after the sheet is
     * dismissed.
     */
    var onDialogSelectedListener: OnPassingDataBack<Any>? = null

    /**
     * initial overwrites this from the arguments before any rows are built.
     */
    private var style = DialogListBottomSheetDialogFragment.Style.OTHER
    private var map: HashMap<String, String>? = null
    private var value: HashMap<String, String>? = null
    /**
     * Set when a number row is tapped; both the start and hang-up request bodies send it.
     */
    var phoneNumber: String? = null
    private var customerModel: CustomerModel? = null
    /**
     * Response of the hang-up request; its historyId is passed to the hang-up sheet, or 0 when the
     * response has none.
     */
    var hangUpCallHistoryModel: CallHistoryModel? = null
    /**
     * Response of the start request; its historyId links the later hang-up record to the same
     * call.
     */
    var startCallHistoryModel: CallHistoryModel? = null

    private val rcvAdapter: ItemSheetRecyclerAdapter = ItemSheetRecyclerAdapter()
    /**
     * isCall marks a dial in progress until onStart sends the hang-up. isFirst makes only the
     * first onPause after a tap post the start record.
     */
    var isCall = false
    var isFirst = false

    /**
     * Read once when the fragment is built. When it is false, the dialer still opens but no call
     * records are sent.
     */
    val isAllowLeadManagement = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.textId).convertToBoolean()

    enum class Style {
        DIALOG, OTHER
    }

    companion object {

        /**
         * DIALOG style: the title and the text of both button items become rows. The item color is
         * parcelled, but initial only reads the text.
         */
        fun newInstance(title: String, top: DialogButtonItem, bottom: DialogButtonItem): DialogListBottomSheetDialogFragment {
            val fragment = DialogListBottomSheetDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putSerializable("style", Style.DIALOG)
            args.putParcelable("dialogTop", top)
            args.putParcelable("dialogBottom", bottom)

            fragment.arguments = args
            return fragment
        }

        /**
         * OTHER style: each map entry becomes one row, in the map's iteration order, and its key
         * is returned to the listener on selection.
         */
        fun newInstance(map: HashMap<String, String>, value: HashMap<String, String>? = null): DialogListBottomSheetDialogFragment {
            val fragment = DialogListBottomSheetDialogFragment()
            val args = Bundle()
            args.putSerializable("map", map)
            args.putSerializable("value", value)

            args.putSerializable("style", Style.OTHER)

            fragment.arguments = args
            return fragment
        }

    }

    private fun bindView(rootView: View) {
        linContainer = rootView.findViewById(R.id.lin_container)
        rcvContact = rootView.findViewById(R.id.rcv_contact_list)
    }

    private fun initial(savedInstanceState: Bundle?) {
        arguments?.let {
            // A "styleText" of "OTHER" wins. Otherwise the serialized style is used, and if it is
            // missing or of another type the result is DIALOG, not the field's OTHER default.
            style = if (it.getString("styleText") == "OTHER")
                Style.OTHER
            else
                it.getSerializable("style") as? Style ?: Style.DIALOG

            customerModel = it.getParcelable("customerModel")
            map = it.getSerializable("map") as? HashMap<String, String>
            value = it.getSerializable("value") as? HashMap<String, String>
        }


        if (style == Style.DIALOG) {
            // Falls back to "- ?" only when the "title" key is absent.
            val title = arguments?.getString("title", "- ?")

            val dialogTop = arguments?.getParcelable<DialogButtonItem>("dialogTop")

            val dialogBottom = arguments?.getParcelable<DialogButtonItem>("dialogBottom")

            val itemList = ArrayList<BaseItem>()

            // Rows are keyed "0" to "3" and clicks are routed by key. The first three form one
            // grouped card (TOP, MIDDLE, BOTTOM); cancel stands alone as FULL.
            itemList.add(ItemConverter.createItemSheetView("0", title
                    ?: "", CardItemSheetViewItem.Type.TOP).apply {
                textColorRes = R.color.intensive_space_gray
                textSizePx = resources.getDimensionPixelSize(R.dimen.text_very_small).toDouble()
            })
            itemList.add(ItemConverter.createItemSheetView("1", dialogTop?.text
                    ?: "", CardItemSheetViewItem.Type.MIDDLE))
            itemList.add(ItemConverter.createItemSheetView("2", dialogBottom?.text
                    ?: "", CardItemSheetViewItem.Type.BOTTOM).apply {
                textColorRes = R.color.soft_red
            })
            itemList.add(ItemConverter.createItemSheetView("3", getString(R.string.dialog_cancel_button), CardItemSheetViewItem.Type.FULL))

            rcvAdapter.itemList = itemList
            rcvContact?.adapter = rcvAdapter

            // Only keys "1" and "2" reach the listener; the title and cancel rows do nothing on
            // onCallback, and closing goes through onDismiss.
            rcvAdapter.onClickedListener = object : OnPassingDataBack<String> {
                override fun onCallback(key: String, value: String) {
                    if (key == "1") {
                        onDialogSelectedListener?.onTopButtonClick(value)
                    } else if (key == "2") {
                        onDialogSelectedListener?.onBottomButtonClick(value)
                    }
                }

                override fun onDismiss() {
                    dialog?.dismiss()
                }
            }

            rcvContact?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        } else {
            val itemList = ArrayList<BaseItem>()
            if (customerModel?.contacts != null) {
                // Each contact row is keyed by its mobile number, then its phone number, then "".
                // The first row is TOP and the rest MIDDLE, so the customer row added below can
                // close the group as BOTTOM.
                customerModel?.contacts?.forEachIndexed { index: Int, contactModel: ContactModel ->
                    itemList.add(ItemConverter.createItemSheetView(contactModel.mobile
                            ?: contactModel.phone
                            ?: "", "${contactModel.contactName} ${contactModel.mobile
                            ?: contactModel.phone}", if (index == 0) CardItemSheetViewItem.Type.TOP else CardItemSheetViewItem.Type.MIDDLE))
                }
            }

            if (map == null) {
                // When contacts are listed, the customer row's key is the mobile number, else the
                // phone number, matching its label.
                if (customerModel?.contacts?.any() == true) {
                    itemList.add(ItemConverter.createItemSheetView(customerModel?.mobile
                            ?: customerModel?.phone
                            ?: "", "Customer ${customerModel?.mobile ?: customerModel?.phone}", CardItemSheetViewItem.Type.BOTTOM))
                } else {
                    // With no contacts, mobile and phone each get their own FULL row so either can
                    // be dialed. A missing one is skipped, and if both are missing only the cancel
                    // row remains.
                    if (customerModel?.mobile != null) {
                        itemList.add(ItemConverter.createItemSheetView(customerModel?.mobile
                                ?: "", "Customer ${customerModel?.mobile}", CardItemSheetViewItem.Type.FULL))
                    }

                    if (customerModel?.phone != null) {
                        itemList.add(ItemConverter.createItemSheetView(customerModel?.phone
                                ?: "", "Customer ${customerModel?.phone}", CardItemSheetViewItem.Type.FULL))
                    }
                }
            } else {
                // Card type follows position. For example, a map of size 3 gives TOP, MIDDLE,
                // BOTTOM; size 1 gives a single FULL.
                var index = 0
                val length = map?.size

                map?.forEach { entry ->
                    val key = entry.key
                    val title = entry.value
                    val cardType = when {
                        length == 1 -> CardItemSheetViewItem.Type.FULL
                        index == 0 -> CardItemSheetViewItem.Type.TOP
                        index == length?.minus(1) -> CardItemSheetViewItem.Type.BOTTOM
                        else -> CardItemSheetViewItem.Type.MIDDLE
                    }
                    itemList.add(ItemConverter.createItemSheetView(key, title, cardType))

                    index += 1
                }
            }
            // The cancel row has an empty key and its own FULL card after the list.
            itemList.add(ItemConverter.createItemSheetView("", getString(R.string.dialog_cancel_button), CardItemSheetViewItem.Type.FULL))

            rcvAdapter.itemList = itemList
            rcvContact?.adapter = rcvAdapter
            rcvContact?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            rcvAdapter.onClickedListener = object : OnPassingDataBack<String> {
                override fun onCallback(item: String) {
                    // Without a custom map the items are phone numbers: open the dialer and track the call
                    if (map == null) {
                        isCall = true
                        isFirst = true
                        phoneNumber = item
                        invokeCallPhoneIntent(item)
                    }
                }

                // The sheet is dismissed before the key and title are forwarded, so the listener
                // runs after dismissal has been requested.
                override fun onCallback(key: String, value: String) {
                    dialog?.dismiss()
                    onDialogSelectedListener?.onCallback(key, value)
                }

                override fun onDismiss() {
                    dialog?.dismiss()
                }
            }
        }
    }

    private fun invokeCallPhoneIntent(phoneNumber: String) {
        // ACTION_DIAL only prefills the dialer; the user still presses call there. Leaving for the
        // dialer triggers onPause.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    /**
     * Posts the start record asynchronously. On success the returned record is kept for the
     * hang-up body. A non-success code shows a warning dialog through the app context, and
     * failures are not reported.
     */
    private fun makeACall() {
        val body = prepareDataMakeACall()

        val callAPI = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).makeACall(body)
        callAPI?.enqueue(object : Callback<MapVenioModel<CallHistoryModel>> {
            override fun onFailure(call: Call<MapVenioModel<CallHistoryModel>>, t: Throwable) {
                System.out.print("")
            }

            override fun onResponse(call: Call<MapVenioModel<CallHistoryModel>>, response: Response<MapVenioModel<CallHistoryModel>>) {
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        startCallHistoryModel = it
                    }
                } else {
                    val warningHelper = ResponseWarningDialogHelper.instance
                    AppBuilder.mContext?.let { warningHelper.initDialogWarning(it, response.code()) }
                }
            }
        })
    }

    /**
     * Posts the end-of-call record. On success it stores the record and opens the hang-up sheet; a
     * failure shows its message in a toast, and a non-success code shows a warning dialog.
     */
    private fun makeHangUp() {
        val body = prepareDataMakeHangUp()

        val hangUpAPI = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).makeCallEnd(body)
        hangUpAPI?.enqueue(object : Callback<MapVenioModel<CallHistoryModel>> {
            override fun onFailure(call: Call<MapVenioModel<CallHistoryModel>>, t: Throwable) {
                System.out.print("")
                AppBuilder.mContext?.let { Toast.makeText(it, t.localizedMessage ?: t.toString(), Toast.LENGTH_LONG).show() }
            }

            override fun onResponse(call: Call<MapVenioModel<CallHistoryModel>>, response: Response<MapVenioModel<CallHistoryModel>>) {
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        hangUpCallHistoryModel = it
                        callFragmentCallHangUpBottomSheet()
                    }
                } else {
                    val warningHelper = ResponseWarningDialogHelper.instance
                    AppBuilder.mContext?.let { warningHelper.initDialogWarning(it, response.code()) }
                }
            }
        })
    }

    private fun prepareDataMakeACall(): CallHistoryModel {
        val callHistoryModel = CallHistoryModel()
        // Stored by onPause just before this request is built.
        callHistoryModel.dateStartCall = AppStorage.getStartCallTime()
        callHistoryModel.customerId = customerModel?.customerId
        callHistoryModel.phoneNumber = phoneNumber
        return callHistoryModel
    }

    private fun prepareDataMakeHangUp(): CallHistoryModel {
        val callHistoryModel = CallHistoryModel()
        callHistoryModel.dateStartCall = AppStorage.getStartCallTime()
        callHistoryModel.dateEndCall = AppStorage.getEndCallTime()
        callHistoryModel.phoneNumber = phoneNumber
        // Null when the start request has not returned yet or did not succeed, in which case the
        // hang-up is sent without a history id.
        callHistoryModel.historyId = startCallHistoryModel?.historyId
        callHistoryModel.customerId = customerModel?.customerId
        return callHistoryModel
    }

    /**
     * Shows the hang-up sheet through this fragment's manager, then dismisses this sheet, which
     * also fires onDialogDismissListener.
     */
    fun callFragmentCallHangUpBottomSheet() {
        val hangUpFragment: DialogFragment = CallHangUpBottomSheetDialogFragment
                .newInstance(hangUpCallHistoryModel?.historyId ?: 0,
                        "")
        fragmentManager?.let { hangUpFragment.show(it, "ContentValues") }

        dialog?.dismiss()
    }

    /**
     * Rows are built here because onCreateView has already bound rcvContact and a context is
     * available for requireContext.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initial(savedInstanceState)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applies the transparent bottom sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.customBottomSheetTransparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // bindView runs before the view is returned, so the fields exist when initial runs later.
        val rootView: View = inflater.inflate(R.layout.bottomsheet_contact_list, container, false).apply {

            bindView(this)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the base class finishes dismissing.
        onDialogDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    // Leaving for the dialer marks the start of the call
    override fun onPause() {
        super.onPause()
        // Trace: a tap sets isCall and isFirst, and the dialer opens. The first onPause stores the
        // start time, posts it and clears isFirst. Later pauses skip this step until another tap.
        if (isCall && isFirst && isAllowLeadManagement) {
            isFirst = false
            AppStorage.setStartCallTime(Date())
            makeACall()
        }
    }

    // Coming back from the dialer marks the end of the call
    override fun onStart() {
        super.onStart()

        // onStart also runs when the sheet is first shown, but isCall is false then. After a dial,
        // it stores the end time, clears isCall and posts the hang-up.
        if (isCall && isAllowLeadManagement) {
            isCall = false
            AppStorage.setEndCallTime(Date())
            makeHangUp()
        }
    }

    /**
     * Parcelable holder for a button's text and optional color, passed through the fragment
     * arguments.
     */
    class DialogButtonItem(var text: String? = null, var color: Int? = null) : Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them. readValue returns a nullable
         * Int, so an absent color stays null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeValue(color)
        }

        override fun describeContents(): Int {
            // No file descriptors are carried, so the content flags are 0.
            return 0
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism
             * looks up by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<DialogButtonItem> = object : Parcelable.Creator<DialogButtonItem> {
                override fun createFromParcel(parcel: Parcel): DialogButtonItem {
                    return DialogButtonItem(parcel)
                }

                override fun newArray(size: Int): Array<DialogButtonItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
