/*
 * Wires the inflated customer layout into the abstract customer binding. A static id table and
 * mapBindings fill a 30-slot view array, and the private constructor casts each slot into the
 * superclass fields. A single dirty-flag word records whether a rebind is pending: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. The
 * view model is stored through setViewModel or setVariable, but no view is updated from it.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentTabCustomerCentricCustomerBindingImpl extends FragmentTabCustomerCentricCustomerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_container_tabpurchasemyactivity, 7);
        sViewsWithIds.put(R.id.lin_nearby, 8);
        sViewsWithIds.put(R.id.ctl_topic_nearby, 9);
        sViewsWithIds.put(R.id.rcv_nearby, 10);
        sViewsWithIds.put(R.id.lin_upcoming, 11);
        sViewsWithIds.put(R.id.ctl_topic_up_coming, 12);
        sViewsWithIds.put(R.id.rcv_up_coming, 13);
        sViewsWithIds.put(R.id.lin_recently_contact, 14);
        sViewsWithIds.put(R.id.ctl_topic_recently_contact, 15);
        sViewsWithIds.put(R.id.rcv_recently_contact, 16);
        sViewsWithIds.put(R.id.lin_recently_visit, 17);
        sViewsWithIds.put(R.id.ctl_topic_recently_visit, 18);
        sViewsWithIds.put(R.id.rcv_recently_visit, 19);
        sViewsWithIds.put(R.id.lin_not_recent_visited, 20);
        sViewsWithIds.put(R.id.ctl_topic_not_recently_visited, 21);
        sViewsWithIds.put(R.id.rcv_not_recently_visited, 22);
        sViewsWithIds.put(R.id.lin_not_visited, 23);
        sViewsWithIds.put(R.id.ctl_topic_never_visited, 24);
        sViewsWithIds.put(R.id.rcv_never_visited, 25);
        sViewsWithIds.put(R.id.empty_state, 26);
        sViewsWithIds.put(R.id.imv_icon, 27);
        sViewsWithIds.put(R.id.textView_top, 28);
        sViewsWithIds.put(R.id.textView_bottom, 29);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the start. invalidateAll in
     * the constructor narrows it to 0x2, and executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTabCustomerCentricCustomerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots cover indices 0 to 29, the highest being R.id.textView_bottom, so adding a view
        // to the table needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentTabCustomerCentricCustomerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable field is tracked. Each slot is cast to the
        // type the superclass expects at that parameter position; for example, slot 9, filled from
        // R.id.ctl_topic_nearby, is the first topic argument.
        super(bindingComponent, root, 0
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[9]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[24]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[21]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[15]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[18]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the six shimmer layouts, now
        // that they are held in fields.
        this.mboundView0.setTag(null);
        this.shimmerNearby.setTag(null);
        this.shimmerNotRecentVisited.setTag(null);
        this.shimmerNotVisited.setTag(null);
        this.shimmerRecentlyContact.setTag(null);
        this.shimmerRecentlyVisit.setTag(null);
        this.shimmerUpcoming.setTag(null);
        // setRootTag stores this binding on the root view; invalidateAll then schedules the first
        // executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 is the only bit this binding uses.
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
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId) {
        // Always false, because no observable field is registered, so no field change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 3 returns false and leaves the view model unchanged. For id 3, a value
        // of another type fails the cast with ClassCastException, while null clears the view
        // model.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.TabCustomerCentricCustomerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.TabCustomerCentricCustomerViewModel ViewModel) {
        // Only assigns the inherited field: no flag bit is set and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the same lock as invalidateAll, so hasPendingBindings returns
            // false afterwards; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
