/*
 * Declares the view references and the bindable view model for the my-activity layout, and
 * provides static factories that create or attach a binding for that layout. The three-argument
 * inflate and the one-argument inflate and bind fill in DataBindingUtil's default component and
 * defer to the deprecated overloads. Those overloads call ViewDataBinding's inflateInternal or
 * bind with R.layout.fragment_my_activity_redesign. A concrete subclass supplies setViewModel and
 * stores the value in the protected viewModel field.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.MyActivityRedesignViewModel;

/**
 * Each public view field is final and assigned once in the constructor.
 */
public abstract class FragmentMyActivityRedesignBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnImgSetting;

  @NonNull
  public final CardView cdRoot;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageButton imgHelpCenter;

  @NonNull
  public final ImageButton imgProfile;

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
  public final TextView tvFullname;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final ViewPager vpNewFeeds;

  /**
   * Protected so a subclass's setViewModel can assign it; getViewModel returns null until one is
   * set.
   */
  @Bindable
  protected MyActivityRedesignViewModel viewModel;

  /**
   * Stores each view reference it receives and passes the component, root and local field count to
   * ViewDataBinding.
   */
  protected FragmentMyActivityRedesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageButton btnImgSetting, CardView cdRoot,
      CollapsingToolbarLayout collapsingToolbar, FrameLayout fl, ImageButton imgHelpCenter,
      ImageButton imgProfile, SwipeRefreshLayout srlContainer, SmartTabLayout stlNewFeed,
      TextView textView74, Toolbar toolbar, LinearLayout toolbar4, TextView tvFullname,
      TextView tvPosition, ViewPager vpNewFeeds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnImgSetting = btnImgSetting;
    this.cdRoot = cdRoot;
    this.collapsingToolbar = collapsingToolbar;
    this.fl = fl;
    this.imgHelpCenter = imgHelpCenter;
    this.imgProfile = imgProfile;
    this.srlContainer = srlContainer;
    this.stlNewFeed = stlNewFeed;
    this.textView74 = textView74;
    this.toolbar = toolbar;
    this.toolbar4 = toolbar4;
    this.tvFullname = tvFullname;
    this.tvPosition = tvPosition;
    this.vpNewFeeds = vpNewFeeds;
  }

  /**
   * A subclass implements this to store the view model and trigger a rebind.
   */
  public abstract void setViewModel(@Nullable MyActivityRedesignViewModel viewModel);

  @Nullable
  public MyActivityRedesignViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The layout is inflated into root only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static FragmentMyActivityRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument overload.
   */
  @NonNull
  public static FragmentMyActivityRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view through ViewDataBinding.bind with the default component.
   */
  public static FragmentMyActivityRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component straight to inflateInternal together with this layout's id.
   */
  @Deprecated
  @NonNull
  public static FragmentMyActivityRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyActivityRedesignBinding>inflateInternal(inflater, R.layout.fragment_my_activity_redesign, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyActivityRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated tree is returned unattached.
    return ViewDataBinding.<FragmentMyActivityRedesignBinding>inflateInternal(inflater, R.layout.fragment_my_activity_redesign, null, false, component);
  }

  @Deprecated
  public static FragmentMyActivityRedesignBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of bind is cast to this binding type.
    return (FragmentMyActivityRedesignBinding)bind(component, view, R.layout.fragment_my_activity_redesign);
  }
}
