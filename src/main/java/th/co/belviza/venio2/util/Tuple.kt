package th.co.belviza.venio2.util

/**
 * Tuple(a) builds a Tuple1 and Tuple(a, b) builds a Tuple2.
 */
object Tuple {

    operator fun <A> invoke(_1: A) = Tuple1(_1)

    operator fun <A, B> invoke(_1: A, _2: B) = Tuple2(_1, _2)

}
