// Stand-in for the unavailable library MarkdownView (es.dmoral.markdownview): only the members this app calls.
package es.dmoral.markdownview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/** A WebView showing Markdown text rendered to HTML with commonmark. */
open class MarkdownView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    interface OnMarkdownRenderingListener {
        fun onMarkdownFinishedRendering()
        fun onMarkdownRenderError()
    }

    private var listener: OnMarkdownRenderingListener? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onMarkdownFinishedRendering()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                listener?.onMarkdownRenderError()
            }
        }
    }

    fun setOnMarkdownRenderingListener(listener: OnMarkdownRenderingListener?) {
        this.listener = listener
    }

    fun loadFromText(markdown: String?) {
        val html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown.orEmpty()))
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
