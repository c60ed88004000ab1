/*
 * Click, profile-image and long-click handlers are all required, and the click also carries a
 * nullable T.
 */
package th.co.belviza.venio2.listener

interface OnTodoRecyclerCallback<T> {
    fun onTodoRecyclerClick(result : T, listOfItem: T?)
    fun onTodoImageProfileClick(result : T)
    fun onTodoRecyclerLongClick(result : T)
}
