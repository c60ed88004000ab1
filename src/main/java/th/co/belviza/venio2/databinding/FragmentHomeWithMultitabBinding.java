/*
 * Exposes the views of the fragment_home_with_multitab layout as typed, non-null fields and
 * carries one bindable HomeWorkInViewModel reference. Callers get an instance from inflate, which
 * builds the layout, or from bind, which wraps a view that already holds it. Every overload ends
 * in a ViewDataBinding call keyed by R.layout.fragment_home_with_multitab. The concrete subclass
 * locates the views, passes them to the constructor here and implements setViewModel, while
 * getViewModel only reads the shared mViewModel field.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel;

public abstract class FragmentHomeWithMultitabBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnImgSettings;

  @NonNull
  public final ImageButton imgHelpCenters;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageButton imgToolbarBack;

  @NonNull
  public final LinearLayout linSmartTab;

  @NonNull
  public final SmartTabLayout stlHome;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpHome;

  /**
   * Shared with the subclass, which writes it in setViewModel; getViewModel hands it back and
   * returns null until a model has been set.
   */
  @Bindable
  protected HomeWorkInViewModel mViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields this binding tracks.
   */
  protected FragmentHomeWithMultitabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnImgSettings, ImageButton imgHelpCenters, ImageView imgProfile,
      ImageButton imgToolbarBack, LinearLayout linSmartTab, SmartTabLayout stlHome,
      Toolbar toolbar, ViewPager vpHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImgSettings = btnImgSettings;
    this.imgHelpCenters = imgHelpCenters;
    this.imgProfile = imgProfile;
    this.imgToolbarBack = imgToolbarBack;
    this.linSmartTab = linSmartTab;
    this.stlHome = stlHome;
    this.toolbar = toolbar;
    this.vpHome = vpHome;
  }

  public abstract void setViewModel(@Nullable HomeWorkInViewModel viewModel);

  @Nullable
  public HomeWorkInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeWithMultitabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this overload inflates exactly like the
    // four-argument one given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeWithMultitabBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and attachToRoot
    // false, so the returned root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeWithMultitabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeWithMultitabBinding>inflateInternal(inflater, R.layout.fragment_home_with_multitab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeWithMultitabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no container's layout parameters are applied to the root view during
    // inflation.
    return ViewDataBinding.<FragmentHomeWithMultitabBinding>inflateInternal(inflater, R.layout.fragment_home_with_multitab, null, false, component);
  }

  public static FragmentHomeWithMultitabBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeWithMultitabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class result to this binding type; the layout id ties the lookup
    // to fragment_home_with_multitab.
    return (FragmentHomeWithMultitabBinding)bind(component, view, R.layout.fragment_home_with_multitab);
  }
}
