/*
 * Binds the quotation detail fragment layout: a static table gives each view with an id a slot in
 * a 73-entry array, and the constructor has the base library walk the inflated root to fill that
 * array. The entries are then cast and passed to the superclass constructor as typed view fields.
 * The only bindable variable is the view model, which setViewModel stores. The dirty-flag cycle
 * sets one flag on invalidate, and executeBindings only clears it without touching any view.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentQuotationDetailBindingImpl extends FragmentQuotationDetailBinding  {

    /**
     * No layouts are included through include tags, so the null here tells mapBindings there are
     * no include slots to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view's resource id to its slot index in the bindings array. Slot 0 is the root
        // and the listed indices run from 1 to 72, so the array built in the constructor needs 73
        // entries. Each index here is tied only by number to a cast in the private constructor, so
        // changing one means changing the other.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview_download, 1);
        // Some ids come from th.co.velreria.empeo.R rather than this package's R. A slot is filled
        // only when a view in the layout carries that exact id value.
        sViewsWithIds.put(th.co.velreria.empeo.R.id.nsv_container, 2);
        sViewsWithIds.put(R.id.lin_top_section, 3);
        sViewsWithIds.put(R.id.rel_image_with_out_deal, 4);
        sViewsWithIds.put(R.id.rcv_cover_with_out_deal, 5);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_subject, 6);
        sViewsWithIds.put(R.id.tv_quotation_id, 7);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_tag_status, 8);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_status, 9);
        sViewsWithIds.put(R.id.lin_navigation_customer, 10);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_customer_detail, 11);
        sViewsWithIds.put(R.id.imv_customer_detail, 12);
        sViewsWithIds.put(R.id.tv_customer_detail, 13);
        sViewsWithIds.put(R.id.lin_bottom_section, 14);
        sViewsWithIds.put(R.id.lin_plan_info, 15);
        sViewsWithIds.put(R.id.tv_plan_info_title, 16);
        sViewsWithIds.put(R.id.tv_customer_name, 17);
        sViewsWithIds.put(R.id.tv_contact_name, 18);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_plan_datetime, 19);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_detail_activity, 20);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_reject_reason_section, 21);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_reject_revise_title, 22);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_reject_reason, 23);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_checkin_info, 24);
        sViewsWithIds.put(R.id.tv_checkin_info_title, 25);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_checkin_datetime, 26);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_location, 27);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_address, 28);
        sViewsWithIds.put(R.id.lin_credit_term, 29);
        sViewsWithIds.put(R.id.tv_title_credit, 30);
        sViewsWithIds.put(R.id.tv_credit_term, 31);
        sViewsWithIds.put(R.id.lin_order_detail, 32);
        sViewsWithIds.put(R.id.tv_title_order, 33);
        sViewsWithIds.put(R.id.rcv_order_dertail, 34);
        sViewsWithIds.put(R.id.lin_SubTotal, 35);
        sViewsWithIds.put(R.id.txt44, 36);
        sViewsWithIds.put(R.id.tv_total, 37);
        sViewsWithIds.put(R.id.v_additional, 38);
        sViewsWithIds.put(R.id.lin_additional_detail, 39);
        sViewsWithIds.put(R.id.tv_title_additional, 40);
        sViewsWithIds.put(R.id.lin_root, 41);
        sViewsWithIds.put(R.id.lin_detail, 42);
        sViewsWithIds.put(R.id.tv_discount_note, 43);
        sViewsWithIds.put(R.id.tv_topic_vat, 44);
        sViewsWithIds.put(R.id.tv_discount, 45);
        sViewsWithIds.put(R.id.tv_var_price, 46);
        sViewsWithIds.put(R.id.lin_Grand, 47);
        sViewsWithIds.put(R.id.txsta44, 48);
        sViewsWithIds.put(R.id.tv_grand_total_price, 49);
        sViewsWithIds.put(R.id.lin_navigation_plan_details, 50);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_appointment_place, 51);
        sViewsWithIds.put(R.id.tv_appointment_place_title, 52);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_appointment_place_km, 53);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_start_static, 54);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_start, 55);
        sViewsWithIds.put(R.id.tv_visit_static, 56);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_visit, 57);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_return_static, 58);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_return, 59);
        sViewsWithIds.put(R.id.lin_others, 60);
        sViewsWithIds.put(R.id.tv_others_title, 61);
        sViewsWithIds.put(R.id.lin_assign_by_container, 62);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_assignby, 63);
        sViewsWithIds.put(R.id.lin_assign_date_container, 64);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_assigndate, 65);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.topic_timeline, 66);
        sViewsWithIds.put(R.id.rcv_timeline, 67);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.ctv_activity_timeline, 68);
        sViewsWithIds.put(R.id.lin_button_container, 69);
        sViewsWithIds.put(R.id.btn_view_pdf, 70);
        sViewsWithIds.put(R.id.btn_left, 71);
        sViewsWithIds.put(R.id.btn_right, 72);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Entry point used when the layout is inflated: it turns the inflated root into an indexed
     * bindings array and forwards that array to the private constructor.
     */
    public FragmentQuotationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 73 has to cover index 72, the highest slot in sViewsWithIds, plus the root at
        // slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a slot by number. The argument order must match the superclass constructor's
     * parameter order, because the views are assigned by position rather than by name. A slot
     * whose id is absent from the layout arrives as null, and the cast passes it through as null.
     */
    private FragmentQuotationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; this binding registers none, which is
        // why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[71]
            , (android.widget.Button) bindings[72]
            , (android.widget.Button) bindings[70]
            , (th.co.belviza.venio2.customview.CustomActivityDetailTimeline) bindings[68]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[38]
            , (android.webkit.WebView) bindings[1]
            );
        // Slot 0 is the layout root, which is kept here because it is not among the typed fields
        // passed to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that was read while the bindings were mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from the
        // view alone.
        setRootTag(root);
        // Runs last so that every field above is assigned before the first scheduled pass can read
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 is the only flag this binding uses. Plain assignment replaces whatever was pending,
        // including the all-ones start value, and the lock keeps this write consistent with the
        // reads in hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The flag is set before the request so that the scheduled pass finds work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so both the all-ones start value and the 0x2
            // from invalidateAll stay pending until executeBindings resets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is recognized and routed to setViewModel; the cast throws
     * ClassCastException if a value of another type arrives under that id. Returning false tells
     * the caller that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.QuotationDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.QuotationDetailViewModel ViewModel) {
        // Only stores the reference: no dirty flag is set and no rebind is requested, so no view
        // is updated by this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so returning false here means a field change never
        // schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binds no expressions: the pass only resets the flags under the lock, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
