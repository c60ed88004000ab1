/*
 * Builds the concrete binding for fragment_home_with_multitab: eight view ids are mapped to slots,
 * the library gathers those views into an array, and each slot is handed to the base constructor.
 * Rebinding follows invalidateAll, then requestRebind, then executeBindings, which only clears the
 * dirty flags, so no view is written from the view model. setVariable accepts only variable id 3,
 * and it routes that id to setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel;

public class FragmentHomeWithMultitabBindingImpl extends FragmentHomeWithMultitabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each layout id to its slot in the bindings array; slot 0 is kept for the root, so
    // R.id.toolbar lands in bindings[1] and reaches the toolbar parameter.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.img_toolbar_back, 2);
    sViewsWithIds.put(R.id.img_help_centers, 3);
    sViewsWithIds.put(R.id.btn_img_settings, 4);
    sViewsWithIds.put(R.id.img_profile, 5);
    sViewsWithIds.put(R.id.lin_smart_tab, 6);
    sViewsWithIds.put(R.id.stl_home, 7);
    sViewsWithIds.put(R.id.vp_home, 8);
  }
  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
   * constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentHomeWithMultitabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root in slot 0 plus the eight ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentHomeWithMultitabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order; for example,
    // btnImgSettings comes from bindings[4]. The 0 field count means no observable fields are
    // watched.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[3]
        , (ImageView) bindings[5]
        , (ImageButton) bindings[2]
        , (LinearLayout) bindings[6]
        , (SmartTabLayout) bindings[7]
        , (Toolbar) bindings[1]
        , (ViewPager) bindings[8]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clearing the root's tag and then tagging the root with this binding lets the library find
    // the binding from the root view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Taken under the lock so the flag stays consistent between the thread that invalidates
        // and the one that runs the binding pass.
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
    // id of the viewModel variable
    if (3 == variableId) {
      // The cast throws ClassCastException when the value for id 3 is not a HomeWorkInViewModel;
      // null passes through.
      setViewModel((HomeWorkInViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HomeWorkInViewModel ViewModel) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means a change in a watched field never schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; hasPendingBindings then returns false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
