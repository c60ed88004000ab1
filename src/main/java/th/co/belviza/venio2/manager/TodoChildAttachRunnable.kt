/*
 * When run, makes the given RecyclerView visible; it is posted as a delayed task.
 */
package th.co.belviza.venio2.manager

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class TodoChildAttachRunnable(private val view: RecyclerView) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
    }
}
