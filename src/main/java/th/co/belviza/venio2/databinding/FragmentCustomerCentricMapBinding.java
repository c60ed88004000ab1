/*
 * Gives typed access to the views of the fragment_customer_centric_map layout, including a Google
 * Maps MapView, and holds a view model reference for it. The static inflate and bind methods
 * obtain an instance for that layout through ViewDataBinding; the concrete subclass supplies the
 * views to the protected constructor and implements setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.CustomerCentricMapViewModel;

public abstract class FragmentCustomerCentricMapBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linSearchThisArea;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar pgb;

  @NonNull
  public final RecyclerView rcvFilter;

  @NonNull
  public final RelativeLayout relCurrentLocation;

  @NonNull
  public final RelativeLayout relMode;

  @NonNull
  public final RelativeLayout rlRemove;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSearch;

  /**
   * Returned by getViewModel; stays null until setViewModel in the subclass assigns it.
   */
  @Bindable
  protected CustomerCentricMapViewModel customerCentricMapViewModel;

  /**
   * Views arrive already resolved and are stored once in final fields. The MapView is only stored
   * here; Google Maps requires its host to forward lifecycle calls such as onCreate and onResume
   * to it.
   */
  protected FragmentCustomerCentricMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvRoot, ImageView imageView39, ImageView imageView47,
      ImageView imgBack, LinearLayout linSearchThisArea, MapView mapView, ProgressBar pgb,
      RecyclerView rcvFilter, RelativeLayout relCurrentLocation, RelativeLayout relMode,
      RelativeLayout rlRemove, TextView tvName, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.imageView39 = imageView39;
    this.imageView47 = imageView47;
    this.imgBack = imgBack;
    this.linSearchThisArea = linSearchThisArea;
    this.mapView = mapView;
    this.pgb = pgb;
    this.rcvFilter = rcvFilter;
    this.relCurrentLocation = relCurrentLocation;
    this.relMode = relMode;
    this.rlRemove = rlRemove;
    this.tvName = tvName;
    this.tvSearch = tvSearch;
  }

  /**
   * Accepts null; whether setting it triggers a rebind is left to the subclass.
   */
  public abstract void setViewModel(@Nullable CustomerCentricMapViewModel viewModel);

  @Nullable
  public CustomerCentricMapViewModel getViewModel() {
    return customerCentricMapViewModel;
  }

  /**
   * Same as the two-argument deprecated form with the default component: the layout is inflated
   * with no parent, using DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentCustomerCentricMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerCentricMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerCentricMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // bindingComponent is forwarded unchanged to inflateInternal and from there to the binding's
    // constructor.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_centric_map, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerCentricMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // root is null and attachToRoot false here, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_centric_map, null, false, bindingComponent);
  }

  /**
   * view must already be the inflated root of fragment_customer_centric_map.
   */
  public static FragmentCustomerCentricMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerCentricMapBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The returned binding is cast to this type; a mismatch throws ClassCastException.
    return (FragmentCustomerCentricMapBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_customer_centric_map);
  }
}
