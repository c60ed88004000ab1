/*
 * Shows a template's title and a progress bar for the template screen. Its arguments bundle
 * carries two strings, which are read back in onCreate. Once the host activity exists, it shows
 * the spinner and requests details from the TemplateViewModel it shares with the activity, passing
 * the first argument. It then observes that view model: a templateView update reveals and fills
 * the title, isLoading toggles the progress bar, and failures go to handleFailure.
 */
package th.co.belviza.venio2.template.feature

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_template.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.feature.AuthenticationFailure

/**
 * A simple [Fragment] subclass.
 * Use the [TemplateFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TemplateFragment : BaseFragment() {

    private val templateViewModel: TemplateViewModel by sharedViewModel()

    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TemplateFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_template
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initProgressDialog()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        templateViewModel.run {
            // All three observers use the fragment itself as lifecycle owner, so updates are
            // delivered only while the fragment is at least started.
            failure.observe(this@TemplateFragment, Observer { this@TemplateFragment.handleFailure(it) })

            templateView.observe(this@TemplateFragment, Observer { showTemplate(it) })
            isLoading.observe(this@TemplateFragment, Observer { updateProgress(it) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInstances(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This call sits in onActivityCreated, after the view exists, because showLoadingView
        // calls requireView, which throws IllegalStateException when there is no view.
        getTemplateDetail()
    }


    private fun initInstances(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    private fun initProgressDialog() {

    }

    private fun getTemplateDetail() {
        showLoadingView()
        // Calling toString on a null param1 yields the text "null" rather than throwing, so
        // missing arguments still issue a request.
        templateViewModel.getTemplateDetail(param1.toString())
    }

    private fun initFileStorage() {

    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)

        when (failure) {
            is Failure.ApiError -> {}
            is AuthenticationFailure.NonExistAuthentication -> {}
            is Failure.InvalidAccessRightError -> {}
            else -> {}
        }
    }

    private fun updateProgress(isLoading: Boolean?) {
        // The !! throws NullPointerException if isLoading emits null. True shows the spinner, and
        // false hides it with GONE so that it takes no layout space.
        if (isLoading!!) {
            showLoadingView()
        } else {
            hideLoadingView()
        }
    }

    private fun showLoadingView() {
        requireView().pbLoading.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        requireView().pbLoading.visibility = View.GONE
    }

    private fun showTemplate(templateView: TemplateView) {
        requireView().tvTitle.visibility = View.VISIBLE
        requireView().tvTitle.text = templateView.title
    }

    private fun hideTemplate() {
        requireView().tvTitle.visibility = View.GONE
    }

}
