/*
 * Holds the display state for one text tag in an adapter list: its text, colours, icons, selection
 * flags and container margins.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TagTextItem : BaseItem(ItemType.TYPE_TAG_TEXT) {
    var defaultText: String? = null
    var text: String? = null
    var colorCode: String? = null
    var id: String? = null
    var idLong: Long? = null
    var leftImageResource: Int? = null
    var rightImageResource: Int? = null
    var allowShowLeftResource: Boolean = true
    var allowShowRightResource: Boolean = true
    var hasTarget: Boolean = false
    var allowMultiSelect: Boolean = true

    var backgroundResInt: Int? = null
    var textColorResId: Int? = null
    /**
     * Margins default to 0, except top, which starts at 8.
     */
    var start: Int = 0
    var end: Int = 0
    var top: Int = 8
    var bottom: Int = 0

    /**
     * Overwrites only the margins passed as non-null and keeps the rest, then returns the same
     * item so calls can chain. For example, setContainerMargin(4, null, null, 2) leaves top at 8.
     */
    fun setContainerMargin(start: Int?, end: Int?, top: Int?, bottom: Int?): TagTextItem {
        if (start != null) this.start = start
        if (end != null) this.end = end
        if (top != null) this.top = top
        if (bottom != null) this.bottom = bottom
        return this
    }
}
