/*
 * Concrete binding for the sale report layout: it finds the views in the inflated tree, hands them
 * to the parent's fields, and on a rebind sets the text of the two topic label views from a string
 * resource. A single dirty mask, guarded by synchronizing on the binding, records pending work.
 * invalidateAll sets it and asks for a rebind, and executeBindings takes and clears it, acting
 * only when bit 0x2 is present. The stored view model is never read while binding, and no
 * observable fields are tracked.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentSaleReportBindingImpl extends FragmentSaleReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root layout, and
        // slots 1 and 2, the two topic label views, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctl_toolbar, 3);
        sViewsWithIds.put(R.id.edt_remark, 4);
        sViewsWithIds.put(R.id.rcv_order, 5);
        sViewsWithIds.put(R.id.lin_order, 6);
        sViewsWithIds.put(R.id.textView67, 7);
        sViewsWithIds.put(R.id.imv_arrow, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSaleReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and returns 9 entries, one for each slot from 0 to 8, so the
        // indexes read in the private constructor must match this table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSaleReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[1]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[2]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags the layout put on these bound views; the root instead gets the binding's
        // tag through setRootTag.
        this.ctlCustomerInformation.setTag(null);
        this.ctlSaleReportInformation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // When this runs, the field initializer has already set mDirtyFlags to all ones, and
        // invalidateAll narrows it to 0x2 so that the first executeBindings fills in the labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this value makes the next pass
                // redo both labels.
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
        // The local field count is 0, so no observable is registered and a change notification
        // never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so an invalidateAll that runs after
            // this point is kept for the next pass and not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // The text is looked up through the view's own Resources, so it follows that
                // view's current configuration.
                th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlCustomerInformation, ctlCustomerInformation.getResources().getString(R.string.deal_Customer_Information));
                th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlSaleReportInformation, ctlSaleReportInformation.getResources().getString(R.string.deal_Customer_Information));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.SaleReportFragmentViewModel ViewModel) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.viewModel = ViewModel;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, so a caller setting
        // variables in bulk can tell the layout has no such variable. A non-null value of another
        // type under id 3 fails the cast.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.SaleReportFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
