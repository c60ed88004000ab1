/*
 * Declares the binding type for the item_custom_location_create_plan layout. It exposes sixteen
 * views with ids as final fields, including two recycler views, several RelativeLayout containers
 * and a plain View. The static inflate overloads supply DataBindingUtil's default component when
 * none is given and end in ViewDataBinding.inflateInternal with this layout. bind wraps a view
 * that is already inflated. The bindable view model slot is typed as
 * TabCustomerCentricLeadViewModel, and setViewModel is abstract, so a subclass decides what
 * assigning it does.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.viewmodel.TabCustomerCentricLeadViewModel;

public abstract class ItemCustomLocationCreatePlanBinding extends ViewDataBinding {
  /**
   * A separate field from imageView30; the two names differ in spelling.
   */
  @NonNull
  public final ImageView imageViesw30;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imgIcVisit;

  @NonNull
  public final LinearLayout linAppointmentEmpty;

  @NonNull
  public final LinearLayout linEmpty;

  /**
   * Typed as RelativeLayout despite its lin prefix. Code using it must cast to or expect that
   * type.
   */
  @NonNull
  public final RelativeLayout linVisit;

  /**
   * One of two lists in this layout, held apart from rcvLocationVisited.
   */
  @NonNull
  public final RecyclerView rcvLocationAppointment;

  @NonNull
  public final RecyclerView rcvLocationVisited;

  @NonNull
  public final RelativeLayout relAppointment;

  @NonNull
  public final RelativeLayout relChooseAppointment;

  @NonNull
  public final RelativeLayout relChooseVisited;

  @NonNull
  public final RelativeLayout relIcAppointment;

  @NonNull
  public final RelativeLayout relMapView;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvStep;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vUnderLine;

  /**
   * Protected so that a subclass's setViewModel can assign it. It is null until then.
   */
  @Bindable
  protected TabCustomerCentricLeadViewModel mViewModel;

  /**
   * Sixteen views arrive in this fixed order. Neighbors of the same type, such as the three
   * ImageViews or the RelativeLayouts, would compile if swapped. The last parameter, v_UnderLine,
   * is stored in vUnderLine.
   */
  protected ItemCustomLocationCreatePlanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageViesw30, ImageView imageView30, ImageView imgIcVisit,
      LinearLayout linAppointmentEmpty, LinearLayout linEmpty, RelativeLayout linVisit,
      RecyclerView rcvLocationAppointment, RecyclerView rcvLocationVisited,
      RelativeLayout relAppointment, RelativeLayout relChooseAppointment,
      RelativeLayout relChooseVisited, RelativeLayout relIcAppointment, RelativeLayout relMapView,
      TextView tvLocationTitle, TextView tvStep, View v_UnderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViesw30 = imageViesw30;
    this.imageView30 = imageView30;
    this.imgIcVisit = imgIcVisit;
    this.linAppointmentEmpty = linAppointmentEmpty;
    this.linEmpty = linEmpty;
    this.linVisit = linVisit;
    this.rcvLocationAppointment = rcvLocationAppointment;
    this.rcvLocationVisited = rcvLocationVisited;
    this.relAppointment = relAppointment;
    this.relChooseAppointment = relChooseAppointment;
    this.relChooseVisited = relChooseVisited;
    this.relIcAppointment = relIcAppointment;
    this.relMapView = relMapView;
    this.tvLocationTitle = tvLocationTitle;
    this.tvStep = tvStep;
    this.vUnderLine = v_UnderLine;
  }

  @NonNull
  public static ItemCustomLocationCreatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomLocationCreatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and passes the parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomLocationCreatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call with this layout's id.
    return ViewDataBinding.<ItemCustomLocationCreatePlanBinding>inflateInternal(inflater, th.co.belviza.venio2.R.layout.item_custom_location_create_plan, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCustomLocationCreatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomLocationCreatePlanBinding>inflateInternal(inflater, th.co.belviza.venio2.R.layout.item_custom_location_create_plan, null, false, component);
  }

  public static ItemCustomLocationCreatePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomLocationCreatePlanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the generic bind for this layout to this type.
    return (ItemCustomLocationCreatePlanBinding)bind(component, view, th.co.belviza.venio2.R.layout.item_custom_location_create_plan);
  }

  @Nullable
  public TabCustomerCentricLeadViewModel getViewModel() {
    // Returns the last model stored by setViewModel, or null if none has been stored.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable TabCustomerCentricLeadViewModel viewModel);
}
