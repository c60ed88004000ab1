/*
 * Shows attachment images in a looping pager. Each page inflates item_image_view_pager, loads the
 * attachment's resourceUrl into its image view when one exists, and reports taps through
 * onRecyclerClickCallbacks with the attachment and its list position.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.asksira.loopingviewpager.LoopingPagerAdapter

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.setNormalImage

/**
 * itemList must not be null. It is asserted with !!, so passing null, the default, throws during
 * construction.
 */
class CustomImageViewPagerAdapter(context: Context, itemList: ArrayList<AttachmentModel>? = null, isInfinite: Boolean) :
    LoopingPagerAdapter<AttachmentModel>(context, itemList!!, isInfinite) {

    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        //Bind your data to each individual item here, as usual.
        itemList?.get(listPosition)?.run {
            // Attachments without a resourceUrl keep whatever the inflated image view shows by
            // default.
            resourceUrl?.let {
                setNormalImage(convertView.findViewById<ImageView>(R.id.image).context, it, convertView.findViewById<ImageView>(R.id.image))
            }
        }

        convertView.apply {
            // The attachment is fetched again when the tap happens. A missing item or an unset
            // callback makes the tap do nothing.
            findViewById<ImageView>(R.id.image).setOnClickListener {
                itemList?.get(listPosition)?.let { attachmentModel ->
                    onRecyclerClickCallbacks?.onRecyclerClickCallbackWithAdapterPosition(
                        attachmentModel,
                        listPosition
                    )
                }
            }
        }
    }

    /**
     * Every position reports its own index as its view type.
     */
    override fun getViewType(listPosition: Int): Int {
        return listPosition
    }

    /**
     * The view is not attached here (attachToRoot is false). Its layout parameters come from the
     * container.
     */
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View =
        LayoutInflater.from(context).inflate(R.layout.item_image_view_pager, container, false)
}
