/*
 * Hosts a single service-agreement fragment chosen by the integer "state" intent extra. The add
 * fragment is built from the AgreementModel and ContractModel extras, and the edit fragment from
 * the ActivityServiceModel and ContractModel extras. onCreate reads every extra into the public
 * fields before calling callReplaceFragment, because that method reads only those fields.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_edit_service_agreement_detail.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.ContractIntentState
import th.co.belviza.venio2.fragment.AddServiceAgreementDetailFragment
import th.co.belviza.venio2.fragment.EditServiceAgreementDetailFragment
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.ContractModel

class EditServiceAgreementDetailActivity : AppCompatActivity() {
    
    /**
     * Defaults to 0 when the extra is absent, and is compared against ContractIntentState status
     * ids to pick the fragment.
     */
    var stateIntentId: Int? = null
    /**
     * Despite its name this holds an ActivityServiceModel and feeds only the edit branch, while
     * serviceAgreement feeds only the add branch.
     */
    var agreementModel: ActivityServiceModel?=null
    var contractModel: ContractModel?=null
    var serviceAgreement: AgreementModel?=null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_service_agreement_detail)
        
        intent?.let {
            stateIntentId=it.getIntExtra("state",0)
            agreementModel=it.getParcelableExtra("agreementModel") as ActivityServiceModel?
            contractModel=it.getParcelableExtra("contractModel") as ContractModel?
            serviceAgreement = it.getParcelableExtra("serviceAgreement") as AgreementModel?
        }
        callReplaceFragment()
    }
    
    /**
     * Null models are swapped for freshly constructed defaults, so both fragment factories always
     * receive non-null arguments. A state matching neither status id adds no fragment and leaves
     * fl_container empty.
     */
    fun callReplaceFragment() {
        val fragment: Fragment
        when {
            stateIntentId == ContractIntentState.INTENT_ADD_SERVICE_AGREEMENT.statusId -> {
                fragment = AddServiceAgreementDetailFragment.newInstance(serviceAgreement?:AgreementModel(),contractModel?:ContractModel())
                supportFragmentManager.beginTransaction()
                    .replace(fl_container.id, fragment)
                    .commit()
            }
            stateIntentId == ContractIntentState.INTENT_EDIT_SERVICE_AGREEMENT.statusId -> {
                fragment = EditServiceAgreementDetailFragment.newInstance(agreementModel?:ActivityServiceModel(),contractModel?:ContractModel())
                supportFragmentManager.beginTransaction()
                    .replace(fl_container.id, fragment)
                    .commit()
            }
            else -> {
            }
        }
    }
    
}
