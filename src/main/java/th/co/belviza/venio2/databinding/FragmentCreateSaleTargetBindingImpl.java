/*
 * Binds the create-sale-target layout: the constructor maps its views into an array, hands them to
 * the parent's fields and schedules a first executeBindings pass, which attaches one click
 * listener to the create button. That listener calls back into _internalCallbackOnClick, which
 * forwards the click to whatever view model is set at that moment. mDirtyFlags, guarded by
 * synchronizing on this, is shared by invalidateAll, setViewModel, hasPendingBindings and
 * executeBindings.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentCreateSaleTargetBindingImpl extends FragmentCreateSaleTargetBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, e.g. R.id.rcv_period to slot 5, which
     * the constructor casts to RecyclerView and passes as rcvPeriod; slots 0 and 1, the root and
     * the button, are found by tag instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctl_toolbar, 2);
        sViewsWithIds.put(R.id.ctl_target_information, 3);
        sViewsWithIds.put(R.id.ctv_topic, 4);
        sViewsWithIds.put(R.id.rcv_period, 5);
        sViewsWithIds.put(R.id.cedt_target_period, 6);
        sViewsWithIds.put(R.id.ctv_target_measure, 7);
        sViewsWithIds.put(R.id.rcv_target_measure, 8);
        sViewsWithIds.put(R.id.ctv_measure_with, 9);
        sViewsWithIds.put(R.id.rcv_measure_with, 10);
        sViewsWithIds.put(R.id.ctl_target_value, 11);
        sViewsWithIds.put(R.id.rcv_target, 12);
        sViewsWithIds.put(R.id.lin_add_more_target, 13);
        sViewsWithIds.put(R.id.ctl_target_owner, 14);
        sViewsWithIds.put(R.id.rcv_owner, 15);
        sViewsWithIds.put(R.id.ctv_recyclerview, 16);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Slot count 17 covers indices 0 to 16: the root, the button and the fifteen id-mapped views.
     */
    public FragmentCreateSaleTargetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCreateSaleTargetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[6]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[3]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[14]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[11]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[2]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[9]
            , (th.co.belviza.venio2.customview.CustomImageWithNameRecyclerView) bindings[16]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[7]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // Clears the tags that located the button and the root during mapping; setRootTag then
        // stores this binding on the root view so it can be retrieved from that view.
        this.btnCreateSaleTarget.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        // Sets the initial dirty bit and requests the first pass; without it the button would get
        // no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one executeBindings checks; assigning rather than OR-ing drops a
                // pending 0x1, which that pass ignores anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; an object of another type passed with that id throws
        // ClassCastException from the cast.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CreateSaleTargetFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateSaleTargetFragmentViewModel ViewModel) {
        this.createSaleTargetViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so the views don't change; clicks still
            // reach the new view model because the callback reads the field when the click
            // happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any bits set concurrently by setters for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Set only on a pass carrying bit 0x2, that is after construction or invalidateAll.
            this.btnCreateSaleTarget.setOnClickListener(mCallback10);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // createSaleTargetViewModel
        th.co.belviza.venio2.viewmodel.CreateSaleTargetFragmentViewModel createSaleTargetViewModel = this.createSaleTargetViewModel;
        // createSaleTargetViewModel != null
        boolean createSaleTargetViewModelJavaLangObjectNull = false;



        createSaleTargetViewModelJavaLangObjectNull = (createSaleTargetViewModel) != (null);
        // A click before setViewModel, or after null is set, does nothing; sourceId is not checked
        // because only callback 1 exists.
        if (createSaleTargetViewModelJavaLangObjectNull) {


            createSaleTargetViewModel.createSaleTargetClick();
        }
    }
}
