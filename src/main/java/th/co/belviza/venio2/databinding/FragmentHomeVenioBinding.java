/*
 * Gives typed, non-null handles to the sixteen id-bearing views of the fragment_home_venio layout,
 * plus a slot for a HomeVenioViewModel. Those views are a LinearLayout named toolbar4 with a text
 * view and two image buttons, a CardView, a SwipeRefreshLayout, an app bar with a collapsing
 * toolbar, a RecyclerView, a Toolbar with more buttons, a SmartTabLayout and a ViewPager. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id, and the library picks the concrete subclass. Subclasses implement
 * setViewModel, which fills the protected field read by getViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeVenioViewModel;

/**
 * Abstract, so callers obtain it only through the inflate and bind factories below.
 */
public abstract class FragmentHomeVenioBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Distinct from btnImgSettings: each comes from its own view id, btn_img_setting and
   * btn_img_settings.
   */
  @NonNull
  public final ImageButton btnImgSetting;

  @NonNull
  public final ImageButton btnImgSettings;

  @NonNull
  public final CardView cdRoot;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Distinct from imgHelpCenters; the two come from the ids img_help_center and img_help_centers.
   */
  @NonNull
  public final ImageButton imgHelpCenter;

  @NonNull
  public final ImageButton imgHelpCenters;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageButton imgToolbarBack;

  @NonNull
  public final RecyclerView rcvCardContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final SmartTabLayout stlNewFeed;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbar4;

  @NonNull
  public final ViewPager vpNewFeed;

  @Bindable
  protected HomeVenioViewModel viewModel;

  /**
   * Parameters are alphabetical and include same-typed near-twins such as btnImgSetting and
   * btnImgSettings, so the caller must pass each view in exactly this position; a swap still
   * compiles.
   */
  protected FragmentHomeVenioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton btnImgSetting, ImageButton btnImgSettings, CardView cdRoot,
      CollapsingToolbarLayout collapsingToolbar, ImageButton imgHelpCenter,
      ImageButton imgHelpCenters, ImageView imgProfile, ImageButton imgToolbarBack,
      RecyclerView rcvCardContainer, SwipeRefreshLayout srlContainer, SmartTabLayout stlNewFeed,
      TextView textView74, Toolbar toolbar, LinearLayout toolbar4, ViewPager vpNewFeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnImgSetting = btnImgSetting;
    this.btnImgSettings = btnImgSettings;
    this.cdRoot = cdRoot;
    this.collapsingToolbar = collapsingToolbar;
    this.imgHelpCenter = imgHelpCenter;
    this.imgHelpCenters = imgHelpCenters;
    this.imgProfile = imgProfile;
    this.imgToolbarBack = imgToolbarBack;
    this.rcvCardContainer = rcvCardContainer;
    this.srlContainer = srlContainer;
    this.stlNewFeed = stlNewFeed;
    this.textView74 = textView74;
    this.toolbar = toolbar;
    this.toolbar4 = toolbar4;
    this.vpNewFeed = vpNewFeed;
  }

  public abstract void setViewModel(@Nullable HomeVenioViewModel viewModel);

  @Nullable
  public HomeVenioViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Fills in DataBindingUtil's default component so callers can omit it.
   */
  @NonNull
  public static FragmentHomeVenioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeVenioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overload all others reach; with attachToRoot false the view is returned
   * unattached, though root can still shape its layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeVenioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeVenioBinding>inflateInternal(inflater, R.layout.fragment_home_venio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeVenioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeVenioBinding>inflateInternal(inflater, R.layout.fragment_home_venio, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home_venio instead of inflating another.
   */
  public static FragmentHomeVenioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeVenioBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeVenioBinding)ViewDataBinding.bind(component, view, R.layout.fragment_home_venio);
  }
}
