/*
 * Single required callback that passes back a result of type T with a position.
 */
package th.co.belviza.venio2.listener

interface OnClickedCallBackListener<T> {
    fun onClickCallback(result: T, position: Int)
}
