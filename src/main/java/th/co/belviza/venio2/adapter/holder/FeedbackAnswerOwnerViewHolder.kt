/*
 * Adds nothing to the answer card holder and exists only as a separate subclass type.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

class FeedbackAnswerOwnerViewHolder : FeedbackAnswerViewHolder {
    constructor(view: View) : super(view)
}
