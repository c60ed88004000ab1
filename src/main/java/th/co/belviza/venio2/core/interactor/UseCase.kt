package th.co.belviza.venio2.core.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either

/**
 * A unit of work: [run] executes on the IO dispatcher and [invoke] delivers its result to
 * onResult on the main thread, so the callback may set LiveData values directly.
 */
abstract class UseCase<out Type, in Params> {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(params: Params, onResult: (Either<Failure, Type>) -> Unit = {}) {
        CoroutineScope(Dispatchers.Main).launch {
            onResult(withContext(Dispatchers.IO) { run(params) })
        }
    }

    /** Params for a use case that takes no input. */
    class None
}
