/*
 * Single required callback that reports a deal id, which may be null.
 */
package th.co.belviza.venio2.listener

interface OnDealSelectListener {
    fun onDealSelect(id: Int?)
}
