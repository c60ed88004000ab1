/*
 * Shows attachments as a full-screen horizontal pager. onCreate binds the annotated views, widens
 * the window, reads the start position, two display flags and the attachment list from the intent,
 * then builds the list and wires the close button. A PagerSnapHelper makes each swipe settle on
 * exactly one picture.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.PicturePreviewAdapter
import th.co.belviza.venio2.model.AttachmentModel

class PicturePreviewActivity : BaseActivity() {
    @BindView(R.id.rcv_picture_preview)
    lateinit var rcvPicture: RecyclerView

    @BindView(R.id.imvClose)
    lateinit var imvClose: ImageView

    var attachmentModels: ArrayList<AttachmentModel>? = null
    var state: Int? = null
    /**
     * Index of the picture shown first; 0 when the extra is absent.
     */
    var position: Int = 0
    var mIsSendHeader: Boolean = false
    var mIsAllCompany: Boolean = false


    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_preview2)
        // Must run after setContentView because the annotated views are looked up in the inflated
        // layout; touching the lateinit fields before this throws.
        ButterKnifeLite.bind(this)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations for a
        // full-bleed preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        val intent = intent
        if (intent != null) {
            position = intent.getIntExtra("position", 0)
            mIsSendHeader = intent.getBooleanExtra("isSendHeader", false)
            mIsAllCompany = intent.getBooleanExtra("isAllCompany", false)

            attachmentModels =
                intent.getParcelableArrayListExtra<AttachmentModel>("AttachmentModel")
        }
        initImage(rcvPicture)
        setOnclick()
    }

    @SuppressLint("WrongConstant")
    private fun initImage(rcv: RecyclerView) {
        // A null or empty list hides the RecyclerView; scrollToPosition below still runs but has
        // no adapter to scroll.
        if (attachmentModels == null || attachmentModels!!.isEmpty()) {
            rcvPicture.visibility = View.GONE
        } else if (attachmentModels != null) {
            rcv.layoutManager = LinearLayoutManager(rcv.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = PicturePreviewAdapter(attachmentModels ?: arrayListOf(AttachmentModel()))
            // Both flags are passed to the adapter unchanged from the intent, defaulting to false.
            adapter.isSendHeader = mIsSendHeader
            adapter.isAllCompany = mIsAllCompany
            rcv.adapter = adapter
            val snapHelper: SnapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(rcv)
        }
        // For example position 2 opens the third picture, and the snap helper keeps it aligned as
        // a single page.
        rcvPicture.scrollToPosition(position)
    }


    private fun setOnclick() {
        imvClose.setOnClickListener(View.OnClickListener { finish() })
    }
}
