/*
 * Routes a notification action string and an optional id to the screen for that record by
 * launching an activity from the caller's Activity. Callers share one lazily created instance
 * through the companion's instance property, and the class keeps no state of its own.
 * callIntentActivityByAction matches the action against AppEnumerator.NotificationAction values.
 * It then either builds an explicit Intent that carries the id as an extra, or passes the parsed
 * id and a detail type to invokeToActivityDetailSheetActivity.
 */
package th.co.belviza.venio2.util

import android.app.Activity
import android.content.Intent
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.ShareFragmentActivity
import th.co.belviza.venio2.activity.SplashScreenActivity
import th.co.belviza.venio2.config.AppEnumerator

class NotificationActionsUtil {
    companion object {
        // static variable
        val instance: NotificationActionsUtil by lazy { Holder.INSTANCE }
    }

    /**
     * Holder is set up only when instance is first read, and by default the lazy delegate is
     * synchronized, so exactly one object is created.
     */
    private object Holder { val INSTANCE = NotificationActionsUtil() }

    /**
     * Nothing happens when id is null or the action matches no branch. Each branch parses the id
     * itself, so a non-numeric id such as "abc" throws NumberFormatException out of this call.
     */
    fun callIntentActivityByAction(context: Activity, action: String, id: String? = null) {
        id?.let {
            when (action) {
                // VIEW_TODO, VIEW_PLAN and VIEW_ACTIVITY all resolve to the ACTIVITY detail type;
                // only the expense and feedback branches pass a different type.
                AppEnumerator.NotificationAction.VIEW_TODO.value -> {
                    val type = AppEnumerator.ActivityDetailType.ACTIVITY
                    invokeToActivityDetailSheetActivity(it.toLong(), type, context)
                }

                AppEnumerator.NotificationAction.VIEW_PLAN.value -> {
                    val type = AppEnumerator.ActivityDetailType.ACTIVITY
                    invokeToActivityDetailSheetActivity(it.toLong(), type, context)
                }

                AppEnumerator.NotificationAction.VIEW_EXPENSE.value -> {
                    val type = AppEnumerator.ActivityDetailType.EXPENSE
                    invokeToActivityDetailSheetActivity(it.toLong(), type, context)
                }

                AppEnumerator.NotificationAction.VIEW_FEEDBACK.value -> {
                    val type = AppEnumerator.ActivityDetailType.FEEDBACK
                    invokeToActivityDetailSheetActivity(it.toLong(), type, context)
                }

                AppEnumerator.NotificationAction.VIEW_PENDING_CHECK_IN.value -> {
                }

                AppEnumerator.NotificationAction.VIEW_ACTIVITY.value -> {
                    val type = AppEnumerator.ActivityDetailType.ACTIVITY
                    invokeToActivityDetailSheetActivity(it.toLong(), type, context)
                }

                AppEnumerator.NotificationAction.VIEW_CUSTOMER.value -> {
                    val intent = Intent(context, CustomerDetailActivity::class.java)
                    intent.putExtra("customerId", it.toLong())

                    context.startActivity(intent)
                }

                AppEnumerator.NotificationAction.VIEW_MEMO.value -> {
                    val intent = Intent(context, ShareFragmentActivity::class.java)
                    // FLAG_ACTIVITY_NO_HISTORY keeps the memo screen off the back stack once the
                    // user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.putExtra("state", ShareFragmentActivity.FragmentReplace.E_MEMO)
                    intent.putExtra("memoId", it.toLong())

                    context.startActivity(intent)
                }

                AppEnumerator.NotificationAction.SWITCH_COMPANY.value -> {
                    val intent = Intent(context, SplashScreenActivity::class.java)
                    // setFlags replaces any flags already on the intent, and CLEAR_TOP finishes
                    // activities above an existing SplashScreenActivity in the task. The id is
                    // required by the outer let but never read here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    context.startActivity(intent)
                }

                AppEnumerator.NotificationAction.VIEW_QUOTATION.value -> {
                    val intent = Intent(context, QuotationDetailActivity::class.java)
                    // Quotation and deal ids are sent as Int, unlike the Long extras elsewhere, so
                    // an id beyond Int range such as "3000000000" throws NumberFormatException.
                    intent.putExtra("quotationId", it.toInt())

                    context.startActivity(intent)
                }

                AppEnumerator.NotificationAction.VIEW_DEAL.value -> {
                    val intent = Intent(context, QuotationDetailActivity::class.java)
                    // Deals open the same QuotationDetailActivity and are told apart only by the
                    // dealId key instead of quotationId.
                    intent.putExtra("dealId", it.toInt())

                    context.startActivity(intent)
                }

                // Conversations reuse the customer screen with the same customerId extra as
                // VIEW_CUSTOMER.
                AppEnumerator.NotificationAction.VIEW_CONVERSATION.value -> {
                    val intent = Intent(context, CustomerDetailActivity::class.java)
                    intent.putExtra("customerId", it.toLong())

                    context.startActivity(intent)
                }
                else -> {
                }
            }
        }
    }
}
