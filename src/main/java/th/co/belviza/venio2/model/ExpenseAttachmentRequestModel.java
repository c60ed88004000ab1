/*
 * Wraps a list of attachments under the single JSON key model so Gson handles them as one object;
 * the list may be null.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpenseAttachmentRequestModel {
    @SerializedName("model")
    private ArrayList<AttachmentModel> expenseAttachment;

    public ArrayList<AttachmentModel> getExpenseAttachment() {
        return expenseAttachment;
    }

    public void setExpenseAttachment(ArrayList<AttachmentModel> expenseAttachment) {
        this.expenseAttachment = expenseAttachment;
    }
}
