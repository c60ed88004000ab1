/*
 * Drives a create-or-edit contract form: it loads contract types and, when editing, an existing
 * contract from the Venio API, keeps the form values in LiveData and ObservableField pairs, and
 * sends a ContractModel back on save. ObservableFields push loaded values into the view, while the
 * onXChanged handlers feed typed text into the matching LiveData that contractModelCreateContract
 * reads. Choosing an agreement frequency rebuilds mActivityService, a list of dated activity
 * services split out of the contract's start and end dates, which travels inside the contract's
 * service. After a successful save, each attachment the server returns is uploaded and its status
 * reported, and onFinished fires once the upload counter reaches its total. initMethod sets up the
 * selection lists and click handlers the rest relies on.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View

import androidx.databinding.ObservableField
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.MaterialDialog
import com.anggrayudi.storage.file.openInputStream

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.collections.first
import kotlin.io.use
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.text.isBlank

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator.ContractActionType
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_19
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_20
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_8
import th.co.belviza.venio2.config.AppEnumerator.FrequencyAgreementType
import th.co.belviza.venio2.fragment.CreateContractFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.ContractServiceModel
import th.co.belviza.venio2.model.ContractTypeModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.default
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDateTimeFromString
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

/**
 * Holds the form state for one contract; the Application passed in also serves as the Context for
 * the cache directory and content access in createFileForUpload.
 */
class CreateContractViewModel(private var context: Application) : AndroidViewModel(context) {
    /**
     * Context used for string resources and warning dialogs; the warning calls skip when it is
     * null, while validateData needs it non-null.
     */
    private var mContext: Context? = ApplicationContext.instance.mContext
    private var customer = MutableLiveData<CustomerModel>()
    private var listContractType: ArrayList<ContractTypeModel> = arrayListOf()
    /**
     * Starts holding the STATE_CREATE id; only its getter and setter touch it here.
     */
    private var stateCreate: MutableLiveData<Int> =
        SingleLiveEvent<Int>().default(CreateContractFragment.StateCreateContract.STATE_CREATE.id)
    /**
     * Contract last stored by getContract; contractModelCreateContract falls back to its companyId
     * and reuses the contractServiceId of its first service, so before any load those come from a
     * default ContractModel.
     */
    private var contractModel = ContractModel()
    private var assignmentModel = MutableLiveData<ArrayList<UserInfoModel>>()
    private var customerId = MutableLiveData<Int>()
    private var onLoadingData = SingleLiveEvent<Boolean>()
    private var onFinished = SingleLiveEvent<Void>()
    private var onValidateError = SingleLiveEvent<ArrayList<String>>()

    /**
     * Id of the contract being edited; callEditService and getContract pass it to the API as a
     * Long, and a null here sends null.
     */
    private var contractId: Int? = null
    /**
     * countOfUpdateStatusGCS and totalImageUpdate form a completion counter for attachment
     * uploads: uploadFileToGCService resets the count and sets the total, and each finished or
     * failed file adds one until the two match.
     */
    private var countOfUpdateStatusGCS: Int = 0
    /**
     * Set from outside through setDialogProgress; dismissed when the upload counter reaches its
     * total.
     */
    private var dialogProgress: MaterialDialog? = null
    private var totalImageUpdate = 0

    /**
     * Each form text has an ObservableField that initDataContract fills to pre-populate the view
     * and a LiveData fed by the onXChanged handlers; only the LiveData side is read when building
     * or validating the contract.
     */
    private var contractSubjectField: ObservableField<String> = ObservableField("")
    private var contractSubject = MutableLiveData<String>()
    private var contractSubjectAgreementField: ObservableField<String> = ObservableField("")
    private var contractSubjectAgreement = MutableLiveData<String>()
    private var contractValueField: ObservableField<String> = ObservableField("")
    private var contractValue = MutableLiveData<String>()

    private var hasCustomerSelected = ObservableField(false)

    private val rcvContractTypeAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private val rcvAgreementFreqAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()

    private var onCustomerLinkClick = SingleLiveEvent<Void>()
    private var onDateClicked = SingleLiveEvent<Void>()
    private var onDueDateClicked = SingleLiveEvent<Void>()

    /**
     * All four dates start at the moment the ViewModel is built; initDataContract overwrites
     * contractDate and contractDueDate from a loaded contract.
     */
    private var contractDate =
        MutableLiveData<Calendar>().default(Calendar.getInstance())
    private var contractTimeDate =
        MutableLiveData<Calendar>().default(Calendar.getInstance())
    private var contractDueDate =
        MutableLiveData<Calendar>().default(Calendar.getInstance())
    private var contractTimeDueDate =
        MutableLiveData<Calendar>().default(Calendar.getInstance())

    /**
     * Note texts start as empty strings, so the blank check in contractModelCreateContract has a
     * value to test before the user types anything.
     */
    private var contractNote = MutableLiveData<String>().default("")
    private var contractNoteField: ObservableField<String> = ObservableField("")
    private var contractNoteAgreement = MutableLiveData<String>().default("")
    private var contractNoteFieldAgreement: ObservableField<String> = ObservableField("")
    private var numberFreq = MutableLiveData<String>().default("")
    /**
     * Id of the selected frequency type; setServiceAgreement, validateData and
     * contractModelCreateContract branch on it, and initListAgreementFreq sets it to the NONE
     * entry.
     */
    private var typeAgreementFreq: Int? = null
    private var timeAgreementFreq: Int? = null

    /**
     * Attachments of a loaded contract, posted for the view; outgoing attachments are built from
     * listOfTagImage instead.
     */
    private var attachmentModel = MutableLiveData<ArrayList<AttachmentModel>>()
    private var listOfTagImage = MutableLiveData<ArrayList<BaseItem>>()

    /**
     * Owner user ids picked in the view; only the first is sent as ownerUserId.
     */
    private var listOfOwnerUserId = MutableLiveData<ArrayList<String>>()

    /**
     * maxSeekbarFreq and unitFreq carry the limits of the chosen frequency type to the view;
     * setServiceAgreementFreq also reads maxSeekbarFreq as a fallback step count.
     */
    private var maxSeekbarFreq = SingleLiveEvent<Int>()
    private var unitFreq = SingleLiveEvent<String>()
    private var onSelectNone = SingleLiveEvent<Void>()
    private var onShowFreq = SingleLiveEvent<Void>()
    private var countActivityService = SingleLiveEvent<Int>()
    private var onSetFrequency = SingleLiveEvent<Int>()
    /**
     * Activity services built by the setServiceAgreement methods; setServiceAgreementFreq only
     * appends, so each entry point clears it first.
     */
    private var mActivityService: ArrayList<ActivityServiceModel> = arrayListOf()

    private var tempCountTime: ArrayList<Int> = arrayListOf()

    /**
     * Makes both tag lists single-choice: a click clears every isSelected flag, marks the clicked
     * TagTextItem and redraws; clicks on items of any other type are ignored.
     */
    private fun adapterCallBackHandler() {
        rcvContractTypeAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvContractTypeAdapter.itemList.forEach {
                        it.isSelected = false
                    }
                    result.isSelected = true
                    rcvContractTypeAdapter.notifyDataSetChanged()
                }
            }
        })
        rcvAgreementFreqAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvAgreementFreqAdapter.itemList.forEach {
                        it.isSelected = false
                    }
                    result.isSelected = true
                    rcvAgreementFreqAdapter.notifyDataSetChanged()
                    // setFrequency posts the new limits first, then typeAgreementFreq must be
                    // updated before setServiceAgreement, which switches on it to rebuild the
                    // activity services for the new type.
                    setFrequency(result.id?.toInt())
                    typeAgreementFreq = result.id?.toInt()
                    setServiceAgreement()
                }
            }
        })
    }

    /**
     * Fetches the contract types; on success the raw list is stored and turned into tags with the
     * first preselected. A transport failure only cancels the call, with no dialog and the list
     * left as it was, while an HTTP error shows a warning dialog with the status code.
     */
    private fun callListContractType() {
        val client: Call<MapArrayListVenioModel<ContractTypeModel>> =
            APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
                .getContractType(false)
        client.enqueue(object : Callback<MapArrayListVenioModel<ContractTypeModel>> {
            override fun onFailure(
                call: Call<MapArrayListVenioModel<ContractTypeModel>>, t: Throwable
            ) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<ContractTypeModel>>,
                response: Response<MapArrayListVenioModel<ContractTypeModel>>
            ) {
                if (response.isSuccessful) {
                    // A missing body or data gives an empty list, which leaves the adapter with no
                    // items and nothing selected.
                    val responseList = response.body()?.data ?: arrayListOf()

                    setListContractType(responseList)
                    System.out.print("")
                    setContractType(getListContractType())
                } else {
                    mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(
                            response.code()
                        ) }
                    }
                }
            }
        })
    }

    /**
     * Reports an uploaded file to the Contract v1 microservice by appending the server-given
     * urlResponseUpload to the endpoint base. Whichever callback brings the counter to
     * totalImageUpdate closes the progress dialog and fires onFinished.
     */
    internal fun callServiceUpdateStatusFileWhenUploaded(urlResponseUpload: String?) {
        val urlResponseUploadArray: String =
            AppConstant.MICROSERVICES_ENDPOINT + "Contract/v1/" + urlResponseUpload
        val client: Call<Void> =
            APIClient.getClient(true).create(APIInterface::class.java)
                .setStatusFileWhenUploadFileToGCS(urlResponseUploadArray)
        client.enqueue(object : Callback<Void> {
            override fun onFailure(
                call: Call<Void>, t: Throwable
            ) {
                System.out.print("")
                onUpdateStatusGCSCounted()
            }

            override fun onResponse(
                call: Call<Void>, response: Response<Void>
            ) {
                // Every response counts, including non-2xx ones, and so does a call that fails
                // outright.
                setCountOfUpdateStatusGCS(getCountOfUpdateStatusGCS()+1)
                System.out.print("")

                if (getCountOfUpdateStatusGCS() == getTotalImageUpdate()) {
                    dialogProgress?.dismiss()
                    onFinished.call()
                }
            }
        })
    }

    /**
     * Counts one attachment as done without a status report, used when the upload or the status
     * call fails; the equality test means the finish step runs on the exact hit only.
     */
    private fun onUpdateStatusGCSCounted() {
        setCountOfUpdateStatusGCS(getCountOfUpdateStatusGCS() + 1)
        if (getCountOfUpdateStatusGCS() == getTotalImageUpdate()) {
            dialogProgress?.dismiss()
            onFinished.call()
        }
    }

    /**
     * Builds the outgoing contract from the current form: the selected type tag, dates formatted
     * with FORMAT_19, the first owner id, attachments from listOfTagImage and one contract
     * service. listOfOwnerUserId must hold a list, and contractValue, when present, must parse as
     * a Double, or this throws.
     */
    private fun contractModelCreateContract(): ContractModel {
        val listSelectedContractType = arrayListOf<TagTextItem>()
        // Items are cast to TagTextItem; with no type selected, contractType becomes -1 and the
        // name an empty string below.
        val listContractType =
            rcvContractTypeAdapter.itemList.map { it as TagTextItem }.filter { it.isSelected }
        listSelectedContractType.addAll(listContractType)
        val listSelectedAgreementType = arrayListOf<TagTextItem>()
        val listAgreementType =
            rcvAgreementFreqAdapter.itemList.map { it as TagTextItem }.filter { it.isSelected }
        listSelectedAgreementType.addAll(listAgreementType)

        val contractModel = ContractModel().apply {
            contractName = contractSubject.value
            customerId = customer.value?.customerId?.toInt()
            customerName = customer.value?.customerName
            contractType =
                if (listSelectedContractType.isNotEmpty()) listSelectedContractType.first().id?.toInt() else -1
            contractTypeName =
                if (listSelectedContractType.isNotEmpty()) listSelectedContractType.first().text else ""
            // A customer picked in the form wins; otherwise the companyId of the stored contract
            // is kept.
            companyId = customer.value?.companyId ?: this@CreateContractViewModel.contractModel.companyId
            contractValue = this@CreateContractViewModel.contractValue.value?.toDouble()
            // dateCreated is set to the moment of building on every call, edits included.
            dateCreated =
                Calendar.getInstance().time.toStringDateTime(FORMAT_19.rawValue)
            dateStart = contractDate.value?.time?.toStringDateTime(FORMAT_19.rawValue)
            dateEnd = contractDueDate.value?.time?.toStringDateTime(FORMAT_19.rawValue)

            if (!listOfOwnerUserId.value?.isEmpty()!!)
                ownerUserId = listOfOwnerUserId.value?.first().toString()

            // A blank note is sent as null rather than as an empty string.
            description =
                if (!contractNote.value?.isBlank()!!) contractNote.value else null
            actionType = ContractActionType.CREATE.id
            attachments = getListAttachment()
            // With NONE selected the service carries only its id and frequency and no activity
            // services; any other value, null included, sends subject, count, note and the
            // mActivityService list built for the chosen frequency.
            contractServices = if (typeAgreementFreq != null && typeAgreementFreq == FrequencyAgreementType.NONE.id) {

                arrayListOf(ContractServiceModel().apply {
                    contractServiceId =
                        this@CreateContractViewModel.contractModel.contractServices?.first()?.contractServiceId
                    frequency = typeAgreementFreq
                    activityServices = arrayListOf()
                })
            } else {
                arrayListOf(ContractServiceModel().apply {
                    contractServiceId =
                        this@CreateContractViewModel.contractModel.contractServices?.first()?.contractServiceId
                    subject = contractSubjectAgreement.value
                    frequency = typeAgreementFreq
                    // numberFreq must be a whole number here; an empty or non-numeric text throws.
                    numberOfTimes = numberFreq.value?.toInt()
                    agreementNote = contractNoteAgreement.value
                    companyId = customer.value?.companyId ?: this@CreateContractViewModel.contractModel.companyId

                    activityServices = mActivityService
                })
            }
        }
        return contractModel
    }

    /**
     * Copies a content Uri into the app cache under the attachment's filename, overwriting any
     * file of that name, so the upload can read it as a plain File.
     */
    private fun createFileForUpload(attachmentModel: AttachmentModel): File {
        val contentUri: Uri = Uri.parse(attachmentModel.localFileUrl)
        val outputFile = File(context.cacheDir, attachmentModel.filename)
        DocumentFile.fromSingleUri(context, contentUri)?.openInputStream(context)
            .use { input ->
                FileOutputStream(outputFile).use { output ->
                    val buffer = ByteArray(4 * 1024) // or other buffer size
                    var read: Int? = null
                    // read holds the byte count of the latest chunk, so only that many bytes of
                    // the 4 KiB buffer are written and the last partial chunk is not padded.
                    while (input?.read(buffer).also { read = it!! }!! != -1) {
                        output.write(buffer, 0, read!!)
                    }
                    output.flush()
                }
            }
        return outputFile
    }

    /**
     * Turns the picked tags into AttachmentModels: pictures get image/png and a file name taken
     * from the path, PDFs get application/pdf and the tag's own file name; both take their size
     * from the path.
     */
    private fun getListAttachment(): ArrayList<AttachmentModel> {
        // Skips the first entry of listOfTagImage before mapping. The list held by the LiveData
        // itself is left as it is.
        val tagImageItems = listOfTagImage.value?.drop(1) ?: listOf()

        val listOfAttachment = arrayListOf<AttachmentModel>()
        tagImageItems.forEach { it ->
            val tagImage = it

            val attachment = AttachmentModel()
            // The cast assumes every tag after the first is a TagImageItem.
            when ((tagImage as TagImageItem).fileType) {
                TagImageItem.FileType.PICTURE -> {
                    attachment.apply {
                        extension = "image/png"
                        localFileUrl = tagImage.imageFilePathOrUrl
                        filename = BitmapUtil.getFileNameFromPath(tagImage.imageFilePathOrUrl ?: "")
                        fileSize = BitmapUtil.getFileSizeFromPath(
                            tagImage.imageFilePathOrUrl ?: ""
                        )
                    }
                }
                TagImageItem.FileType.PDF -> {
                    attachment.apply {
                        extension = "application/pdf"
                        localFileUrl = tagImage.imageFilePathOrUrl
                        filename = tagImage.fileName ?: ""
                        fileSize = BitmapUtil.getFileSizeFromPath(
                            tagImage.imageFilePathOrUrl ?: ""
                        )
                    }
                }
                else -> {
                }
            }

            listOfAttachment.add(attachment)
        }

        return listOfAttachment
    }

    /**
     * Copies a loaded contract into the form: ObservableFields for texts, LiveData for customer
     * and dates, and the selection state of both tag lists. The dates are set before
     * setServiceAgreement runs so the activity services are split over the loaded period.
     */
    private fun initDataContract(contract: ContractModel?) {
        contractSubjectField.set(contract?.contractName ?: "")

        // A customer is built only when the contract has a customer name; a customerId alone is
        // not enough.
        contract?.customerName?.let {
            customer.value = CustomerModel().apply {
                customerId = contract.customerId?.toLong()
                customerName = contract.customerName ?: ""
            }
        }

        val filterContractType = contract?.contractType
        // Clears the selection, then reselects by comparing each tag's id string with the
        // contract's type id; no match leaves nothing selected.
        rcvContractTypeAdapter.itemList.forEach { it.isSelected = false }
        rcvContractTypeAdapter.notifyDataSetChanged()
        val listContractType =
            rcvContractTypeAdapter.itemList.map { it as TagTextItem }
                .filter { it.id == filterContractType.toString() }

        if (listContractType.isNotEmpty()) {
            listContractType[0].isSelected = true
            rcvContractTypeAdapter.notifyDataSetChanged()
        }

        contractValueField.set(contract?.contractValue.toString())
        // Dates go through the String.toDate extension below; a value that does not parse leaves
        // the LiveData null.
        contractDate.value = contract?.dateStart?.toDate()?.toCalendar()
        contractDueDate.value = contract?.dateEnd?.toDate()?.toCalendar()

        contract?.description?.let { contractNoteField.set(contract.description) }

        // Only a frequency other than NONE restores the agreement part, and only the first
        // contract service is read.
        if (contract?.contractServices?.first()?.frequency != FrequencyAgreementType.NONE.id) {
            onShowFreq.call()

            val filterLocation = contract?.contractServices?.first()?.frequency
            rcvAgreementFreqAdapter.itemList.forEach { it.isSelected = false }
            rcvAgreementFreqAdapter.notifyDataSetChanged()
            val listAgreementType =
                rcvAgreementFreqAdapter.itemList.map { it as TagTextItem }
                    .filter { it.id == filterLocation.toString() }

            if (listAgreementType.isNotEmpty()) {
                listAgreementType[0].isSelected = true
                setFrequency(listAgreementType[0].id?.toInt())
                typeAgreementFreq = listAgreementType[0].id?.toInt()
                rcvAgreementFreqAdapter.notifyDataSetChanged()
            }

            // Rebuilds mActivityService from the loaded dates and the frequency just selected.
            setServiceAgreement()
            contractSubjectAgreementField.set(contract?.contractServices?.first()?.subject)
            // numberOfTimes goes out as an event for the view rather than into numberFreq
            // directly.
            onSetFrequency.postValue(contract?.contractServices?.first()?.numberOfTimes)

            contract?.contractServices?.first()?.agreementNote?.let {
                contractNoteFieldAgreement.set(
                    contract.contractServices?.first()?.agreementNote
                )
            }
        }

        // postValue delivers later on the main thread, so observers see these values after this
        // method returns.
        attachmentModel.postValue(contract?.attachments)

        // The contract's single vwUserInfo becomes a one-item owner list; without it, null is
        // posted.
        if (contract?.vwUserInfo != null) {
            val listOwner = arrayListOf<UserInfoModel>()
            listOwner.add(contract?.vwUserInfo!!)
            assignmentModel.postValue(listOwner)
        } else {
            assignmentModel.postValue(null)
        }
    }

    /**
     * Builds the five frequency tags in a fixed order with NONE last, then preselects NONE: the
     * view gets the YEARLY limit and unit as defaults and onSelectNone fires.
     */
    fun initListAgreementFreq() {
        val listAgreementFreq = arrayListOf(
            FrequencyAgreementType.YEARLY.type,
            FrequencyAgreementType.QUARTERLY.type,
            FrequencyAgreementType.MONTHLY.type,
            FrequencyAgreementType.WEEKLY.type,
            FrequencyAgreementType.NONE.type
        )

        val listOfModel = arrayListOf<BaseItem>()

        listAgreementFreq.forEach {
            // Maps each label back to its enum; a label matching none of the first four falls to
            // NONE.
            val freqAgreement: FrequencyAgreementType = when (it) {
                FrequencyAgreementType.YEARLY.type -> FrequencyAgreementType.YEARLY
                FrequencyAgreementType.QUARTERLY.type -> FrequencyAgreementType.QUARTERLY
                FrequencyAgreementType.MONTHLY.type -> FrequencyAgreementType.MONTHLY
                FrequencyAgreementType.WEEKLY.type -> FrequencyAgreementType.WEEKLY
                else -> FrequencyAgreementType.NONE
            }

            // Tag id and item id are both the enum id, so selections are matched by id string and
            // typeAgreementFreq can be read from itemId.
            val baseItem: TagTextItem = ItemConverter.createTagText(
                freqAgreement.id.toString(),
                freqAgreement.id.toLong(),
                it ?: "-",
                null,
                null,
                R.drawable.bg_tagview_select,
                null
            ).apply {
                itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                allowShowLeftResource = false
                allowShowRightResource = false
            }
            listOfModel.add(baseItem)
        }

        rcvAgreementFreqAdapter.itemList = listOfModel
        rcvAgreementFreqAdapter.notifyDataSetChanged()
        if (rcvAgreementFreqAdapter.itemList.isNotEmpty()) {
            rcvAgreementFreqAdapter.itemList.last().isSelected = true
            rcvAgreementFreqAdapter.notifyDataSetChanged()
            maxSeekbarFreq.postValue(FrequencyAgreementType.YEARLY.freq)
            unitFreq.postValue(FrequencyAgreementType.YEARLY.unit)
            // Reads NONE's id back through itemId, so setServiceAgreement does nothing until
            // another frequency is chosen.
            typeAgreementFreq = rcvAgreementFreqAdapter.itemList.last().itemId?.toInt()
            onSelectNone.call()
        }
    }

    /**
     * Days in a month, where month is Calendar's 0-based value: lengthOfMonth(2024, 1) is February
     * and gives 29 via lengthOfYear, lengthOfMonth(2023, 8) gives 30.
     */
    private fun lengthOfMonth(year: Int, month: Int): Int {
        val m: Int = month + 1
        return if (m == 2) {
            return if (lengthOfYear(year) == 366) 29 else 28
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            30
        } else {
            31
        }
    }

    /**
     * Counts a year as 366 days when it divides by 4, else 365; lengthOfMonth and the yearly split
     * use it.
     */
    private fun lengthOfYear(year: Int): Int {
        return if (year % 4 == 0) 366 else 365
    }

    // Splits the period into activity services, one per frequency step
    fun setServiceAgreementFreq(
        dateAgreementStart: Calendar?, dateAgreementEnd: Calendar?,
        countDateDiff: Int? = null
    ) {
        // Milliseconds in one day.
        val millionDay = 86400000
        // Inclusive day count of the period, rounded: Jan 1 to Jan 31 gives 30 days of difference
        // plus 1, so 31. Both dates must be non-null, and the absolute value makes their order
        // irrelevant here.
        val mapDate: Int =
            ((abs(dateAgreementEnd?.time?.time!! - dateAgreementStart?.time?.time!!).toDouble() / millionDay) + 1).roundToInt()
        // Step size in days: the caller's countDateDiff, else the period length when it exceeds
        // numberFreq, else maxSeekbarFreq, which must then hold a value.
        val mapTime: Int = countDateDiff ?: if (mapDate > numberFreq.value.toString()
                .toInt()
        ) mapDate else maxSeekbarFreq.value!!

        // renewal is the number of services per step, capped at the step size.
        val renewal: Int =
            if (mapTime <= numberFreq.value.toString().toInt()) mapTime else numberFreq.value.toString()
                .toInt()
        // roundTime is how many services to make and roundDate how many days each spans. Weekly
        // example with numberFreq 1 over Jan 1 to 31: mapTime 7, renewal 1, roundTime round(31
        // times 1 over 7) = 4, roundDate 7.0.
        val roundTime = ((mapDate * renewal).toDouble() / mapTime).roundToInt()
        val roundDate = (mapTime.toDouble() / renewal).toDouble()

        // A period too short for one step, such as 3 days with a 7-day step giving round(3/7) = 0,
        // still gets one service spanning all of it.
        if (roundTime == 0) {
            mActivityService.add(ActivityServiceModel().apply {
                dateStart = (dateAgreementStart?.time!!)
                dateEnd = (dateAgreementEnd?.time!!)
            })

            countActivityService.postValue(mActivityService.size)
        } else {
            // Service number i starts i times roundDate days after the start and ends the day
            // before the next one begins; the last always ends on the agreement end. Continuing
            // the weekly example: Jan 1 to 7, 8 to 14, 15 to 21 and 22 to 31.
            for (round: Int in 0 until roundTime) {
                // Fresh copies each round keep the DATE arithmetic from shifting
                // dateAgreementStart; Calendar's lenient set rolls a day overflow into later
                // months.
                val dateTemp = getCalendar(dateAgreementStart!!)
                val tempStartDate = getCalendar(dateAgreementStart)
                tempStartDate.set(
                    Calendar.DATE, getCalendar(dateTemp).get(Calendar.DATE)
                        + Math.round(round * roundDate).toInt()
                )

                val tempEndDate = getCalendar(dateAgreementStart)
                if (round != roundTime - 1) {
                    tempEndDate.set(
                        Calendar.DATE, getCalendar(tempEndDate).get(Calendar.DATE)
                            + Math.round((1 + round) * roundDate).toInt() - 1
                    )
                }

                mActivityService.add(ActivityServiceModel().apply {
                    dateStart = getCalendar(tempStartDate).time
                    dateEnd =
                        if (round == roundTime - 1) dateAgreementEnd?.time!! else getCalendar(tempEndDate).time
                })

                // Posted after every append, so observers end on the total size.
                countActivityService.postValue(mActivityService.size)
            }
        }
    }

    /**
     * Quarterly split: walks every quarter of every calendar year the period touches and hands
     * each quarter, clipped to the agreement start and end, to setServiceAgreementFreq with no
     * fixed step. Both dates must be non-null.
     */
    fun setServiceAgreementquarterQuartery(
        dateAgreementStart: Calendar?,
        dateAgreementEnd: Calendar?
    ) {
        mActivityService.clear()
        // Number of calendar years touched, inclusive: 2024 to 2025 gives 2.
        val selectYear: Int =
            dateAgreementEnd!!.get(Calendar.YEAR) - dateAgreementStart!!.get(Calendar.YEAR) + 1

        // Quarter index (0..3) of the start and end months
        val monthStartAgreement = ceil((dateAgreementStart.get(Calendar.MONTH) + 1) / 3.0).toInt() - 1
        // Example: a Calendar.MONTH of 4 (May) gives ceil(5/3) minus 1 = 1, the second quarter.
        val monthEndAgreement = ceil((dateAgreementEnd.get(Calendar.MONTH) + 1) / 3.0).toInt() - 1
        val startYear = dateAgreementStart.get(Calendar.YEAR)
        for (year: Int in 0 until selectYear) {
            for (d: Int in 0 until 4) {
                // Start and end in the same year: skip quarters before the start, stop after the
                // end's quarter, and clip the first and last quarters to the real dates.
                if (year == 0 && year == selectYear - 1) {
                    if (d < monthStartAgreement)
                        continue

                    // Both dates in one quarter: one call over the whole period, then no more
                    // quarters.
                    if (monthStartAgreement == monthEndAgreement) {
                        setServiceAgreementFreq(dateAgreementStart, dateAgreementEnd)
                        break
                    }

                    if (d > monthEndAgreement)
                        break

                    // Month d times 3 with day 1 gives the quarter's first day; month (d+1) times
                    // 3 with day 0 rolls back to the last day of quarter d, so d = 0 gives March
                    // 31 and d = 3 rolls month 12, day 0 to December 31.
                    val dateStartAgreement =
                        if (d == monthStartAgreement) dateAgreementStart else getCalendarQuarter(
                            dateAgreementStart, null, d * 3, 1
                        )
                    val dateEndAgreement =
                        if (d == monthEndAgreement) dateAgreementEnd else getCalendarQuarter(
                            dateAgreementStart, null, (1 + d) * 3, 0
                        )
                    setServiceAgreementFreq(dateStartAgreement, dateEndAgreement)
                }
                else if (year == 0) {
                    // First of several years: from the start's quarter to the year's end, with
                    // only the first quarter clipped to the start date.
                    if (d < monthStartAgreement)
                        continue

                    val dateStartAgreement =
                        if (d == monthStartAgreement) dateAgreementStart else getCalendarQuarter(
                            dateAgreementStart, startYear + year, d * 3, 1
                        )
                    val dateEndAgreement =
                        getCalendarQuarter(
                            dateAgreementStart, startYear + year, (1 + d) * 3, 0
                        )
                    setServiceAgreementFreq(dateStartAgreement, dateEndAgreement)
                }
                else if (year == selectYear - 1) {
                    // Last of several years: quarters up to the end's quarter, with only that one
                    // clipped to the end date.
                    if (d > monthEndAgreement)
                        continue

                    val dateStartAgreement =
                        getCalendarQuarter(
                            dateAgreementStart, startYear + year, d * 3, 1
                        )
                    val dateEndAgreement =
                        if (d == monthEndAgreement) dateAgreementEnd else getCalendarQuarter(
                            dateAgreementStart, startYear + year, (1 + d) * 3, 0
                        )
                    setServiceAgreementFreq(dateStartAgreement, dateEndAgreement)
                }
                else {
                    // Any year in between gets all four full quarters.
                    val tempStartDate =
                        getCalendarQuarter(
                            dateAgreementStart, startYear + year, d * 3, 1
                        )

                    val tempEndDate =
                        getCalendarQuarter(
                            dateAgreementStart, startYear + year, (1 + d) * 3, 0
                        )

                    setServiceAgreementFreq(tempStartDate, tempEndDate)
                }
            }
        }
    }

    /**
     * Returns a copy of calendar's date with the given year, month and day-of-month set; a null
     * argument leaves that field as it was, and out-of-range values roll over as a lenient
     * Calendar allows.
     */
    fun getCalendarQuarter(
        calendar: Calendar,
        addYear: Int? = null,
        addMonth: Int? = null,
        addDate: Int? = null
    ): Calendar {
        val c = getCalendar(calendar)
        addYear?.let { c.set(Calendar.YEAR, it) }
        addMonth?.let { c.set(Calendar.MONTH, it) }
        addDate?.let { c.set(Calendar.DAY_OF_MONTH, it) }
        return c
    }

    /**
     * Weekly: the whole period is split in fixed 7-day steps.
     */
    fun setServiceAgreementWeekly(
        dateAgreementStart: Calendar?,
        dateAgreementEnd: Calendar?
    ) {
        mActivityService.clear()
        setServiceAgreementFreq(
            dateAgreementStart,
            dateAgreementEnd,
            7
        )
    }

    /**
     * Yearly or monthly split: cuts the period into consecutive chunks of one month or one year,
     * each measured from its own start date rather than from calendar boundaries, and splits every
     * chunk further with setServiceAgreementFreq. Both dates must be non-null.
     */
    fun setServiceAgreementYearlyOrMonthly(
        dateAgreementStart: Calendar?,
        dateAgreementEnd: Calendar?,
        type: Int
    ) {
        mActivityService.clear()
        val getDateStart = getCalendar(dateAgreementStart!!)
        // Holds the end of the previous chunk so the next one can start the day after it.
        var dateEndTemp: Calendar? = getCalendar(dateAgreementStart)

        var innerDate = 0
        do {
            // The first period starts on the agreement start, the next ones the day after the previous end
            val dateStartTemp: Calendar = if (innerDate == 0) {
                dateAgreementStart
            } else {
                (getCalendar(dateEndTemp!!).clone() as Calendar).apply {
                    add(Calendar.DATE, 1)
                }
            }

            // Chunk length comes from the month of the chunk's start, and yearly swaps in the year
            // length. Monthly example from Jan 15, 2024 to Apr 10: Jan 15 to Feb 14 (31 days), Feb
            // 15 to Mar 14 (29), then Mar 15 to Apr 10, cut at the agreement end.
            var dayOfMonth: Int =
                lengthOfMonth(
                    getCalendar(dateStartTemp).get(Calendar.YEAR),
                    getCalendar(dateStartTemp).get(Calendar.MONTH)
                )
            val dayOfYears: Int =
                lengthOfYear(getCalendar(dateStartTemp).get(Calendar.YEAR))

            if (type == FrequencyAgreementType.YEARLY.id) {
                dayOfMonth = dayOfYears
            }

            val calendarEnd = getCalendar(dateStartTemp)
            calendarEnd.set(
                Calendar.DATE,
                calendarEnd.get(Calendar.DATE) + dayOfMonth - 1
            )
            dateEndTemp = getCalendar(calendarEnd)

            // A chunk reaching or passing the agreement end is clipped to it, which also ends the
            // loop below.
            if (dateEndTemp.time.time >= dateAgreementEnd?.time?.time!!) {
                dateEndTemp = dateAgreementEnd
            }

            // The chunk length is passed as the step, so with numberFreq 1 each chunk becomes
            // exactly one service.
            innerDate++
            setServiceAgreementFreq(dateStartTemp, dateEndTemp, dayOfMonth)
        } while (dateEndTemp?.time!!.time < dateAgreementEnd?.time?.time!!)
    }

    /**
     * Rebuilds mActivityService from the form dates for the selected frequency; NONE or null
     * matches no branch and leaves the list as it is.
     */
    fun setServiceAgreement() {
        val dateStart: Calendar? = contractDate.value
        val dateEnd: Calendar? = contractDueDate.value

        when (typeAgreementFreq) {
            FrequencyAgreementType.YEARLY.id -> setServiceAgreementYearlyOrMonthly(
                dateStart,
                dateEnd,
                FrequencyAgreementType.YEARLY.id
            )
            FrequencyAgreementType.QUARTERLY.id -> setServiceAgreementquarterQuartery(dateStart, dateEnd)
            FrequencyAgreementType.MONTHLY.id -> setServiceAgreementYearlyOrMonthly(
                dateStart, dateEnd,
                FrequencyAgreementType.MONTHLY.id
            )
            FrequencyAgreementType.WEEKLY.id -> setServiceAgreementWeekly(dateStart, dateEnd)
        }
    }

    /**
     * Posts the limit and unit of the chosen type and shows the frequency controls; NONE fires
     * onSelectNone instead, and an unknown id or null does nothing.
     */
    fun setFrequency(freq: Int?) {
        when (freq) {
            FrequencyAgreementType.YEARLY.id -> {
                maxSeekbarFreq.postValue(FrequencyAgreementType.YEARLY.freq)
                unitFreq.postValue(FrequencyAgreementType.YEARLY.unit)
                onShowFreq.call()
            }

            FrequencyAgreementType.QUARTERLY.id -> {
                maxSeekbarFreq.postValue(FrequencyAgreementType.QUARTERLY.freq)
                unitFreq.postValue(FrequencyAgreementType.QUARTERLY.unit)
                onShowFreq.call()
            }

            FrequencyAgreementType.MONTHLY.id -> {
                maxSeekbarFreq.postValue(FrequencyAgreementType.MONTHLY.freq)
                unitFreq.postValue(FrequencyAgreementType.MONTHLY.unit)
                onShowFreq.call()
            }

            FrequencyAgreementType.WEEKLY.id -> {
                maxSeekbarFreq.postValue(FrequencyAgreementType.WEEKLY.freq)
                unitFreq.postValue(FrequencyAgreementType.WEEKLY.unit)
                onShowFreq.call()
            }
            FrequencyAgreementType.NONE.id -> {
                onSelectNone.call()
            }
        }
    }

    /**
     * Turns the API's contract types into adapter tags and preselects the first, so a save without
     * a pick still sends a type.
     */
    private fun setContractType(listOfModel: ArrayList<ContractTypeModel>) {
        val listOfItem = arrayListOf<BaseItem>()
        listOfModel.forEach {
            listOfItem.add(ItemConverter.createContractType(it))
        }

        rcvContractTypeAdapter.itemList = listOfItem
        rcvContractTypeAdapter.notifyDataSetChanged()
        if (rcvContractTypeAdapter.itemList.isNotEmpty()) {
            rcvContractTypeAdapter.itemList.first().isSelected = true
            rcvContractTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Uploads each attachment the server returned, under its urlUpload key, through a GCS client
     * built for the attachment's extension. The counter is reset and its total set before any call
     * goes out, so callbacks from this batch compare against the right total. A response of any
     * status moves on to the status report, while a transport failure counts the file straight
     * away.
     */
    private fun uploadFileToGCService(contractModel: ContractModel) {
        var index = 0

        countOfUpdateStatusGCS = 0
        totalImageUpdate = contractModel.attachments?.size ?: 0
        contractModel.attachments?.forEach {
            val model = it
            val key = model.urlUpload.toString()
            val mApiService: APIInterface =
                APIClient.getClientGCS(
                    true,
                    "https://gcs-bucket.example/",
                    model.extension.toString()
                ).create(APIInterface::class.java)
            // PDFs are first copied from their content Uri into the cache and their fileSize
            // updated from the copy; other files are read straight from localFileUrl as a path.
            val encryptedFile: File = if (model.extension == "application/pdf") {
                (createFileForUpload(model)).also {
                    model.fileSize = it.length()
                }
            } else {
                File(model.localFileUrl)
            }

            // The extension doubles as the MIME type of the body; text that does not parse as a
            // media type gives null.
            val requestFile: RequestBody = RequestBody.create(
                (model.extension ?: "").toMediaTypeOrNull(),
                encryptedFile
            )
            val call: Call<ResponseBody> = mApiService.uploadFileToGCS(model.extension ?: "", key,
                requestFile)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    onUpdateStatusGCSCounted()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    callServiceUpdateStatusFileWhenUploaded(model.urlResponseUpload)
                }
            })

            index++
        }
    }

    /**
     * Collects a message for each missing required input and returns it with whether the list is
     * empty. Each check fires only on a present value that is blank or empty, so a LiveData that
     * never received a value adds no message. The agreement subject is required whenever the
     * frequency is not NONE, null included.
     */
    private fun validateData(): Pair<ArrayList<String>, Boolean> {
        val list = arrayListOf<String>()

        if (contractSubject.value?.isBlank() == true) {
            list.add(mContext!!.getString(R.string.txt_input_contract_subject))
        }
        if (contractValue.value?.isBlank() == true) {
            list.add(mContext!!.getString(R.string.txt_input_contract_value))
        }
        if (listOfOwnerUserId.value?.isEmpty() == true) {
            list.add(mContext!!.getString(R.string.txt_input_contract_owner))
        }
        if (typeAgreementFreq != FrequencyAgreementType.NONE.id) {
            if (contractSubjectAgreement.value?.isBlank() == true) {
                list.add(mContext!!.getString(R.string.txt_input_agreement_subject))
            }
        }

        return Pair(list, list.isEmpty())
    }

    /**
     * Sends a new contract. Both callbacks end the loading state; on success the returned contract
     * decides the next step, on an HTTP error a warning dialog shows the status code, and a
     * transport failure only ends loading.
     */
    fun callCreateService(contractModel: ContractModel) {
        val client: Call<MapVenioModel<ContractModel>> =
            APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
                .createContract(contractModel )
        client.enqueue(object : Callback<MapVenioModel<ContractModel>> {
            override fun onFailure(
                call: Call<MapVenioModel<ContractModel>>, t: Throwable
            ) {
                onLoadingData.postValue(false)
            }

            override fun onResponse(
                call: Call<MapVenioModel<ContractModel>>,
                response: Response<MapVenioModel<ContractModel>>
            ) {
                onLoadingData.postValue(false)
                if (response.isSuccessful) {
                    val data: ContractModel? = response.body()?.data
                    var model: ContractModel = data ?: ContractModel()

                    // No attachments returned means nothing to upload, so the flow ends here;
                    // otherwise onFinished comes from the upload counter.
                    if (model.attachments?.isEmpty() == true) onFinished.call() else uploadFileToGCService(
                        model
                    )
                } else {
                    mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(
                            response.code()
                        ) }
                    }
                }
            }
        })
    }

    /**
     * Same flow as callCreateService, but updates the contract stored under contractId.
     */
    fun callEditService(contractModel: ContractModel) {
        val client: Call<MapVenioModel<ContractModel>> =
            APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
                .editContract(contractId?.toLong(), contractModel)
        client.enqueue(object : Callback<MapVenioModel<ContractModel>> {
            override fun onFailure(
                call: Call<MapVenioModel<ContractModel>>, t: Throwable
            ) {
                onLoadingData.postValue(false)
            }

            override fun onResponse(
                call: Call<MapVenioModel<ContractModel>>,
                response: Response<MapVenioModel<ContractModel>>
            ) {
                onLoadingData.postValue(false)
                if (response.isSuccessful) {
                    val data: ContractModel? = response.body()?.data
                    var model: ContractModel = data ?: ContractModel()

                    if (model.attachments?.isEmpty() == true) onFinished.call() else uploadFileToGCService(
                        model
                    )
                } else {
                    mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(
                            response.code()
                        ) }
                    }
                }
            }
        })
    }

    /**
     * Loads the contract under contractId for editing, stores it for the later fallbacks and
     * copies it into the form; a missing body becomes an empty ContractModel that still runs
     * through initDataContract.
     */
    fun getContract() {
        val client: Call<MapVenioModel<ContractModel>> =
            APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
                .getContractEdit(contractId?.toLong())
        client.enqueue(object : Callback<MapVenioModel<ContractModel>> {
            override fun onFailure(
                call: Call<MapVenioModel<ContractModel>>, t: Throwable
            ) {
                onLoadingData.postValue(false)
            }

            override fun onResponse(
                call: Call<MapVenioModel<ContractModel>>,
                response: Response<MapVenioModel<ContractModel>>
            ) {
                onLoadingData.postValue(false)
                if (response.isSuccessful) {
                    val data: ContractModel? = response.body()?.data
                    var model: ContractModel = data ?: ContractModel()
                    setContractModel(model)
                    initDataContract(getContractModel())
                } else {
                    mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(
                            response.code()
                        ) }
                    }
                }
            }
        })
    }

    /**
     * Copies only year, month and day onto a fresh Calendar, so the result carries the current
     * time of day and default zone and can be changed without touching date.
     */
    fun getCalendar(date: Calendar): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, date.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, date.get(Calendar.MONTH))
        calendar.set(Calendar.DATE, date.get(Calendar.DATE))
        return calendar
    }

    /**
     * Reformats a FORMAT_8 string to FORMAT_20 and parses that; null from either step gives null.
     */
    fun String.toDate(): Date? {
        return this.toStringDateTimeFromString(FORMAT_8.rawValue, FORMAT_20.rawValue)
            ?.toDateTime(FORMAT_20.rawValue)
    }

    /**
     * Set-up order: request the contract types asynchronously, build the frequency tags with NONE
     * selected, attach the click handlers, run setServiceAgreement, which does nothing while NONE
     * is selected, then start the count at 1.
     */
    fun initMethod() {
        initListContractType()
        initListAgreementFreq()
        adapterCallBackHandler()
        setServiceAgreement()
        numberFreq.value = "1"
    }

    fun initListContractType() {
        callListContractType()
    }

    /**
     * Validates, shows loading and sends a new contract; when validation fails, the messages are
     * posted instead and nothing is sent.
     */
    fun createContractService() {
        val isValid = validateData()
        if (isValid.second) {
            onLoadingData.postValue(true)
            callCreateService(contractModelCreateContract())
        } else {
            onValidateError.postValue(isValid.first)
        }
    }

    /**
     * Same as createContractService, but sends through callEditService.
     */
    fun editContractService() {
        val isValid = validateData()
        if (isValid.second) {
            onLoadingData.postValue(true)
            callEditService(contractModelCreateContract())
        } else {
            onValidateError.postValue(isValid.first)
        }
    }

    /**
     * Text handlers post to their LiveData; postValue delivers later, so a read right after a
     * change may still see the old value.
     */
    fun onSubjectChanged(e: CharSequence?) {
        contractSubject.postValue(e.toString())
    }

    fun onSubjectAgreementChanged(e: CharSequence?) {
        contractSubjectAgreement.postValue(e.toString())
    }

    fun onValueChanged(e: CharSequence?) {
        contractValue.postValue(e.toString())
    }

    fun onClickedContractDatePicker(v: View?) {
        onDateClicked.call()
    }

    fun onClickedContractDueDatePicker(v: View?) {
        onDueDateClicked.call()
    }

    /**
     * Raises the customer link only when no real customer id is held: null, 0 or -1.
     */
    fun onCustomerLinkClicked(v: View?) {
        if (customerId.value == 0 || customerId.value == null || customerId.value == -1) {
            onCustomerLinkClick.call()

        }
    }

    fun onNoteChanged(e: CharSequence?) {
        contractNote.postValue(e.toString())
    }

    fun onNoteAgreementChanged(e: CharSequence?) {
        contractNoteAgreement.postValue(e.toString())
    }

    fun getContext() = context
    fun setContext(value: Application) {
        context = value
    }

    fun getCustomer() = customer
    /**
     * Setters like this one swap the whole LiveData or ObservableField object; observers bound to
     * the old instance keep watching that one and miss later values.
     */
    fun setCustomer(value: MutableLiveData<CustomerModel>) {
        customer = value
    }

    fun getRcvContractTypeAdapter() = rcvContractTypeAdapter
    fun getContractSubjectField() = contractSubjectField
    fun setContractSubjectField(value: ObservableField<String>) {
        contractSubjectField = value
    }

    fun getHasCustomerSelected() = hasCustomerSelected
    fun setHasCustomerSelected(value: ObservableField<Boolean>) {
        hasCustomerSelected = value
    }

    fun getContractValueField() = contractValueField
    fun setContractValueField(value: ObservableField<String>) {
        contractValueField = value
    }

    fun getContractTimeDate() = contractTimeDate
    fun setContractTimeDate(value: MutableLiveData<Calendar>) {
        contractTimeDate = value
    }

    fun getContractDate() = contractDate
    fun setContractDate(value: MutableLiveData<Calendar>) {
        contractDate = value
    }

    fun getContractTimeDueDate() = contractTimeDueDate
    fun setContractTimeDueDate(value: MutableLiveData<Calendar>) {
        contractTimeDueDate = value
    }

    fun getContractDueDate() = contractDueDate
    fun setContractDueDate(value: MutableLiveData<Calendar>) {
        contractDueDate = value
    }

    fun getAssignmentModel() = assignmentModel
    fun setAssignmentModel(value: MutableLiveData<ArrayList<UserInfoModel>>) {
        assignmentModel = value
    }

    fun getContractNoteField() = contractNoteField
    fun setContractNoteField(value: ObservableField<String>) {
        contractNoteField = value
    }

    fun getCustomerId() = customerId
    fun setCustomerId(value: MutableLiveData<Int>) {
        customerId = value
    }

    fun getOnCustomerLinkClick() = onCustomerLinkClick
    fun setOnCustomerLinkClick(value: SingleLiveEvent<Void>) {
        onCustomerLinkClick = value
    }

    fun getOnDateClicked() = onDateClicked
    fun setOnDateClicked(value: SingleLiveEvent<Void>) {
        onDateClicked = value
    }

    fun getOnDueDateClicked() = onDueDateClicked
    fun setOnDueDateClicked(value: SingleLiveEvent<Void>) {
        onDueDateClicked = value
    }

    fun getContractNoteFieldAgreement() = contractNoteFieldAgreement
    fun setContractNoteFieldAgreement(value: ObservableField<String>) {
        contractNoteFieldAgreement = value
    }

    fun getNumberFreq() = numberFreq
    fun setNumberFreq(value: MutableLiveData<String>) {
        numberFreq = value
    }

    fun getRcvAgreementFreqAdapter() = rcvAgreementFreqAdapter
    fun getAttachmentModel() = attachmentModel
    fun setAttachmentModel(value: MutableLiveData<ArrayList<AttachmentModel>>) {
        attachmentModel = value
    }

    fun getOnValidateError() = onValidateError
    fun setOnValidateError(value: SingleLiveEvent<ArrayList<String>>) {
        onValidateError = value
    }

    fun getOnFinished() = onFinished
    fun setOnFinished(value: SingleLiveEvent<Void>) {
        onFinished = value
    }

    fun getStateCreate() = stateCreate
    fun setStateCreate(value: MutableLiveData<Int>) {
        stateCreate = value
    }

    fun getOnLoadingData() = onLoadingData
    fun setOnLoadingData(value: SingleLiveEvent<Boolean>) {
        onLoadingData = value
    }

    fun getListOfTagImage() = listOfTagImage
    fun setListOfTagImage(value: MutableLiveData<ArrayList<BaseItem>>) {
        listOfTagImage = value
    }

    fun getListOfOwnerUserId() = listOfOwnerUserId
    fun setListOfOwnerUserId(value: MutableLiveData<ArrayList<String>>) {
        listOfOwnerUserId = value
    }

    fun getContractSubjectAgreementField() = contractSubjectAgreementField
    fun setContractSubjectAgreementField(value: ObservableField<String>) {
        contractSubjectAgreementField = value
    }

    fun getContractId() = contractId
    fun setContractId(value: Int?) {
        contractId = value
    }

    fun getMaxSeekbarFreq() = maxSeekbarFreq
    fun setMaxSeekbarFreq(value: SingleLiveEvent<Int>) {
        maxSeekbarFreq = value
    }

    fun getUnitFreq() = unitFreq
    fun setUnitFreq(value: SingleLiveEvent<String>) {
        unitFreq = value
    }

    fun getCountActivityService() = countActivityService
    fun setCountActivityService(value: SingleLiveEvent<Int>) {
        countActivityService = value
    }

    fun getContractModel() = contractModel
    /**
     * getContract stores through here, and the stored model feeds the companyId and
     * contractServiceId fallbacks.
     */
    fun setContractModel(value: ContractModel) {
        contractModel = value
    }

    /**
     * Read and written by the upload callbacks; changing the count or total during an upload moves
     * the point where onFinished fires.
     */
    fun getCountOfUpdateStatusGCS() = countOfUpdateStatusGCS
    fun setCountOfUpdateStatusGCS(value: Int) {
        countOfUpdateStatusGCS = value
    }

    fun getTotalImageUpdate() = totalImageUpdate
    fun setTotalImageUpdate(value: Int) {
        totalImageUpdate = value
    }

    fun getListContractType() = listContractType
    fun setListContractType(value: ArrayList<ContractTypeModel>) {
        listContractType = value
    }

    fun getOnSelectNone() = onSelectNone
    fun setOnSelectNone(value: SingleLiveEvent<Void>) {
        onSelectNone = value
    }

    /**
     * Replaces the list that the split methods append to and that the outgoing contract service is
     * built from.
     */
    fun getMActivityService() = mActivityService
    fun setMActivityService(value: ArrayList<ActivityServiceModel>) {
        mActivityService = value
    }

    fun getOnShowFreq() = onShowFreq
    fun setOnShowFreq(value: SingleLiveEvent<Void>) {
        onShowFreq = value
    }

    fun getOnSetFrequency() = onSetFrequency
    fun setOnSetFrequency(value: SingleLiveEvent<Int>) {
        onSetFrequency = value
    }

    fun getTypeAgreementFreq() = typeAgreementFreq
    fun setTypeAgreementFreq(value: Int?) {
        typeAgreementFreq = value
    }

    fun getTimeAgreementFreq() = timeAgreementFreq
    fun setTimeAgreementFreq(value: Int?) {
        timeAgreementFreq = value
    }

    fun getTempCountTime() = tempCountTime
    fun setTempCountTime(value: ArrayList<Int>) {
        tempCountTime = value
    }

    /**
     * The progress dialog dismissed when uploads finish; null means there is nothing to dismiss.
     */
    fun getDialogProgress() = dialogProgress
    fun setDialogProgress(value: MaterialDialog?) {
        dialogProgress = value
    }
}
