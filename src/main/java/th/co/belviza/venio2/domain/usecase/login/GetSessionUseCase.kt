/*
 * Rebuilds the current session. It loads the stored session, fetches fresh user info and attaches
 * it to that session. When the user is flagged as legacy, it also renews the token. It then stores
 * the session again and returns it. Each step runs through flatMap on the previous Either, so
 * later steps work on the values of earlier ones.
 */
package th.co.belviza.venio2.domain.usecase.login

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.AuthenticationRepository
import th.co.belviza.venio2.domain.adapter.UsersRepository
import th.co.belviza.venio2.domain.entity.session.Session

class GetSessionUseCase(private val authenticationRepository: AuthenticationRepository,
                        private val usersRepository: UsersRepository) : UseCase<Session, UseCase.None>() {
    override suspend fun run(params: None): Either<Failure, Session> {
        return authenticationRepository.getStoredSession().flatMap { storedSession ->
            usersRepository.getUserInfo("").flatMap { user ->
                storedSession.run {
                    // This mutates the stored session object in place rather than building a new
                    // one.
                    this.user = user
                    Either.wrapFunction { storedSession }
                }
            }
        }.flatMap { session ->
            when {
                // Legacy tokens are renewed before the session is stored again
                session.user.isLegacyToken -> authenticationRepository.renewToken().flatMap { token ->
                    session.token = token
                    // The renewed token replaces the old one before updateSession, so the saved
                    // session carries the new token.
                    authenticationRepository.updateSession(session)
                    Either.wrapFunction { session }
                }
                else -> {
                    authenticationRepository.updateSession(session)
                    Either.wrapFunction { session }
                }
            }
        }
    }
}
