package th.co.belviza.venio2.fragment

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.Fragment
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

class CreateReportActivityDetailFragment : Fragment() {

    /**
     * Colours the text of a report tag with its "color" attribute; a missing or unreadable colour
     * leaves the text as it is.
     */
    class ColorTagHandler : SimpleTagHandler() {
        override fun getSpans(configuration: MarkwonConfiguration, renderProps: RenderProps, tag: HtmlTag): Any? {
            val color = tag.attributes()["color"] ?: return null
            return try {
                ForegroundColorSpan(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        override fun supportedTags(): Collection<String> = listOf("color", "font")
    }
}
