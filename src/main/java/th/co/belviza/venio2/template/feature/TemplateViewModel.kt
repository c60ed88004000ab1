/*
 * Loads a template through TemplateUseCase and maps its detail into a TemplateView title, exposed
 * as read-only LiveData.
 */
package th.co.belviza.venio2.template.feature

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.template.domain.Template
import th.co.belviza.venio2.template.domain.TemplateUseCase

class TemplateViewModel(
    private val templateUseCase: TemplateUseCase
) : BaseViewModel() {

    private val _templateView = MutableLiveData<TemplateView>()

    val templateView: LiveData<TemplateView> get() = _templateView

    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun getTemplateDetail(param1: String) {
        // isLoading is set true before the use case is invoked and false once the invocation
        // returns. The callback folds the result into either the failure handler or the success
        // handler.
        isLoading.value = true
        templateUseCase(TemplateUseCase.Params(param1)) {
            it.fold(::handleFailure, ::handleGetTemplateDetailSuccess)
        }
        isLoading.value = false
    }

    private fun handleGetTemplateDetailSuccess(template: Template) {
        _templateView.value = TemplateView(template.detail)
    }
}
