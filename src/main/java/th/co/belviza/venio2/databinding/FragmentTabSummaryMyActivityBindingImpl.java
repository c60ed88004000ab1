/*
 * Builds the summary tab binding from an inflated hierarchy of five slots. Slot 0 is the root
 * RelativeLayout, which has an id and so becomes the public relRoot field rather than a private
 * root field. The dirty-flag cycle is the same as in the other tab bindings: invalidateAll sets a
 * bit and requests a rebind, executeBindings clears it, and no expressions are applied.
 * setVariable accepts only variable id 3.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.TabSummaryMyActivityViewModel;

public class FragmentTabSummaryMyActivityBindingImpl extends FragmentTabSummaryMyActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the four child ids to slots 1 to 4. The root is left out because it always lands in
        // slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_empty_state_container, 1);
        sViewsWithIds.put(R.id.img_empty, 2);
        sViewsWithIds.put(R.id.textView_top, 3);
        sViewsWithIds.put(R.id.rcv_main_tabsummary_myactivity, 4);
    }
    // all flags set until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTabSummaryMyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTabSummaryMyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in its parameter order, for example slot 2, the empty-state
        // image, comes first. A view whose type in the layout differs from its cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.relRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; this single bit replaces the all-ones
                // starting value.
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
            // A null passes this cast and clears the model; an object of another type throws
            // ClassCastException.
            setViewModel((TabSummaryMyActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TabSummaryMyActivityViewModel ViewModel) {
        // Only stores the reference; no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this just ends the pending state.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never trigger a rebind.
        return false;
    }
    }
