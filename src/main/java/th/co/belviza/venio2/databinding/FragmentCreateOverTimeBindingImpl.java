/*
 * Concrete binding for the over-time layout: the constructor uses mapBindings to gather the root
 * and 17 id-bearing views into an 18-slot array, then casts each slot into the matching superclass
 * parameter. No expression reads the view model, so executeBindings only clears mDirtyFlags.
 * invalidateAll sets a non-zero flag and requests a rebind, and hasPendingBindings reports it
 * until executeBindings runs.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.CreateOverTimeViewModel;

public class FragmentCreateOverTimeBindingImpl extends FragmentCreateOverTimeBinding {
  /**
   * Null because the layout includes no nested layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1,
   * and 17 ids plus the root give the 18 slots requested in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ctl_toolbar, 1);
    sViewsWithIds.put(R.id.lin_customer_information, 2);
    sViewsWithIds.put(R.id.textViewTitleLeaveDuration, 3);
    sViewsWithIds.put(R.id.lin_start_date, 4);
    sViewsWithIds.put(R.id.textView1ห11, 5);
    sViewsWithIds.put(R.id.tv_date_start, 6);
    sViewsWithIds.put(R.id.tv_start_time, 7);
    sViewsWithIds.put(R.id.lin_end_date, 8);
    sViewsWithIds.put(R.id.textView112, 9);
    sViewsWithIds.put(R.id.tv_date_end, 10);
    sViewsWithIds.put(R.id.tv_end_time, 11);
    sViewsWithIds.put(R.id.viewBottomLeaveDuration, 12);
    sViewsWithIds.put(R.id.textViewTitleAdditionalInformation, 13);
    sViewsWithIds.put(R.id.textView106, 14);
    sViewsWithIds.put(R.id.edt_remark, 15);
    sViewsWithIds.put(R.id.fl_attachment_container, 16);
    sViewsWithIds.put(R.id.btn_create_over_time, 17);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public FragmentCreateOverTimeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root's view tree and fills an array of 18 slots, placing each view by
    // the index found in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragmentCreateOverTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the slot chosen in sViewsWithIds. For example, btn_create_over_time
    // sits in slot 17, so bindings[17] becomes the first view argument, the Button.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[17]
        , (th.co.belviza.venio2.customview.CustomToolbar) bindings[1]
        , (android.widget.EditText) bindings[15]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[12]
        );
    // Slot 0 holds the layout's root LinearLayout, which has no entry in sViewsWithIds.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the root's tag, then records this binding on root through setRootTag.
    setRootTag(root);
    // By this point mDirtyFlags holds its all-ones initial value, because field initializers run
    // once the superclass constructor returns; invalidateAll replaces it with 0x2L and schedules a
    // rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The exact bit matters less than the value being non-zero, which keeps hasPendingBindings
        // true until executeBindings clears it.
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
    // Returns false for any id other than the view model's, so a caller can tell the variable does
    // not belong to this layout.
    boolean variableSet = true;
    // 3 is the generated id of the viewModel variable
    if (3 == variableId) {
      setViewModel((CreateOverTimeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CreateOverTimeViewModel viewModel) {
    // Only stores the reference. It sets no dirty flag and requests no rebind, which matches
    // executeBindings reading nothing from it.
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered (the local field count passed to super is 0), so no
    // change ever needs handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole binding pass, because no view takes a value from the view
      // model.
      mDirtyFlags = 0;
    }
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
