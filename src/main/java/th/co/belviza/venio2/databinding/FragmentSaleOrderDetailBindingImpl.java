/*
 * Finds the views of fragment_sale_order_detail and hands them to the abstract parent. A static
 * id-to-slot table drives mapBindings, which fills an 18-slot array from the root view. The
 * private constructor casts each slot to its view type in the parent's parameter order, tags the
 * root and schedules a first rebind. mDirtyFlags, guarded by synchronizing on this, is the only
 * rebind state. The view model reference is stored, and no view reads it.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentSaleOrderDetailBindingImpl extends FragmentSaleOrderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so the 17 ids take slots 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctl_toolbar, 1);
        sViewsWithIds.put(R.id.linSearchGroup, 2);
        sViewsWithIds.put(R.id.linearLayoutSearch, 3);
        sViewsWithIds.put(R.id.imageView20, 4);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.search, 5);
        sViewsWithIds.put(R.id.group, 6);
        sViewsWithIds.put(R.id.imageExpand, 7);
        sViewsWithIds.put(R.id.rcv_detail, 8);
        sViewsWithIds.put(R.id.lin_empty_state_container, 9);
        sViewsWithIds.put(R.id.img_empty, 10);
        sViewsWithIds.put(R.id.textView_top, 11);
        sViewsWithIds.put(R.id.constraintLayoutButton, 12);
        sViewsWithIds.put(R.id.rl_btn_save, 13);
        sViewsWithIds.put(R.id.btn_save, 14);
        sViewsWithIds.put(R.id.tv_count_item, 15);
        sViewsWithIds.put(R.id.tv_price, 16);
        sViewsWithIds.put(R.id.pgb_item, 17);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentSaleOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 entries cover the root at slot 0 plus 17 id slots. A new id with a slot above 17
        // would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSaleOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slots. Slot 14 (btn_save) comes first
        // for btnSave, and slot 12 comes second for constraintLayoutButton.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // The layout's root element must be a ConstraintLayout, or this cast throws.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The non-zero flags left here make hasPendingBindings true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks the binding as pending. requestRebind then schedules
                // executeBindings, which sets it back to zero.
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
        // Id 3 is cast and routed to setViewModel, and every other id returns false.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.SaleOrderDetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.SaleOrderDetailItemViewModel ViewModel) {
        // Stores the reference without marking the binding dirty or requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing ever needs rebinding from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is all the rebind does, since no expressions write to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
