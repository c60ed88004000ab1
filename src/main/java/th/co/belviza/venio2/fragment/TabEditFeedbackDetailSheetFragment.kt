/*
 * Shows the feedback list for one activity in an editable sheet, reusing the list loading and view
 * fields of TabFeedbackDetailSheetFragment. onCreateView inflates the edit layout, and bindView
 * fills the inherited fields that every later step reads. onActivityCreated takes the activity id
 * from the arguments, loads the list when an id is present, and then applies the FEEDBACK_ADD
 * permission to the create button. The button opens CreateFeedbackActivity in CREATE state, and a
 * RESULT_OK coming back from that request reloads the list.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateFeedbackActivity
import th.co.belviza.venio2.adapter.model.CardFeedbackDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent

    class TabEditFeedbackDetailSheetFragment :
        TabFeedbackDetailSheetFragment(),
        View.OnClickListener {
    
        /**
         * Request code shared by startActivityForResult in onClick and the check in
         * onActivityResult, so both must use this same field for a reload to happen.
         */
        private var INTENT_EDIT_FEEDBACK = 1002
    
    
        override fun getLayoutId(): Int = R.layout.fragment_tab_feedback_detail_sheet_edit
    
        override fun onDataCallback(cardFeedbackDetailItem: Any?) {
            val feedbackDetailItem = cardFeedbackDetailItem as? CardFeedbackDetailItem
        }
    
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(getLayoutId(), container, false)
    
            // Must run before onActivityCreated, which relies on rcvFeedback, nsvContainer and
            // fabCreateFeedback being set.
            bindView(view)
    
            return view
        }
    
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            arguments?.let {
                // Bundle.getLong returns 0 when the key is missing, so arguments without
                // "activityId" give 0 rather than -1.
                activityId = it.getLong("activityId")
                // Only a first setting: checkUserPermission runs later and can hide the button
                // again.
                fabCreateFeedback?.visibility = View.VISIBLE
            }
    
            // -1 means no activity, so nothing is loaded.
            if (activityId != -1L) {
                getFeedbackList()
            }
    
            // Runs last so the permission result decides the button's final visibility.
            checkUserPermission()
        }
    
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // A cancelled or failed result, or a result for another request, leaves the current
            // list as it is.
            if (resultCode == Activity.RESULT_OK && requestCode == INTENT_EDIT_FEEDBACK) {
                super.getFeedbackList()
            }
        }
    
        override fun onClick(v: View?) {
            when (v?.id) {
                fabCreateFeedback?.id -> {
                    val intent = Intent(context!!, CreateFeedbackActivity::class.java)
                    intent.putExtra("activityId", activityId)
                    // CREATE state tells CreateFeedbackActivity to make a new feedback for
                    // activityId, not edit an existing one.
                    intent.putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE)
                    startActivityForResult(intent, INTENT_EDIT_FEEDBACK)
                }
            }
        }
    
        private fun bindView(view: View) {
            rcvFeedback = view.findViewById(R.id.rcv_feedback)
            nsvContainer = view.findViewById(th.co.velreria.empeo.R.id.nsv_container)
            fabCreateFeedback = view.findViewById(R.id.fab_feedback_button)
        }
    
        private fun checkUserPermission() {
            if (!UserPermissionUtil.instance
                    .hasPermission(AppEnumerator.UserPermissions.FEEDBACK_ADD.rawValue)) {
                // Without the permission the button stays hidden and gets no click listener, so
                // onClick is never reached from it.
                fabCreateFeedback?.visibility = View.GONE
            } else {
                fabCreateFeedback?.visibility = View.VISIBLE
                fabCreateFeedback?.setOnClickListener(this)
                fabCreateFeedback?.let { fab ->
                    fab.hideShowScrollUpDownEvent(context!!, nsvContainer)
                }
                ClickGuardHelper.guard(fabCreateFeedback!!)
            }
        }
    
    }
