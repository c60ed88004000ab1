// Stand-in for the unavailable library com.cunoraz.tagview: only the members this app calls.
package com.cunoraz.tagview

import android.graphics.Color
import android.graphics.drawable.Drawable

class Tag(var text: String?) {
    var tagTextColor = Color.WHITE
    var tagTextSize = 14f
    var layoutColor = Color.GRAY
    var layoutBorderColor = Color.TRANSPARENT
    var layoutBorderSize = 0f
    var isDeletable = false
    var background: Drawable? = null
}
