/*
 * Implements the tag image click callbacks with empty bodies, so image and delete-button clicks
 * are accepted and ignored.
 */
package th.co.belviza.venio2.activity

import android.view.View
import android.widget.ImageView
import th.co.belviza.venio2.listener.OnTagImageViewClickListener

class ActivityFeedbackAnswerTagImageClickListener internal constructor() :
    OnTagImageViewClickListener {

    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {}

    override fun onDeleteButtonClicked(v: View?, pos: Int?) {}

}
