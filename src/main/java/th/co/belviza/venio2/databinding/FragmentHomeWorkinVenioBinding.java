/*
 * Holds non-null references to the twelve located views of the fragment_home_workin_venio layout,
 * including an app bar with a collapsing toolbar, a swipe-refresh list, and a SmartTabLayout
 * paired with a ViewPager. It also keeps one bindable HomeWorkInViewModel. Instances come only
 * through the static inflate and bind overloads, which all reach ViewDataBinding with
 * R.layout.fragment_home_workin_venio and get back the concrete subclass. That subclass fills the
 * view fields through the protected constructor and implements setViewModel, and getViewModel
 * reads the resulting mViewModel.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel;

/**
 * Declares the view contract for the layout; field assignment happens once, in the constructor, so
 * every view reference is fixed for the binding's life.
 */
public abstract class FragmentHomeWorkinVenioBinding extends ViewDataBinding {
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
  public final RecyclerView rcvCardContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final SmartTabLayout stlNewFeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpNewFeed;

  /**
   * Set only through the subclass's setViewModel and returned by getViewModel; it stays null until
   * a model is supplied.
   */
  @Bindable
  protected HomeWorkInViewModel mViewModel;

  /**
   * Takes the views in alphabetical field order, from appBar to vpNewFeed, and the subclass must
   * pass its slot casts in this same order.
   */
  protected FragmentHomeWorkinVenioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageButton btnImgSettings, CardView cdRoot,
      CollapsingToolbarLayout collapsingToolbar, ImageButton imgHelpCenters, ImageView imgProfile,
      ImageButton imgToolbarBack, RecyclerView rcvCardContainer, SwipeRefreshLayout srlContainer,
      SmartTabLayout stlNewFeed, Toolbar toolbar, ViewPager vpNewFeed) {
    // Forwards the component, the root and the observable-field count to ViewDataBinding before
    // any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnImgSettings = btnImgSettings;
    this.cdRoot = cdRoot;
    this.collapsingToolbar = collapsingToolbar;
    this.imgHelpCenters = imgHelpCenters;
    this.imgProfile = imgProfile;
    this.imgToolbarBack = imgToolbarBack;
    this.rcvCardContainer = rcvCardContainer;
    this.srlContainer = srlContainer;
    this.stlNewFeed = stlNewFeed;
    this.toolbar = toolbar;
    this.vpNewFeed = vpNewFeed;
  }

  public abstract void setViewModel(@Nullable HomeWorkInViewModel viewModel);

  @Nullable
  public HomeWorkInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeWorkinVenioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so it behaves like the four-argument overload with that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeWorkinVenioBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument overload, which inflates with a null parent and attachToRoot false,
    // leaving the returned root detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeWorkinVenioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_home_workin_venio into root, attaching only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentHomeWorkinVenioBinding>inflateInternal(inflater, R.layout.fragment_home_workin_venio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeWorkinVenioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, no container's layout parameters apply to the inflated root.
    return ViewDataBinding.<FragmentHomeWorkinVenioBinding>inflateInternal(inflater, R.layout.fragment_home_workin_venio, null, false, component);
  }

  public static FragmentHomeWorkinVenioBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeWorkinVenioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class return to this binding type, keyed by the
    // fragment_home_workin_venio layout id.
    return (FragmentHomeWorkinVenioBinding)bind(component, view, R.layout.fragment_home_workin_venio);
  }
}
