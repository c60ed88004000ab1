/*
 * Shows the signed-in user's payslips only after an email or eKYC confirmation check and a
 * passcode check. On creation the fragment asks PaySlipViewModel for the user's confirmation, and
 * the confirmation observer shows either the verify-email panel or the PIN panel. Tapping the
 * enter-PIN button opens PasscodeActivity with request code 1. A successful result hides the PIN
 * panel, requests the payslip list and sets isCheckVerifyEmail. The paySlips observer then fills
 * the RecyclerView or shows the empty-state image.
 */
package th.co.belviza.venio2.feature.payslip.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.entity.payslip.PaySlip
import th.co.belviza.venio2.domain.entity.payslip.PaySlipEmailConfirmation
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.feature.payslip.PaySlipViewModel
import th.co.belviza.venio2.feature.payslip.adapter.AllESlipListAdapter

class PaySlipListFragment : BaseFragment() {

    companion object {
        /**
         * Creates the fragment with an empty argument bundle, so no arguments are read anywhere.
         */
        fun newInstance(): PaySlipListFragment {
            val args = Bundle()
            val fragment = PaySlipListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val paySlipViewModel: PaySlipViewModel by viewModel()

    /**
     * Becomes true only after a successful passcode check, and it is held only on this fragment
     * instance. While it is true, a confirmed user sees neither the verify-email panel nor the PIN
     * panel.
     */
    private var isCheckVerifyEmail: Boolean = false

    /**
     * A new adapter is assigned on every paySlips emission, so this field always holds the latest
     * list's adapter.
     */
    private lateinit var allESlipListAdapter: AllESlipListAdapter

    override fun layoutId(): Int {
        return R.layout.fragment_tab_payslip_my_activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs on first creation, and after a restore whose view model holds no confirmation.
        // After recreation the view model is kept and its LiveData replays the last confirmation
        // to the new observers, so the request is not sent again.
        if (savedInstanceState == null || paySlipViewModel.paySlipEmailConfirmation.value == null) {
            verifyPaySlipEmailConfirmation()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        paySlipViewModel.isLoading.observe(viewLifecycleOwner, Observer {
        })

        paySlipViewModel.paySlipEmailConfirmation.observe(viewLifecycleOwner, object :
            Observer<PaySlipEmailConfirmation> {
            override fun onChanged(paySlipEmailConfirmation: PaySlipEmailConfirmation?) {

                // A null or empty userId leaves both panels as the layout defines them.
                if (paySlipEmailConfirmation!!.userId != null && !paySlipEmailConfirmation.userId.isNullOrEmpty()) {

                    // The verify-email panel appears only when both flags are false. For example,
                    // isEmailConfirm=false with isEKYCConfirm=true counts as confirmed and goes to
                    // the else branch.
                    if (!paySlipEmailConfirmation.isEmailConfirm!! && !paySlipEmailConfirmation.isEKYCConfirm!!) {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutVerifyEmailPaySlip).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutPinSecurityPaySlip).visibility =
                            View.GONE
                    } else {
                        // After the passcode succeeded, both panels stay hidden when the
                        // confirmation LiveData replays to a new view observer. Without this, the
                        // PIN panel would reappear over the list.
                        if(isCheckVerifyEmail) {
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutVerifyEmailPaySlip).visibility =
                                View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutPinSecurityPaySlip).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutVerifyEmailPaySlip).visibility =
                                View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutPinSecurityPaySlip).visibility =
                                View.VISIBLE
                        }

                        // The listener is set again on each confirmed emission and replaces the
                        // previous one.
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutButtonEnterPin)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    intentToActivity()
                                }
                            })
                    }
                }
            }
        })

        paySlipViewModel.paySlips.observe(viewLifecycleOwner, object : Observer<List<PaySlip>> {
            override fun onChanged(paySlipList: List<PaySlip>?) {
                // A null list and an empty list both show the empty-state image and hide the list.
                if(paySlipList.isNullOrEmpty()) {
                    requireView().findViewById<ImageView>(R.id.imageViewEmptyStateListPaySlip).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewHeaderWithListPaySlip).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.imageViewEmptyStateListPaySlip).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewHeaderWithListPaySlip).visibility = View.VISIBLE
                }

                // Each emission builds a fresh adapter and layout manager instead of updating the
                // existing ones.
                allESlipListAdapter = AllESlipListAdapter()
                allESlipListAdapter.setItems(paySlipList!!)
                requireView().findViewById<RecyclerView>(R.id.recyclerViewHeaderWithListPaySlip).let { recyclerView ->
                    recyclerView.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    recyclerView.adapter = allESlipListAdapter
                }
            }
        })
    }

    /**
     * Opens PasscodeActivity in check-passcode mode. The extra flag tells it the caller is the
     * payslip PIN screen, and request code 1 is the code onActivityResult matches.
     */
    private fun intentToActivity() {
        val intent = Intent(requireContext(), PasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
        intent.putExtra("isFromPinSecurityPaySlipScreen", true)
        startActivityForResult(intent, 1)
    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)

        when (failure) {
            is Failure.ApiError -> {
            }
            is Failure.InvalidAccessRightError -> {
            }
            is AuthenticationFailure.NonExistAuthentication -> {
            }
            else -> {}
        }
    }

    private fun verifyPaySlipEmailConfirmation() {
        // The user id comes from the decoded last-login preference and is sent to the view model
        // for the confirmation request.
        val userId = PrefLastLoginConfig.getUserIdByDecode()
        AppStorage.getUserLoginData().accessToken
        paySlipViewModel.verifyPaySlipEmailConfirmation(userId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 unlocks the list. A cancelled or failed passcode
        // check leaves the PIN panel visible, and the list is not requested.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutPinSecurityPaySlip).visibility = View.GONE
                paySlipViewModel.getListPaySlip()
                // Setting the flag keeps both panels hidden if the confirmation is delivered to
                // the observer again, for example after the view is recreated.
                isCheckVerifyEmail = true
            }
        }
    }
}
