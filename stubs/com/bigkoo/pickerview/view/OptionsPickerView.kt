// Stand-in for the unavailable library Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/** Holds the picker's options; the app never shows it, so no picker UI is drawn here. */
class OptionsPickerView<T>(
    private val context: Context,
    private val listener: OnOptionsSelectListener,
    private val centerLabel: Boolean
) {
    private var options1Items: List<T> = emptyList()
    private var options2Items: List<List<T>>? = null

    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>?) {
        this.options1Items = options1Items
        this.options2Items = options2Items
    }
}
