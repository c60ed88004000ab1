/*
 * Exposes the time attendance tab layout's RecyclerView, an ImageView, a LinearLayout and two
 * TextViews as final fields, plus a bindable TabTimeAttendanceViewModel slot. The inflate and bind
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms. Those forms call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_tab_activity_time_attendance. The concrete subclass the library creates fills
 * the fields through the protected constructor and implements setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.TabTimeAttendanceViewModel;

public abstract class FragmentTabActivityTimeAttendanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final RecyclerView rcvTabactivityMyactivity;

  @NonNull
  public final TextView textViewBottom;

  @NonNull
  public final TextView textViewTop;

  @Bindable
  protected TabTimeAttendanceViewModel mViewModel;

  /**
   * Arguments are positional; textViewBottom and textViewTop share a type, so a subclass that
   * swaps them still compiles but wires each field to the other view.
   */
  protected FragmentTabActivityTimeAttendanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgEmpty, LinearLayout linearEmpty,
      RecyclerView rcvTabactivityMyactivity, TextView textViewBottom, TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmpty = imgEmpty;
    this.linearEmpty = linearEmpty;
    this.rcvTabactivityMyactivity = rcvTabactivityMyactivity;
    this.textViewBottom = textViewBottom;
    this.textViewTop = textViewTop;
  }

  public abstract void setViewModel(@Nullable TabTimeAttendanceViewModel viewModel);

  @Nullable
  public TabTimeAttendanceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTabActivityTimeAttendanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabActivityTimeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabActivityTimeAttendanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<FragmentTabActivityTimeAttendanceBinding>inflateInternal(inflater, R.layout.fragment_tab_activity_time_attendance, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTabActivityTimeAttendanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabActivityTimeAttendanceBinding>inflateInternal(inflater, R.layout.fragment_tab_activity_time_attendance, null, false, component);
  }

  public static FragmentTabActivityTimeAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabActivityTimeAttendanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding the library returns for this layout id to this type.
    return (FragmentTabActivityTimeAttendanceBinding)bind(component, view, R.layout.fragment_tab_activity_time_attendance);
  }
}
