/*
 * Singleton no-argument callback, passable wherever a function of type () -> Unit is expected.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.adapter

internal object ValidateFailureListener : () -> Unit {
    override fun invoke() {
    }
}
