/*
 * Answers a dismiss by printing an empty string to standard output and nothing more.
 */
package th.co.belviza.venio2.activity

import th.co.belviza.venio2.listener.OnPassingDataBack

class ApproveAllEventsDismissListener internal constructor() : OnPassingDataBack<Void> {
    override fun onDismiss() {
        System.out.print("")
    }
}
