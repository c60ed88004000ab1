/*
 * Immutable covariant pair with data-class equality, built by Tuple(a, b).
 */
package th.co.belviza.venio2.util

data class Tuple2<out A, out B>(val _1: A, val _2: B)
