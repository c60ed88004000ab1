/*
 * Single required handler that receives a Tag from the tagview library and its position.
 */
package th.co.belviza.venio2.listener

import com.cunoraz.tagview.Tag

interface TagViewClickListener {

    fun tagViewClickListener(tag: Tag, pos: Int)
}
