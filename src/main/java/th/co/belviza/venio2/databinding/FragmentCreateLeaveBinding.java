/*
 * Gives typed access to the views of the fragment_create_leave layout and holds a slot for a
 * CreateLeaveFragmentViewModel. The layout's views include a toolbar, a leave-type list, a switch,
 * start and end date and time fields, a remark box, an attachment area and a create button, each
 * exposed as a public final field. Every static inflate and bind method ends in a ViewDataBinding
 * helper that builds the concrete subclass, which locates the views and passes them to the
 * protected constructor. The view model is stored by the subclass's setViewModel and read through
 * getViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.CreateLeaveFragmentViewModel;

public abstract class FragmentCreateLeaveBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final CustomTextView ctvAttachment;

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
  public final RecyclerView rcvLeaveType;

  @NonNull
  public final Switch switchLeave;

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
  public final TextView textViewTitleLeaveInformation;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView txtLeaveType;

  @NonNull
  public final View viewBottomLeaveDuration;

  @NonNull
  public final View viewBottomLeaveInformation;

  @Bindable
  protected CreateLeaveFragmentViewModel viewModel;

  /**
   * The subclass supplies every view already found in the inflated hierarchy, in this parameter
   * order, and each is kept in its matching field; _localFieldCount is passed through unchanged to
   * ViewDataBinding.
   */
  protected FragmentCreateLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreate, CustomToolbar ctlToolbar, CustomTextView ctvAttachment,
      EditText edtRemark, FrameLayout flAttachmentContainer, LinearLayout linCustomerInformation,
      LinearLayout linEndDate, LinearLayout linStartDate, RecyclerView rcvLeaveType,
      Switch switchLeave, TextView textView106, TextView textView111, TextView textView112,
      TextView textViewTitleAdditionalInformation, TextView textViewTitleLeaveDuration,
      TextView textViewTitleLeaveInformation, TextView tvDateEnd, TextView tvDateStart,
      TextView tvEndTime, TextView tvStartTime, TextView txtLeaveType,
      View viewBottomLeaveDuration, View viewBottomLeaveInformation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.ctlToolbar = ctlToolbar;
    this.ctvAttachment = ctvAttachment;
    this.edtRemark = edtRemark;
    this.flAttachmentContainer = flAttachmentContainer;
    this.linCustomerInformation = linCustomerInformation;
    this.linEndDate = linEndDate;
    this.linStartDate = linStartDate;
    this.rcvLeaveType = rcvLeaveType;
    this.switchLeave = switchLeave;
    this.textView106 = textView106;
    this.textView111 = textView111;
    this.textView112 = textView112;
    this.textViewTitleAdditionalInformation = textViewTitleAdditionalInformation;
    this.textViewTitleLeaveDuration = textViewTitleLeaveDuration;
    this.textViewTitleLeaveInformation = textViewTitleLeaveInformation;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.txtLeaveType = txtLeaveType;
    this.viewBottomLeaveDuration = viewBottomLeaveDuration;
    this.viewBottomLeaveInformation = viewBottomLeaveInformation;
  }

  /**
   * The concrete subclass supplies the body; null is accepted and simply clears the stored view
   * model.
   */
  public abstract void setViewModel(@Nullable CreateLeaveFragmentViewModel viewModel);

  @Nullable
  public CreateLeaveFragmentViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Relies on the default DataBindingComponent registered with DataBindingUtil and inflates
   * without a parent, so parent layout params are not applied.
   */
  @NonNull
  public static FragmentCreateLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies layout params; attachToRoot decides whether the inflated view is also
   * added to that root.
   */
  @NonNull
  public static FragmentCreateLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component; inflateInternal inflates fragment_create_leave
   * and returns the binding subclass for that layout.
   */
  @NonNull
  @Deprecated
  public static FragmentCreateLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateLeaveBinding>inflateInternal(inflater, R.layout.fragment_create_leave, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreateLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent for layout params and nothing to attach to.
    return ViewDataBinding.<FragmentCreateLeaveBinding>inflateInternal(inflater, R.layout.fragment_create_leave, null, false, component);
  }

  /**
   * The view passed in must be the root of an already inflated fragment_create_leave layout; no
   * new views are created.
   */
  public static FragmentCreateLeaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateLeaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding helper returns the base binding type, so the result is cast to this
    // class.
    return (FragmentCreateLeaveBinding)bind(component, view, R.layout.fragment_create_leave);
  }
}
