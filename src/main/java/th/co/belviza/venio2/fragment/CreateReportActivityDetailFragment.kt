/*
 * Edits the report text of one activity and saves it through the Venio API. The activity model
 * comes from the arguments, and its stored report pre-fills the editor. save builds the request
 * from the model and the typed text. It picks create or update depending on whether a report
 * already existed, and on success finishes the hosting activity with the saved activity as its
 * result. ColorTagHandler is a separate Markwon HTML tag handler.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ActivityReportModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ToastUtil

/**
 * Writes the report of the activity under "model": the first report is created, a later one
 * updated; the saved activity goes back to the caller under "activityModel".
 */
class CreateReportActivityDetailFragment : Fragment() {

    private var model: ActivityModel? = null
    /**
     * Kept so that save can read the typed text. It is assigned when the view is built in
     * onCreateView.
     */
    private var edtReport: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_create_report_activity_detail, container, false).apply {
            edtReport = findViewById(R.id.edt_report)
            findViewById<View>(R.id.btn_save_report).setOnClickListener { save() }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model = arguments?.getParcelable("model")
        // The stored report is filled in only on first creation. After a restore, the editor keeps
        // the text the user had typed.
        if (savedInstanceState == null) edtReport?.setText(model?.activityReport)
    }

    private fun save() {
        val report = ActivityReportModel(activityId = model?.activityId, comment = edtReport?.text?.toString(),
            attachments = model?.activityReportAttachments, shareTo = model?.shareTo)
        val api = getClientVenio(true)
        // A null or blank stored report, such as one holding only spaces, goes to create. Any
        // other report goes to update.
        val call = if (model?.activityReport.isNullOrBlank()) api.createActivityReport(report) else api.updateActivityReport(report)
        call.enqueue(object : Callback<MapVenioModel<ActivityModel>> {
            override fun onResponse(call: Call<MapVenioModel<ActivityModel>>, response: Response<MapVenioModel<ActivityModel>>) {
                val saved = response.body()?.data
                // A 2xx reply without data counts as a failure. The screen stays open with the
                // typed text, so the user can retry.
                if (!response.isSuccessful || saved == null) {
                    ToastUtil.errorToast(R.string.dialog_somethingwrong_text)?.show()
                    return
                }
                // activity is null-checked because the reply can arrive after the fragment has
                // been detached.
                activity?.apply {
                    setResult(Activity.RESULT_OK, Intent().putExtra("activityModel", saved))
                    finish()
                }
            }

            override fun onFailure(call: Call<MapVenioModel<ActivityModel>>, t: Throwable) {
                ToastUtil.errorToast(R.string.dialog_somethingwrong_text)?.show()
            }
        })
    }

    /**
     * Colours the text of a report tag with its "color" attribute; a missing or unreadable colour
     * leaves the text as it is.
     */
    class ColorTagHandler : SimpleTagHandler() {
        override fun getSpans(configuration: MarkwonConfiguration, renderProps: RenderProps, tag: HtmlTag): Any? {
            // A missing or empty color attribute gives no span, so the text is not coloured.
            val color = tag.attributes()["color"]?.takeIf { it.isNotEmpty() } ?: return null
            return try {
                // Color.parseColor accepts forms such as #RRGGBB or a colour name and throws
                // IllegalArgumentException otherwise, for example on "#12".
                ForegroundColorSpan(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Both <color> and <font> tags are handled the same way, by reading their color attribute.
         */
        override fun supportedTags(): Collection<String> = listOf("color", "font")
    }
}
