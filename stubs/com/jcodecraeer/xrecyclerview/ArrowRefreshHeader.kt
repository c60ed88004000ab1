// Stand-in for the unavailable library XRecyclerView (com.jcodecraeer): only the members this app calls.
package com.jcodecraeer.xrecyclerview

import android.content.Context
import android.view.View
import android.widget.TextView

class ArrowRefreshHeader(context: Context) : TextView(context) {
    fun setRefreshTimeVisible(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
