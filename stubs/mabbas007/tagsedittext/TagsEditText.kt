// Stand-in for the unavailable library TagsEditText (mabbas007.tagsedittext): only the members this app calls.
package mabbas007.tagsedittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An EditText whose space-separated words are its tags. */
open class TagsEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    interface TagsEditListener {
        fun onTagsChanged(tagValues: Collection<String>?)
        fun onEditingFinished()
    }

    var tags: List<String> = emptyList()
        private set
    private var listener: TagsEditListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val parsed = s.toString().split(Regex("\\s+")).filter { it.isNotEmpty() }
                if (parsed != tags) {
                    tags = parsed
                    listener?.onTagsChanged(parsed)
                }
            }
        })
        setOnEditorActionListener { _, _, _ ->
            listener?.onEditingFinished()
            false
        }
    }

    fun setTagsListener(listener: TagsEditListener?) {
        this.listener = listener
    }

    /**
     * The library draws each tag as a chip span; here tags stay plain space-joined text.
     */
    fun setTags(tags: Array<String>) {
        setText(if (tags.isEmpty()) "" else tags.joinToString(" ", postfix = " "))
        setSelection(length())
    }
}
