/*
 * Binds the deal-centric fragment layout to its view references. The static table maps layout ids
 * to array slots, and the public constructor has mapBindings walk the inflated tree into an
 * 11-slot array. The private constructor hands those slots to the superclass and clears the
 * binding tags. invalidateAll marks the binding dirty and schedules a rebind, and executeBindings
 * later clears that flag without writing to any view. setVariable routes the view model through
 * setViewModel, which only stores it.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentDealCentricBindingImpl extends FragmentDealCentricBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id names the array slot its view lands in; for example R.id.rcv_list_deal_centric
        // goes to slot 10 and reaches the superclass as the RecyclerView argument. Slots 1 to 4
        // are not listed because those views are found by their binding tags rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab_deal_centric, 5);
        sViewsWithIds.put(R.id.constraintLayoutFilterBoard, 6);
        sViewsWithIds.put(R.id.textViewNameBoard, 7);
        sViewsWithIds.put(R.id.srl_container_tabdealcentric, 8);
        sViewsWithIds.put(R.id.imageViewEmptyStateListDeal, 9);
        sViewsWithIds.put(R.id.rcv_list_deal_centric, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentDealCentricBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root at 0 plus the highest mapped index, 10; any smaller size
        // would leave slot 10 out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDealCentricBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing tags on the root and the four tagged shimmer layouts removes the markers
        // mapBindings used to find them.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shimmerListDealFour.setTag(null);
        this.shimmerListDealOne.setTag(null);
        this.shimmerListDealThree.setTag(null);
        this.shimmerListDealTwo.setTag(null);
        // setRootTag attaches this binding to the root so it can be looked up from the view, and
        // invalidateAll runs only after every field is assigned, so the scheduled rebind starts
        // from a complete binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending; this one stays set until executeBindings
                // resets it to zero.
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
            setViewModel((th.co.belviza.venio2.viewmodel.DealCentricViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Unknown ids return false so the caller can tell the variable was not taken; a value
            // of the wrong type for id 3 fails the cast with ClassCastException.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.DealCentricViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable field is tracked
        // and this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a bound expression here, so a rebind only resets the dirty flag to
            // zero.
            mDirtyFlags = 0;
        }
    }
}
