/*
 * Concrete binding for the deal activity list layout. A static table maps five view ids to slots 1
 * to 5. mapBindings fills an array of six from the root view, with the root LinearLayout in slot
 * 0, and the private constructor passes each slot to the parent class. A long of dirty flags
 * records pending work: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is non-zero. setViewModel only stores the model and
 * sets no flag.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentListActivityForDealBindingImpl extends FragmentListActivityForDealBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are indexes into the array that mapBindings returns. Index 0 is left for the
        // root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clHeader, 1);
        sViewsWithIds.put(R.id.edt_search, 2);
        sViewsWithIds.put(R.id.constraintLayout17, 3);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.rcvListData, 4);
        sViewsWithIds.put(R.id.btnSubmitButton, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentListActivityForDealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 6 covers the root at index 0 plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentListActivityForDealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields agrees with onFieldChange, which observes nothing. Array positions
        // follow sViewsWithIds, so bindings[5] is btnSubmitButton and bindings[2] is edtSearch.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setRootTag attaches this binding to the root view, which lets a later bind on the same
        // view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed, so any earlier pending bits are replaced
                // by 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Each method reads and writes mDirtyFlags under the instance lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is recognised here. Any other id returns false, so the caller knows
        // this layout has no such variable.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.ListActivityForDealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.ListActivityForDealViewModel ViewModel) {
        // Only stores the model. No dirty flag is set and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending flag. Nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
