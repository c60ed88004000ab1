/*
 * Groups the activity, attachment, expense and expense detail objects that Gson reads or writes
 * under four JSON keys, as a plain container with no Parcelable support in which any part may be
 * null.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

public class EditExpenseModel {

    @SerializedName("Activity")
    public ActivityModel activity;

    /**
     * The JSON key is plural Attachments but the field holds a single AttachmentModel, so Gson
     * expects an object here, not an array.
     */
    @SerializedName("Attachments")
    public AttachmentModel attachment;

    @SerializedName("Expense")
    public ExpenseModel expense;

    @SerializedName("ExpenseDetails")
    public ExpenseDetailModel expenseDetail;

    public ActivityModel getActivity() {
        return activity;
    }

    public AttachmentModel getAttachment() {
        return attachment;
    }

    public ExpenseModel getExpense() {
        return expense;
    }

    public ExpenseDetailModel getExpenseDetail() {
        return expenseDetail;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public void setAttachment(AttachmentModel attachment) {
        this.attachment = attachment;
    }

    public void setExpense(ExpenseModel expense) {
        this.expense = expense;
    }

    public void setExpenseDetail(ExpenseDetailModel expenseDetail) {
        this.expenseDetail = expenseDetail;
    }
}
