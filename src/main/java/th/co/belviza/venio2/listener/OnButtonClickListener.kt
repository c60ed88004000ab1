/*
 * Left and right button handlers are required, while the middle one defaults to a no-op.
 */
package th.co.belviza.venio2.listener

interface OnButtonClickListener<T> {
    fun onLeftButtonClicked(obj : T?)
    fun onRightButtonClicked(obj : T?)
    fun onMiddleButtonClicked(obj : T?) {}
}
