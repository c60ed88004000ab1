/*
 * Locates the views of fragment_sale_order_detail2 and hands them to the abstract parent. A static
 * table maps each view id to a slot in an array that mapBindings fills by walking the root view.
 * The private constructor casts those slots to their view types, tags the root and marks the
 * binding dirty. Dirty state lives in mDirtyFlags and is guarded by synchronizing on this:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it without writing
 * to any view. The view model is stored but never observed.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentSaleOrderDetail2BindingImpl extends FragmentSaleOrderDetail2Binding {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so the ids
        // take slots 1 to 36 and the array needs 37 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_view_pdf, 1);
        sViewsWithIds.put(R.id.btn_approve_sale_order, 2);
        sViewsWithIds.put(R.id.btn_reject_sale_order, 3);
        sViewsWithIds.put(R.id.ctl_toolbar, 4);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.nsv_container, 5);
        sViewsWithIds.put(R.id.img_user_sale_order, 6);
        sViewsWithIds.put(R.id.txt_name_sale_order, 7);
        sViewsWithIds.put(R.id.txt_position_sale_order, 8);
        sViewsWithIds.put(R.id.textView78, 9);
        sViewsWithIds.put(R.id.txt_order_id, 10);
        sViewsWithIds.put(R.id.lin_status, 11);
        sViewsWithIds.put(R.id.txt_status, 12);
        sViewsWithIds.put(R.id.textView81, 13);
        sViewsWithIds.put(R.id.txt_create_date, 14);
        sViewsWithIds.put(R.id.textView82, 15);
        sViewsWithIds.put(R.id.txt_order_date, 16);
        sViewsWithIds.put(R.id.textView85, 17);
        sViewsWithIds.put(R.id.txt_customer_name, 18);
        sViewsWithIds.put(R.id.textView87, 19);
        sViewsWithIds.put(R.id.txt_note, 20);
        sViewsWithIds.put(R.id.txt_topic_attachment, 21);
        sViewsWithIds.put(R.id.rcv_attachment_sale_order, 22);
        sViewsWithIds.put(R.id.lin_credit_term, 23);
        sViewsWithIds.put(R.id.tv_title_credit, 24);
        sViewsWithIds.put(R.id.tv_credit_term, 25);
        sViewsWithIds.put(R.id.textView90, 26);
        sViewsWithIds.put(R.id.rcv_order_detail, 27);
        sViewsWithIds.put(R.id.textView69, 28);
        sViewsWithIds.put(R.id.txt_total_price, 29);
        sViewsWithIds.put(R.id.lin_discount, 30);
        sViewsWithIds.put(R.id.textView106, 31);
        sViewsWithIds.put(R.id.tv_discount_note, 32);
        sViewsWithIds.put(R.id.tv_discount, 33);
        sViewsWithIds.put(R.id.textView109, 34);
        sViewsWithIds.put(R.id.tv_grand_total, 35);
        sViewsWithIds.put(R.id.line, 36);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentSaleOrderDetail2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the slot count, made up of the root at index 0 plus the 36 ids in sViewsWithIds. A
        // new id added to the table with a slot above 36 would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentSaleOrderDetail2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 2
        // (btn_approve_sale_order) comes first because the parent's first view parameter is
        // btnApproveSaleOrder, while slot 1 (btn_view_pdf) comes third. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[36]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            );
        // Slot 0 is the root view, so the layout's root element must be a RelativeLayout or this
        // cast throws.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, so later lookups of that view's binding
        // return this instance.
        setRootTag(root);
        // Sets the dirty state and schedules a rebind, so the first pass goes through
        // executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.SaleOrderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.SaleOrderDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
