/*
 * Only the plain click callback is required, while the position and intent variants default to
 * no-ops.
 */
package th.co.belviza.venio2.listener

interface OnRecyclerClickCallback<T> {
    fun onRecyclerClickCallback(result : T)
    fun onRecyclerClickCallbackWithAdapterPosition(result : T, position : Int) {}
    fun onRecyclerClickIntent(model: Any) {}
}
