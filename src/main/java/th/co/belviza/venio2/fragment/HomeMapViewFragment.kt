/*
 * Fragment with no view or behaviour of its own; newInstance only attaches an empty arguments
 * Bundle.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

class HomeMapViewFragment : Fragment() {

    companion object {

        fun newInstance(): HomeMapViewFragment {
            val fragment = HomeMapViewFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
