/*
 * Edits an existing deal by reusing the create-deal screen. `initial` reads the deal id and delete
 * flag from the launching intent, then hands off to the parent setup. `callReplaceFragment` loads
 * a `CreateDealFragment` built from that id and flag. It also hides the toolbar and gives it a bin
 * button that is shown only when the delete flag is true. Tapping the bin opens a delete
 * confirmation dialog.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateDealFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.util.toast

class EditDealActivity : CreateDealActivity() {
    private var dealId: Int? = null
    private var isDelete = false

    init {
        setResToolbar(R.string.deal_Edit_Deal)
    }

    override fun initial(savedInstanceState: Bundle?) {
        // -1 is the fallback when the extra is absent; `callReplaceFragment` adds no fragment in
        // that case.
        dealId = intent.getIntExtra("dealId", -1)
        isDelete = intent.getBooleanExtra("isDelete", false)
        // The extras are read first, so the fields are already filled when the parent's setup
        // runs.
        super.initial(savedInstanceState)
    }

    override fun callReplaceFragment() {
        dealId?.let {
            if (it != -1) {
                supportFragmentManager.beginTransaction()
                        .replace(th.co.velreria.empeo.R.id.fl_container, CreateDealFragment.newInstance(it, isDelete))
                        .commit()
            }
        }

        ctvToolbar?.visibility = View.GONE
        ctvToolbar?.setRightButton(R.drawable.ic_icon_bin_white)
        // The hide flag is the inverse of `isDelete`, so the bin shows only for deletable deals.
        ctvToolbar?.setRightButtonHide(!isDelete)
        onClickToolbarDelete()
    }

    private fun onClickToolbarDelete() {
        ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                // Confirming only shows a toast; cancelling dismisses the dialog.
                val confirmButton = MaterialDialog.SingleButtonCallback { _, _ ->
                    baseContext.toast("imageOnToolbarClickListener")
                }

                val cancelButton = MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                }

                DialogGlobal.instance.dialogDelete("ลบ Deal", this@EditDealActivity, confirmButton, cancelButton).show()
            }
        })
    }

}
