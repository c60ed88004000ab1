/*
 * Concrete binding for the map location search layout: it locates nine views by slot, fills the
 * parent's eight view fields and keeps the root RelativeLayout privately. There are no bound
 * expressions, so rebinding only clears the dirty mask that invalidateAll sets under the binding's
 * lock. The view model is stored for getViewModel but never pushed to a view.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentSearchMapLocationBindingImpl extends FragmentSearchMapLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for each identified view. The root stays in slot 0 and needs no entry here.
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.imageView27, 2);
        sViewsWithIds.put(R.id.edt_search, 3);
        sViewsWithIds.put(R.id.lin_cancel_search, 4);
        sViewsWithIds.put(R.id.rcv_location, 5);
        sViewsWithIds.put(R.id.empty_state, 6);
        sViewsWithIds.put(R.id.imv_icon, 7);
        sViewsWithIds.put(R.id.textView_top, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentSearchMapLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 entries, one for each slot from 0 to 8, and the private
        // constructor reads them by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSearchMapLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order (edtSearch, emptyState, imageView27,
        // imvIcon, linCancelSearch, rcvLocation, searchBar, textViewTop), not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer value with 0x2, so one pass is pending until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Since nothing is bound, the pass just resets the mask and hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.SearchMapLocationViewModel ViewModel) {
        // Stores the model only; no rebind is requested.
        this.viewModel = ViewModel;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted; any other id gives false.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.SearchMapLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
