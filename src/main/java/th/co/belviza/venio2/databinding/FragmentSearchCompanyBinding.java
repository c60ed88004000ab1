/*
 * Gives typed access to the views of the company search layout and to its view model, and creates
 * instances by inflating fragment_search_company or by binding an existing tree built from it. The
 * inflate overloads without a component fetch DataBindingUtil's default component and hand off to
 * the deprecated overloads, which call inflateInternal. The bind overloads follow the same pattern
 * through the inherited bind call. The nine view fields are final and set only by the constructor,
 * while the view model field is written only through the abstract setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.SearchCompanyFragmentViewModel;

public abstract class FragmentSearchCompanyBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final LinearLayout linCancelSearch;

  @NonNull
  public final LinearLayout linProgress;

  @NonNull
  public final LinearLayout linSearch;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RecyclerView rcvCustomer;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView tvTest;

  /**
   * Stays null until the subclass's setViewModel stores a model, so callers of getViewModel must
   * handle null.
   */
  @Bindable
  protected SearchCompanyFragmentViewModel viewModel;

  /**
   * Each argument is a view already located by the subclass, and it is stored unchanged. The order
   * of the parameters, not their types, decides which field gets which view, because several of
   * them share a type.
   */
  protected FragmentSearchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView imageView27, LinearLayout linCancelSearch,
      LinearLayout linProgress, LinearLayout linSearch, ProgressBar progressBar3,
      RecyclerView rcvCustomer, TextView textView113, TextView tvTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imageView27 = imageView27;
    this.linCancelSearch = linCancelSearch;
    this.linProgress = linProgress;
    this.linSearch = linSearch;
    this.progressBar3 = progressBar3;
    this.rcvCustomer = rcvCustomer;
    this.textView113 = textView113;
    this.tvTest = tvTest;
  }

  public abstract void setViewModel(@Nullable SearchCompanyFragmentViewModel viewModel);

  @Nullable
  public SearchCompanyFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers without a custom component need only the inflater,
    // parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attaching, so the returned root has no layout parameters
    // from a container until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_company, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout inflation as the four-argument form, fixed to no parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_company, null, false, component);
  }

  public static FragmentSearchCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view whose tree came from fragment_search_company, since the result is cast to
    // this binding type.
    return (FragmentSearchCompanyBinding)bind(component, view, R.layout.fragment_search_company);
  }
}
