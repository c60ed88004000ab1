/*
 * Holds final references to the 22 views of the fragment_memo_detail layout: the approve and
 * reject buttons, a status view, a toolbar, the profile and customer images, the note and timeline
 * containers, a scroll container, the attachment list and the text views for dates, id, name,
 * note, position and subject. It also keeps a bindable MemoDetailViewModel. Static factories
 * either inflate the layout or attach to a view that is already inflated, and every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the fragment_memo_detail layout id.
 * A subclass implements setViewModel to store the model, and getViewModel reads it back.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomLinearStatusView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel;

public abstract class FragmentMemoDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final CustomLinearStatusView ctvStatus;

  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final ImageView imvCustomerDetail;

  @NonNull
  public final ImageView imvProfile;

  @NonNull
  public final LinearLayout linNoteContainer;

  @NonNull
  public final LinearLayout linTimeline;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RecyclerView rcvAttachment;

  @NonNull
  public final TextView tvAttachmentStatic;

  @NonNull
  public final TextView tvCreatedDate;

  @NonNull
  public final TextView tvCreatedDateStatic;

  @NonNull
  public final TextView tvCustomerDetail;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvDueDateStatic;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteStatic;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSubject;

  /**
   * Protected so that a subclass's setViewModel can assign it. It is null until a model is set.
   */
  @Bindable
  protected MemoDetailViewModel mViewModel;

  /**
   * The 22 view parameters are positional and several share a type, such as the many TextViews and
   * the two Buttons. Swapping two arguments of the same type still compiles but wires the fields
   * to the wrong views.
   */
  protected FragmentMemoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApprove, Button btnReject, CustomLinearStatusView ctvStatus,
      CustomToolbar ctvToolbar, ImageView imvCustomerDetail, ImageView imvProfile,
      LinearLayout linNoteContainer, LinearLayout linTimeline, NestedScrollView nsvContainer,
      RecyclerView rcvAttachment, TextView tvAttachmentStatic, TextView tvCreatedDate,
      TextView tvCreatedDateStatic, TextView tvCustomerDetail, TextView tvDueDate,
      TextView tvDueDateStatic, TextView tvId, TextView tvName, TextView tvNote,
      TextView tvNoteStatic, TextView tvPosition, TextView tvSubject) {
    // The base class receives the component, the root and the count of observed local fields
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.ctvStatus = ctvStatus;
    this.ctvToolbar = ctvToolbar;
    this.imvCustomerDetail = imvCustomerDetail;
    this.imvProfile = imvProfile;
    this.linNoteContainer = linNoteContainer;
    this.linTimeline = linTimeline;
    this.nsvContainer = nsvContainer;
    this.rcvAttachment = rcvAttachment;
    this.tvAttachmentStatic = tvAttachmentStatic;
    this.tvCreatedDate = tvCreatedDate;
    this.tvCreatedDateStatic = tvCreatedDateStatic;
    this.tvCustomerDetail = tvCustomerDetail;
    this.tvDueDate = tvDueDate;
    this.tvDueDateStatic = tvDueDateStatic;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvNoteStatic = tvNoteStatic;
    this.tvPosition = tvPosition;
    this.tvSubject = tvSubject;
  }

  /**
   * Implemented by the subclass. Null is accepted and clears the model.
   */
  public abstract void setViewModel(@Nullable MemoDetailViewModel viewModel);

  @Nullable
  public MemoDetailViewModel getViewModel() {
    // Returns the stored reference as is, which may be null.
    return mViewModel;
  }

  @NonNull
  public static FragmentMemoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the inflated root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot unchanged. When attachToRoot is false, the standard
    // LayoutInflater rules use root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or at the next overload, so both must name the same layout.
    return ViewDataBinding.<FragmentMemoDetailBinding>inflateInternal(inflater, R.layout.fragment_memo_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMemoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentMemoDetailBinding>inflateInternal(inflater, R.layout.fragment_memo_detail, null, false, component);
  }

  public static FragmentMemoDetailBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view is the root of fragment_memo_detail.
    return (FragmentMemoDetailBinding)ViewDataBinding.bind(component, view, R.layout.fragment_memo_detail);
  }
}
