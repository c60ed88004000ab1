/*
 * Fragment that inflates the checkout edit detail layout and looks up a linear container and a
 * frame container in it. onCreateView inflates and binds the views. onActivityCreated then calls
 * initial with the saved state, followed by callReplaceFragment.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import th.co.belviza.venio2.R

class CheckoutEditDetailFragment : Fragment() {

    /**
     * Null until bindView runs from onCreateView, and also null if the layout lacks the id.
     */
    private var linContainer: LinearLayout? = null
    private var flContainer: FrameLayout? = null

    /**
     * Must run on the freshly inflated view before any code reads the container fields.
     */
    private fun bindView(view: View) {
        linContainer = view.findViewById(R.id.lin_container)
        // This id comes from the th.co.velreria.empeo resource class, not this package's R.
        flContainer = view.findViewById(th.co.velreria.empeo.R.id.fl_container)
    }

    private fun initial(savedInstanceState: Bundle?) = Unit
    private fun callReplaceFragment() = Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
        callReplaceFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false for attachToRoot because the fragment manager attaches the returned view to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_checkout_edit_detail, container, false)
        bindView(view)
        return view
    }
}
