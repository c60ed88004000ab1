package th.co.belviza.venio2.activity

import android.os.Bundle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateCaseFragment
import th.co.belviza.venio2.fragment.EditCaseFragment
import th.co.belviza.venio2.model.TodoModel

/**
 * Hosts the case form: editing when a "caseId" extra names an existing case, creating otherwise.
 * The create form reads the caller's extras as its arguments.
 */
class CreateCaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_case)
        if (savedInstanceState != null) return
        val caseId = intent.getLongExtra("caseId", 0L)
        val fragment = if (caseId > 0L) {
            EditCaseFragment.newInstance(
                caseId,
                intent.getParcelableExtra("todoModel") ?: TodoModel(),
                intent.getParcelableExtra("customerModel"),
                intent.getBooleanExtra("fromActivityDetail", false)
            )
        } else CreateCaseFragment().apply { arguments = intent.extras }
        supportFragmentManager.beginTransaction().replace(R.id.fl_container_create_case, fragment).commit()
    }
}
