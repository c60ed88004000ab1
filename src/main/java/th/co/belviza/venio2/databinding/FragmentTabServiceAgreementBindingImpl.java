/*
 * Holds the view references and view model slot for the service agreement tab layout, which has no
 * binding expressions to evaluate. Construction walks the inflated hierarchy into a 28-slot array
 * using sViewsWithIds. It passes slots 1 to 27 to the parent constructor and keeps slot 0 as the
 * root FrameLayout. Pending state lives in mDirtyFlags: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 * setVariable routes variable id 3 to setViewModel, which only stores the reference.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.velreria.empeo.R;

public class FragmentTabServiceAgreementBindingImpl extends FragmentTabServiceAgreementBinding  {

    /**
     * No included layouts carry their own bindings, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, from 1 to 27. The root view is not
     * listed because mapBindings always places it in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_container, 1);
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
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_bottom_section, 17);
        sViewsWithIds.put(R.id.lin_description, 18);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_description_title, 19);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_agreement_type, 20);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcp_progressbar, 21);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_agreement_done, 22);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_add_agreement, 23);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_add_agreement, 24);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_add_agreement, 25);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.srl_container, 26);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcv_agreement, 27);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // all flags set until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTabServiceAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 28 is the highest slot, 27, plus one for the root. A view added at slot 28
        // would need this count raised, or the array would be too short for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentTabServiceAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked. The casts follow the parent's
        // parameter order, not slot order; for example, the first argument is slot 24, the
        // add-agreement image. A view whose type in the layout differs from its cast fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout before setRootTag attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the binding reports pending work until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single bit. Any nonzero value counts
                // as pending, so both values behave the same in hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a reset running on another thread is
            // either fully seen or not seen at all.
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
            // An object of another type throws ClassCastException at this cast. A null passes the
            // cast and clears the stored model.
            setViewModel((th.co.belviza.venio2.viewmodel.TabServiceAgreementViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller this layout does not declare that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.TabServiceAgreementViewModel ViewModel) {
        // Assigns the field only: no dirty bit is set and no rebind is requested, so no view
        // changes as a result.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, running the bindings only clears the flags, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }
    }
