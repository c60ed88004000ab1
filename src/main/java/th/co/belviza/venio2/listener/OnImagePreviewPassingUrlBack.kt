/*
 * Single required callback that hands data of type T back to the caller.
 */
package th.co.belviza.venio2.listener

interface OnImagePreviewPassingUrlBack<T> {
    fun onCallback(data : T)
}
