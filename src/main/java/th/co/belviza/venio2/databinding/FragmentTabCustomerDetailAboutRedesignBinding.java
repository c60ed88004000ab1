/*
 * Binds the fragment_tab_customer_detail_about_redesign layout, whose only referenced view is the
 * RecyclerView rcvAbout, and holds a nullable view-model slot. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. When no component is passed they use DataBindingUtil.getDefaultComponent(), and a subclass
 * supplies the view and implements setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.TabCustomerDetailAboutRedesignViewModel;

public abstract class FragmentTabCustomerDetailAboutRedesignBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvAbout;

  /**
   * Null until setViewModel stores a value; getViewModel returns it as stored.
   */
  @Bindable
  protected TabCustomerDetailAboutRedesignViewModel viewModel;

  protected FragmentTabCustomerDetailAboutRedesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcvAbout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvAbout = rcvAbout;
  }

  public abstract void setViewModel(@Nullable TabCustomerDetailAboutRedesignViewModel viewModel);

  @Nullable
  public TabCustomerDetailAboutRedesignViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentTabCustomerDetailAboutRedesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabCustomerDetailAboutRedesignBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the overload below with the default component, which inflates with no parent
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerDetailAboutRedesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_detail_about_redesign, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerDetailAboutRedesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_detail_about_redesign, null, false, component);
  }

  public static FragmentTabCustomerDetailAboutRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabCustomerDetailAboutRedesignBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (FragmentTabCustomerDetailAboutRedesignBinding)bind(component, view, R.layout.fragment_tab_customer_detail_about_redesign);
  }
}
