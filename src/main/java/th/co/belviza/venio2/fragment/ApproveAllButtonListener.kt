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
 * Handles the two buttons of the approve-all input sheet. The left button sends every selected
 * to-do item for approval (for rejection when [reject]) with the typed comment. The right button
 * only closes the sheet.
 */
class ApproveAllButtonListener(
    private val saveInputDialog: SaveInputBottomSheetDialogFragment?,
    private val todoFragment: TodoFragment,
    private val reject: Boolean = false
) : OnButtonClickListener<Any> {
    /**
     * Builds all fourteen lists, then picks rejectAll or approveAll by [reject] as a bound
     * reference and calls it with the lists in a fixed order, so both fragment methods must take
     * the same parameters in that order.
     */
    override fun onLeftButtonClicked(obj: Any?) {
        // The progress dialog is only built and stored on the fragment here; nothing in this
        // method shows or dismisses it.
        todoFragment.dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(
            todoFragment.requireContext(),
            null,
            R.string.dialog_progress_pleasewait_content
        ).buildFontSize()
        // A null or non-String obj becomes null here and is sent as an empty comment.
        val comment = obj as? String
        val listPendingPlan: ArrayList<Long> = ArrayList()
        val listPendingExpense: ArrayList<Long> = ArrayList()
        val listPendingInventory: ArrayList<Long> = ArrayList()
        val listPendingPurchase: ArrayList<Long> = ArrayList()
        val listPendingInvite: ArrayList<Long> = ArrayList()
        val listPendingWaitingApproveMemo: ArrayList<Long> = ArrayList()
        val listPendingWaitingApproveQuotation: ArrayList<Long> = ArrayList()
        val listPendingWaitingApproveLeaveDetail: ArrayList<Int> = ArrayList()
        val listPendingWaitingApproveOverTimeDetail: ArrayList<Int> = ArrayList()
        val listPendingWaitingApproveEndorseDetail: ArrayList<Int> = ArrayList()
        val listPendingWaitingApproveOutsideDetail: ArrayList<Int> = ArrayList()
        val listPendingWaitingApproveExchangeDetail: ArrayList<Int> = ArrayList()
        val listPendingWaitingApproveShiftDetail: ArrayList<Int> = ArrayList()
        val listPendingWaitingApproveDocumentDetail: ArrayList<Int> = ArrayList()

        // If listOfSelectedItem is null, every loop is skipped and the fragment call still runs
        // with fourteen empty lists.
        todoFragment.listOfSelectedItem?.forEach {
            // Each pass scans the whole selection, so list order follows selection order within
            // each kind.
            if (it is TeamActivityItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue) {
                    // A null id throws a NullPointerException, so these items must carry an id.
                    listPendingPlan.add(it.id!!)
                }
            }
        }
        // Plain ExpenseItem ids go in first, and CardExpenseItem ids are appended later to the
        // same list.
        todoFragment.listOfSelectedItem?.forEach {
            if (it is ExpenseItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue) {
                    listPendingExpense.add(it.id!!)
                }
            }
        }
        todoFragment.listOfSelectedItem?.forEach {
            if (it is InventoryRequestItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_INVENTORY.rawValue) {
                    listPendingInventory.add(it.id!!)
                }
            }
        }
        todoFragment.listOfSelectedItem?.forEach {
            if (it is PurchaseRequestItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_PURCHASE.rawValue) {
                    listPendingPurchase.add(it.id!!)
                }
            }
        }

        //region INVITE
        todoFragment.listOfSelectedItem?.forEach {
            if (it is TeamActivityAppointmentItem) {
                if (it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_INVITE.rawValue) {
                    listPendingInvite.add(it.todoModel!!.id!!)
                }
            }
        }
        //endregion

        //region CARD - EXPENSE
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardExpenseItem) {
                if (it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue) {
                    listPendingExpense.add(it.todoModel!!.id!!)
                }
            }
        }
        //endregion

        //region CARD - INVENTORY
        todoFragment.listOfSelectedItem?.forEach {
            // Inventory cards are appended after the plain InventoryRequestItem ids collected
            // above.
            if (it is CardInventoryItem) {
                if (it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_INVENTORY.rawValue) {
                    listPendingInventory.add(it.todoModel!!.id!!)
                }
            }
        }
        //endregion

        //region CARD - PURCHASE
        todoFragment.listOfSelectedItem?.forEach {
            // Purchase cards are appended after the plain PurchaseRequestItem ids.
            if (it is CardPurchaseItem) {
                if (it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_PURCHASE.rawValue) {
                    listPendingPurchase.add(it.todoModel!!.id!!)
                }
            }
        }
        //endregion

        //region CARD - TEAM ACTIVITY
        todoFragment.listOfSelectedItem?.forEach {
            // These ids join listPendingPlan after the TeamActivityItem ids from the first pass.
            if (it is CardWaitingApproveItem) {
                if (it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue) {
                    listPendingPlan.add(it.todoModel!!.id!!)
                }
            }
        }
        //endregion

        //region WAITING APPROVE MEMO
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveMemoItem) {
                if (it.todoModel?.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue) {
                    listPendingWaitingApproveMemo.add(it.todoModel?.id ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE QUOTATION
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveQuotationItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue) {
                    listPendingWaitingApproveQuotation.add(it.todoModel?.id ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DETAIL - LEAVE
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveLeaveDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue) {
                    listPendingWaitingApproveLeaveDetail.add(it.todoModel?.myDocumentModel?.leaveRequestId ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DETAIL - OVERTIME
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveLeaveDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OVERTIME_DETAIL.rawValue) {
                    // The overtime list is filled from the same leaveRequestId field as the leave
                    // list.
                    listPendingWaitingApproveOverTimeDetail.add(it.todoModel?.myDocumentModel?.leaveRequestId ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DETAIL - ENDORSE
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveLeaveDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_ENDORSE_DETAIL.rawValue) {
                    // Endorse items also take their id from leaveRequestId, with 0 when it is
                    // missing.
                    listPendingWaitingApproveEndorseDetail.add(it.todoModel?.myDocumentModel?.leaveRequestId ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DETAIL - OUTSIDE
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveLeaveDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OUTSIDE_DETAIL.rawValue) {
                    // Outside items follow the same pattern, leaveRequestId or 0.
                    listPendingWaitingApproveOutsideDetail.add(it.todoModel?.myDocumentModel?.leaveRequestId ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DETAIL - EXCHANGE
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveLeaveDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_EXCHANGE_DETAIL.rawValue) {
                    // Exchange items follow the same pattern, leaveRequestId or 0.
                    listPendingWaitingApproveExchangeDetail.add(it.todoModel?.myDocumentModel?.leaveRequestId ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DETAIL - SHIFT
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveShiftDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue) {
                    // Shift cards take their id from shiftApproveModel.shiftRequestId, and a
                    // missing value adds 0.
                    listPendingWaitingApproveShiftDetail.add(it.todoModel?.shiftApproveModel?.shiftRequestId ?: 0)
                }
            }
        }
        //endregion

        //region WAITING APPROVE DOCUMENT
        todoFragment.listOfSelectedItem?.forEach {
            if (it is CardWaitingApproveDocumentDetailItem) {
                if (it.todoType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue) {
                    // Document cards take their id from otherApproveModel.documentFormId, and a
                    // missing value adds 0. This is the last list filled before the fragment call.
                    listPendingWaitingApproveDocumentDetail.add(it.todoModel?.otherApproveModel?.documentFormId ?: 0)
                }
            }
        }
        //endregion

        (if (reject) todoFragment::rejectAll else todoFragment::approveAll)(
            comment ?: "",
            listPendingPlan,
            listPendingExpense,
            listPendingInventory,
            listPendingPurchase,
            listPendingInvite,
            listPendingWaitingApproveMemo,
            listPendingWaitingApproveQuotation,
            listPendingWaitingApproveLeaveDetail,
            listPendingWaitingApproveOverTimeDetail,
            listPendingWaitingApproveEndorseDetail,
            listPendingWaitingApproveOutsideDetail,
            listPendingWaitingApproveExchangeDetail,
            listPendingWaitingApproveShiftDetail,
            listPendingWaitingApproveDocumentDetail
        )
    }

    /**
     * Only closes the sheet; nothing is collected and no fragment call is made.
     */
    override fun onRightButtonClicked(obj: Any?) {
        // When no sheet was passed in, this does nothing.
        saveInputDialog?.dismiss()
    }
}
