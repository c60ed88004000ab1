/*
 * Backs a screen for editing a service agreement by holding the entered subject, note and start
 * and due dates, checking them, and sending them to the server. getActivityService loads the
 * record into activityModel, and editActivityService validates the subject, copies the fields into
 * activityServiceModel and sends it with a PUT. deleteActivityService removes a record by id.
 * Results reach the view through the single-event fields, while failed HTTP responses open a
 * warning dialog keyed by status code and transport failures show a toast. activityServiceModel
 * must be assigned before an edit passes validation.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.DetailModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class EditServiceAgreementDetailViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * buildAgreementModel edits this object in place and returns it, so it must be non-null before
     * editActivityService runs.
     */
    var activityServiceModel: ActivityServiceModel? = null
    /**
     * Only getActivityService assigns this, and only when the response carries an activity.
     */
    var activityModel: ActivityModel? = null

    var agreementSubject: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Validation and buildAgreementModel read this plain string, not the agreementSubject
     * LiveData, so the view must keep it set.
     */
    var agreementSubjectField: String? = null
    var agreementNote: MutableLiveData<String> = MutableLiveData<String>().default_("")
    var agreementNoteField: String? = null
    var contractModel: ContractModel? = null

    /* Call Single Liveevent */
    var onDateClicked: SingleLiveEvent<Void> = SingleLiveEvent()
    var onDueDateClicked: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Each Calendar starts at the moment the view model is created, and agreementDate and
     * agreementDueDate later become dateStart and dateEnd.
     */
    var agreementDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())
    var agreementTimeDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())
    var agreementDueDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())
    var agreementTimeDueDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())


    var onFinishPut = SingleLiveEvent<ActivityServiceModel>()
    var onFinishGetActivityService: SingleLiveEvent<Void> = SingleLiveEvent()
    var onValidateError: SingleLiveEvent<ArrayList<String>> = SingleLiveEvent()
    var onDeleteActivityService: SingleLiveEvent<Void> = SingleLiveEvent()



    /**
     * Changes the shared activityServiceModel rather than a copy, and the !! throws when it was
     * never assigned. A missing Calendar value leaves that date null.
     */
    private fun buildAgreementModel(): ActivityServiceModel {
        activityServiceModel?.let {
            it.title = agreementSubjectField
            it.note = agreementNoteField
            it.dateStart = agreementDate.value?.time
            it.dateEnd = agreementDueDate.value?.time
        }
        return activityServiceModel!!
    }

    /**
     * The flag is true only when no message was added. A null subject passes because
     * null?.isBlank() gives null, not true, while "  " fails with one message.
     */
    private fun validateData(): Pair<ArrayList<String>, Boolean> {
        val retVal: ArrayList<String> = ArrayList()

        if (agreementSubjectField?.isBlank() == true) {
            retVal.add("กรุณากรอกชื่อสัญญา")
        }

        return Pair(retVal, retVal.isEmpty())
    }

    /**
     * The id is converted to Long for the path. On success it posts the returned data, or a new
     * empty ActivityServiceModel when the body or its data is null.
     */
    fun callEditActivityService(agreementModel: ActivityServiceModel) {
        val api = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        // Without an id there is nothing to update, so no request is sent
        agreementModel.activityServiceId?.let { api.putActivityService(it.toLong(), agreementModel) }
                ?.enqueue(object : Callback<MapVenioModel<ActivityServiceModel>> {
                    override fun onResponse(call: Call<MapVenioModel<ActivityServiceModel>>, response: Response<MapVenioModel<ActivityServiceModel>>) {
                        if (response.isSuccessful) {
                            val model: ActivityServiceModel = response.body()?.data ?: ActivityServiceModel()
                            model.let {
                                onFinishPut.postValue(it)
                            }
                        } else {
                            // The status-code dialog opens only while AppBuilder.mContext is set,
                            // and otherwise the failed response goes unreported.
                            ResponseWarningDialogHelper.instance.apply {
                                AppBuilder.mContext?.let { _context ->
                                    _context.initDialogWarning(response.code())
                                }
                            }
                        }
                    }

                    // A transport failure posts nothing to onFinishPut; the user is shown the
                    // error message instead.
                    override fun onFailure(call: Call<MapVenioModel<ActivityServiceModel>>, t: Throwable) {
                        showFailure(t)
                    }
                })
    }


    /**
     * On success the event fires whether the returned flag is true or false, because the fallback
     * keeps model non-null.
     */
    fun deleteActivityService(activityServiceId: Long) {
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).deleteActivityService(activityServiceId)
                .enqueue(object : Callback<MapVenioModel<Boolean>> {
                    override fun onResponse(call: Call<MapVenioModel<Boolean>>, response: Response<MapVenioModel<Boolean>>) {
                        if (response.isSuccessful) {
                            val model: Any = response.body()?.data ?: DetailModel()
                            model.let {
                                onDeleteActivityService.call()
                            }
                        } else {
                            // Like the edit call, the warning dialog needs AppBuilder.mContext,
                            // and nothing is shown without it.
                            ResponseWarningDialogHelper.instance.apply {
                                AppBuilder.mContext?.let { _context ->
                                    _context.initDialogWarning(response.code())
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<MapVenioModel<Boolean>>, t: Throwable) {
                        showFailure(t)
                    }
                })
    }

    /**
     * Validation runs before buildAgreementModel, so a blank subject never reaches the model or
     * the network.
     */
    fun editActivityService() {
        val validateResponse = validateData()
        if (validateResponse.second) {
            callEditActivityService(buildAgreementModel())
        } else {
            // Posts the list of messages for the view to show, and no request is sent.
            onValidateError.postValue(validateResponse.first)
        }
    }

    /**
     * Loads the record for the given id, and the view learns of it through
     * onFinishGetActivityService.
     */
    fun getActivityService(activityServiceId: Long) {
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getActivityService(activityServiceId)
                .enqueue(object : Callback<MapVenioModel<DetailModel>> {
                    override fun onResponse(call: Call<MapVenioModel<DetailModel>>, response: Response<MapVenioModel<DetailModel>>) {
                        if (response.isSuccessful) {
                            val model: DetailModel = response.body()?.data ?: DetailModel()
                            // When the response has no activity, neither activityModel nor the
                            // event changes, so the view waits with no signal.
                            model.activity?.let {
                                activityModel = it
                                onFinishGetActivityService.call()
                            }
                        } else {
                            ResponseWarningDialogHelper.instance.apply {
                                AppBuilder.mContext?.let { _context ->
                                    _context.initDialogWarning(response.code())
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<MapVenioModel<DetailModel>>, t: Throwable) {
                        showFailure(t)
                    }
                })
    }

    /**
     * The clicked view is ignored. The handler only signals the view to open the start-date
     * picker.
     */
    fun onClickedContractDatePicker(v: View?) {
        onDateClicked.call()
    }

    /**
     * Likewise signals the due-date picker without reading the view.
     */
    fun onClickedContractDueDatePicker(v: View?) {
        onDueDateClicked.call()
    }

    fun setDateAgreement() {
        val date = agreementDate.value
        val dueDate = agreementDueDate.value
    }



    /**
     * Falls back to toString() when the throwable has no localized message, and uses the
     * application context so no activity is needed.
     */
    private fun showFailure(t: Throwable) {
        Toast.makeText(getApplication<Application>(), t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts from the current time and then sets the given date, and it returns a Calendar even
     * though the type is nullable.
     */
    fun toCalendar(date : Date?): Calendar? {
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        return cal
    }
}
