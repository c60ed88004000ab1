/*
 * Forwards both tag clicks and tag deletions from a TagView to the same listener method, so the
 * receiver gets the tag and position without knowing which event fired; a null tag throws
 * NullPointerException.
 */
package th.co.belviza.venio2.helper

import com.cunoraz.tagview.Tag
import com.cunoraz.tagview.TagView
import th.co.belviza.venio2.listener.TagViewClickListener

class TagViewHelper(private var tagViewClickListener: TagViewClickListener) : TagView.OnTagClickListener, TagView.OnTagDeleteListener {

    override fun onTagClick(tag: Tag?, position: Int) {
        tagViewClickListener.tagViewClickListener(tag!!, position)
    }

    override fun onTagDeleted(view: TagView?, tag: Tag?, position: Int) {
        tagViewClickListener.tagViewClickListener(tag!!, position)
    }

}
