/*
 * Gives typed access to the views of the map location search layout and to its view model, and
 * creates instances by inflating fragment_search_map_location or binding a tree built from it. The
 * shorter inflate and bind overloads add DataBindingUtil's default component and defer to the
 * deprecated ones. Those call inflateInternal or the inherited bind with the layout id, which is
 * how the library chooses the concrete subclass. The eight views are fixed at construction, and
 * the view model changes only through the abstract setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import th.co.belviza.venio2.viewmodel.SearchMapLocationViewModel;

public abstract class FragmentSearchMapLocationBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final LinearLayout linCancelSearch;

  @NonNull
  public final RecyclerView rcvLocation;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TextView textViewTop;

  /**
   * Returned by getViewModel; it is null before setViewModel runs or after it is given null.
   */
  @Bindable
  protected SearchMapLocationViewModel viewModel;

  /**
   * Stores each resolved view in its final field. Because two ImageView and three LinearLayout
   * parameters share types, swapping arguments in a call would compile but attach the wrong views.
   */
  protected FragmentSearchMapLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edtSearch, LinearLayout emptyState, ImageView imageView27,
      ImageView imvIcon, LinearLayout linCancelSearch, RecyclerView rcvLocation,
      LinearLayout searchBar, TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.emptyState = emptyState;
    this.imageView27 = imageView27;
    this.imvIcon = imvIcon;
    this.linCancelSearch = linCancelSearch;
    this.rcvLocation = rcvLocation;
    this.searchBar = searchBar;
    this.textViewTop = textViewTop;
  }

  public abstract void setViewModel(@Nullable SearchMapLocationViewModel viewModel);

  @Nullable
  public SearchMapLocationViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSearchMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so callers pass only the inflater, the parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller places the returned root into a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_map_location, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout as the four-argument form with no parent and attachment turned off.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_map_location, null, false, component);
  }

  public static FragmentSearchMapLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchMapLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to belong to a fragment_search_map_location tree for the cast to this binding
    // type to hold.
    return (FragmentSearchMapLocationBinding)bind(component, view, R.layout.fragment_search_map_location);
  }
}
