/*
 * Hosts the signature pad screen in a single fragment container. The fragment is added only on
 * first creation, because after recreation the fragment manager restores the existing fragment. It
 * is tagged with FormFragment's simple name and committed synchronously with commitNow.
 */
package th.co.belviza.venio2.feature.signaturecapture

import android.os.Bundle

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.feature.dynamicform.FormFragment
import th.co.belviza.venio2.model.FormModel

class SignaturePadActivity : BaseActivity() {
    override fun layout(): Int {
        return R.layout.activity_signature_pad
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(savedInstanceState)
    }

    private fun addFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val formTemplate: FormModel? = intent.getParcelableExtra("formTemplate")
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, SignaturePadFragment.newInstance(), FormFragment::class.java.simpleName).commitNow()
        }
    }
}
