/*
 * Immutable single-value holder, covariant in its type and built by Tuple(a).
 */
package th.co.belviza.venio2.util

data class Tuple1<out A>(val _1: A)
