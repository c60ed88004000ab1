/*
 * Binding type for activity_search_list_item that exposes six views of that layout as public final
 * fields and carries one SearchListItemViewModel. The protected constructor only stores views that
 * the concrete subclass has already resolved and cast, so every field is fixed after construction.
 * Setting the model is left abstract for the subclass, while getViewModel returns whatever was
 * last stored, null until then. Static inflate and bind methods fill in DataBindingUtil's default
 * component and hand this layout id to ViewDataBinding.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.SearchListItemViewModel;

public abstract class ActivitySearchListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBackgroundRcvTitle;

  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imvBackButton;

  @NonNull
  public final LinearLayout linProgress;

  @NonNull
  public final RecyclerView rcvListData;

  @Bindable
  protected SearchListItemViewModel mViewModel;

  protected ActivitySearchListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBackgroundRcvTitle, CustomToolbar ctvToolbar,
      EditText edtSearch, ImageView imvBackButton, LinearLayout linProgress,
      RecyclerView rcvListData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBackgroundRcvTitle = clBackgroundRcvTitle;
    this.ctvToolbar = ctvToolbar;
    this.edtSearch = edtSearch;
    this.imvBackButton = imvBackButton;
    this.linProgress = linProgress;
    this.rcvListData = rcvListData;
  }

  /**
   * Each concrete binding decides whether setting a model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SearchListItemViewModel viewModel);

  @Nullable
  public SearchListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySearchListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so any value set earlier through
    // DataBindingUtil.setDefaultComponent applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchListItemBinding>inflateInternal(inflater, R.layout.activity_search_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivitySearchListItemBinding>inflateInternal(inflater, R.layout.activity_search_list_item, null, false, component);
  }

  public static ActivitySearchListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against this layout id and casts the result to this type.
    return (ActivitySearchListItemBinding)bind(component, view, R.layout.activity_search_list_item);
  }
}
