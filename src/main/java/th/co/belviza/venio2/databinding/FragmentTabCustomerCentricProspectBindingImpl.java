/*
 * Locates the 26 bound views of the prospect layout through mapBindings and hands them to the
 * parent constructor in field order. A dirty-flag word decides whether a rebind is pending. Views
 * with ids are found through the sViewsWithIds table, while the root RelativeLayout and the five
 * shimmer layouts fill slots 0 to 5. executeBindings only resets the flags, so no view property is
 * written from the view model.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentTabCustomerCentricProspectBindingImpl extends FragmentTabCustomerCentricProspectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 6 to 25. The
        // constructor reads those slots by number, for example slot 9 as rcvNew and slot 17 as
        // ctlTopicOngoing, so a slot changed here must also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_container_tabpurchasemyactivity, 6);
        sViewsWithIds.put(R.id.lin_new, 7);
        sViewsWithIds.put(R.id.ctl_topic_new, 8);
        sViewsWithIds.put(R.id.rcv_new, 9);
        sViewsWithIds.put(R.id.lin_upcoming, 10);
        sViewsWithIds.put(R.id.ctl_topic_up_coming, 11);
        sViewsWithIds.put(R.id.rcv_up_coming, 12);
        sViewsWithIds.put(R.id.lin_pending_conversation, 13);
        sViewsWithIds.put(R.id.ctl_topic_pending_conversation, 14);
        sViewsWithIds.put(R.id.rcv_pending_conversation, 15);
        sViewsWithIds.put(R.id.lin_ongoing, 16);
        sViewsWithIds.put(R.id.ctl_topic_ongoing, 17);
        sViewsWithIds.put(R.id.rcv_ongoing, 18);
        sViewsWithIds.put(R.id.lin_unqualified, 19);
        sViewsWithIds.put(R.id.ctl_topic_unqualified, 20);
        sViewsWithIds.put(R.id.rcv_unqualified, 21);
        sViewsWithIds.put(R.id.empty_state, 22);
        sViewsWithIds.put(R.id.imv_icon, 23);
        sViewsWithIds.put(R.id.textView_top, 24);
        sViewsWithIds.put(R.id.textView_bottom, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 right
     * away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTabCustomerCentricProspectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 is the size of the bindings array, matching the highest slot used, 25, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentTabCustomerCentricProspectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[8]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[17]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[14]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[20]
            , (th.co.belviza.venio2.customview.CustomerCentricTopic) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the tags that mapBindings used to find the root and the five shimmer layouts.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shimmerNew.setTag(null);
        this.shimmerOngoing.setTag(null);
        this.shimmerPendingConversation.setTag(null);
        this.shimmerUnqualified.setTag(null);
        this.shimmerUpcoming.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps flag writes here from interleaving with hasPendingBindings or
        // executeBindings running on another thread.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction (flags 0x2) until executeBindings sets the flags to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because the parent constructor was given a local field
        // count of 0 and no observable field is watched.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is routed to setViewModel, and any other id returns false to show it
        // was not taken. A value of the wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.TabCustomerCentricProspectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.TabCustomerCentricProspectViewModel ViewModel) {
        // Stores the reference in the parent's field without touching the dirty flags or
        // requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags at once and reads or writes no view property.
            mDirtyFlags = 0;
        }
    }
}
