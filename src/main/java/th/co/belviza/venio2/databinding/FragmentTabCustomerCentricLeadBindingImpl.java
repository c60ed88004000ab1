/*
 * Connects the inflated lead layout to FragmentTabCustomerCentricLeadBinding. A static id table
 * and mapBindings fill a 34-slot view array, and the private constructor casts those slots into
 * the superclass fields in that constructor's parameter order. A single dirty-flag word, guarded
 * by the binding's own lock, records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it. The view model arrives through setViewModel or
 * setVariable and is stored without being applied to any view.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentTabCustomerCentricLeadBindingImpl extends FragmentTabCustomerCentricLeadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_container_tabpurchasemyactivity, 8);
        sViewsWithIds.put(R.id.lin_unassigned, 9);
        sViewsWithIds.put(R.id.ctl_topic_unassigned, 10);
        sViewsWithIds.put(R.id.rcv_unassigned, 11);
        sViewsWithIds.put(R.id.lin_new, 12);
        sViewsWithIds.put(R.id.ctl_topic_new, 13);
        sViewsWithIds.put(R.id.rcv_new, 14);
        sViewsWithIds.put(R.id.lin_upcoming, 15);
        sViewsWithIds.put(R.id.ctl_topic_up_coming, 16);
        sViewsWithIds.put(R.id.rcv_up_coming, 17);
        sViewsWithIds.put(R.id.lin_pending_conversation, 18);
        sViewsWithIds.put(R.id.ctl_topic_pending_conversation, 19);
        sViewsWithIds.put(R.id.rcv_up_pending_conversation, 20);
        sViewsWithIds.put(R.id.lin_going, 21);
        sViewsWithIds.put(R.id.ctl_topic_going, 22);
        sViewsWithIds.put(R.id.rcv_going, 23);
        sViewsWithIds.put(R.id.lin_no_recent_activities, 24);
        sViewsWithIds.put(R.id.ctl_topic_no_recent_activities, 25);
        sViewsWithIds.put(R.id.rcv_no_recent_activities, 26);
        sViewsWithIds.put(R.id.lin_unqualified, 27);
        sViewsWithIds.put(R.id.ctl_topic_unqualified, 28);
        sViewsWithIds.put(R.id.rcv_unqualified, 29);
        sViewsWithIds.put(R.id.empty_state, 30);
        sViewsWithIds.put(R.id.imv_icon, 31);
        sViewsWithIds.put(R.id.textView_top, 32);
        sViewsWithIds.put(R.id.textView_bottom, 33);
    }
    /**
     * -1 sets every bit, so the binding reads as pending from construction; invalidateAll in the
     * constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTabCustomerCentricLeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots cover indices 0 to 33, the highest being R.id.textView_bottom, so adding a view
        // to the table needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentTabCustomerCentricLeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order. For example,
        // ctlTopicGoing receives slot 22 (R.id.ctl_topic_going), and shimmerGoing receives slot 5,
        // one of the tag-located shimmer slots.
        super(bindingComponent, root, 0
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[22]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[13]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[25]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[19]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[10]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[28]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[16]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tags that mapBindings used to find the root and the seven shimmer layouts,
        // now that each is held in a field.
        this.mboundView0.setTag(null);
        this.shimmerGoing.setTag(null);
        this.shimmerNew.setTag(null);
        this.shimmerNoRecentActivities.setTag(null);
        this.shimmerPendingConversation.setTag(null);
        this.shimmerUnassigned.setTag(null);
        this.shimmerUnqualified.setTag(null);
        this.shimmerUpcoming.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be looked up from
        // that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x2 is the only bit this binding uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, so after construction it stays true until executeBindings
            // runs.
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
        // Returns false for every field, because the local field count passed to the superclass is
        // 0 and nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and leave viewModel untouched. For id 3, the cast throws
        // ClassCastException on a value that is not a TabCustomerCentricLeadViewModel, and null is
        // stored as is.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.TabCustomerCentricLeadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.TabCustomerCentricLeadViewModel ViewModel) {
        // Only assigns the inherited @Bindable field: no flag bit is set, so neither
        // hasPendingBindings nor any view changes.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to 0 without touching any view, which ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
}
