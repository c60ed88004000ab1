/*
 * Shows one announcement taken from the launching intent and lets the user acknowledge it.
 * onCreate binds the views, reads the parcelable model and builds a progress dialog, then initData
 * starts rendering the markdown description. Only when rendering finishes are the root layout
 * revealed and the header, pictures and toolbar filled in. Pressing the acknowledge row shows the
 * dialog and sends the announcement id through the API client. On success the row is hidden and a
 * refresh event is posted on the default EventBus.
 */
package th.co.belviza.venio2.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import es.dmoral.markdownview.MarkdownView
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.customview.dashboard.CustomNewsFeedPicture
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AnnouncementDetailsModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.setCircleImage

class AnnouncementDetailActivity : BaseActivity() {

    @BindView(R.id.ctl_item_picture_news_feed)
    lateinit var ctlPicture: CustomNewsFeedPicture
    @BindView(R.id.img_profile)
    lateinit var imgProfile: ImageView
    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName: TextView
    @BindView(R.id.tv_time_post)
    lateinit var tvTimePost: TextView
    @BindView(R.id.tv_date)
    lateinit var tvSubject: TextView
    @BindView(R.id.tv_desc)
    lateinit var tvDesc: MarkdownView
    @BindView(R.id.ctv_toolbar)
    lateinit var ctvToolbar: CustomToolbar
    @BindView(R.id.lin_acknownlage)
    lateinit var linAcknowledge: LinearLayout
    @BindView(R.id.lin_root)
    lateinit var linRoot: LinearLayout
    /**
     * Stays null when the intent carries no "AnnouncementDetailsModel" extra; later reads all go
     * through safe calls with empty, false or null defaults.
     */
    var announcementDetailsModel: AnnouncementDetailsModel? = null
    /**
     * Built once in onCreate, before initData wires the acknowledge row, and dismissed by both
     * acknowledge callbacks.
     */
    var dialogProgress: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_announcement_detail)
        ButterKnifeLite.bind(this)
        if (intent != null) {
            announcementDetailsModel =
                intent.getParcelableExtra("AnnouncementDetailsModel") as AnnouncementDetailsModel?
        }

        initDialog()
        initData()
    }

    private fun initData() {
        // Copied into a local val so the rendering listener and click lambda capture one fixed
        // value of the mutable property.
        val detailModel = announcementDetailsModel
        tvDesc.loadFromText(detailModel?.desc)
        // Header, pictures and toolbar are set only in this callback; the error callback does
        // nothing, so on a render error they are never filled and linRoot is not touched.
        tvDesc.setOnMarkdownRenderingListener(object : MarkdownView.OnMarkdownRenderingListener{
            override fun onMarkdownFinishedRendering() {
                linRoot.visibility = View.VISIBLE
                setDetail(detailModel)
                setDetailToolbar(detailModel)
            }

            override fun onMarkdownRenderError() {

            }

        })

        // The row is hidden only when the flag is true; false or null leaves it clickable.
        if (detailModel?.isAcknowledged == true){
            linAcknowledge.visibility = View.GONE
        }
        linAcknowledge.setOnClickListener {
            // A null id is sent as an empty string instead of skipping the request.
            onAcknowledge(detailModel?.id ?: "")
        }

    }

    private fun initDialog(){
        dialogProgress = ResponseWarningDialogHelper.instance
            .initDialogProgress(this, "")
    }

    private fun onAcknowledge(announcementId: String){
        dialogProgress?.let {
            it.show()
        }
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
            .onAcknowledge(announcementId.toString())
            .enqueue(object : Callback<Void>{
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    dialogProgress?.dismiss()
                    // Only a successful response hides the acknowledge button and posts event
                    // TYPE_REFRESH_ANNOUNCEMENT. On any other response the button stays visible
                    // and can be pressed again.
                    if (response.isSuccessful){
                        linAcknowledge.visibility = View.GONE
                        EventBus.getDefault().post(HomeEventBusModel().apply {
                            event = ItemTypeEventBus.TYPE_REFRESH_ANNOUNCEMENT
                        })
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // Cancels the call and closes the dialog; the row stays visible, so the user
                    // can press it again.
                    call.cancel()
                    dialogProgress?.dismiss()
                }

            })
    }
    private fun setDetail(detail: AnnouncementDetailsModel?){
        imgProfile.context?.let {
            // A missing user or picture URL reaches setCircleImage as an empty string.
            setCircleImage(it, detail?.createByUser?.getPictureUrl() ?: "", imgProfile, false)
        }
        tvName.text = detail?.createByUser?.getFullname()
        tvSubject.text = detail?.subject

        // Attachment and cover lists each default to an empty list, and isAllCompany defaults to
        // false, before being passed to the picture view.
        val list = detail?.attachment ?: arrayListOf()
        ctlPicture.setDataAnnouncement(list, true, detail?.isAllCompany ?: false)

        val coverList = detail?.coverAttachments ?: arrayListOf()
        ctlPicture.setDataCoverAnnouncement(coverList, true, detail?.isAllCompany ?: false)
        // The no-argument Handler posts to the calling thread's looper, making the picture view
        // visible 100 ms after its data is set.
        Handler().postDelayed({
            ctlPicture.visibility = View.VISIBLE
        },100)
    }
    private fun setDetailToolbar(detail: AnnouncementDetailsModel?){
        // The title falls back to an empty string when the subject is null.
        ctvToolbar.initialize().setTextTitle(detail?.subject ?: "")
        ctvToolbar.setToolbarClickListener(object : ToolbarClickListener{
            // The left-hand toolbar button closes this screen without acknowledging.
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
    }

}
