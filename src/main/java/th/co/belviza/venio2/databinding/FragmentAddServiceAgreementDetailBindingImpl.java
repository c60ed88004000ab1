/*
 * Turns the inflated agreement-detail layout into typed view fields and wires taps on two inner
 * layouts to date-picker handlers on the view model. mapBindings fills an array by view id, and
 * the private constructor casts its slots into the parent's fields before creating both click
 * callbacks and calling invalidateAll. mDirtyFlags, read and written under synchronized(this),
 * records pending work: bit 0x2 makes executeBindings attach the listeners, and setViewModel sets
 * bit 0x1. A tap returns through _internalCallbackOnClick with source id 1 or 2 and reaches the
 * current view model, or does nothing while it is null.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentAddServiceAgreementDetailBindingImpl extends FragmentAddServiceAgreementDetailBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 2 are absent
     * from this map and hold the root and the two clickable layouts kept below, for 19 slots in
     * all, numbered 0 to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctv_toolbar, 3);
        sViewsWithIds.put(R.id.nsv_container, 4);
        sViewsWithIds.put(R.id.lin_contract_information, 5);
        sViewsWithIds.put(R.id.custom_topic_label_contract_information, 6);
        sViewsWithIds.put(R.id.cedt_subject, 7);
        sViewsWithIds.put(R.id.lin_agreement_note, 8);
        sViewsWithIds.put(R.id.textVaiew116, 9);
        sViewsWithIds.put(R.id.cedt_next_action_note, 10);
        sViewsWithIds.put(R.id.lin_contract_information_date, 11);
        sViewsWithIds.put(R.id.custom_topic_label_contract_information_date, 12);
        sViewsWithIds.put(R.id.lin_date, 13);
        sViewsWithIds.put(R.id.textView, 14);
        sViewsWithIds.put(R.id.tv_date_start, 15);
        sViewsWithIds.put(R.id.textView111, 16);
        sViewsWithIds.put(R.id.tv_date_expire, 17);
        sViewsWithIds.put(R.id.btn_submit, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Gets mCallback11 in executeBindings, so a tap here ends in onClickedContractDatePicker.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Gets mCallback12, so a tap here ends in onClickedContractDueDatePicker.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Both callbacks are built once in the constructor. The number handed to each one, not the
     * field it sits in, picks the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddServiceAgreementDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, matching indices 0 through 18 in sViewsWithIds plus the three
        // unmapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentAddServiceAgreementDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[10]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[7]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[3]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[6]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // The root and the two clickable layouts have no field in the parent, so they are kept
        // here. Their tags are cleared once they have been captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback12 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        mCallback11 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any 0x1 bit is dropped. executeBindings reads
                // only 0x2, so no work is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts. Any other id returns false so the caller
        // knows nothing was applied.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.AddServiceAgreementDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.AddServiceAgreementDetailViewModel ViewModel) {
        // Clicks read this field at tap time, so a new model takes effect without attaching the
        // listeners again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a change made during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setViewModel alone the flags are 0x1, this test fails, and the
        // listeners already attached stay in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback11);
            this.mboundView2.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // 1 comes from mCallback11 on mboundView1, and 2 comes from mCallback12 on mboundView2.
        // Any other id is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                th.co.belviza.venio2.viewmodel.AddServiceAgreementDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // The local copy ensures the null check and the call use the same object, even if
                // setViewModel replaces the field between them.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickedContractDueDatePicker(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                th.co.belviza.venio2.viewmodel.AddServiceAgreementDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // As in case 2, a null model turns the tap into a no-op instead of throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickedContractDatePicker(callbackArg_0);
                }
                break;
            }
        }
    }
}
