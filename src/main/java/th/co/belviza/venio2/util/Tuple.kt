/*
 * Gives Tuple(a) and Tuple(a, b) call syntax for building Tuple1 and Tuple2 through invoke
 * overloads. Top-level values hold a shared SingleLiveEvent of UserInfoModel and an RxJava 2
 * observer that prints every event it gets. An extension on UserInfoModel and a main function that
 * prints calendar and string values sit alongside them.
 */
package th.co.belviza.venio2.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Calendar
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.viewmodel.SingleLiveEvent

object Tuple {

    operator fun <A> invoke(_1: A) = Tuple1(_1)

    operator fun <A, B> invoke(_1: A, _2: B) = Tuple2(_1, _2)

}

var onTest = SingleLiveEvent<UserInfoModel>()

var timeObserver: Observer<Long> = object : Observer<Long> {
    override fun onComplete() {
        println("complete")
    }

    override fun onSubscribe(d: Disposable) {
        println("dispose")
    }

    override fun onNext(t: Long) {
        println(t.toString())
    }

    override fun onError(e: Throwable) {
        println(e.message.toString())
    }
}

/**
 * Sets userId to "123" before calling f, so f and then g both see the changed model; g also
 * receives the fixed strings "what" and "the".
 */
fun <T : UserInfoModel>T.afterTest(f: (T) -> Unit, g: (T, String, String) -> Unit ){
    this.userId = "123"
    f(this)
    g(this, "what","the")
}

fun main() {
    val now = Calendar.getInstance()
    // calendar refers to the same object as now, so adding 20 days on the next line shows in the
    // printed calendar.time.
    val (calendar, first, second) = Triple(now, "r1","r2")
    now.add(Calendar.DATE, 20)
    println(calendar.time)
    println(first)
    println(second)
    val list = listOf(5,6,7,40)
    list.asSequence()
        .map { it * 5 }
        .filter { it < 30 }
    println("")
}
