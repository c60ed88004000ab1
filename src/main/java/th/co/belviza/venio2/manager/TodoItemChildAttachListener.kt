/*
 * Shows a row's nested picture list about 550 ms after the row attaches, and hides it right away
 * on detach so reused rows start hidden.
 */
package th.co.belviza.venio2.manager

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TodoItemChildAttachListener : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Rows without this container are skipped.
        val rv = view.findViewById<RecyclerView>(R.id.rcv_assign_picture_container)
        if (rv != null) {
            // Show the nested list shortly after the row is attached
            Handler().postDelayed(TodoChildAttachRunnable(rv), 550)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val rv = view.findViewById<RecyclerView>(R.id.rcv_assign_picture_container)
        rv?.let {
            // INVISIBLE keeps the list's layout space.
            it.visibility = View.INVISIBLE
        }
    }
}
