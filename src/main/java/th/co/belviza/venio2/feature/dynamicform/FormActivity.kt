/*
 * Hosts one FormFragment built from the launching intent's "formTemplate" FormModel and "refId"
 * extras, adding it only when the activity starts fresh.
 */
package th.co.belviza.venio2.feature.dynamicform

import android.os.Bundle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.model.FormModel

class FormActivity: BaseActivity() {

    override fun layout() = R.layout.activity_form

    var formTemplate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addFragment(savedInstanceState)
    }

    private fun addFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would discard its restored state.
        if (savedInstanceState == null) {
            // The intent must carry a FormModel under this key, or the non-null cast throws; refId
            // falls back to 0.
            val form = intent.getParcelableExtra("formTemplate") as FormModel
            val refId = intent.getLongExtra("refId", 0)
            val fragment = FormFragment.newInstance(refId, form)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment, FormFragment::class.java.simpleName)
                .commitNow()

        }
    }
}
