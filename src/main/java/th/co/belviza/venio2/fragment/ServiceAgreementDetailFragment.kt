/*
 * newInstance packs the agreement and its contract into the arguments. In onActivityCreated the
 * view model is obtained, an observer on onGetActivityService is attached, a progress bar is
 * shown, and initMethod starts loading with both models. Each emission runs setView, which hides
 * the progress bar and fills the fields, taking the loaded activity's values first and falling
 * back to the agreement or contract. If either argument is missing, the host activity is finished
 * instead.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentServiceAgreementDetailBinding
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.ServiceAgreementDetailViewModel

/**
 * Shows one service agreement of a contract: its activity (subject, customer, status, period,
 * description) and its timeline, once both have been loaded.
 */
class ServiceAgreementDetailFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(agreementModel: ActivityServiceModel, contractModel: ContractModel) =
            ServiceAgreementDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("agreementModel", agreementModel)
                    putParcelable("contractModel", contractModel)
                }
            }
    }

    lateinit var bindingView: FragmentServiceAgreementDetailBinding
    lateinit var viewModel: ServiceAgreementDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_service_agreement_detail, container, false)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        bindingView.lifecycleOwner = this@ServiceAgreementDetailFragment
        return bindingView.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(ServiceAgreementDetailViewModel::class.java)
        bindingView.viewModel = viewModel
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.onGetActivityService.observe(viewLifecycleOwner, Observer { setView() })
        bindingView.progressBar.visibility = View.VISIBLE
        val agreementModel = arguments?.getParcelable<ActivityServiceModel>("agreementModel")
        val contractModel = arguments?.getParcelable<ContractModel>("contractModel")
        // Without both models there is nothing to load, so the host activity is closed.
        if (agreementModel == null || contractModel == null) {
            requireActivity().finish()
            return
        }
        viewModel.initMethod(agreementModel, contractModel)
    }

    private fun setView() {
        bindingView.progressBar.visibility = View.GONE
        val format = AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
        val activity = viewModel.activityService
        val agreement = viewModel.agreementModel
        // The subject falls back in order: the activity subject, then the agreement title, then
        // isBlankToDefault's default.
        bindingView.tvSubject.text = isBlankToDefault(activity?.subject ?: agreement?.title)
        bindingView.tvCompanyName.text = isBlankToDefault(activity?.customerName ?: viewModel.contractModel?.contractName)
        bindingView.tvStatus.text = isBlankToDefault(activity?.statusName)
        // The dates join as "start - end"; with one date only that date shows, and with neither
        // the text is "-".
        bindingView.tvPlanDatetime.text = listOfNotNull(
            agreement?.dateStart?.toStringDateTime(format),
            agreement?.dateEnd?.toStringDateTime(format)
        ).joinToString(" - ").ifEmpty { "-" }
        bindingView.tvDescription.text = isBlankToDefault(activity?.notes ?: agreement?.note)
        // A null timeline leaves the timeline view unchanged.
        viewModel.timeline?.let { bindingView.ctvActivityTimeline.setData(it) }
    }
}
