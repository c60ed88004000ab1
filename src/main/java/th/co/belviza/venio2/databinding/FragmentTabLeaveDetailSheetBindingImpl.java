/*
 * Connects the leave-detail sheet layout to Java fields and a view model. A static table gives
 * each view with an id a slot. The public constructor has mapBindings walk the inflated tree into
 * a 51-slot array, and the private constructor casts those slots into the superclass's typed
 * fields. Rebinding is driven by mDirtyFlags under the instance lock: invalidateAll sets a bit and
 * asks for a rebind, executeBindings clears the flags, and hasPendingBindings reports whether any
 * bit is still set. The layout binds no expressions, so a rebind writes nothing to the views.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTabLeaveDetailSheetBindingImpl extends FragmentTabLeaveDetailSheetBinding {

    /**
     * No included layouts are declared, so mapBindings receives null here and has no nested
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Index 0 is kept for the root, so
        // the indices run 1 to 50 and the array needs 51 slots. Adding another view with an id
        // means adding an entry here, raising the count passed to mapBindings, and adding a cast
        // in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(th.co.belviza.venio2.R.id.btn_approve_leave_request, 1);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.btn_reject_leave_request, 2);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.ctl_toolbar, 3);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.nsv_container, 4);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_top_section, 5);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_top_container, 6);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcv_activity_detail_attachment, 7);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_test1, 8);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_subject, 9);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_leave_code, 10);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_tag_status, 11);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_status, 12);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_team_container, 13);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.imv_profile, 14);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_content, 15);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_name, 16);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_team_name, 17);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_bottom_section, 18);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_plan_info, 19);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_plan_info_title, 20);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_info, 21);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_leave_datetime, 22);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_total_day, 23);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_reject_reason_section, 24);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_reject_revise_title, 25);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_reject_reason, 26);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_checkin_info, 27);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_checkin_info_title, 28);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_checkin_datetime, 29);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_location, 30);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_address, 31);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_description, 32);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_description_title, 33);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_description, 34);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_appointment_place, 35);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_appointment_place_title, 36);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_appointment_place_km, 37);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_start_static, 38);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_start, 39);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_visit_static, 40);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_visit, 41);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_return_static, 42);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_return, 43);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_others, 44);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_others_title, 45);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_assign_by_container, 46);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_assignby, 47);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_assign_date_container, 48);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_assigndate, 49);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.ctv_activity_timeline, 50);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTabLeaveDetailSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the delegated constructor, so every slot is filled before any
        // field is assigned. The 51 must equal the highest index in sViewsWithIds plus one, or the
        // last view would have no slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private FragmentTabLeaveDetailSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked. The arguments follow the superclass's
        // parameter order, not slot order: the timeline in slot 50 is the fourth argument. Each
        // cast must match the view type actually found at that slot, or a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[3]
            , (th.co.belviza.venio2.customview.CustomLeaveDetailTimeline) bindings[50]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout marker left on it by inflation. setRootTag
        // then records this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once it is fully built. The field initializer of mDirtyFlags has
        // already run by this point, and this call overwrites it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, so any bit set earlier is
                // dropped; 0x2 is the only bit invalidateAll sets.
                mDirtyFlags = 0x2L;
        }
        // Runs outside the synchronized block, so the monitor is not held while the base class
        // schedules the rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones starting value; there are
            // no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled, and its value is cast to the leave-detail view model
        // type. A value of another type under that id throws ClassCastException, and any other id
        // returns false without touching state.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.LeaveDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.LeaveDetailViewModel ViewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so assigning
        // a view model changes nothing on screen.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to react to and this
        // reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read from the view model, so a rebind reduces to clearing the flags.
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
