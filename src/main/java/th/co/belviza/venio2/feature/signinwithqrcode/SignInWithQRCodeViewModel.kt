/*
 * Sends a QR sign-in approval request through the use case and reports the outcome through
 * LiveData. postSignInWithQRCodeApproval wraps the request in the use case's Params. The callback
 * folds the result, passing errors to the base class's handleFailure and a success to
 * statusSignInWithQRCodeApproval.
 */
package th.co.belviza.venio2.feature.signinwithqrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.data.remote.api.request.PostSignInWithQRCodeApprovalRequest
import th.co.belviza.venio2.domain.usecase.signinwithqrcode.PostSignInWithQRCodeApprovalUseCase

class SignInWithQRCodeViewModel(private val postSignInWithQRCodeApprovalUseCase: PostSignInWithQRCodeApprovalUseCase)
    : BaseViewModel() {

    /**
     * Because the type is Void, observers learn only that an approval succeeded and receive no
     * response content.
     */
    private val _statusSignInWithQRCodeApproval = MutableLiveData<Void>()
    val statusSignInWithQRCodeApproval: LiveData<Void> = _statusSignInWithQRCodeApproval


    private fun handlePostSignInWithQRCodeApproval(status: Void) {
        _statusSignInWithQRCodeApproval.value = status
    }

    fun postSignInWithQRCodeApproval(request: PostSignInWithQRCodeApprovalRequest) {
        postSignInWithQRCodeApprovalUseCase.invoke(
            PostSignInWithQRCodeApprovalUseCase.Params(request)
        ) {
            it.fold(
                this::handleFailure,
                this::handlePostSignInWithQRCodeApproval
            )
        }
    }

}
