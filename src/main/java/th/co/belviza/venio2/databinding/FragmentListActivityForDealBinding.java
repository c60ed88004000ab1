/*
 * Holds final references to the views of the fragment_list_activity_for_deal layout and a bindable
 * slot for a ListActivityForDealViewModel. Static factories either inflate that layout or attach
 * to a view that is already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, and uses
 * DataBindingUtil's default component when no component is passed. A subclass implements
 * setViewModel to store the model, and getViewModel reads it back.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.ListActivityForDealViewModel;

public abstract class FragmentListActivityForDealBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmitButton;

  @NonNull
  public final LinearLayout clHeader;

  @NonNull
  public final LinearLayout constraintLayout17;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView rcvListData;

  /**
   * Protected so that a subclass's setViewModel can assign it directly. It stays null until a
   * model is set.
   */
  @Bindable
  protected ListActivityForDealViewModel viewModel;

  /**
   * Each view is assigned once here and never reassigned. The caller must pass the views in this
   * exact parameter order.
   */
  protected FragmentListActivityForDealBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmitButton, LinearLayout clHeader,
      LinearLayout constraintLayout17, EditText edtSearch, RecyclerView rcvListData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmitButton = btnSubmitButton;
    this.clHeader = clHeader;
    this.constraintLayout17 = constraintLayout17;
    this.edtSearch = edtSearch;
    this.rcvListData = rcvListData;
  }

  /**
   * Accepts null, which clears the stored model.
   */
  public abstract void setViewModel(@Nullable ListActivityForDealViewModel viewModel);

  @Nullable
  public ListActivityForDealViewModel getViewModel() {
    // Returns whatever was last stored, with no copy and no null check.
    return viewModel;
  }

  @NonNull
  public static FragmentListActivityForDealBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, so the result has no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentListActivityForDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the standard LayoutInflater rules use root only for layout
    // parameters, and the returned binding's root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListActivityForDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload arrives here or at the overload below, so a changed layout id must be
    // changed in both places.
    return ViewDataBinding.<FragmentListActivityForDealBinding>inflateInternal(inflater, R.layout.fragment_list_activity_for_deal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentListActivityForDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This matches the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentListActivityForDealBinding>inflateInternal(inflater, R.layout.fragment_list_activity_for_deal, null, false, component);
  }

  public static FragmentListActivityForDealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListActivityForDealBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view is the root of this layout. ViewDataBinding.bind resolves
    // the binding class from the layout id passed.
    return (FragmentListActivityForDealBinding)ViewDataBinding.bind(component, view, R.layout.fragment_list_activity_for_deal);
  }
}
