/*
 * Collects a service agreement's subject, note and dates, checks the subject, and posts the result
 * to the API as an activity-service record. The view calls editActivityService, which runs
 * validateData. If the data is valid, it builds the request with buildAgreementModel and sends it
 * through callAddActivityService; otherwise it posts the messages to onValidateError. Results
 * reach observers through onFinishPost, and date-picker clicks are passed on as onDateClicked and
 * onDueDateClicked events. The request carries a contract service id only when agreementModel has
 * been set beforehand.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Date

import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.default
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class AddServiceAgreementDetailViewModel(context: Application) : AndroidViewModel(context){
    var activityModel : ActivityModel? = null
    var contractModel : ContractModel? = null

    var agreementSubject : MutableLiveData<String> = MutableLiveData()
    var agreementSubjectField : String? = null

    var agreementNote : MutableLiveData<String> = MutableLiveData<String>().default("")
    var agreementNoteField : String? = null

    /**
     * Both date holders are seeded with the current time, and buildAgreementModel reads
     * agreementDate and agreementDueDate as the record's start and end.
     */
    var agreementDate : MutableLiveData<Calendar> = MutableLiveData<Calendar>().default(Calendar.getInstance())
    var agreementTimeDate : MutableLiveData<Calendar> = MutableLiveData<Calendar>().default(Calendar.getInstance())

    var agreementDueDate : MutableLiveData<Calendar> = MutableLiveData<Calendar>().default(Calendar.getInstance())
    var agreementTimeDueDate : MutableLiveData<Calendar> = MutableLiveData<Calendar>().default(Calendar.getInstance())
    lateinit var onDateClicked : SingleLiveEvent<Void>
    lateinit var onDueDateClicked : SingleLiveEvent<Void>

    var onFinishPost : SingleLiveEvent<ActivityServiceModel> = SingleLiveEvent()
    var onValidateError : SingleLiveEvent<ArrayList<String>> = SingleLiveEvent()
    var activityServiceModel: ActivityServiceModel? = null
    var agreementModel : AgreementModel? = null

    init {
        onDateClicked = SingleLiveEvent()
        onDueDateClicked = SingleLiveEvent()
    }

    /**
     * Copies the plain subject and note fields, not the LiveData, into a fresh
     * ActivityServiceModel along with the two date values. contractServiceId stays null when
     * agreementModel is unset, and each date stays null when its LiveData holds no value.
     */
    private fun buildAgreementModel() : ActivityServiceModel{
        val activityServiceModel = ActivityServiceModel()
        activityServiceModel.contractServiceId = agreementModel?.contractServiceId?.toInt()
        activityServiceModel.title = agreementSubjectField
        activityServiceModel.note = agreementNoteField

        activityServiceModel.dateStart = agreementDate.value?.time
        activityServiceModel.dateEnd = agreementDueDate.value?.time

        return activityServiceModel
    }

    /**
     * Returns the error messages together with a flag that is true only when there are none. Only
     * a non-null blank subject adds a message. With a null agreementSubjectField, isBlank() yields
     * null, which is not true, so it passes; for example "  " fails but null passes.
     */
    private fun validateData() : Pair<ArrayList<String>,Boolean> {
        val message: ArrayList<String> = ArrayList()

        if(agreementSubjectField?.isBlank() == true){
            message.add(AppBuilder.mContext!!.getString(R.string.txt_input_agreement_subject))
        }

        return Pair(message, message.isEmpty())
    }

    /**
     * ---------------------------------------------------------------------------------------
     * REQUEST API
     * ---------------------------------------------------------------------------------------
     */
    fun callAddActivityService(agreementModel : ActivityServiceModel){
        val api = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)

        val call = api.addActivityService(agreementModel)

        call?.enqueue(object : retrofit2.Callback<MapVenioModel<ActivityServiceModel>> {
            override fun onFailure(call: retrofit2.Call<MapVenioModel<ActivityServiceModel>>, t: Throwable) {
                // A network or conversion failure only shows a toast, and onFinishPost is not
                // fired.
                Toast.makeText(getApplication<Application>(), t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
            }
            override fun onResponse(call: retrofit2.Call<MapVenioModel<ActivityServiceModel>>, response: Response<MapVenioModel<ActivityServiceModel>>) {
                if(response.isSuccessful){
                    // A successful response with no body or no data still posts an empty
                    // ActivityServiceModel, so onFinishPost fires for every 2xx response.
                    var resData = response.body()?.data?: ActivityServiceModel()
                    onFinishPost.postValue(resData)
                }else{
                    // A non-2xx response opens a warning dialog keyed by the HTTP status code, but
                    // only when AppBuilder.mContext is non-null.
                    AppBuilder.mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) }
                    }
                }
            }
        })
    }

    /**
     * ---------------------------------------------------------------------------------------
     * EVENTS
     * ---------------------------------------------------------------------------------------
     */
    fun editActivityService(){
        val (messages, status) = this.validateData()
        // Validation gates the request, so no API call is made while any message exists.
        if(status){
            callAddActivityService(buildAgreementModel())
        }else{
            onValidateError.postValue(messages)
        }
    }

    /**
     * The View argument is not used; the click only fires onDateClicked so the observing screen
     * can open its picker.
     */
    fun onClickedContractDatePicker(view: View?){
        onDateClicked.call()
    }

    fun onClickedContractDueDatePicker(view: View?){
        onDueDateClicked.call()
    }

    fun setDateAgreement(){
        val date = agreementDate.value
        val dueDate = agreementDueDate.value
    }

    /**
     * Returns a new Calendar set to the given instant, and never returns null even though the
     * return type allows it.
     */
    fun toCalendar(date: Date?): Calendar? {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal
    }
}
