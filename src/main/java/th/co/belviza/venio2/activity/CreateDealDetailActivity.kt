/*
 * Shows an existing deal by reusing the create-deal screen with its fragment step turned into a
 * no-op, titling the toolbar with the deal id (42 gives "#D42") and opening EditDealActivity with
 * that id when the right icon is pressed. The id comes from the intent on a fresh start and from
 * the saved state after recreation.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import th.co.belviza.venio2.R

class CreateDealDetailActivity : CreateDealActivity() {

    private var dealId: Int? = null

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)

        if (savedInstanceState == null) {
            dealId = this.intent.getIntExtra("dealId", -1)

            // super.initial already ran initToolbar before dealId was read, so running it again
            // here puts the id into the title.
            initToolbar()
            callReplaceFragment()
        } else {
            dealId = savedInstanceState.getInt("dealId")
            initToolbar()
        }


    }

    override fun initToolbar() {
        super.initToolbar()
        ctvToolbar?.run {
            setTextTitle("#D$dealId")
            setRightButton(R.drawable.ic_edit_white_24dp)
            setRightButtonHide(true)
            setImageOnToolbarClickListener(this@CreateDealDetailActivity)
        }
    }

    override fun callReplaceFragment() {
        //noop
    }

    override fun onImageToolbarPressed() {
        val intent = Intent(this, EditDealActivity::class.java).apply {
            putExtra("dealId", dealId)
        }
        startActivity(intent)
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // A null id is saved as -1, the same value a missing intent extra gives.
            outState.putInt("dealId", dealId ?: -1)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(packageName + " error save instance state")
            }
        }
    }

}
