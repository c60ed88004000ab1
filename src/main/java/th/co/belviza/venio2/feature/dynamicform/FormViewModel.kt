/*
 * Builds and drives a dynamic form screen. getForm loads a form, and handleForm turns its template
 * sections and any stored values into a flat list of FormView rows published through formViews;
 * the UI then edits those row objects in place. uploadFile gathers the new signature and
 * attachment images from the rows and uploads them in one batch. On success it folds their ids
 * into each row's id and attachment lists. saveForm then reads every row back into a key-to-value
 * map and either updates or creates the stored values, while loading and progress flags bracket
 * each use case call and are cleared in its callback before the result is handled.
 */
package th.co.belviza.venio2.feature.dynamicform

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.domain.entity.form.Form
import th.co.belviza.venio2.domain.entity.form.FormValue
import th.co.belviza.venio2.domain.entity.form.template.ControlType
import th.co.belviza.venio2.domain.usecase.dynamicform.CreateFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.GetFormUseCase
import th.co.belviza.venio2.domain.usecase.dynamicform.UpdateFormUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.GetFileUploadDetailUseCase
import th.co.belviza.venio2.domain.usecase.filestorage.UploadMultipleFileToGCSUseCase
import th.co.belviza.venio2.feature.dynamicform.formcomponent.AttachmentView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.ChecklistView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.DatePickerView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.DividerView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.FooterView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.FormView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.MultiSelectView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.SectionView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.SignatureView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.SingleSelectView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.TextAreaView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.TextFieldView
import th.co.belviza.venio2.model.FormModel

/**
 * Every result arrives through a use case callback that calls fold with handleFailure for errors
 * and one of the private handlers for success. Because those handlers set LiveData values
 * directly, the callbacks have to run on the main thread.
 */
class FormViewModel(
    private val getFormUseCase: GetFormUseCase,
    private val createFormUseCase: CreateFormUseCase,
    private val updateFormUseCase: UpdateFormUseCase,
    private val getFileUploadDetailUseCase: GetFileUploadDetailUseCase,
    private val uploadMultipleFileToGCSUseCase: UploadMultipleFileToGCSUseCase
) : BaseViewModel() {

    /**
     * The one row list shared by the whole class: uploadFile, handleUploadSuccess and saveForm all
     * walk this same list, so they see the edits the UI has made to the row objects.
     */
    private val _formViews = MutableLiveData<List<FormView>>()
    val formViews: LiveData<List<FormView>> = _formViews

    /**
     * Set true when getForm starts and false when its callback returns, before success or failure
     * is handled.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each receives the Boolean success result of its use case; the formValueId check in saveForm
     * decides which one fires.
     */
    var isFormCreated: MutableLiveData<Boolean> = MutableLiveData()
    var isFormUpdated: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Carries the upload detail built by getFileUploadDetail for one local file.
     */
    private val _attachment = MutableLiveData<Attachment>()
    val attachment: LiveData<Attachment> = _attachment

    /**
     * Reset to false at the start of uploadFile and set true only after handleUploadSuccess has
     * merged the ids, so a true value means the rows hold the new ids that saveForm will read.
     */
    var isFileUploaded:MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Raised around both the upload call and the save call, and lowered in each callback.
     */
    var isShowProgressDialog:MutableLiveData<Boolean> = MutableLiveData()


    var selectedAttachmentView:AttachmentView? = null
    var selectedSignatureViewPosition:Int = 0
    var selectedAttachmentViewPosition:Int = 0
    /**
     * Emits rows in order: for each section a divider (skipped before the first section), a
     * section header, then one row per control in that section, and a single footer at the end.
     * For example, two sections with 2 and 3 controls give 1 divider, 2 headers, 5 controls and 1
     * footer, 9 rows in all. A control whose type matches no branch below gets no row.
     */
    private fun handleForm(form: Form) {
        val views = mutableListOf<FormView>()

        form.template?.sections?.forEachIndexed { index, section ->
            if (index != 0) {
                // add divider views
                views.add(
                    DividerView(
                        section.section,
                        "",
                        null
                    )
                )
            }


            // add section views
            views.add(
                SectionView(
                    section.section,
                    "",
                    null
                )
            )


            // add form views
            for (formComponent in section.sectionDetails) {
                // Each branch pre-fills the new row from form.values.data under the control's key;
                // a missing or null entry leaves the row at its defaults.
                when (formComponent.value.type) {
                    ControlType.TextField -> {
                        val view = TextFieldView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                view.inputValue = form.values?.data?.get(formComponent.key) as String
                            }
                        }
                        views.add(view)
                    }
                    ControlType.TextArea -> {
                        val view = TextAreaView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                view.inputValue = form.values?.data?.get(formComponent.key) as String
                            }
                        }
                        views.add(view)
                    }
                    ControlType.SingleSelect -> {
                        val view = SingleSelectView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                // Stored as a list, the same shape saveForm writes; only the first
                                // element is read back as the selected key.
                                val list =
                                    form.values?.data?.get(formComponent.key) as ArrayList<String>
                                view.selectedKey = list[0]
                            }
                        }
                        views.add(view)
                    }
                    ControlType.MultiSelect -> {
                        val view = MultiSelectView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                val list =
                                    form.values?.data?.get(formComponent.key) as ArrayList<String>
                                // Copied into a CopyOnWriteArrayList, whose iterators work on a
                                // snapshot, so the selections can change while the list is being
                                // iterated.
                                val selectionList = CopyOnWriteArrayList<String>()
                                selectionList.addAll(list)
                                view.selectionList = selectionList
                            }
                        }
                        views.add(view)
                    }
                    ControlType.CheckList -> {
                        val view = ChecklistView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                val list =
                                    form.values?.data?.get(formComponent.key) as ArrayList<String>
                                val selectionList = CopyOnWriteArrayList<String>()
                                selectionList.addAll(list)
                                view.selectionList = selectionList
                            }
                        }
                        views.add(view)
                    }
                    ControlType.DatePicker -> {
                        val view = DatePickerView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                // The stored text must match the parser pattern or parse throws;
                                // the parsed value is split into a date part and a time part using
                                // the date and time formatters.
                                val dateTime = parser.parse(form.values?.data?.get(formComponent.key) as String)
                                view.dateValue = date.format(dateTime)
                                view.timeValue = time.format(dateTime)
                            }
                        }
                        views.add(view)
                    }
                    ControlType.Attachment -> {
                        val view = AttachmentView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                val list = form.values?.data?.get(formComponent.key) as ArrayList<Long>
                                // This must be a CopyOnWriteArrayList, because handleUploadSuccess
                                // casts imageIdList to that type before appending new ids.
                                val imageIdList = CopyOnWriteArrayList<Long>()
                                imageIdList.addAll(list)
                                view.imageIdList = imageIdList

                                // Keeps only the form attachments whose id is listed for this
                                // control, in the order of the id list. For ids 7 and 9 and form
                                // attachments 9, 7 and 12, oldAttachments receives 7 then 9, and
                                // 12 is skipped. The cast requires oldAttachments to already be an
                                // ArrayList.
                                list.forEach {
                                    val attachmentId = it
                                    form.attachments?.forEach { attachment ->
                                        if (attachmentId == attachment.attachmentId){
                                            (view.oldAttachments as ArrayList<Attachment>).add(attachment)
                                        }
                                    }
                                }
                            }
                        }
                        views.add(view)
                    }
                    ControlType.Signature -> {
                        val view = SignatureView(section.section, formComponent.key, formComponent.value)
                        if (form.values != null) {
                            if (form.values?.data?.get(formComponent.key) != null) {
                                // Read the same way as an attachment control: the id list is
                                // copied for later merging and the matching form attachments are
                                // collected.
                                val list = form.values?.data?.get(formComponent.key) as ArrayList<Long>
                                val imageIdList = CopyOnWriteArrayList<Long>()
                                imageIdList.addAll(list)
                                view.imageIdList = imageIdList

                                list.forEach {
                                    val attachmentId = it
                                    form.attachments?.forEach { attachment ->
                                        if (attachmentId == attachment.attachmentId){
                                            (view.oldAttachments as ArrayList<Attachment>).add(attachment)
                                        }
                                    }
                                }
                            }
                        }
                        views.add(view)
                    }

                }
            }
        }

        // append footer view
        views.add(
            FooterView(
                "",
                "",
                null
            )
        )

        // Published once after the whole list is built, so observers receive the complete form in
        // a single update.
        _formViews.value = views
    }

    private fun handleGetFileUploadDetailSuccess(attachment: Attachment) {
        _attachment.value = attachment
    }

    private fun handleSaveFormSuccess(formValue: Boolean) {
        isFormCreated.value = formValue
    }

    private fun handleUpdateFormSuccess(formValue: Boolean) {
        isFormUpdated.value = formValue
    }


    /**
     * Merges the just-uploaded items into the rows themselves, using the attachmentId already held
     * by each row's new attachment objects.
     */
    private fun handleUploadSuccess(attachments: List<Attachment>) {
        _formViews.value?.forEach {
            when(it){

                is SignatureView -> {
                    val signatureView = it
                    // A signature keeps only one image, so the new one replaces all earlier ids
                    // and attachments; with stored id 4 and new id 11 the list becomes just 11.
                    if (signatureView.newAttachment != null){
                        val imageIdList = signatureView.imageIdList as CopyOnWriteArrayList<Long>
                        imageIdList.clear().also {
                            imageIdList.add(signatureView.newAttachment!!.attachmentId)
                        }
                        val oldAttachments = signatureView.oldAttachments as ArrayList<Attachment>
                        oldAttachments.clear().also {
                            oldAttachments.add(signatureView.newAttachment!!)
                        }
                    }
                }
                is AttachmentView -> {
                    val attachmentView = it
                    // Attachment rows append instead, so stored id 4 with new ids 11 and 12
                    // becomes 4, 11, 12.
                    if (!attachmentView.newAttachments.isNullOrEmpty()){
                        for (item in attachmentView.newAttachments!!){
                            (attachmentView.imageIdList as CopyOnWriteArrayList<Long>).add(item.attachmentId)
                            (attachmentView.oldAttachments as ArrayList<Attachment>).add(item)
                        }
                    }
                }
            }
        }

        // Reached only on the success path, after all rows are merged; a failed upload leaves the
        // flag false.
        isFileUploaded.value = true
    }

    /**
     * Describes one local file for the upload-detail use case: its name, path and size in bytes
     * from File, with a fixed image/jpeg content type. The result arrives through attachment.
     */
    fun getFileUploadDetail(file: File) {
        getFileUploadDetailUseCase.invoke(
            GetFileUploadDetailUseCase.Params(
                file.name,
                "image/jpeg",
                file.path,
                file.length(),
                40025
            )
        ) {
            it.fold(
                ::handleFailure,
                ::handleGetFileUploadDetailSuccess
            )
        }
    }

    /**
     * Raises isLoading, then clears it in the callback before either handling the failure or
     * building rows with handleForm.
     */
    fun getForm(formModel: FormModel) {
        isLoading.value = true
        getFormUseCase.invoke(GetFormUseCase.Params(formModel)) {
            isLoading.value = false
            it.fold(
                ::handleFailure,
                ::handleForm
            )
        }
    }

    /**
     * Property initializers run during construction, so these formatters exist before any getForm
     * callback reaches handleForm. The date pattern, a space and the time pattern together make up
     * the parser pattern.
     */
    @SuppressLint("SimpleDateFormat")
    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    @SuppressLint("SimpleDateFormat")
    val date = SimpleDateFormat("yyyy-MM-dd")
    @SuppressLint("SimpleDateFormat")
    val time = SimpleDateFormat("HH:mm:ss")

    /**
     * Builds one FormValue for refId from the current rows. Each control with a value adds an
     * entry under its key and empty controls are left out, while signature and attachment rows
     * also add their collected attachments. The id of the first entry in formModel.formValues
     * chooses the path: a positive id updates the stored values, otherwise a new record is
     * created.
     */
    fun saveForm(refId:Long,formModel: FormModel) {
        val map = hashMapOf<String, Any>()
        val formValue = FormValue(map)

        if (!formModel.formValues.isNullOrEmpty()) {
            formValue.formValueId = formModel.formValues!![0].formValueId
        }

        formValue.refId = refId
        formValue.formTemplateId = formModel.formTemplateId
        formValue.isActive = formModel.isActive
        formValue.attachments = arrayListOf()

        _formViews.value?.forEach {
            when (it) {
                is TextFieldView -> {
                    val view = it
                    if (view.inputValue.isNotEmpty()) {
                        map[it.sectionKey!!] = view.inputValue
                    }
                }
                is TextAreaView -> {

                    val view = it
                    if (view.inputValue.isNotEmpty()) {
                        map[it.sectionKey!!] = view.inputValue
                    }
                }
                is SingleSelectView -> {
                    val view = it
                    // Wrapped in a one-element list, matching how handleForm reads it back with
                    // list[0].
                    if (view.selectedKey.isNotEmpty()) {
                        val list = arrayListOf<String>()
                        list.add(view.selectedKey)
                        map[it.sectionKey!!] = list
                    }
                }
                is MultiSelectView -> {
                    val view = it
                    // A fresh ArrayList holds the selections, so the map does not share the row's
                    // own list.
                    if (view.selectionList.isNotEmpty()) {
                        val list = arrayListOf<String>()
                        list.addAll(view.selectionList)
                        map[it.sectionKey!!] = list
                    }
                }
                is ChecklistView -> {
                    val view = it
                    if (view.selectionList.isNotEmpty()) {
                        val list = arrayListOf<String>()
                        list.addAll(view.selectionList)
                        map[it.sectionKey!!] = list
                    }
                }
                is DatePickerView -> {
                    val view = it
                    // This is left out when both parts are blank, like the other controls.
                    // The single space matches the parser pattern that handleForm reads back.
                    val dateTimeValue = "${view.dateValue} ${view.timeValue}"
                    if (dateTimeValue.isNotBlank()) {
                        map[it.sectionKey!!] = dateTimeValue
                    }
                }
                is SignatureView -> {
                    val view = it

                    // Copied with ArrayList so the saved list is detached from the row. New images
                    // show up here only after handleUploadSuccess has added their ids, so an
                    // upload has to succeed first for them to be saved.
                    if (view.imageIdList.isNotEmpty()){
                        map[it.sectionKey!!] = ArrayList(view.imageIdList)
                    }

                    // These are the attachments matched in handleForm plus any merged in by
                    // handleUploadSuccess.
                    if (!view.oldAttachments.isNullOrEmpty()){
                        formValue.attachments!!.addAll(view.oldAttachments!!)
                    }

                }
                is AttachmentView -> {
                    val view = it

                    if (view.imageIdList.isNotEmpty()){
                        map[it.sectionKey!!] = ArrayList(view.imageIdList)
                    }

                    if (!view.oldAttachments.isNullOrEmpty()){
                        formValue.attachments!!.addAll(view.oldAttachments!!)
                    }

                }
            }
        }

        // Raised before either call and cleared in that call's callback.
        isShowProgressDialog.value = true
        if (formValue.formValueId!! > 0){
            updateFormUseCase.invoke(UpdateFormUseCase.Params(formValue)) {
                isShowProgressDialog.value = false
                it.fold(
                    ::handleFailure,
                    ::handleUpdateFormSuccess
                )
            }
        }else{
            createFormUseCase.invoke(CreateFormUseCase.Params(formValue)) {
                isShowProgressDialog.value = false
                it.fold(
                    ::handleFailure,
                    ::handleSaveFormSuccess
                )
            }

        }
    }

    /**
     * Collects every pending new image from the rows, at most one per signature row and any number
     * per attachment row, and sends them in one batch; an empty batch is still sent. The rows are
     * not changed here, because handleUploadSuccess merges the results once the batch succeeds.
     */
    fun uploadFile(){
        // Cleared first so observers can tell this upload's success apart from an earlier one.
        isFileUploaded.value = false
        val list = mutableListOf<Attachment>()
        _formViews.value?.forEach {
            when(it){

                is SignatureView -> {
                    val signatureView = it
                    if (signatureView.newAttachment != null){
                        list.add(signatureView.newAttachment!!)
                    }
                }
                is AttachmentView -> {
                    val attachmentView = it
                    if (!attachmentView.newAttachments.isNullOrEmpty()){
                        attachmentView.newAttachments!!.forEach { list.add(it) }
                    }
                }
            }
        }

        isShowProgressDialog.value = true
        uploadMultipleFileToGCSUseCase.invoke(
            UploadMultipleFileToGCSUseCase.Params(
                list
            )
        ){
            isShowProgressDialog.value = false
            it.fold(
                ::handleFailure,
                ::handleUploadSuccess
            )
        }

    }
}
