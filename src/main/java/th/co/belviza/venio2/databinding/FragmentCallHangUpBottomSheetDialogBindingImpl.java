/*
 * Finds the views of the call hang-up sheet and hands them to the parent's fields, without binding
 * any data or listeners. mapBindings fills 26 slots: slot 0 is the root ConstraintLayout and slots
 * 1 to 25 are the views listed in sViewsWithIds. The private constructor casts those slots in the
 * parent's argument order. setViewModel only stores the model, without setting a dirty bit or
 * notifying. executeBindings therefore has nothing to apply and only clears mDirtyFlags, which is
 * what hasPendingBindings reports on.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentCallHangUpBottomSheetDialogBindingImpl extends FragmentCallHangUpBottomSheetDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so null goes to mapBindings.
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slot 0 is left out because it holds
        // the root, which is read directly below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView21, 1);
        sViewsWithIds.put(R.id.linTitle, 2);
        sViewsWithIds.put(R.id.linTitleName, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.linTitleHangUp, 5);
        sViewsWithIds.put(R.id.imvPhone, 6);
        sViewsWithIds.put(R.id.textViewTimeCallHistory, 7);
        sViewsWithIds.put(R.id.ctlCustomerProfileImage, 8);
        sViewsWithIds.put(R.id.imvRing1, 9);
        sViewsWithIds.put(R.id.imvRing2, 10);
        sViewsWithIds.put(R.id.imvCustomerProfileImage, 11);
        sViewsWithIds.put(R.id.linCustomerInformation, 12);
        sViewsWithIds.put(R.id.tvCustomerInformation, 13);
        sViewsWithIds.put(R.id.linCustomerDetail, 14);
        sViewsWithIds.put(R.id.linCustomerName, 15);
        sViewsWithIds.put(R.id.tvCustomerName, 16);
        sViewsWithIds.put(R.id.linCustomerClassification, 17);
        sViewsWithIds.put(R.id.tvCustomerClassification, 18);
        sViewsWithIds.put(R.id.tvCustomerGroup, 19);
        sViewsWithIds.put(R.id.imvOwnerProfileImage, 20);
        sViewsWithIds.put(R.id.ctvStatisticQty, 21);
        sViewsWithIds.put(R.id.viewUnderLine, 22);
        sViewsWithIds.put(R.id.linNextStep, 23);
        sViewsWithIds.put(R.id.textViewYouMayWantTo, 24);
        sViewsWithIds.put(R.id.rcvNextStep, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so a pending rebind is reported until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCallHangUpBottomSheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root at 0 plus the 25 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentCallHangUpBottomSheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange can return false unconditionally.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (th.co.belviza.venio2.customview.CustomStatistic) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[22]
            );
        // The root is not one of the parent's fields, so it is kept here. Its tag is cleared once
        // it has been captured.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Because executeBindings only clears flags, that pass just ends
        // the pending state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is never read here. It only makes hasPendingBindings true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. Any other id returns false so the caller can try elsewhere.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CallHangUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CallHangUpViewModel ViewModel) {
        // Stores the model without flagging, notifying or requesting a rebind, so no view changes.
        // Other code must fetch it through getViewModel.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only zeroes the flags under the lock, returning
            // hasPendingBindings to false.
            mDirtyFlags = 0;
        }
    }
}
