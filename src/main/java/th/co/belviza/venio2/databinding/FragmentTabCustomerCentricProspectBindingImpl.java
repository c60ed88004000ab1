package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

/**
 * Binding implementation for the centric prospect layout. It holds the table that mapBindings uses
 * to place views found by id.
 */
public class FragmentTabCustomerCentricProspectBindingImpl extends FragmentTabCustomerCentricProspectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags that need their own binding.
        sIncludes = null;
        // Each value is a view's slot in the bindings array. Slots 0 to 5 are not listed here, so
        // only views 6 to 25 are located by id. Changing a value moves that view to another slot
        // and so to another field.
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
    private final RelativeLayoutHolder mboundView0Holder = null;
}
