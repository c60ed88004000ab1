/*
 * Holds typed references to the views of the deal_link_conversation_fragment layout and provides
 * static entry points that inflate or bind it. Each public final view field is filled once by the
 * constructor with views a subclass resolves. The bindable viewModel field is written by the
 * subclass's setViewModel. The inflate overloads without a component use DataBindingUtil's default
 * component and end in ViewDataBinding.inflateInternal with this layout, while the bind overloads
 * attach to a view that already exists.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.DealLinkConversationViewModel;

public abstract class DealLinkConversationFragmentBinding extends ViewDataBinding {

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout constraintLayoutButton;

  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final LinearLayout linEmptyState;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final ProgressBar pgbItem;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final RelativeLayout rlBtnSave;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textEmptyStateMed;

  @NonNull
  public final TextView textEmptyStateTop;

  /**
   * Readable through getViewModel; subclasses write it in setViewModel.
   */
  @Bindable
  protected DealLinkConversationViewModel viewModel;

  /**
   * _localFieldCount goes to the parent as the number of observable slots it tracks; each view
   * argument is stored as is in the matching final field.
   */
  protected DealLinkConversationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, ConstraintLayout constraintLayoutButton,
      CustomToolbar ctvToolbar, ImageView imageView20, LinearLayout linEmptyState,
      LinearLayout linearLayoutSearch, ProgressBar pgbItem, RecyclerView rcvDetail,
      RelativeLayout rlBtnSave, EditText search, TextView textEmptyStateMed,
      TextView textEmptyStateTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.constraintLayoutButton = constraintLayoutButton;
    this.ctvToolbar = ctvToolbar;
    this.imageView20 = imageView20;
    this.linEmptyState = linEmptyState;
    this.linearLayoutSearch = linearLayoutSearch;
    this.pgbItem = pgbItem;
    this.rcvDetail = rcvDetail;
    this.rlBtnSave = rlBtnSave;
    this.search = search;
    this.textEmptyStateMed = textEmptyStateMed;
    this.textEmptyStateTop = textEmptyStateTop;
  }

  /**
   * Each subclass decides whether storing a new model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable DealLinkConversationViewModel viewModel);

  @Nullable
  public DealLinkConversationViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Inflates with no parent view and without attaching, using the default component.
   */
  @NonNull
  public static DealLinkConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component; root and attachToRoot are passed through unchanged.
   */
  @NonNull
  public static DealLinkConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealLinkConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.deal_link_conversation_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DealLinkConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the result is never added to a view group
    // here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.deal_link_conversation_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast in the two-argument overload expects a binding
   * for deal_link_conversation_fragment.
   */
  public static DealLinkConversationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DealLinkConversationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DealLinkConversationFragmentBinding)bind(component, view, R.layout.deal_link_conversation_fragment);
  }
}
