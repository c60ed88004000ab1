/*
 * Position and typed-result callbacks, both empty by default so that either may be overridden
 * alone.
 */
package th.co.belviza.venio2.listener

interface OnRecyclerPassingDataback<T> {
    fun onPassingDataPosition(po : Int) {}
    fun onPassingDataBack(result : T) {}
}
