/*
 * Gives typed, non-null handles to the ten id-bearing views of the fragment_home_tab_contain
 * layout, plus a slot for a HomeTabContainViewModel. Those views are a CardView, an app bar with a
 * collapsing toolbar, three image buttons and a profile image, a SmartTabLayout and a ViewPager.
 * Every static inflate and bind overload resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, and the data binding library picks the concrete
 * subclass. Subclasses implement setViewModel, which fills the protected field that getViewModel
 * returns.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeTabContainViewModel;

/**
 * Abstract, so instances come only from the inflate and bind factories below.
 */
public abstract class FragmentHomeTabContainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnImgSettings;

  @NonNull
  public final CardView cdRoot;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageButton imgHelpCenters;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageButton imgToolbarBack;

  @NonNull
  public final SmartTabLayout stlNewFeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpNewFeed;

  @Bindable
  protected HomeTabContainViewModel viewModel;

  /**
   * Parameters arrive in alphabetical order, not layout order, so the subclass must pass each view
   * in the matching position; two ImageButtons placed in swapped positions would still compile but
   * point at the wrong buttons.
   */
  protected FragmentHomeTabContainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton btnImgSettings, CardView cdRoot,
      CollapsingToolbarLayout collapsingToolbar, ImageButton imgHelpCenters, ImageView imgProfile,
      ImageButton imgToolbarBack, SmartTabLayout stlNewFeed, Toolbar toolbar,
      ViewPager vpNewFeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnImgSettings = btnImgSettings;
    this.cdRoot = cdRoot;
    this.collapsingToolbar = collapsingToolbar;
    this.imgHelpCenters = imgHelpCenters;
    this.imgProfile = imgProfile;
    this.imgToolbarBack = imgToolbarBack;
    this.stlNewFeed = stlNewFeed;
    this.toolbar = toolbar;
    this.vpNewFeed = vpNewFeed;
  }

  public abstract void setViewModel(@Nullable HomeTabContainViewModel viewModel);

  @Nullable
  public HomeTabContainViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Supplies DataBindingUtil's default component so callers need not pass one.
   */
  @NonNull
  public static FragmentHomeTabContainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeTabContainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads converge here; with attachToRoot false the new view is returned
   * detached, though root can still shape its layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeTabContainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeTabContainBinding>inflateInternal(inflater, R.layout.fragment_home_tab_contain, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeTabContainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeTabContainBinding>inflateInternal(inflater, R.layout.fragment_home_tab_contain, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home_tab_contain rather than inflating again.
   */
  public static FragmentHomeTabContainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeTabContainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeTabContainBinding)ViewDataBinding.bind(component, view, R.layout.fragment_home_tab_contain);
  }
}
