/*
 * Drives a passcode-reset flow through three independent use cases: reading the current session,
 * requesting a reset for a user id, and checking an email token. Each public call wraps its input
 * in the use case's Params, or in None, and folds the result. Failures go to handleFailure from
 * the base class, and successes go to the matching LiveData. The calls share no state and need no
 * set order, and the screen watches the three streams.
 */
package th.co.belviza.venio2.feature.forgetpasscode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.forgotpasscode.ForgotPasscodeData
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.domain.usecase.forgotpasscode.ResetPasscodeUseCase
import th.co.belviza.venio2.domain.usecase.forgotpasscode.VerifyEmailTokenUseCase
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase

class ForgotPasscodeViewModel(
    private val getSessionUseCase: GetSessionUseCase,
    private val forgotPinUseCase: ResetPasscodeUseCase,
    private val verifyTokenForgotPinUseCase: VerifyEmailTokenUseCase
) : BaseViewModel() {

    private val _forgotPinResponseStatus = MutableLiveData<ForgotPasscodeData>()
    val forgotPinResponseStatus: LiveData<ForgotPasscodeData>
        get() = _forgotPinResponseStatus

    private val _session = MutableLiveData<Session>()
    val session: LiveData<Session>
        get() = _session

    /**
     * Holds the Boolean the verify use case returns on success; a failure leaves it unchanged
     * because it goes to handleFailure instead.
     */
    private val _isValidEmailToken = MutableLiveData<Boolean>()
    val isValidEmailToken: LiveData<Boolean>
        get() = _isValidEmailToken

    private fun handleResetPassCodeSuccess(data: ForgotPasscodeData) {
        _forgotPinResponseStatus.value = data
    }

    private fun handleSession(session: Session) {
        _session.value = session
    }

    private fun handleVerifyTokenSuccess(data: Boolean) {
        _isValidEmailToken.value = data
    }

    fun checkSession() {
        getSessionUseCase(UseCase.None()) {
            it.fold(::handleFailure, ::handleSession)
        }
    }

    /**
     * userId is passed on as given; nothing here rejects an empty string.
     */
    fun resetPasscode(userId: String) {
        this.forgotPinUseCase(ResetPasscodeUseCase.Params(userId)) {
            it.fold(::handleFailure, ::handleResetPassCodeSuccess)
        }
    }

    fun verifyEmailToken(token: String) {
        this.verifyTokenForgotPinUseCase(VerifyEmailTokenUseCase.Params(token)) {
            it.fold(::handleFailure, ::handleVerifyTokenSuccess)
        }
    }
}
