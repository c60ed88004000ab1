package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveDocumentDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveMemoItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveShiftDetailItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.util.buildFontSize

/**
 * Handles the reject-reason input sheet: with a non-blank reason, collects the ids of the
 * selected todo items grouped by type and rejects them all.
 */
class RejectButtonListener(
    private val dialog: SaveInputBottomSheetDialogFragment,
    private val todoFragment: TodoFragment
) : OnButtonClickListener<Any> {
    /**
     * The sheet passes the typed text as obj; anything that is not a non-blank String rejects
     * nothing and only closes the sheet.
     */
    override fun onLeftButtonClicked(obj: Any?) {
        // The progress dialog is built and stored on the fragment before the reason is checked, so
        // it is replaced even when nothing is rejected; this method never shows it.
        todoFragment.dialogProgress =
            MaterialDialogHelper.getInstance().dialogProgressBuilder(
                todoFragment.requireContext(),
                null,
                R.string.dialog_progress_pleasewait_content
            ).buildFontSize()
        // A safe cast turns a non-String obj into null, which the check below handles like blank
        // input.
        val s: String? = obj as? String
        // A reason such as "   " is blank, so the whole block is skipped.
        if (!s.isNullOrBlank()) {
            dialog.dismiss()
            val planRequestIds = arrayListOf<Long>()
            val expenseIds = arrayListOf<Long>()
            val inventoryIds = arrayListOf<Long>()
            val purchaseIds = arrayListOf<Long>()
            val planInviteIds = arrayListOf<Long>()
            val memoIds = arrayListOf<Long>()
            val quotationIds = arrayListOf<Long>()
            val leaveIds = arrayListOf<Int>()
            val overtimeIds = arrayListOf<Int>()
            val endorseIds = arrayListOf<Int>()
            val takeoutIds = arrayListOf<Int>()
            val exchangeIds = arrayListOf<Int>()
            val shiftIds = arrayListOf<Int>()
            val adhocIds = arrayListOf<Int>()
            todoFragment.listOfSelectedItem?.filter { it is TeamActivityItem && it.todoType == AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue }
                ?.forEach { planRequestIds.add((it as TeamActivityItem).id!!) }
            todoFragment.listOfSelectedItem?.filter { it is ExpenseItem && it.todoType == AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue }
                ?.forEach { expenseIds.add((it as ExpenseItem).id!!) }
            todoFragment.listOfSelectedItem?.filter { it is InventoryRequestItem && it.todoType == AppEnumerator.TodoType.PENDING_INVENTORY.rawValue }
                ?.forEach { inventoryIds.add((it as InventoryRequestItem).id!!) }
            todoFragment.listOfSelectedItem?.filter { it is PurchaseRequestItem && it.todoType == AppEnumerator.TodoType.PENDING_PURCHASE.rawValue }
                ?.forEach { purchaseIds.add((it as PurchaseRequestItem).id!!) }
            todoFragment.listOfSelectedItem?.filter { it is TeamActivityAppointmentItem && it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_INVITE.rawValue }
                ?.forEach { planInviteIds.add((it as TeamActivityAppointmentItem).todoModel?.id!!) }
            // Card-style items feed the same lists as the flat items above, so an ExpenseItem and
            // a CardExpenseItem both end up in expenseIds.
            todoFragment.listOfSelectedItem?.filter { it is CardExpenseItem && it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue }
                ?.forEach { expenseIds.add((it as CardExpenseItem).todoModel?.id!!) }
            todoFragment.listOfSelectedItem?.filter { it is CardInventoryItem && it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_INVENTORY.rawValue }
                ?.forEach { inventoryIds.add((it as CardInventoryItem).todoModel?.id!!) }
            todoFragment.listOfSelectedItem?.filter { it is CardPurchaseItem && it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_PURCHASE.rawValue }
                ?.forEach { purchaseIds.add((it as CardPurchaseItem).todoModel?.id!!) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveItem && it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue }
                ?.forEach { planRequestIds.add((it as CardWaitingApproveItem).todoModel?.id!!) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveMemoItem && it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue }
                ?.forEach {
                    memoIds.add((it as CardWaitingApproveMemoItem).todoModel?.id!!)
                }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveQuotationItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue }
                ?.forEach { quotationIds.add((it as CardWaitingApproveQuotationItem).todoModel?.id ?: 0L) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveLeaveDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue }
                ?.forEach { leaveIds.add((it as CardWaitingApproveLeaveDetailItem).todoModel?.myDocumentModel?.leaveRequestId ?: 0) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveLeaveDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OVERTIME_DETAIL.rawValue }
                ?.forEach { overtimeIds.add((it as CardWaitingApproveLeaveDetailItem).todoModel?.myDocumentModel?.leaveRequestId ?: 0) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveLeaveDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_ENDORSE_DETAIL.rawValue }
                ?.forEach { endorseIds.add((it as CardWaitingApproveLeaveDetailItem).todoModel?.myDocumentModel?.leaveRequestId ?: 0) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveLeaveDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OUTSIDE_DETAIL.rawValue }
                ?.forEach { takeoutIds.add((it as CardWaitingApproveLeaveDetailItem).todoModel?.myDocumentModel?.leaveRequestId ?: 0) }
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveLeaveDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_EXCHANGE_DETAIL.rawValue }
                ?.forEach { exchangeIds.add((it as CardWaitingApproveLeaveDetailItem).todoModel?.myDocumentModel?.leaveRequestId ?: 0) }
            // Document approvals are keyed by documentFormId from otherApproveModel, with 0 when
            // any link is null.
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveDocumentDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue }
                ?.forEach {
                    adhocIds.add(
                        (it as CardWaitingApproveDocumentDetailItem).todoModel?.otherApproveModel?.documentFormId
                            ?: 0
                    )
                }
            // Shift approvals are keyed by shiftRequestId from shiftApproveModel, with 0 when any
            // link is null.
            todoFragment.listOfSelectedItem?.filter { it is CardWaitingApproveShiftDetailItem && it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue }
                ?.forEach { shiftIds.add((it as CardWaitingApproveShiftDetailItem).todoModel?.shiftApproveModel?.shiftRequestId ?: 0) }
            // The lists are passed by position, and several share a type, so swapping two Int
            // lists would still compile but would send ids under the wrong category.
            todoFragment.rejectAll(
                s.toString(),
                planRequestIds,
                expenseIds,
                inventoryIds,
                purchaseIds,
                planInviteIds,
                memoIds,
                quotationIds,
                leaveIds,
                overtimeIds,
                endorseIds,
                takeoutIds,
                exchangeIds,
                shiftIds,
                adhocIds
            )
        }
        // This runs on both paths, so the sheet also closes when the reason is blank.
        dialog.dismiss()
    }


    /**
     * Cancelling only closes the sheet; no progress dialog is built and nothing is rejected.
     */
    override fun onRightButtonClicked(obj: Any?) {
        dialog.dismiss()
    }

}
