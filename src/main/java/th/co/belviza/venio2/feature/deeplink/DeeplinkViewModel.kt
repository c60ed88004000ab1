/*
 * Turns a deep-link URI into a one-shot navigation signal and, separately, loads the current
 * session. invokeToHostActivity reads the "type" and "id" query parameters, matches type against
 * the URISchemeHost host names, and pushes the parsed id into the matching LiveData, or true for
 * the to-do case. checkSession runs GetSessionUseCase and publishes the Session to session, or
 * passes a failure to handleFailure. Each signal has a private mutable holder exposed only as
 * read-only LiveData for the screen to observe.
 */
package th.co.belviza.venio2.feature.deeplink

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.config.AppEnumerator.URISchemeHost
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase

class DeeplinkViewModel(private val getSessionUseCase: GetSessionUseCase) : BaseViewModel() {

    private val _session : MutableLiveData<Session> = MutableLiveData()
    val session : LiveData<Session> = _session

    private val _invokeToActivityDetail : MutableLiveData<Long> = MutableLiveData()
    val invokeToActivityDetail : LiveData<Long> = _invokeToActivityDetail

    private val _invokeToExpenseDetail : MutableLiveData<Long> = MutableLiveData()
    val invokeToExpenseDetail : LiveData<Long> = _invokeToExpenseDetail

    private val _invokeToCaseDetail : MutableLiveData<Long> = MutableLiveData()
    val invokeToCaseDetail : LiveData<Long> = _invokeToCaseDetail

    private val _invokeToDealDetail : MutableLiveData<Long> = MutableLiveData()
    val invokeToDealDetail : LiveData<Long> = _invokeToDealDetail

    private val _invokeToQuotationDetail : MutableLiveData<Long> = MutableLiveData()
    val invokeToQuotationDetail : LiveData<Long> = _invokeToQuotationDetail

    private val _invokeToContractDetail : MutableLiveData<Long> = MutableLiveData()
    val invokeToContractDetail : LiveData<Long> = _invokeToContractDetail

    private val _invokeToTodo : MutableLiveData<Boolean> = MutableLiveData()
    val invokeToTodo : LiveData<Boolean> = _invokeToTodo

    private fun handleSession(session: Session){
        _session.value = session
    }

    /**
     * Uses postValue, so the value is delivered on the main thread later, while the id variant
     * sets value directly and so must run on the main thread.
     */
    private fun invokeActivity(variable: MutableLiveData<Boolean>){
        variable.postValue(true)
    }

    /**
     * A null id, or one that is not a decimal number, emits nothing, so observers see no event.
     * For example "42" becomes 42L.
     */
    private fun invokeActivity(variable: MutableLiveData<Long>, id: String?){
        id?.toLongOrNull()?.let{
            variable.value = it
        }
    }

    fun checkSession(){
        // The callback's result is folded so a failure goes to handleFailure and a Session goes to
        // handleSession.
        getSessionUseCase(UseCase.None()){
            it.fold(::handleFailure, ::handleSession)
        }
    }

    fun invokeToHostActivity(uri: Uri) {
        // Either parameter may be null; a missing or unmatched type falls through the when and
        // emits nothing. For example, type equal to DEAL's hostName with id "42" puts 42L into
        // invokeToDealDetail.
        val type = uri.getQueryParameter("type")
        val id = uri.getQueryParameter("id")
        when(type){
            URISchemeHost.ACTIVITY.hostName -> { invokeActivity(_invokeToActivityDetail, id) }
            URISchemeHost.EXPENSE.hostName -> { invokeActivity(_invokeToExpenseDetail, id) }
            URISchemeHost.CASE.hostName -> { invokeActivity(_invokeToCaseDetail, id) }
            URISchemeHost.DEAL.hostName -> { invokeActivity(_invokeToDealDetail, id) }
            URISchemeHost.QUOTATION.hostName -> { invokeActivity(_invokeToQuotationDetail, id) }
            URISchemeHost.CONTRACT.hostName -> { invokeActivity(_invokeToContractDetail, id) }
            // The to-do destination needs no record, so id is ignored here.
            URISchemeHost.TODO.hostName -> { invokeActivity(_invokeToTodo)}
        }
    }
}
