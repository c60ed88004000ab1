/*
 * Builds the concrete binding for fragment_home_workin_venio: twelve id-tagged views plus the root
 * are collected into a thirteen-slot array and cast into the base class's fields. A single
 * mDirtyFlags word tracks pending work. It starts fully set, invalidateAll narrows it to 0x2 and
 * requests a rebind, and executeBindings resets it to zero without writing to any view.
 * setVariable recognises only id 3, and setViewModel just stores the model.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel;

public class FragmentHomeWorkinVenioBindingImpl extends FragmentHomeWorkinVenioBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Registers each id with its slot; slot 0 stays free for the root, so R.id.cd_root maps to
    // bindings[1] and R.id.vp_new_feed to bindings[12].
    sViewsWithIds.put(R.id.cd_root, 1);
    sViewsWithIds.put(R.id.srl_container, 2);
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.collapsing_toolbar, 4);
    sViewsWithIds.put(R.id.rcv_card_container, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.img_toolbar_back, 7);
    sViewsWithIds.put(R.id.img_help_centers, 8);
    sViewsWithIds.put(R.id.btn_img_settings, 9);
    sViewsWithIds.put(R.id.img_profile, 10);
    sViewsWithIds.put(R.id.stl_new_feed, 11);
    sViewsWithIds.put(R.id.vp_new_feed, 12);
  }
  /**
   * An initial value of -1 sets all bits, so pending work is reported from the moment the object
   * exists.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentHomeWorkinVenioBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen slots hold the root in slot 0 and the twelve ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentHomeWorkinVenioBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts run in the base constructor's parameter order, so slots are read out of sequence;
    // appBar is bindings[3] and toolbar is bindings[6]. The field count of 0 means no observable
    // fields are watched.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[3]
        , (ImageButton) bindings[9]
        , (CardView) bindings[1]
        , (CollapsingToolbarLayout) bindings[4]
        , (ImageButton) bindings[8]
        , (ImageView) bindings[10]
        , (ImageButton) bindings[7]
        , (RecyclerView) bindings[5]
        , (SwipeRefreshLayout) bindings[2]
        , (SmartTabLayout) bindings[11]
        , (Toolbar) bindings[6]
        , (ViewPager) bindings[12]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then tags the root with this binding so the
    // library can find the binding from it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the flags under the lock before requesting a rebind, so a scheduled pass sees
        // pending work.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending while any bit is set; this becomes false only after executeBindings clears the
      // word.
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
      // Only id 3 is handled; a non-null value of the wrong type throws ClassCastException, and
      // any other id returns false.
      setViewModel((HomeWorkInViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HomeWorkInViewModel ViewModel) {
    // Stores the model without marking anything dirty or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered, no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags to zero is all this pass does, so hasPendingBindings returns false
      // until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
