package th.co.belviza.venio2.helper

/**
 * Told on the main thread when an [AsyncTaskHelper] task has finished. obj is the task's result,
 * or Unit when it returned null.
 */
interface AsyncListener {
    fun onFinished(obj: Any)
}
