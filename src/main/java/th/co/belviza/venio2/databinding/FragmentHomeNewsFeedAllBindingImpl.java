/*
 * Concrete binding for fragment_home_news_feed_all. A static table gives each of the five
 * id-bearing views a slot from 1 to 5, and mapBindings walks the inflated tree into a six-slot
 * array with the root RelativeLayout in slot 0. The constructor then hands each slot to the
 * superclass, cast to its view type. A long of dirty flags guarded by synchronized(this) records
 * pending work: invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentHomeNewsFeedAllBindingImpl extends FragmentHomeNewsFeedAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings fills, so the size passed to it must
        // exceed the highest slot; slot 5 needs the 6 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_home_dash_board_new_feeds_all, 1);
        sViewsWithIds.put(R.id.lin_empty, 2);
        sViewsWithIds.put(R.id.img_empty, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
        sViewsWithIds.put(R.id.tv_empty_sub, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeNewsFeedAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHomeNewsFeedAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag left on the root view; setRootTag then records this binding on the
        // root so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first bind pass is requested only after every view field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any other pending bits are replaced by this one
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flags.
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
        // Only variable id 3 is accepted, and any other id returns false; a value that is not a
        // HomeDashBoardNewsFeedViewModel fails the cast with a ClassCastException.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.HomeDashBoardNewsFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.HomeDashBoardNewsFeedViewModel ViewModel) {
        // Only stores the reference, for getViewModel to return.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no field change can mark this binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Once cleared, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
