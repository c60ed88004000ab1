/*
 * Connects the inflated customer target detail layout to its base binding and tracks whether a
 * rebind is pending. The static table maps five view ids to slots 1 to 5 of a 6-slot array.
 * mapBindings fills that array from the root, with the LinearLayout root at slot 0. The private
 * constructor casts each slot into the base constructor, clears the root's tag, links the binding
 * to the root and requests a first rebind. setViewModel only stores the view model, and
 * executeBindings only clears the dirty flags.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentCustomerTargetDetailBindingImpl extends FragmentCustomerTargetDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.ctl_toolbar maps to slot 4, which the constructor casts to
        // CustomToolbar, so slots and casts must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_empty, 1);
        sViewsWithIds.put(R.id.img_empty, 2);
        sViewsWithIds.put(R.id.textView61, 3);
        sViewsWithIds.put(R.id.ctl_toolbar, 4);
        sViewsWithIds.put(R.id.rcv_detail, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCustomerTargetDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 leaves room for the root at slot 0 plus the five id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerTargetDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root, the only mapped view not listed by id, has its binding tag cleared once it is
        // held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so one rebind follows construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock used by invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Stays nonzero until executeBindings runs, so hasPendingBindings reports true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CustomerTargetDetailViewModel) variable);
        }
        else {
            // An unknown id changes nothing and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CustomerTargetDetailViewModel ViewModel) {
        // No flag is set and no rebind follows, so the views are not refreshed from the new view
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the rebind; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
