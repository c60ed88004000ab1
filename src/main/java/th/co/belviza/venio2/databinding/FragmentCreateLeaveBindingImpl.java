/*
 * Locates the views of fragment_create_leave, passes them to the abstract base, and tracks pending
 * work in one bit field. The constructor fills a 24-slot bindings array, clears the lookup tags,
 * records itself on the root and calls invalidateAll, which sets bit 0x2 and requests a rebind.
 * executeBindings takes and clears the bits and, when 0x2 is set, sets the attachment label text.
 * setViewModel stores the reference without marking anything dirty, and no binding step reads it.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentCreateLeaveBindingImpl extends FragmentCreateLeaveBinding  {

    /**
     * Null since no included layouts need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 (the root) and slot 1 (the
        // attachment label) are left out because they are found by tag. For example
        // R.id.rcv_Leave_type maps to 6, so bindings[6] is cast to RecyclerView and becomes
        // rcvLeaveType.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctl_toolbar, 2);
        sViewsWithIds.put(R.id.lin_customer_information, 3);
        sViewsWithIds.put(R.id.textViewTitleLeaveInformation, 4);
        sViewsWithIds.put(R.id.txt_leave_type, 5);
        sViewsWithIds.put(R.id.rcv_Leave_type, 6);
        sViewsWithIds.put(R.id.viewBottomLeaveInformation, 7);
        sViewsWithIds.put(R.id.textViewTitleLeaveDuration, 8);
        sViewsWithIds.put(R.id.switch_leave, 9);
        sViewsWithIds.put(R.id.lin_start_date, 10);
        sViewsWithIds.put(R.id.textView1ห11, 11);
        sViewsWithIds.put(R.id.tv_date_start, 12);
        sViewsWithIds.put(R.id.tv_start_time, 13);
        sViewsWithIds.put(R.id.lin_end_date, 14);
        sViewsWithIds.put(R.id.textView112, 15);
        sViewsWithIds.put(R.id.tv_date_end, 16);
        sViewsWithIds.put(R.id.tv_end_time, 17);
        sViewsWithIds.put(R.id.viewBottomLeaveDuration, 18);
        sViewsWithIds.put(R.id.textViewTitleAdditionalInformation, 19);
        sViewsWithIds.put(R.id.textView106, 20);
        sViewsWithIds.put(R.id.edt_remark, 21);
        sViewsWithIds.put(R.id.fl_attachment_container, 22);
        sViewsWithIds.put(R.id.btn_create, 23);
    }
    /**
     * Root LinearLayout from slot 0, held so its lookup tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCreateLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root, the attachment label and the twenty-two id-mapped views, slots 0
        // through 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCreateLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: linEndDate gets
        // bindings[14] before linStartDate gets bindings[10], so moving a slot means changing the
        // matching cast. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[23]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[2]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[1]
            , (android.widget.EditText) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[7]
            );
        // Remove the lookup tags now that the views are held in fields.
        this.ctvAttachment.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Puts this binding in the root's tag so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // mDirtyFlags is all ones from its initializer at this point; invalidateAll reduces it to
        // 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting is enough because executeBindings tests no bit other than 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, so a scheduled but not yet run pass still reports pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CreateLeaveFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateLeaveFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and zero the flags under the lock and bind afterwards, so bits set during the pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 marks the static attachment label for binding
        if ((dirtyFlags & 0x2L) != 0) {
                // Applies the Attachments string, looked up through the label's resources, via the
                // app's bindSetText adapter.
                th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvAttachment, ctvAttachment.getResources().getString(R.string.Attachments));
        }
    }
    /**
     * Runs before the constructor body, so this all-ones value is replaced by invalidateAll before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
