/*
 * Builds the concrete binding for the service agreement detail layout. A static table maps 56 view
 * ids to slots 1 to 56. The constructor has mapBindings walk the view tree into a 57-entry array,
 * casts each slot into a base class field, tags the root and schedules a first pass. Binding state
 * is one dirty-flag long guarded by synchronized(this): invalidateAll sets it to 0x2,
 * hasPendingBindings reports any nonzero value, and executeBindings clears it without writing to
 * any view. setVariable and setViewModel only store the view model, and with zero local fields
 * onFieldChange never reports a change.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.velreria.empeo.R;

public class FragmentServiceAgreementDetailBindingImpl extends FragmentServiceAgreementDetailBinding {

    /**
     * No included layouts, so mapBindings has no include entries to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array mapBindings fills; the values run from 1 to 56 and
     * slot 0 is left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Example: nsv_container maps to 1, so mapBindings stores that NestedScrollView at
        // bindings[1] and the constructor casts bindings[1] into nsvContainer; changing a slot
        // here means changing the matching cast below.
        sViewsWithIds.put(R.id.nsv_container, 1);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_top_section, 2);
        sViewsWithIds.put(R.id.tv_subject, 3);
        sViewsWithIds.put(R.id.tv_company_name, 4);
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
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_bottom_section, 17);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_plan_info, 18);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_plan_info_title, 19);
        sViewsWithIds.put(R.id.tv_plan_datetime, 20);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_date, 21);
        sViewsWithIds.put(R.id.lin_reject_reason_section, 22);
        sViewsWithIds.put(R.id.tv_reject_revise_title, 23);
        sViewsWithIds.put(R.id.tv_reject_reason, 24);
        sViewsWithIds.put(R.id.lin_checkin_info, 25);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_checkin_info_title, 26);
        sViewsWithIds.put(R.id.tv_checkin_datetime, 27);
        sViewsWithIds.put(R.id.tv_location, 28);
        sViewsWithIds.put(R.id.tv_address, 29);
        sViewsWithIds.put(R.id.lin_description, 30);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_description_title, 31);
        sViewsWithIds.put(R.id.tv_description, 32);
        sViewsWithIds.put(R.id.lin_appointment_place, 33);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_appointment_place_title, 34);
        sViewsWithIds.put(R.id.tv_appointment_place_km, 35);
        sViewsWithIds.put(R.id.tv_start_static, 36);
        sViewsWithIds.put(R.id.tv_start, 37);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_visit_static, 38);
        sViewsWithIds.put(R.id.tv_visit, 39);
        sViewsWithIds.put(R.id.tv_return_static, 40);
        sViewsWithIds.put(R.id.tv_return, 41);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_others, 42);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_others_title, 43);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_assign_by_container, 44);
        sViewsWithIds.put(R.id.tv_assignby, 45);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_assign_date_container, 46);
        sViewsWithIds.put(R.id.tv_assigndate, 47);
        sViewsWithIds.put(R.id.ctv_activity_summary, 48);
        sViewsWithIds.put(R.id.topic_timeline, 49);
        sViewsWithIds.put(R.id.ctv_activity_timeline, 50);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_button_container, 51);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_create_plan, 52);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.btn_create_plan, 53);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.progress_bar, 54);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.progress_bar_circle, 55);
        // The highest slot is 56, which is why the public constructor sizes the array at 57.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.textView_rogress, 56);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks root and returns a 57-element array indexed by the slots in sViewsWithIds,
     * which the private constructor then unpacks.
     */
    public FragmentServiceAgreementDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    /**
     * Each argument to super is one slot cast to the field's declared type, in the base
     * constructor's parameter order; for example, bindings[53] becomes btnCreatePlan and
     * bindings[48] becomes ctvActivitySummary.
     */
    private FragmentServiceAgreementDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable objects are registered, which matches
        // onFieldChange returning false for every id.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[53]
                , (th.co.belviza.venio2.customview.CustomActivityDetailSummary) bindings[48]
                , (th.co.belviza.venio2.customview.CustomActivityDetailTimeline) bindings[50]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[46]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[52]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (android.widget.LinearLayout) bindings[54]
                , (android.widget.ProgressBar) bindings[55]
                , (android.widget.TextView) bindings[56]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[38]
        );
        // Slot 0 holds the root FrameLayout; it is kept privately and not exposed as a base field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root view so it no longer carries binding metadata once mapping is
        // done.
        this.mboundView0.setTag(null);
        // Tags root with this binding so that a later lookup of the binding for the same view can
        // find it.
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, so the flags
        // become 0x2 and the first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any earlier value is replaced by 0x2;
            // hasPendingBindings only tests for nonzero.
            mDirtyFlags = 0x2L;
        }
        // Called outside the synchronized block, so the monitor is released before the rebind is
        // requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings write
            // them with, so a 64-bit value half-written by another thread is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stays true only for the one id this layout declares; any other id returns false and
        // leaves the binding unchanged.
        boolean variableSet = true;
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            // A non-null object of another type throws ClassCastException here; null passes
            // through and clears the model.
            setViewModel((th.co.belviza.venio2.viewmodel.ServiceAgreementDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.ServiceAgreementDetailViewModel ViewModel) {
        // Only stores the reference; it neither marks flags dirty nor requests a rebind, and
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, since a local field count of 0 leaves no observed fields to
        // react to.
        return false;
    }

    /**
     * Takes the lock and clears all flags so hasPendingBindings turns false; no value is applied
     * to any view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
