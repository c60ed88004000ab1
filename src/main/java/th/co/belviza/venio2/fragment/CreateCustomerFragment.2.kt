package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.provider.ContactsContract
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.bottomsheetdialog.SelectSocialBottomSheetDialogFragment
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.IncomeRangeModel
import th.co.belviza.venio2.model.TopicInterestModel
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.invokeToShareFragment

open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private var clParent: View? = null
    private var rcvAddressInformation: RecyclerView? = null
    private var tiCustomerName: CustomTextInputLayout? = null

    private var customerCustomProfileAdapter = CustomerCustomProfileAdapter()
    /**
     * Must be assigned before mappingContact or initListSocial run.
     */
    private lateinit var rcvContactAdapter: BottomSheetRecyclerAdapter
    /**
     * Must be assigned before setAddressInformationRecyclerView runs.
     */
    protected lateinit var rcvAddressInformationAdapter: BottomSheetRecyclerAdapter

    // use in initDialog
    private var listOfSocial: ArrayList<BaseItem>? = null


    private fun initDialogSelectSocial(result: InputStyleHintOverItem, position: Int) {
        initListSocial()
        val selectSocialBottomSheetDialogFragment = SelectSocialBottomSheetDialogFragment.newInstance(listOfSocial!! as ArrayList<InputStyleHintOverItem>, position)
        selectSocialBottomSheetDialogFragment.setOnPassingDataBack(object : OnPassingDataBack<Any?> {
            @SuppressLint("NewApi")
            override fun onCallBackInputStyleHintOverItem(obj: InputStyleHintOverItem) {
                updateDataAdapterSocial(obj)
            }
        })
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // With an empty social list the dialog is never shown, and the pick does nothing.
        if (listOfSocial!!.isNotEmpty()) {
            selectSocialBottomSheetDialogFragment.show(transaction, ContentValues.TAG)
        }
    }

    /**
     * Rows are appended in display order: position, birth date, gender, marriage status, then
     * salary (3304 after 3305). Calling this again appends duplicates. itemList must be non-null.
     */
    private fun initListDataCustomerProfile(data: java.util.ArrayList<IncomeRangeModel>?) {
        customerCustomProfileAdapter.itemList.also {

            it!!.add(BaseItem().apply {
                itemType = 3301
                this.referenceString = getString(R.string.createcontactfragment_position_text)
            })
            it!!.add(BaseItem().apply {
                itemType = 3302
                this.referenceString = getString(R.string.txt_birth_date)
            })


            it!!.add(BaseItem().apply {
                fun listOfData(): ArrayList<BaseItem> {
                    val data = ArrayList<BaseItem>()
                    AppEnumerator.Gender.values().forEach {
                        data.add(BaseItem().apply {
                            itemId = it.id.toLong()
                            referenceString = it.value
                        })
                    }
                    return listOfDataBuilderCustomerProfile(data)
                }

                itemType = 3303
                this.referenceString = getString(R.string.txt_gender)
                this.model = listOfData()
            })

            it!!.add(BaseItem().apply {
                fun listOfData(): ArrayList<BaseItem> {
                    val data = ArrayList<BaseItem>()
                    AppEnumerator.MarriageStatus.values().forEach {
                        data.add(BaseItem().apply {
                            itemId = it.id.toLong()
                            referenceString = it.value
                        })
                    }
                    return listOfDataBuilderCustomerProfile(data)
                }

                itemType = 3305
                this.referenceString = getString(R.string.txt_Marriage_Status)
                this.model = listOfData()
            })

            it!!.add(BaseItem().apply {
                fun listOfData(): ArrayList<BaseItem> {
                    val list = ArrayList<BaseItem>()
                    // A null income list gives a salary row with no options.
                    data?.forEach {
                        list.add(BaseItem().apply {
                            itemId = it.incomeRangeId?.toLong()
                            referenceString = it.description
                        })
                    }
                    return listOfDataBuilderCustomerProfile(list)
                }

                this.referenceString = getString(R.string.txt_Salary)
                itemType = 3304
                this.model = listOfData()
            })
            customerCustomProfileAdapter.notifyDataSetChanged()
        }

        // Saved customer values are applied only after the rows exist, so there is something to
        // fill.
        customerModel?.also { setValueCustomerProfile(it) }
    }

    private fun initListDataSocial() {
        // Only Type constants from index 6 onward are offered, so the enum's declaration order
        // decides which social types appear. listOfSocial must be non-null here.
        InputStyleHintOverItem.Type.values().filterIndexed { index, type -> index >= 6 && index < InputStyleHintOverItem.Type.values().size }
            .forEach {
                listOfSocial!!.add(
                    ItemConverter.createInputStyleHintOver(
                        it,
                        it.value
                    )
                )
            }



    }
    /**
     * Keeps only the InputStyleHintOverItem entries of the contact list. The cast at the end holds
     * because the list is created as an ArrayList.
     */
    private fun initListSocial(): ArrayList<InputStyleHintOverItem> {
        val items: List<BaseItem?> = rcvContactAdapter.itemList
        val inputStyleHintOverItemList: MutableList<InputStyleHintOverItem?> = ArrayList<InputStyleHintOverItem?>()
        for (item in items) {
            if(item is InputStyleHintOverItem){
                inputStyleHintOverItemList.add(item)
            }
        }
        return inputStyleHintOverItemList as java.util.ArrayList<InputStyleHintOverItem>
    }



    private fun invokePlacePicker() {
        showPlacePicker(16)
    }

    /**
     * Missing user info, preferences or key all yield false. The key is the preference id as a
     * string.
     */
    private fun isAllowLeadManagement(): Boolean {
        return AppStorage.getUserInfo()?.preferences?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.id.toString())?.convertToBoolean()
            ?: false
    }

    /**
     * A null list gives no tags. Topics allow multi-select and show the left resource, unlike the
     * profile options. A null topicName shows as "-".
     */
    private fun listDataBuilderTopicOfInterest(models: java.util.ArrayList<TopicInterestModel>?): ArrayList<BaseItem> {
        if (models == null) {
            return ArrayList()
        }

        val data = ArrayList<BaseItem>()
        models.forEach {
            val item = ItemConverter
                .createTagText(it.topicId.toString(), it.topicId?.toLong(), it.topicName ?: "-", null, null, null, null)
            item.itemId = it.topicId?.toLong()
            item.idLong = it.topicId?.toLong()
            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.isAllowShowLeftResource = true
            item.isAllowShowRightResource = false
            item.isAllowMultiSelect = true
            data.add(item)
        }
        return data

    }

    /**
     * Profile options are single-select and start unselected. A null referenceString shows as "-".
     * A null itemId becomes the text "null" in the first argument.
     */
    private fun listOfDataBuilderCustomerProfile(baseItem: ArrayList<BaseItem>): ArrayList<BaseItem> {

        val data = ArrayList<BaseItem>()
        baseItem.forEachIndexed { index, item ->
            val tagTextItem =
                ItemConverter.createTagText(item.itemId.toString(), item.itemId, item.referenceString ?: "-", null, null, null, null)
            tagTextItem.itemId = item.itemId
            tagTextItem.idLong = item.itemId
            tagTextItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            tagTextItem.isAllowShowLeftResource = false
            tagTextItem.isAllowShowRightResource = false
            tagTextItem.isAllowMultiSelect = false
            tagTextItem.isSelected = false
            data.add(tagTextItem)
        }
        return data

    }

    private fun listOfDataBuilderCustomerState(): ArrayList<BaseItem> {

        val data = ArrayList<BaseItem>()
        AppEnumerator.CustomerState.values().forEach {
            val item =
                ItemConverter.createTagText(it.id.toString(), it.id.toLong(), it.value, null, null, null, null)
            item.itemId = it.id.toLong()
            item.idLong = it.id.toLong()
            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.isAllowShowLeftResource = false
            item.isAllowShowRightResource = false
            item.isAllowMultiSelect = false
            item.isSelected = false
            // LEAD and PROSPECT are listed only when lead management is allowed. All other states
            // are always listed.
            if (it.id == AppEnumerator.CustomerState.LEAD.id || it.id == AppEnumerator.CustomerState.PROSPECT.id) {
                if (isAllowLeadManagement()) {
                    data.add(item)
                }
            } else {
                data.add(item)
            }
        }
        return data
    }

    private fun mappingContact(data: Intent) {
        val contentResolver = activity?.contentResolver
        val c =
            contentResolver?.query(data.data!!, null, null, null, null)
        // Only the first row of the picked-contact cursor is read for the id and display name.
        c?.moveToFirst()
        val id = c?.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
        val nameIndex = c?.getString(
            c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
        )
        tiCustomerName?.editText?.setText(nameIndex)
        if (id != null) {
            // Phone rows are queried separately by CONTACT_ID, because the Contacts row does not
            // hold numbers.
            val pNum = activity?.let {
                if (it.contentResolver != null) {
                    it.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null
                    )
                } else null
            }
            if (pNum != null) {
                while (pNum.moveToNext()) {
                    val phoneNumber = pNum.getString(
                        pNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)
                    )

                    // Read this before changing how the number is handled. The Kotlin
                    // String.replace(String, String) overload matches its first argument as
                    // literal text, not as a regex, so this pattern is only replaced where that
                    // exact text occurs.
                    val phoneNum: String = phoneNumber.replace(
                        "^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*$",
                        phoneNumber
                    )
                    val numberType = pNum.getString(pNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                    // Every item in rcvContactAdapter must be an InputStyleHintOverItem, otherwise
                    // this cast throws. The lookup runs on every row, so an entry added for one
                    // row is found and overwritten by the next.
                    val phone = rcvContactAdapter.itemList.map { it as InputStyleHintOverItem }
                        .find {
                            it.type == InputStyleHintOverItem.Type.PHONE
                        }
                    val mobile = rcvContactAdapter.itemList.map { it as InputStyleHintOverItem }
                        .find {
                            it.type == InputStyleHintOverItem.Type.MOBILE
                        }
                    // Phone.TYPE "1" is TYPE_HOME and fills the PHONE entry. Every other type,
                    // mobile, work and the rest, fills the MOBILE entry. Each row overwrites the
                    // previous value, so the last number of each kind wins.
                    when (numberType) {
                        "1" -> {
                            if (phone != null) {
                                phone.inputText = phoneNum
                            }else {
                                rcvContactAdapter.itemList.add(ItemConverter.createInputStyleHintOver(InputStyleHintOverItem.Type.PHONE, phoneNum))
                            }
                        }
                        else -> {
                            if(mobile != null){
                                mobile.inputText = phoneNum
                            }else {
                                rcvContactAdapter.itemList.add(ItemConverter.createInputStyleHintOver(InputStyleHintOverItem.Type.MOBILE, phoneNum))
                            }
                        }
                    }
                }
            }
            // Both cursors are closed after use. The notify runs only when an id was found.
            pNum?.close()
            rcvContactAdapter.notifyDataSetChanged()
        }

        c?.close()
    }

    private fun pickContact() {
        Intent(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI
        ).also {
            // The picked contact comes back under request code 50.
            startActivityForResult(it, 50)
        }
    }



    /**
     * removeIf needs API 24. This removes every entry of the given type, not just the first.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun removeListOfSocial(type: InputStyleHintOverItem.Type) {
        val filterLists = listOfSocial as java.util.ArrayList<*>
        filterLists.removeIf { (it as? InputStyleHintOverItem)?.type == type }
    }

    /**
     * The contact picker opens only once READ_CONTACTS is granted. On denial or a rationale
     * request, nothing happens. clParent must be set before this call.
     */
    private fun requestReadContactPermission() {
        val onCallBack = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
            @SuppressLint("MissingPermission")
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                pickContact()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken?
            ) {
            }
        }
        SinglePermissionRequestUtil.instance
            .init(
                requireContext(),
                PermissionHelper(requireActivity()),
                Manifest.permission.READ_CONTACTS,
                clParent!!,
                onCallBack
            )
            .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }

    private fun setAddressInformationRecyclerView() {
        rcvAddressInformation?.adapter = rcvAddressInformationAdapter
        rcvAddressInformation?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        rcvAddressInformationAdapter.setOnItemRecyclerClick(object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                // pos must be non-null. When the item is not an Input3TextItem, a null
                // addressModel is passed on.
                rcvAddressInformationAdapter.itemList[pos!!].callLog()
                val item = rcvAddressInformationAdapter.itemList[pos]

                val inputItem = item as? Input3TextItem

                this@CreateCustomerFragment.invokeToShareFragment(
                    ShareFragmentShowDetailActivity.FragmentReplace.EDIT_PLACE_INFO.id,
                    inputItem?.addressModel,
                    getPicture(),
                    null,
                    false,
                    false
                )
            }
        })

        setItemTouchHelperCallback()
    }





}
