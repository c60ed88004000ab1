// Stand-in for the unavailable library Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private var centerLabel = false

    fun isCenterLabel(centerLabel: Boolean) = apply { this.centerLabel = centerLabel }

    fun <T> build() = OptionsPickerView<T>(context, listener, centerLabel)
}
