/*
 * Concrete binding for fragment_create_customer_target. At construction it walks the inflated tree
 * once, collects the root and every identified view into an array, and passes those views to the
 * abstract parent's constructor in parameter order. A long of dirty flags records whether a rebind
 * is pending: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. No observable fields are tracked, and executeBindings writes
 * nothing into the views.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.CreateCustomerTargetFragmentViewModel;

public class FragmentCreateCustomerTargetBindingImpl extends FragmentCreateCustomerTargetBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 1 to 17 are taken here and slot 0
   * is the root, which is why mapBindings is asked for 18 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ctl_toolbar, 1);
    sViewsWithIds.put(R.id.nst_scv, 2);
    sViewsWithIds.put(R.id.ctl_customer_information, 3);
    sViewsWithIds.put(R.id.txt_name_Infor, 4);
    sViewsWithIds.put(R.id.txt_department_info, 5);
    sViewsWithIds.put(R.id.txt_customer_info, 6);
    sViewsWithIds.put(R.id.ctl_wallet_infomation, 7);
    sViewsWithIds.put(R.id.txt_wallet_info, 8);
    sViewsWithIds.put(R.id.txt_wallet_size, 9);
    sViewsWithIds.put(R.id.ctl_target_information, 10);
    sViewsWithIds.put(R.id.cedt_target_period, 11);
    sViewsWithIds.put(R.id.rcv_measure, 12);
    sViewsWithIds.put(R.id.ctl_target_value, 13);
    sViewsWithIds.put(R.id.txt_target_measure, 14);
    sViewsWithIds.put(R.id.rcv_target, 15);
    sViewsWithIds.put(R.id.lin_add_more_target, 16);
    sViewsWithIds.put(R.id.btn_enter, 17);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1 with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll replaces the value.
   */
  private long mDirtyFlags = -1;

  public FragmentCreateCustomerTargetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills the 18-slot array by matching view ids against sViewsWithIds. sIncludes is
    // null because the layout declares no included bindings.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentCreateCustomerTargetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 tells the parent that no local fields are observed, which matches onFieldChange always
    // returning false. Each cast reads the slot its id was given, for example btnEnter from slot
    // 17 and ctlToolbar from slot 1.
    super(bindingComponent, root, 0
        , (Button) bindings[17]
        , (CustomEditTextHintOver) bindings[11]
        , (CustomTopicLabelView) bindings[3]
        , (CustomTopicLabelView) bindings[10]
        , (CustomTopicLabelView) bindings[13]
        , (CustomToolbar) bindings[1]
        , (CustomTopicLabelView) bindings[7]
        , (LinearLayout) bindings[16]
        , (NestedScrollView) bindings[2]
        , (RecyclerView) bindings[12]
        , (RecyclerView) bindings[15]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[14]
        , (TextView) bindings[8]
        , (EditText) bindings[9]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's layout tag before setRootTag stores this binding on the root lets the
    // binding be found from that view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the pending flag and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any earlier flags, so the -1 start value becomes 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The read is synchronized so it sees the value written by executeBindings, which may
        // clear the flags on another thread.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the only variable id this binding accepts. Any other id leaves the variable unapplied,
    // and false is returned so the caller can tell.
    if (3 == variableId) {
      setViewModel((CreateCustomerTargetFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CreateCustomerTargetFragmentViewModel ViewModel) {
    // Only stores the reference: no rebind is requested, because executeBindings does nothing with
    // the view model.
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind here, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
}
