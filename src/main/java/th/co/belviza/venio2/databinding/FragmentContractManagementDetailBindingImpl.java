/*
 * Binds the contract management detail layout to a view-model object, but evaluates no binding
 * expressions. A static table gives each view that has an id a slot in a 47-entry array, which
 * mapBindings fills from the inflated tree. The constructor hands those slots to the superclass
 * and keeps slot 0 as the root frame. A dirty-flag word, guarded by the instance lock, records
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings
 * only clears it. setVariable routes the view-model id to setViewModel, which stores the
 * reference.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import th.co.velreria.empeo.R;
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline;
import th.co.belviza.venio2.viewmodel.ContractManagementDetailViewModel;

public class FragmentContractManagementDetailBindingImpl extends FragmentContractManagementDetailBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id to its index in the bindings array; indices run from 1 to 46, and index 0
        // is left for the root view, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_container, 1);
        // Ids come from two R classes: the imported th.co.velreria.empeo.R and the fully qualified
        // venio2 R. Each id must be the one used in the layout, or the lookup for that slot finds
        // no view.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_top_section, 2);
        sViewsWithIds.put(R.id.tv_subject, 3);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_company_no, 4);
        sViewsWithIds.put(R.id.lin_tag_status, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_navigation_plan_detail, 7);
        sViewsWithIds.put(R.id.lin_reminder_plan_detail, 8);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_reminder_plan_detail, 9);
        sViewsWithIds.put(R.id.lin_phone, 10);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_phone, 11);
        sViewsWithIds.put(R.id.lin_navigation, 12);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_navigation, 13);
        sViewsWithIds.put(R.id.lin_customer_detail, 14);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_customer_detail, 15);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_customer_detail, 16);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_team_container, 17);
        sViewsWithIds.put(R.id.imv_profile, 18);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_content, 19);
        sViewsWithIds.put(R.id.tv_name, 20);
        sViewsWithIds.put(R.id.tv_team_name, 21);
        sViewsWithIds.put(R.id.rcv_team_member, 22);
        sViewsWithIds.put(R.id.lin_team, 23);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_bottom_section, 24);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_plan_info, 25);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_plan_info_title, 26);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_title_company, 27);
        sViewsWithIds.put(R.id.tv_plan_datetime, 28);
        sViewsWithIds.put(R.id.tv_detail_activity, 29);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_group, 30);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_group, 31);
        sViewsWithIds.put(R.id.lin_description, 32);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_description_title, 33);
        sViewsWithIds.put(R.id.tv_description, 34);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_expense_extension_container, 35);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.fb_icon, 36);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_value, 37);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_value, 38);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_static_currency, 39);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_attachment_title, 40);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcv_attachment, 41);
        sViewsWithIds.put(R.id.topic_timeline, 42);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.ctv_contract_timeline, 43);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.progress_bar, 44);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.progress_bar_circle, 45);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.textView_rogress, 46);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until executeBindings first
     * runs; invalidateAll replaces it with 0x2 during construction.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * mapBindings walks root and returns an array of 47 entries, one for each slot 0 to 46, which
     * the private constructor then unpacks.
     */
    public FragmentContractManagementDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentContractManagementDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 0 is the count of observed local fields, which matches onFieldChange
        // always returning false. The casts must follow the superclass constructor's parameter
        // order exactly; a slot in the wrong position either throws ClassCastException or gives a
        // field the wrong view, for example if slot 43, the timeline, and slot 36, the flexbox,
        // were swapped.
        super(bindingComponent, root, 0
            , (CustomActivityDetailTimeline) bindings[43]
            , (com.google.android.flexbox.FlexboxLayout) bindings[36]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.ProgressBar) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[38]
            );
        // Slot 0 is the root FrameLayout; its tag is cleared here, and setRootTag then records
        // this binding on the root view so that lookups from the view find it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after all fields are set, because it requests a rebind that may later call
        // executeBindings on this instance.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock so that hasPendingBindings and executeBindings, which
        // take the same lock, see a consistent value; after this, hasPendingBindings returns true
        // until executeBindings clears the flags.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole job: no expression reads the view model, so nothing
            // is pushed to the views.
            mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 3 and false for any other id, so the caller learns that this
        // binding has no such variable; a non-null object of another type passed with id 3 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((ContractManagementDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContractManagementDetailViewModel ViewModel) {
        // Only stores the reference in the inherited field; it neither changes the dirty flags nor
        // requests a rebind, so hasPendingBindings is unaffected.
        this.viewModel = ViewModel;
    }
}
