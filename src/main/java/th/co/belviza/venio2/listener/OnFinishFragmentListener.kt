/*
 * Two finish callbacks, one with a result and one without, both no-ops by default.
 */
package th.co.belviza.venio2.listener

interface OnFinishFragmentListener<T> {
    fun onFinish(result : T) {}
    fun onFinish() {}
}
