package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.theartofdev.edmodo.cropper.CropImage
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import cz.ackee.ui.textfield.CustomTextInputEditText

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import mabbas007.tagsedittext.TagsEditText

import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerClassificationModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.venionew.CustomerDBDModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.initialEasyImageConfiguration
import th.co.belviza.venio2.util.isInteger
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    protected var ctvTopicOfInterest: CustomTextView? = null

    protected var imvCustomer: ImageView? = null

    private var listOfDisposable: ArrayList<Disposable> = arrayListOf()

    protected var dialogProgress: MaterialDialog? = null
    private var customerLocation: PlaceModel? = null

    // request codes are assigned when the fragment is constructed
    private val INTENT_OPEN_GALLARY: Int

    private var picturePath: String? = null
    private val INTENT_CHOOSE_LOCATION: Int
    private val INTENT_ADDRESS_DETAIL: Int
    protected var listOfAddress: ArrayList<AddressModel> = arrayListOf()
    private val INTENT_CHOOSE_CUSTOMER: Int
    private var edtCustomerName: CustomTextInputEditText? = null
    protected var edtCustomerCode: CustomTextInputEditText? = null
    protected var edtCustomerAlias: TagsEditText? = null
    private var cedtGroupName: CustomEditTextHintOver? = null

    /**
     * Builds the single-select classification tags and always ends with a "None" tag that starts
     * selected. A null list yields only that "None" tag.
     */
    fun listDataBuilderClassification(models: ArrayList<CustomerClassificationModel>?): ArrayList<BaseItem> = models?.let { modelList ->

        arrayListOf<BaseItem>().apply {
            for (model in modelList) {
                // The classification id doubles as the tag key and the numeric id. A missing name
                // shows as "-".
                add(ItemConverter.createTagText("${model.customerClassificationId}", model.customerClassificationId?.toLong(), model.customerClassificationName
                        ?: "-", null, null, null, null).also { baseItem ->
                    baseItem.itemId = model.customerClassificationId?.toLong()
                    baseItem.idLong = model.customerClassificationId?.toLong()
                    baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    baseItem.allowShowLeftResource = false
                    baseItem.allowShowRightResource = false
                    baseItem.allowMultiSelect = false
                })
            }
            // "None" entry, selected by default
            add(ItemConverter.createTagText(null, null, "None", null, null, null, null).also { baseItem ->
                baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                baseItem.allowShowLeftResource = false
                baseItem.allowShowRightResource = false
                baseItem.allowMultiSelect = false
                baseItem.isSelected = true
            })
        }
    } ?: let {
        arrayListOf<BaseItem>().apply {
            add(ItemConverter.createTagText(null, null, "None", null, null, null, null).also { baseItem ->
                baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                baseItem.allowShowLeftResource = false
                baseItem.allowShowRightResource = false
                baseItem.allowMultiSelect = false
                baseItem.isSelected = true
            })
        }
    }

    /**
     * Network failures are ignored here. On a non-2xx reply Retrofit's body() is null, so
     * setDataSourceOfLead receives an empty list.
     */
    fun listDataBuilderSourceOfLead() {

        APIClient.getClient(true).create(APIInterface::class.java).getSourceOfLead().enqueue(object : Callback<MapArrayListVenioModel<MasterTypeModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<MasterTypeModel>>, t: Throwable) {
                System.out.print("")
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<MasterTypeModel>>, response: Response<MapArrayListVenioModel<MasterTypeModel>>) {
                System.out.print("")
                setDataSourceOfLead(response.body()?.data ?: arrayListOf())
            }
        })

    }

    /**
     * The field config must be applied before checkCustomerType runs, so that call sits in the
     * success branch only.
     */
    fun listDataCustomerFieldConfig() {

        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getCustomerFieldConfig().enqueue(object : Callback<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>> {

            override fun onFailure(call: Call<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>, t: Throwable) {
                System.out.print("")
            }

            @RequiresApi(24)
            override fun onResponse(call: Call<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>, response: Response<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>) {
                System.out.print("")

                when {
                    response.isSuccessful -> {
                        setFieldCustomerConfig(response.body()?.data ?: arrayListOf())
                        System.out.print("")
                        checkCustomerType()
                    }
                    else -> ResponseWarningDialogHelper.getInstance().initDialogWarning(requireContext(), response.code())
                }
            }
        })

    }

    /**
     * Only BUSINESS starts selected. Only BUSINESS and INDIVIDUAL get an icon; any other type
     * shows none, even though the left resource is enabled.
     */
    open fun listOfDataBuilderCustomerType(): ArrayList<BaseItem> {

        val models = AppEnumerator.CustomerType.values()
        return arrayListOf<BaseItem>().apply {
            for (model in models) {
                add(ItemConverter.createTagText(model.id.toString(), model.id.toLong(), model.value, null, null, null, null).also { baseItem ->
                    baseItem.itemId = model.id.toLong()
                    baseItem.idLong = model.id.toLong()
                    baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    baseItem.allowShowLeftResource = true
                    baseItem.allowShowRightResource = false
                    baseItem.allowMultiSelect = false
                    baseItem.isSelected = model.id == AppEnumerator.CustomerType.BUSINESS.id
                    when (model.id) {
                        AppEnumerator.CustomerType.BUSINESS.id -> baseItem.resourceIconId = R.drawable.ic_company_gray
                        AppEnumerator.CustomerType.INDIVIDUAL.id -> baseItem.resourceIconId = R.drawable.ic_individual_gray
                    }
                })
            }
        }
    }

    @RequiresApi(24)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        getInstanceState(savedInstanceState)
        initial(savedInstanceState)
        initialEasyImageConfiguration(requireActivity())
        showImportButton()
        callReplaceFragment()

        initListDataSocial()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // EasyImage handles only the request codes it started and ignores the rest, so the checks
        // below still run for other results.
        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : EasyImage.Callbacks {
            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
            }

            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
            }

            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {

                // Only the first picked file is cropped, and only for the gallery request. The
                // crop is locked to 1:1 to fit the circular avatar. Passing this fragment sends
                // the crop result back to this method.
                if (type == INTENT_OPEN_GALLARY) CropImage.activity(Uri.fromFile(imageFiles[0])).setAspectRatio(1, 1).start(requireContext(), this@CreateCustomerFragment)
            }
        })

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (result != null) {
                val resultUri: Uri = result.uri
                val file = File(result.uri.path)

                // imvCustomer must already be bound here; the !! throws otherwise.
                Glide.with(this).load(file).apply(RequestOptions.circleCropTransform()).into(imvCustomer!!)

                picturePath = resultUri.path

                dialogProgress?.show()
                // encodes the cropped picture off the main thread
                val disposable: Disposable = Observable.fromCallable {
                    // The whole file is read into memory. NO_WRAP keeps the Base64 text on one
                    // line with no line breaks.
                    Base64.encodeToString(File(resultUri.path).readBytes(), Base64.NO_WRAP)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<String> { path ->
                            setBase64(path)
                            // The dialog is dismissed in both the success and error handlers, so a
                            // failed encode never leaves it showing.
                            dialogProgress?.dismiss()
                        },
                                Consumer<Throwable> {
                                    dialogProgress?.dismiss()
                                })

                // The subscription is kept so it can be disposed with the fragment instead of
                // running detached.
                listOfDisposable.add(disposable)
            }
        }

        // This contact result is handled outside the RESULT_OK switch below, but it still requires
        // RESULT_OK and non-null data.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK && data != null) {
            mappingContact(data)
        }
        // Every branch below runs only on RESULT_OK. Cancelled screens change nothing.
        when (resultCode == Activity.RESULT_OK) {
            true -> when (requestCode) {
                1601 -> {
                    // customer group
                    val searchListItem = data?.getParcelableExtra<SearchListItem>("customerGroupSearchListItem")
                    // The group is applied only when the returned id parses as an integer.
                    // Otherwise the previous group and its text stay unchanged.
                    if (isInteger(searchListItem?.id)) {
                        customerModel?.customerGroupId = searchListItem?.id?.toInt()
                        cedtGroupName?.setText(searchListItem?.text ?: "")
                    }

                }
                16 -> {
                    val result = data?.getParcelableExtra<PlaceModel>("placeModel")
                    customerLocation = PlaceModel().apply {
                        latLng = result?.latLng
                        name = "${result?.locationTopicName}"
                        address = "${result?.address}"
                        id = result?.id
                    }
                }
                INTENT_CHOOSE_LOCATION -> invokeToShareFragment(ShareFragmentShowDetailActivity.FragmentReplace.CREATE_PLACE_INFO.id, null, data?.getParcelableExtra<PlaceModel>("placeModel"), getPicture(), null)
                // A saved address matches on addressId and an unsaved one on generateId. Only the
                // first match is removed. If the extra is absent, the whole result goes to
                // shareFragmentResult instead.
                1509 -> data?.getParcelableExtra<AddressModel?>("removeAddressModel")?.also { removeAddressModel ->
                    listOfAddress.mapIndexed { index, it -> if ((it.addressId != null && it.addressId == removeAddressModel.addressId) || (it.generateId != null && it.generateId == removeAddressModel.generateId)) index else -1 }.firstOrNull { it != -1 }.also { index ->
                        when (index) {
                            null -> {
                            }
                            else -> listOfAddress.removeAt(index)
                        }
                    }

                    // The list is redrawn even when no address matched.
                    setAddressesToRecyclerView()

                } ?: shareFragmentResult(data)
                INTENT_ADDRESS_DETAIL -> {
                    val addressModel = data?.getParcelableExtra<AddressModel>("addressModel")
                    data?.getParcelableExtra<AddressModel?>("removeAddressModel")?.also { removeAddressModel ->
                        listOfAddress.remove(listOfAddress.firstOrNull { it.branch == removeAddressModel.branch })
                        setAddressesToRecyclerView()
                    }

                    addressModel?.also { model ->
                        listOfAddress.mapIndexed { index, it -> if (it.placeId == model.placeId) index else -1 }.firstOrNull { it != -1 }.also { index ->
                            when (index) {
                                null -> listOfAddress.add(model)
                                else -> listOfAddress[index] = model
                            }
                        }
                        setAddressesToRecyclerView()
                    }

                }
                INTENT_CHOOSE_CUSTOMER -> {
                    edtCustomerName?.setText(data?.getParcelableExtra<CustomerDBDModel>("company")?.name)

                }
            }
        }

    }

}
