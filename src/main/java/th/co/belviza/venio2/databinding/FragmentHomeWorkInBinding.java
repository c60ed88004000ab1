/*
 * Gives typed, non-null access to the nine located views of the fragment_home_work_in layout and
 * holds a bindable HomeWorkInViewModel reference. The static inflate overloads create the view
 * tree, and bind attaches to an existing one. Each overload funnels into ViewDataBinding with
 * R.layout.fragment_home_work_in, and the library returns the concrete subclass that fills these
 * fields. setViewModel is left to that subclass, and getViewModel reads back whatever the subclass
 * last stored in mViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel;

/**
 * Has no way of its own to find its views; the subclass locates them and passes them up through
 * the protected constructor.
 */
public abstract class FragmentHomeWorkInBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnImgSetting;

  @NonNull
  public final CardView cvToolbar;

  @NonNull
  public final ImageView imageView44;

  @NonNull
  public final ImageButton imgHelpCenter;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final RecyclerView rcvCardContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final LinearLayout toolbar4;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a model
   * is set.
   */
  @Bindable
  protected HomeWorkInViewModel mViewModel;

  /**
   * Stores each passed view in its final field; _localFieldCount is forwarded so the base class
   * knows how many observable fields to track.
   */
  protected FragmentHomeWorkInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnImgSetting, CardView cvToolbar, ImageView imageView44,
      ImageButton imgHelpCenter, ImageView imgProfile, RecyclerView rcvCardContainer,
      SwipeRefreshLayout srlContainer, TextView textView74, LinearLayout toolbar4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImgSetting = btnImgSetting;
    this.cvToolbar = cvToolbar;
    this.imageView44 = imageView44;
    this.imgHelpCenter = imgHelpCenter;
    this.imgProfile = imgProfile;
    this.rcvCardContainer = rcvCardContainer;
    this.srlContainer = srlContainer;
    this.textView74 = textView74;
    this.toolbar4 = toolbar4;
  }

  public abstract void setViewModel(@Nullable HomeWorkInViewModel viewModel);

  @Nullable
  public HomeWorkInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeWorkInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeWorkInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which passes a null parent and attachToRoot false,
    // so the caller decides where the returned root goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeWorkInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_home_work_in into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentHomeWorkInBinding>inflateInternal(inflater, R.layout.fragment_home_work_in, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeWorkInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no container's layout parameters are applied to the inflated root.
    return ViewDataBinding.<FragmentHomeWorkInBinding>inflateInternal(inflater, R.layout.fragment_home_work_in, null, false, component);
  }

  public static FragmentHomeWorkInBinding bind(@NonNull View view) {
    // Binds a view that already holds this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeWorkInBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-class result to this type; the layout id ties the lookup to
    // fragment_home_work_in.
    return (FragmentHomeWorkInBinding)bind(component, view, R.layout.fragment_home_work_in);
  }
}
