package th.co.belviza.venio2.core.functional

import th.co.belviza.venio2.core.exception.Failure

/**
 * A result that is either a [Left] (by convention a failure) or a [Right] (a success).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    fun fold(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }

    companion object {
        /**
         * Runs [function] and wraps its value in a Right; an exception it throws becomes a Left
         * holding a [Failure.MappingError].
         */
        inline fun <R> wrapFunction(function: () -> R): Either<Failure, R> =
            try {
                Right(function())
            } catch (e: Exception) {
                Left(Failure.MappingError(e))
            }
    }
}

/**
 * Chains a step that runs only on a Right; a Left is passed through unchanged.
 */
fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> Either.Left(a)
        is Either.Right -> fn(b)
    }
