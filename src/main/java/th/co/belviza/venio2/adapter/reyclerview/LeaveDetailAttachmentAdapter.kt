/*
 * Shows leave attachments as thumbnails and opens a preview when one is tapped. Each file URL is
 * AppConstant.MAIN_EMPEO_ENDPOINT followed by the attachment's fileURL. Image files are loaded
 * with Glide and open in an image preview dialog. Any other file type opens
 * ActivityPreviewFileAttachment with that URL.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityPreviewFileAttachment
import th.co.belviza.venio2.adapter.holder.SaleOrderDetailAttactmentViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.model.empeo.LeaveAttachmentModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil

public class LeaveDetailAttachmentAdapter(
    public val attachment: ArrayList<LeaveAttachmentModel> = ArrayList(),
    sview: Activity
) : RecyclerView.Adapter<SaleOrderDetailAttactmentViewHolder>() {
    /**
     * Stored but not read by any code in this adapter.
     */
    public var sview: Activity? = sview

    override fun getItemCount(): Int {
        return attachment!!.size
    }


    override fun onBindViewHolder(holder: SaleOrderDetailAttactmentViewHolder, position: Int) {
        // A fileType that is exactly "image" loads a thumbnail. Any other type clears the
        // ImageView, so a recycled holder does not keep the previous row's picture.
        if (attachment[position]!!.fileType == "image")
            Glide.with(holder.imgAttachment?.context!!).load(AppConstant.MAIN_EMPEO_ENDPOINT+attachment[position]!!.fileURL)
                .into(holder.imgAttachment!!)
        else
            Glide.with(holder.imgAttachment?.context!!).clear(holder.imgAttachment!!)

        // The listener captures the bind-time position, and each bind replaces it.
        holder.imgAttachment?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (attachment[position]!!.fileType == "image")
                    DialogImagePreviewUtil.instance.load(holder.imgAttachment!!.context, AppConstant.MAIN_EMPEO_ENDPOINT+attachment[position].fileURL).show()
                else {
                    // "isUrl" is true, which marks the PATH extra as a remote URL built from the
                    // endpoint and fileURL.
                    var intent = Intent(holder.imgAttachment!!.context, ActivityPreviewFileAttachment::class.java)
                    intent.putExtra("isUrl",
                        true
                    )
                    intent.putExtra(
                        ActivityPreviewFileAttachment.IntentVariable.PATH.value,
                        AppConstant.MAIN_EMPEO_ENDPOINT+ attachment[position].fileURL
                    )
                    // Started from the image view's own context, so this code never uses sview.
                    holder.imgAttachment!!.context.startActivity(intent)
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleOrderDetailAttactmentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_leave_detail_attachment, parent, false)
        return SaleOrderDetailAttactmentViewHolder(view)
    }
}
