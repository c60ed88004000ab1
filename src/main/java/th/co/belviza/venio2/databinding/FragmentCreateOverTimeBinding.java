/*
 * Gives typed access to the views of the fragment_create_over_time layout, and holds an optional
 * CreateOverTimeViewModel. Callers get an instance from inflate, which builds a new view tree, or
 * from bind, which wraps a view that already exists. Every route ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the two-argument forms fill in
 * DataBindingUtil's default component. The constructor stores each view reference once.
 * setViewModel is left to a subclass, so the view model can only be attached after an instance
 * exists.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.CreateOverTimeViewModel;

public abstract class FragmentCreateOverTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateOverTime;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final EditText edtRemark;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final LinearLayout linCustomerInformation;

  @NonNull
  public final LinearLayout linEndDate;

  @NonNull
  public final LinearLayout linStartDate;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView112;

  @NonNull
  public final TextView textViewTitleAdditionalInformation;

  @NonNull
  public final TextView textViewTitleLeaveDuration;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final View viewBottomLeaveDuration;

  @Bindable
  protected CreateOverTimeViewModel viewModel;

  /**
   * Views arrive already resolved and are only assigned here. Adjacent parameters share types
   * (three LinearLayouts, then nine TextViews), so a caller that passes them in the wrong order
   * still compiles but wires fields to the wrong views.
   */
  protected FragmentCreateOverTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateOverTime, CustomToolbar ctlToolbar, EditText edtRemark,
      FrameLayout flAttachmentContainer, LinearLayout linCustomerInformation,
      LinearLayout linEndDate, LinearLayout linStartDate, TextView textView106,
      TextView textView111, TextView textView112, TextView textViewTitleAdditionalInformation,
      TextView textViewTitleLeaveDuration, TextView tvDateEnd, TextView tvDateStart,
      TextView tvEndTime, TextView tvStartTime, View viewBottomLeaveDuration) {
    // Java requires the superclass constructor to run first; _localFieldCount is passed through
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateOverTime = btnCreateOverTime;
    this.ctlToolbar = ctlToolbar;
    this.edtRemark = edtRemark;
    this.flAttachmentContainer = flAttachmentContainer;
    this.linCustomerInformation = linCustomerInformation;
    this.linEndDate = linEndDate;
    this.linStartDate = linStartDate;
    this.textView106 = textView106;
    this.textView111 = textView111;
    this.textView112 = textView112;
    this.textViewTitleAdditionalInformation = textViewTitleAdditionalInformation;
    this.textViewTitleLeaveDuration = textViewTitleLeaveDuration;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.viewBottomLeaveDuration = viewBottomLeaveDuration;
  }

  /**
   * The only way to attach a view model; the subclass decides whether a new value triggers a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CreateOverTimeViewModel viewModel);

  @Nullable
  public CreateOverTimeViewModel getViewModel() {
    // Returns null before setViewModel has been called, or after it was called with null.
    return viewModel;
  }

  @NonNull
  public static FragmentCreateOverTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument inflate, which passes a null parent and attachToRoot false, so
    // the new root is not added to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateOverTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; with attachToRoot true the inflated tree is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateOverTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, but it is the path every three-argument call ends up in; inflateInternal
    // inflates the layout and returns the binding typed as this class.
    return ViewDataBinding.<FragmentCreateOverTimeBinding>inflateInternal(inflater, R.layout.fragment_create_over_time, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreateOverTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<FragmentCreateOverTimeBinding>inflateInternal(inflater, R.layout.fragment_create_over_time, null, false, component);
  }

  public static FragmentCreateOverTimeBinding bind(@NonNull View view) {
    // view must be the root of a fragment_create_over_time layout; this form fills in the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateOverTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (FragmentCreateOverTimeBinding)ViewDataBinding.bind(component, view, R.layout.fragment_create_over_time);
  }
}
