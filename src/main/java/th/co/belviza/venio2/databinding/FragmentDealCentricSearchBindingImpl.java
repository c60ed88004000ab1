/*
 * Binds the deal-centric search layout to its view references. The static id table and mapBindings
 * fill a 15-slot array, which the private constructor passes to the superclass before clearing
 * binding tags. invalidateAll sets a dirty flag and schedules a rebind, and executeBindings clears
 * that flag without touching any view. setVariable accepts only the view model id and forwards it
 * to setViewModel, which stores it in the inherited field read by getViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentDealCentricSearchBindingImpl extends FragmentDealCentricSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 4 to 14, while slot 0 is the root and slots 1 to 3 are the tagged
        // shimmer layouts. For example, R.id.edt_search lands in slot 11 and is passed as the
        // first view argument, edtSearch.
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
        sViewsWithIds.put(R.id.rcv_deal, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits set at start, so a pending rebind is reported even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentDealCentricSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indexes 0 to 14, the highest being rcv_deal.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDealCentricSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass's parameter order, not slot order: rcv_deal (14) comes
        // before rcv_sort_by (13) and rcv_topic (12), and shimmer slots 3, 2, 1 fill
        // shimmerCustomer, shimmerFilter, shimmerTopic. Swapping two same-typed slots would
        // compile and attach fields to the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags mapBindings used to locate the root and the three shimmer layouts.
        this.mboundView0.setTag(null);
        this.shimmerCustomer.setTag(null);
        this.shimmerFilter.setTag(null);
        this.shimmerTopic.setTag(null);
        // The root tag registers this binding on the view before invalidateAll schedules the first
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a pending rebind until executeBindings writes zero.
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
            // Returns false for ids other than 3; a non-DealCentricSearchViewModel value for id 3
            // throws ClassCastException at the cast.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.DealCentricSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are tracked, so no observable change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bound expressions exist, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
