/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package th.co.belviza.venio2.viewmodel

import androidx.lifecycle.ViewModel

class CustomerDetailEventViewModel : ViewModel()
