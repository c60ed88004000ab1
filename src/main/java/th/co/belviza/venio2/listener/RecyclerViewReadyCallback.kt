/*
 * Single required callback that reports layout readiness with a nullable id.
 */
package th.co.belviza.venio2.listener

interface RecyclerViewReadyCallback {
    fun onLayoutReady(id : Int?)
}
