/*
 * Concrete binding for the share-fragment container layout. The public constructor has mapBindings
 * walk the view tree once into a two-slot array. The private constructor then takes the
 * ConstraintLayout root from slot 0 and the FrameLayout from slot 1, and marks the binding dirty.
 * The view model is only stored: executeBindings writes nothing to any view. It clears the dirty
 * flags under the same instance lock that invalidateAll and hasPendingBindings use.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.velreria.empeo.R;

public class ActivityShareFragmentBindingImpl extends ActivityShareFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings places the view with this id into slot 1 of the bindings array, which the
        // constructor reads back as flContainer.
        sViewsWithIds.put(R.id.fl_container, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityShareFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, index 0 for the root and index 1 for the container, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityShareFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value is enough, since hasPendingBindings only tests for non-zero.
                // The field initializer has run once super() returns, so this call from the
                // constructor replaces the all-ones start value with 0x2.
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
        // Id 3 is the only variable this layout accepts. Any other id returns false and leaves the
        // model untouched, and a value of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.activity.ShareFragmentActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.activity.ShareFragmentActivityViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so
        // hasPendingBindings is not affected by this call.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable fields are registered and there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // all bits set: everything is dirty until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
