/*
 * A second LiveData observer whose onChanged does nothing.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer

internal object QuotationVoidObserverTwo : Observer<Void?> {
    override fun onChanged(empty: Void?) { }
}
