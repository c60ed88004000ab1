/*
 * Holds a row's left-hand TextView and its Switch, looked up once when the holder is built so
 * binding code can reuse them without searching the view tree again.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputSwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvLeft: TextView? = null
    var switch: Switch? = null

    init {
        this.tvLeft = itemView.findViewById(R.id.tv_left)
        this.switch = itemView.findViewById(R.id.swt_input)
    }
}
