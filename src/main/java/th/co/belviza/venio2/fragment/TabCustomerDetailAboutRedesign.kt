/*
 * Shows one customer's "about" details in a vertical list driven by a view model.
 * onActivityCreated sets things up in a fixed order: it obtains the view model, clears its
 * adapter's rows, gives the adapter a context, reads the customer id from the arguments and starts
 * the fetch, then attaches the list and the observers. When the fetch finishes, the whole adapter
 * is redrawn, and an HTTP error shows a generic server-error dialog.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.databinding.FragmentTabCustomerDetailAboutRedesignBinding
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabCustomerDetailAboutRedesignViewModel

class TabCustomerDetailAboutRedesign : Fragment() {
    private lateinit var dialogProgress: MaterialDialog
    lateinit var viewModel: TabCustomerDetailAboutRedesignViewModel
    lateinit var bindingView: FragmentTabCustomerDetailAboutRedesignBinding
    /**
     * Stays 0 when there are no arguments, and getLong also gives 0 when the "customerId" key is
     * missing.
     */
    var customerId : Long? = 0

    @SuppressLint("WrongConstant")
    private fun bindingView(){
        with(bindingView) {
            //Initial RecyclerView
            rcvAbout.layoutManager = LinearLayoutManager(requireContext(), 1, false)
            rcvAbout.adapter = this@TabCustomerDetailAboutRedesign.viewModel.rcvCustomerDetailAbout
        }
    }

    fun initViewModelObserver(){
        with(viewModel){
            httpError.observe(viewLifecycleOwner, Observer {
                // context!! throws if the fragment is no longer attached when the error arrives.
                val dialog = DialogGlobal.instance.dialogError(context!!, getString(R.string.HTTP500))
                dialog.show()
            })
            finishGetVwCustomer.observe(viewLifecycleOwner, Observer {
                // Redraws every row, because the signal gives no range of changed items.
                viewModel.rcvCustomerDetailAbout.notifyDataSetChanged()
            })
        }
    }

    fun initial(){
        val bundle = this.arguments
        bundle?.let {
            customerId = bundle.getLong("customerId")
        }
        viewModel.customerId = customerId
        viewModel.getVwCustomer()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(TabCustomerDetailAboutRedesignViewModel::class.java)
        bindingView.viewModel = viewModel
        // Removes rows the view model may still hold, so the new fetch does not add to them.
        viewModel.rcvCustomerDetailAbout.itemList.clear()
        viewModel.rcvCustomerDetailAbout.mContext = requireContext()
        initial()
        bindingView()
        // The observers attach after the fetch has started, but LiveData hands a new observer its
        // latest value, so a result set in the meantime still arrives.
        initViewModelObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_tab_customer_detail_about_redesign,
                container,
                false
            )
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

}
