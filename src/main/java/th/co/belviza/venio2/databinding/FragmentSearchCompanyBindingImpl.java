/*
 * Concrete binding for the company search layout: it locates ten views by slot, passes nine of
 * them to the parent's fields and keeps the root RelativeLayout privately. It binds no
 * expressions, so a rebind pass only clears the synchronized dirty mask that invalidateAll sets
 * and hasPendingBindings reports. setViewModel and setVariable store the model without touching
 * any view.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentSearchCompanyBindingImpl extends FragmentSearchCompanyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the bindings array. Slot 0, the root, has no entry
        // because it is reached as the tree's root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_search, 1);
        sViewsWithIds.put(R.id.imageView27, 2);
        sViewsWithIds.put(R.id.edt_search, 3);
        sViewsWithIds.put(R.id.lin_cancel_search, 4);
        sViewsWithIds.put(R.id.rcv_customer, 5);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_progress, 6);
        sViewsWithIds.put(R.id.progressBar3, 7);
        sViewsWithIds.put(R.id.textView113, 8);
        sViewsWithIds.put(R.id.tv_test, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentSearchCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 10 entries, one for each slot from 0 to 9. The private constructor
        // then casts each slot to the view type of the matching parent field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSearchCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is edtSearch, imageView27, linCancelSearch, linProgress, linSearch,
        // progressBar3, rcvCustomer, textView113, tvTest, which is why the slot indexes here are
        // not in ascending order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones value from the field initializer with 0x2, leaving one pass
        // pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings run clears the mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here; the pass only empties the mask so that hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.SearchCompanyFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 3 and reports false for every other id.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.SearchCompanyFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
