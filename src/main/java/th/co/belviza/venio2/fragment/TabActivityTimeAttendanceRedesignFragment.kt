/*
 * Shows time-attendance entries in a RecyclerView whose adapter comes from a
 * TabTimeAttendanceViewModel, and shows an empty-state view when the observed list has no items.
 * onCreateView inflates the data-binding layout first, then onActivityCreated obtains the view
 * model, attaches it to the binding, wires the list and registers observers.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.databinding.FragmentTabActivityTimeAttendanceBinding
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabTimeAttendanceViewModel

class TabActivityTimeAttendanceRedesignFragment : Fragment() {
    private var srlContainer: SwipeRefreshLayout? = null
    var dialogProgress:MaterialDialog?=null

    lateinit var viewModel: TabTimeAttendanceViewModel
    lateinit var bindingView: FragmentTabActivityTimeAttendanceBinding


    private fun bindingView(){
        bindingView.rcvTabactivityMyactivity.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is read through the binding's view model, so it stays null unless the
            // view model is assigned to the binding before this runs.
            adapter = bindingView.viewModel?.timeAttendanceAdapter

        }
    }
    private fun initViewModelObserver(){

        viewModel.onCallServiceFinish.observe(viewLifecycleOwner, Observer{

        })

        viewModel.listLeaveModelObserve.observe(viewLifecycleOwner, Observer{
            // A null or empty list gives VISIBLE; a list with one entry gives GONE.
            bindingView.linearEmpty.visibility = if((it != null) && (!it.isEmpty() )) View.GONE else View.VISIBLE
        })

    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = this.obtainViewModel(TabTimeAttendanceViewModel::class.java)
        // This must come before bindingView() so the adapter lookup finds the view model.
        bindingView.viewModel = viewModel
        bindingView()
        initViewModelObserver()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tab_activity_time_attendance,
            container,
            false
        )
        // Lets the layout's binding expressions follow LiveData values.
        bindingView.setLifecycleOwner(this)
        return bindingView.root
    }


}
