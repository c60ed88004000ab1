package th.co.belviza.venio2.helper

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Runs one task off the main thread and then calls [taskListener] on the main thread. The listener
 * is read when the task ends, so it may be set after [execute]. A task that throws is logged and
 * the listener is still called.
 */
class AsyncTaskHelper {

    var taskListener: AsyncListener? = null
        @JvmName("assignTaskListener") set

    fun setTaskListener(listener: AsyncListener?) {
        taskListener = listener
    }

    fun execute(task: Callable<*>) {
        EXECUTOR.execute {
            val result = try {
                task.call()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            MAIN.post { taskListener?.onFinished(result ?: Unit) }
        }
    }

    private companion object {
        val EXECUTOR = Executors.newCachedThreadPool()
        val MAIN = Handler(Looper.getMainLooper())
    }
}
