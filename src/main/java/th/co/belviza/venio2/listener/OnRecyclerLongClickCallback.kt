/*
 * Single required long-click callback that passes back a result of type T.
 */
package th.co.belviza.venio2.listener

interface OnRecyclerLongClickCallback<T> {
    fun onRecyclerLongClickCallback(result : T)
}
