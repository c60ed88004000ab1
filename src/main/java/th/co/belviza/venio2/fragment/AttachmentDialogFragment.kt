/*
 * Shows an attachment image in a dialog. The path stored under the "AttachmentUrl" argument is
 * appended to the main endpoint, and Glide loads the result into a zoomable PhotoView. A close
 * button dismisses the dialog.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant

class AttachmentDialogFragment : DialogFragment() {

    private var photoView: PhotoView? = null
    private var imvCloseButton: ImageView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.custom_attachment_dialog, container)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the PhotoView and ImageView
        photoView = view.findViewById(R.id.photo_view)
        imvCloseButton = view.findViewById(R.id.imv_close_button)
        imvCloseButton?.bringToFront() // Bring the close button to the front

        // Get the image URL from the arguments and load it
        val url = "AttachmentUrl"
        val imageUrl = arguments?.getString(url)

        val mainEndpoint = AppConstant.MAIN_VENIO_ENDPOINT
        val fullImageUrl = "$mainEndpoint$imageUrl"

        // The check is on the raw argument because fullImageUrl is never null: a missing argument
        // would put the text "null" after the endpoint. Without an argument nothing is loaded.
        if (imageUrl != null) {
            Glide
                .with(this)
                .load(fullImageUrl)
                .into(photoView!!)
        }

        // Set up the close button click listener
        imvCloseButton?.setOnClickListener {
            // Dismissing the dialog also ends the fragment, since a DialogFragment is tied to its
            // dialog.
            dialog?.dismiss()
        }
    }
}
