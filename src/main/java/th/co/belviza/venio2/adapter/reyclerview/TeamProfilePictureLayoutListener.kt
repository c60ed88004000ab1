/*
 * Global-layout listener whose callback does nothing on each layout pass.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.ViewTreeObserver

class TeamProfilePictureLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
    }
}
