/*
 * Concrete binding for a LinearLayout-rooted layout with sixteen id-mapped views: three
 * ImageViews, two LinearLayouts, six RelativeLayouts, two RecyclerViews, two TextViews and one
 * plain View. mapBindings fills a seventeen-slot array from the static id table. The private
 * constructor casts those slots into the order the superclass constructor declares, which differs
 * from the slot order. Variable id 3 takes a TabCustomerCentricLeadViewModel, which is only
 * stored; executeBindings just clears the dirty flags.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class ItemCustomLocationCreatePlanBindingImpl extends ItemCustomLocationCreatePlanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the bindings[] index the private constructor reads; for example, slot 1
        // (R.id.tv_step) is passed as the second-to-last constructor argument.
        sViewsWithIds.put(R.id.tv_step, 1);
        sViewsWithIds.put(R.id.tv_location_title, 2);
        sViewsWithIds.put(R.id.rel_map_view, 3);
        sViewsWithIds.put(R.id.rel_appointment, 4);
        sViewsWithIds.put(R.id.rel_ic_appointment, 5);
        sViewsWithIds.put(R.id.imageView30, 6);
        sViewsWithIds.put(R.id.rel_choose_appointment, 7);
        sViewsWithIds.put(R.id.imageViesw30, 8);
        sViewsWithIds.put(R.id.rcv_location_appointment, 9);
        sViewsWithIds.put(R.id.lin_appointment_empty, 10);
        sViewsWithIds.put(R.id.v_UnderLine, 11);
        sViewsWithIds.put(R.id.lin_visit, 12);
        sViewsWithIds.put(R.id.img_ic_visit, 13);
        sViewsWithIds.put(R.id.rel_choose_visited, 14);
        sViewsWithIds.put(R.id.rcv_location_visited, 15);
        sViewsWithIds.put(R.id.lin_empty, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCustomLocationCreatePlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root at index 0 plus the sixteen ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemCustomLocationCreatePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the list starts with slot 8 and then
        // slot 6. Swapping two casts of the same type still compiles but attaches the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is nonzero, so hasPendingBindings reports true until executeBindings zeroes
                // it.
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
        // Accepts only id 3, the same numeric id FragmentTabConversationBindingImpl uses; any
        // other id returns false, and a value of another type makes the cast throw.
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
        // Only stores the model: no dirty flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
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
}
