/*
 * Loads user details and checks activation status through the users service, each call wrapped by
 * RequestHandler into either a Failure or a domain value. getUserInfo stores the raw response in
 * AppStorage.userInfo before mapping it. verifyActivationStatus reads the user ID and email it
 * sends from that stored value, so its arguments depend on what was last stored there, with null
 * fields sent as empty strings.
 */
package th.co.belviza.venio2.domain.adapter

import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.UsersService
import th.co.belviza.venio2.data.model.user.UserStatusConfirmationModel
import th.co.belviza.venio2.domain.entity.user.User
import th.co.belviza.venio2.domain.entity.user.UserStatus
import th.co.belviza.venio2.model.UserInfoModel

interface UsersRepository {

    fun getUserInfo(userId: String): Either<Failure, User>

    fun verifyActivationStatus(): Either<Failure, UserStatus>

    /** Implementation **/

    class UserDataSource(
        private val requestHandler: RequestHandler,
        private val usersService: UsersService) : UsersRepository {

        override fun getUserInfo(userId: String): Either<Failure, User> = requestHandler.call(
            usersService.getUserInfo(userId),
            transform = { user ->
                AppStorage.userInfo = user
                user.toUser()
            },
            default = UserInfoModel()
        ).flatMap { user ->
            if (user.userId.isNullOrEmpty())
                // A response whose userId is null or empty becomes UserNotFoundError even though
                // the request itself returned a result. This check runs on the already mapped
                // User.
                Either.Left(Failure.UserNotFoundError)
            else
                Either.wrapFunction { user }
        }

        override fun verifyActivationStatus(): Either<Failure, UserStatus> = requestHandler.call(
            usersService.getVerifyActivationStatus(AppStorage.userInfo.userId.orEmpty(),
                                                   AppStorage.userInfo.email.orEmpty()),
            transform = { userStatusConfirmationModel -> userStatusConfirmationModel.toUserStatus() },
            default = UserStatusConfirmationModel()
        )

    }

}
