// Stands in for the removed Kotlin Android Extensions accessors of layout fragment_tab_customer_target.
package kotlinx.android.synthetic.main.fragment_tab_customer_target

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

val Fragment.rcv_target_detail: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rcv_target_detail)!!
