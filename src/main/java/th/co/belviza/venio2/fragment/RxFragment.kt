/*
 * Inflates a data-bound layout and attaches a view model obtained through the host activity.
 * onCreateView creates the lateinit binding, and onActivityCreated runs after it, so the binding
 * already exists when the view model is assigned to it.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import rx.subjects.BehaviorSubject
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.databinding.FragmentRxBinding
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TestViewModel

class RxFragment : Fragment() {
    var statusBehavior = BehaviorSubject.create<RxFragment>()

    private lateinit var viewModel: TestViewModel
    private lateinit var viewDataBinding: FragmentRxBinding

    var tvTest1: TextView? = null
    var tvTest2: TextView? = null
    var edtTest1: EditText? = null
    var edtTest2: EditText? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast to MainActivity throws if the fragment is attached to any other activity.
        viewModel = (activity as MainActivity).obtainViewModel(TestViewModel::class.java)
        viewDataBinding.vmTest = viewModel


        obtainViewModel(TestViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentRxBinding>(inflater, R.layout.fragment_rx, container, false)
        viewDataBinding = binding
        // With the fragment as lifecycle owner, LiveData used in the layout's binding expressions
        // updates the views automatically.
        viewDataBinding.lifecycleOwner = this
        return viewDataBinding.root
    }
}
