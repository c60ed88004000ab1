/*
 * Connects an inflated customer-centric search layout to its base binding class and tracks whether
 * a rebind is pending. The static table maps twelve view ids to slots 4 to 15 of a 16-slot array,
 * and mapBindings fills that array from the root. The FrameLayout root lands at slot 0 and three
 * ShimmerFrameLayouts at slots 1 to 3, found by their binding tags. The private constructor casts
 * each slot into the base constructor, clears those tags, then calls invalidateAll, which marks
 * the binding dirty and asks for a rebind. setViewModel only stores the view model, and
 * executeBindings only resets the dirty flags, so no view is updated from it.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentCustomerCentricSearchBindingImpl extends FragmentCustomerCentricSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are fixed. For example, R.id.edt_search lands in slot 11, and the
        // constructor passes bindings[11] on as the EditText, so a slot number here and its cast
        // below must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab_customer_centric, 4);
        sViewsWithIds.put(R.id.empty_state, 5);
        sViewsWithIds.put(R.id.imageView29, 6);
        sViewsWithIds.put(R.id.pgb_item, 7);
        sViewsWithIds.put(R.id.lin_back, 8);
        sViewsWithIds.put(R.id.imageButton3, 9);
        sViewsWithIds.put(R.id.imageView27, 10);
        sViewsWithIds.put(R.id.edt_search, 11);
        sViewsWithIds.put(R.id.rcv_topic, 12);
        sViewsWithIds.put(R.id.rcv_sort_by, 13);
        sViewsWithIds.put(R.id.srl_container_tabpurchasemyactivity, 14);
        sViewsWithIds.put(R.id.rcv_customer, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCustomerCentricSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot listed above, so every index from 0 to 15 has a
        // place in the array, including slot 15 for rcv_customer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerCentricSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count matches onFieldChange, which observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slots 0 to 3 are not in sViewsWithIds, so they were located by their binding tags; those
        // tags are cleared here once the views are held.
        this.mboundView0.setTag(null);
        this.shimmerCustomer.setTag(null);
        this.shimmerFilter.setTag(null);
        this.shimmerTopic.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts with a pending rebind, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CustomerCentricSearchViewModel) variable);
        }
        else {
            // Any other id leaves the binding unchanged and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CustomerCentricSearchViewModel ViewModel) {
        // Only the reference is stored: no dirty flag is set and no rebind is requested, so the
        // views do not change when the view model is replaced.
        this.customerCentricSearchViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is ever reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole of the rebind; no view reads the view model here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
