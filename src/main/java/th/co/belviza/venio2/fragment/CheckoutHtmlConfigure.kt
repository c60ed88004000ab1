/*
 * Sets up Markwon's HTML plugin by registering a new ColorTagHandler each time it is configured.
 */
package th.co.belviza.venio2.fragment

import io.noties.markwon.html.HtmlPlugin

internal object CheckoutHtmlConfigure : HtmlPlugin.HtmlConfigure {
    override fun configureHtml(plugin: HtmlPlugin) {
        plugin.addHandler(CreateReportActivityDetailFragment.ColorTagHandler())
    }
}
