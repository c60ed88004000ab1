/*
 * An empty ViewModel that holds no state and has no behaviour.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.ViewModel

class BlankViewModel : ViewModel() {

}
