/*
 * Binds the search layout variant with a swipe-refresh container and customer list to its view
 * references. mapBindings fills a 16-slot array from the static id table and the binding tags, and
 * the private constructor passes the slots to the superclass, clears the tags and registers the
 * root. invalidateAll marks the binding dirty and schedules a rebind, and executeBindings then
 * resets the flag without updating any view. setVariable forwards the view model id to
 * setViewModel, which stores the reference.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentDealCentricSearchPuBindingImpl extends FragmentDealCentricSearchPuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 4 to 15, with 0 for the root and 1 to 3 for the tagged shimmer layouts.
        // For example, R.id.srl_container_tabpurchasemyactivity goes to slot 14 and becomes the
        // last constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab_deal_centric, 4);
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
    /**
     * Initialised with every bit set, so a rebind counts as pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public FragmentDealCentricSearchPuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots hold indexes 0 to 15, the highest being rcv_customer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentDealCentricSearchPuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: rcv_customer (15)
        // fills rcvCustomer ahead of rcv_sort_by (13) and rcv_topic (12), and the swipe-refresh
        // slot 14 comes last. Same-typed slots that are swapped would compile silently.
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
        // Removes the tags that let mapBindings locate the root and the three shimmer layouts.
        this.mboundView0.setTag(null);
        this.shimmerCustomer.setTag(null);
        this.shimmerFilter.setTag(null);
        this.shimmerTopic.setTag(null);
        // Register the binding on the root first, then schedule the initial rebind once every
        // field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.DealCentricSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for unknown ids; a wrongly typed value for id 3 throws
            // ClassCastException at the cast.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.DealCentricSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so executing bindings only clears the dirty
            // state.
            mDirtyFlags = 0;
        }
    }
}
