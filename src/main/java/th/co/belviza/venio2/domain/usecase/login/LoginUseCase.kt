/*
 * Logs a user in. It exchanges the username and password for a token, builds a session around it,
 * fetches the user info, marks first-time login, saves the session and returns it. Each repository
 * call is chained with flatMap, so user info is requested only inside the token step.
 */
package th.co.belviza.venio2.domain.usecase.login

import com.fernandocejas.sample.core.extension.empty

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.AuthenticationRepository
import th.co.belviza.venio2.domain.adapter.UsersRepository
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.domain.entity.user.User

class LoginUseCase(private val authenticationRepository: AuthenticationRepository,
                   private val usersRepository: UsersRepository) : UseCase<Session, LoginUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, Session> {
        return authenticationRepository.getToken(params.username, params.password).flatMap { token ->
            val session = Session(token, User(), String.empty())
            usersRepository.getUserInfo("").flatMap { user ->
                authenticationRepository.setFirstTimeLogin(true)
                session.user = user
                // Runs after the user is assigned above.
                authenticationRepository.updateSession(session)
                session.run {
                    this.user = user
                    Either.wrapFunction { session }
                }
            }
        }

    }

    data class Params(val username: String, val password: String)
}
