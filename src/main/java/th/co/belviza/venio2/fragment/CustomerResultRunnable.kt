/*
 * Runnable that shows the given dialog when run; a null dialog makes it do nothing.
 */
package th.co.belviza.venio2.fragment

import com.afollestad.materialdialogs.MaterialDialog

class CustomerResultRunnable internal constructor(private val materialDialog: MaterialDialog?) : Runnable {
    override fun run() {
        materialDialog?.show()
    }
}
