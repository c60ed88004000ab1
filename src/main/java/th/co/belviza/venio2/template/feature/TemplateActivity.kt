/*
 * Hosts the template screen. On first creation it places a TemplateFragment into the fragment
 * container and asks the TemplateViewModel for template details, keyed by the fixed string
 * "param1". It observes the view model's failure stream and sends each failure to handleFailure,
 * which first defers to the base class. An image-pick result is recognised in onActivityResult by
 * its request code and a successful result code.
 */
package th.co.belviza.venio2.template.feature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.feature.AuthenticationFailure

class TemplateActivity : BaseActivity() {

    /**
     * onActivityResult matches on this request code, and it ignores a result with any other code
     * or a cancelled result.
     */
    val REQUEST_CODE_PICK_IMAGE = 1

    /**
     * Koin scopes this instance to the activity, so a fragment that uses sharedViewModel receives
     * the same object and the same LiveData.
     */
    private val templateViewModel: TemplateViewModel by viewModel()

    override fun layout(): Int {
        return R.layout.activity_template
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initProgressDialog()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        templateViewModel.run {
            failure.observe(this@TemplateActivity, Observer { this@TemplateActivity.handleFailure(it) })
        }
    }

    override fun initInstance(savedInstanceState: Bundle?) {
        super.initInstance(savedInstanceState)
        initFileStorage()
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(savedInstanceState)
        // This runs on every onCreate, including after the activity is recreated, so the detail is
        // requested again each time the activity is rebuilt.
        getTemplateDetail()
    }

    private var isImageSelected = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            displayImage()
        }
    }

    private fun replaceFragment(savedInstanceState: Bundle?) {
        // After recreation the FragmentManager restores the existing fragment itself, so replacing
        // only on a null bundle avoids a second copy; commitNow applies the transaction before it
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    TemplateFragment.newInstance("param1", "param2"),
                    TemplateFragment::class.java.simpleName
                )
                .commitNow()
        }
    }

    private fun getTemplateDetail() {
        templateViewModel.getTemplateDetail("param1")
    }

    private fun initFileStorage() {

    }

    private fun initProgressDialog() {

    }

    private fun displayImage() {

    }

}
