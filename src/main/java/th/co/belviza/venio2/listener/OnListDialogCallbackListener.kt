/*
 * Single required callback that passes back a value of type T.
 */
package th.co.belviza.venio2.listener

interface OnListDialogCallbackListener<T> {
    fun onListDialogCallback(t: T)
}
