/*
 * Single required callback that passes a result of type T back.
 */
package th.co.belviza.venio2.listener

interface OnPassingDataListener<T> {
    fun onCallback(result : T)
}
