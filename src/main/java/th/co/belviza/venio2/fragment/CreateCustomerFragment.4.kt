package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputLayout
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.activity.PlacePickerChooseLocationActivity
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.TopicInterestModel

open class CreateCustomerFragment : Fragment(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    protected var base64: String? = null

    private var birthDateDialogPicker: DatePickerDialog? = null
    // Part of rcv data adapter

    var rcvCustomerProfile: RecyclerView? = null
    var rcvCustomerState: RecyclerView? = null
    protected var rcvCustomerType: RecyclerView? = null
    var rcvQualification: RecyclerView? = null
    protected var rcvSourceOfLead: RecyclerView? = null
    protected var rcvTopicOfClasstification: RecyclerView? = null
    protected var rcvTopicOfInterest: RecyclerView? = null


    // tv
    protected var tiCustomerAlias: TextInputLayout? = null

    protected var rcvSourceOfLeadAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    protected var rcvTopicOfInterestAdapter: ListDialogRecyclerAdapter =
        ListDialogRecyclerAdapter()
    var rcvTopicOfClasstificationAdapter: ListDialogRecyclerAdapter =
        ListDialogRecyclerAdapter()
    var rcvQualificationAdapter: ListDialogRecyclerAdapter =
        ListDialogRecyclerAdapter()

    private var rcvCustomerStateAdapter: ListDialogRecyclerAdapter =
        ListDialogRecyclerAdapter()
    var rcvCustomerTypeAdapter: ListDialogRecyclerAdapter =
        ListDialogRecyclerAdapter()

    private var customerCustomProfileAdapter: CustomerCustomProfileAdapter =
        CustomerCustomProfileAdapter()

    private lateinit var BIRTH_DATE_DIALOG_PICKER: String

    protected var tiCustomerCode: CustomTextInputLayout? = null
    protected var tiCustomerName: CustomTextInputLayout? = null
    protected var tiCustomerSecondaryName: CustomTextInputLayout? = null
    protected var tiNote: CustomTextInputLayout? = null
    protected var tvSubtitle: TextView? = null

    protected lateinit var listOfAddress: ArrayList<AddressModel>
    protected lateinit var rcvContactAdapter: BottomSheetRecyclerAdapter
    protected lateinit var rcvAddressInformationAdapter: BottomSheetRecyclerAdapter
    protected var listSelected: ArrayList<String> = ArrayList()


    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setRecyclerView() {
        // Disabled so the list scrolls with the enclosing scrolling parent instead of handling its
        // own nested scroll.
        rcvSourceOfLead?.isNestedScrollingEnabled = false
        rcvSourceOfLead?.adapter = rcvSourceOfLeadAdapter
        rcvSourceOfLead?.layoutManager = FlexboxLayoutManager(
            requireContext(), FlexDirection.ROW
        )
        rcvSourceOfLeadAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Single choice that can be cleared. Tapping toggles the item and clears every
                // other one, so a second tap on the selected tag leaves none selected.
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    // Every item in this adapter must be a TagTextItem, or the cast throws.
                    rcvSourceOfLeadAdapter.itemList.map { it as TagTextItem }.forEach {
                        if (result != it) {
                            it.isSelected = false
                        }
                    }
                    rcvSourceOfLeadAdapter.notifyDataSetChanged()
                }
            }
        })

        rcvTopicOfInterest?.isNestedScrollingEnabled = false
        rcvTopicOfInterest?.adapter = rcvTopicOfInterestAdapter
        rcvTopicOfInterest?.layoutManager = FlexboxLayoutManager(
            requireContext(), FlexDirection.ROW
        )
        rcvTopicOfInterestAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    val listIsSelected = rcvTopicOfInterestAdapter.itemList.filter { it.isSelected }
                    // Topics of interest allow multiple picks, capped at 10. Deselecting always
                    // works because the second operand is false for a selected item. A new pick
                    // only turns on while fewer than 10 are selected. With 9 selected, a tap makes
                    // 10; with 10 selected, an 11th tap leaves it off.
                    result.isSelected = listIsSelected.size < 10 && result.isSelected.not()
                    rcvTopicOfInterestAdapter.notifyDataSetChanged()
                }
            }
        })

        rcvTopicOfClasstification?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvTopicOfClasstificationAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            rcvTopicOfClasstificationAdapter.setOnRecyclerClickCallbacks(object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        // Tapping an already selected tag does nothing, so once a classification
                        // is chosen exactly one stays selected and it cannot be cleared.
                        if (result.isSelected.not()) {
                            result.isSelected = !result.isSelected
                            rcvTopicOfClasstificationAdapter.itemList
                                .map { it as TagTextItem }
                                .forEach {
                                    if (result != it) {
                                        it.isSelected = false
                                    }
                                }
                            rcvTopicOfClasstificationAdapter.notifyDataSetChanged()
                        }
                    }
                }

            })
        }

        rcvQualification?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvQualificationAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            rcvQualificationAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        // Same rule as classification: tapping the selected tag is ignored, so one
                        // qualification always stays chosen after the first pick.
                        if (result.isSelected.not()) {
                            result.isSelected = !result.isSelected
                            rcvQualificationAdapter.itemList.map { it as TagTextItem }
                                .forEach {
                                    if (result != it) {
                                        it.isSelected = false
                                    }
                                }
                            rcvQualificationAdapter.notifyDataSetChanged()
                        }
                    }
                }

            })
        }

        rcvCustomerState?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerStateAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            callbackCustomerState()
        }


        rcvCustomerType?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerTypeAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            rcvCustomerTypeAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        // Clearing every item first, including the tapped one, makes the toggle
                        // below always end at true. Tapping the current type keeps it selected
                        // rather than clearing it.
                        for (i in 0 until rcvCustomerTypeAdapter.itemList.size) {
                            rcvCustomerTypeAdapter.itemList[i].isSelected = false
                        }
                        result.isSelected = !result.isSelected
                        rcvCustomerTypeAdapter.notifyDataSetChanged()

                        // The stored validation entries are dropped only when a field config
                        // exists. The visibility update runs before the type check, so the check
                        // sees the views for the new type.
                        if (fieldCustomerConfigForCustomer.isNotEmpty()) {
                            listStringCheckValidate.clear()
                        }
                        setVisibleViewByCustomerType()
                        checkCustomerType()
                    }
                }

            })
        }

        // The plain callback is a no-op. Contact rows report through the position overload,
        // because the dialog needs the row index.
        rcvContactAdapter.setOnRecyclerClickCallback(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(
                result: Any,
                position: Int
            ) {

                // The cast throws if the contact adapter reports anything but an
                // InputStyleHintOverItem.
                val item = (result as InputStyleHintOverItem)
                initDialogSelectSocial(item, position)
            }

        })

        rcvCustomerProfile?.apply {
            isNestedScrollingEnabled = false
            adapter = customerCustomProfileAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            customerCustomProfileAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    // Profile rows must be TagTextItem; the cast throws otherwise.
                    val item = result as TagTextItem
                    initCallbackCustomerProfile(item)
                }

            })
        }
    }

    private fun showImportButton() {
        // This fragment must be hosted by CreateEditCustomerContactActivity; the cast throws under
        // any other activity.
        val mActivity = activity as CreateEditCustomerContactActivity

        mActivity.ctvToolbar?.setRightButton(R.drawable.ic_icon_address_book_white)

        mActivity.ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                super.onLHSClickListener(view)
                //goto import contact list
                requestReadContactPermission()
            }
        })
    }

    private fun showPickerBirthDate() {
        val calendar = Calendar.getInstance()
        birthDateDialogPicker =
            DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),  // Initial year selection
                calendar.get(Calendar.MONTH),  // Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
            )
        // Capping the picker at today keeps a future birth date from being chosen. The dialog also
        // opens on today.
        birthDateDialogPicker?.maxDate = calendar
        // BIRTH_DATE_DIALOG_PICKER is lateinit and must be assigned before this runs, or Kotlin
        // throws UninitializedPropertyAccessException.
        birthDateDialogPicker?.show(requireActivity().supportFragmentManager, BIRTH_DATE_DIALOG_PICKER)
    }

    private fun showPlacePicker(rqc: Int) {
        val mIntent = Intent(requireContext(), PlacePickerChooseLocationActivity::class.java)
        // The chosen location comes back through onActivityResult under the request code rqc, so
        // callers pick rqc to tell address slots apart.
        @Suppress("DEPRECATION")
        startActivityForResult(
            mIntent,
            rqc
        )
    }


/**
 * Handle Callback
 * */

    protected fun loadTopicInterests() {
        APIClient.getClient(true).create(
            APIInterface::class.java
        ).getTopicInterest().enqueue(object : Callback<ArrayList<TopicInterestModel>> {
            override fun onResponse(
                call: Call<ArrayList<TopicInterestModel>>,
                response: Response<ArrayList<TopicInterestModel>>
            ) {
                // On a non-success response, or on failure below, the list is left as it was.
                // Before the first successful load it is the adapter's initial list.
                if (response.isSuccessful) {
                    val topicInterestModels = response.body()
                    rcvTopicOfInterestAdapter.setItemList(
                        listDataBuilderTopicOfInterest(
                            topicInterestModels
                        )
                    )
                    rcvTopicOfInterestAdapter.notifyDataSetChanged()

                    // Preselection must run after setItemList, since it marks items in the freshly
                    // built list. It matches the customer's saved topics by topicId converted to
                    // Long against itemId. It bypasses the 10-pick cap, so a customer saved with
                    // more keeps them all selected.
                    if (customerModel != null) {
                        customerModel?.let { customer ->
                            customer.customerInterestModels?.let { customerInterestModels ->
                                for (customerInterest in customerInterestModels) {
                                    val topicInterest = customerInterest.topicInterest
                                    rcvTopicOfInterestAdapter.itemList.map { it as TagTextItem }
                                        .forEach {
                                            if (it.itemId == topicInterest?.topicId?.toLong()) it.isSelected =
                                                true
                                        }
                                }
                            }
                        }
                        // A second refresh is needed because the selection flags changed after the
                        // first notify.
                        rcvTopicOfInterestAdapter.notifyDataSetChanged()
                    }
                }
            }

            // Network errors are ignored, with no retry or message, and the topic list keeps its
            // previous contents.
            override fun onFailure(call: Call<ArrayList<TopicInterestModel>>, t: Throwable) {
            }

        })
    }

}
