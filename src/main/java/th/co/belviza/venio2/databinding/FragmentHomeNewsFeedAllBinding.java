/*
 * Gives typed, non-null handles to the views of the fragment_home_news_feed_all layout, plus a
 * slot for a HomeDashBoardNewsFeedViewModel. Those views are a RecyclerView for the feed and an
 * empty-state group of an image and two text views inside a LinearLayout. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one
 * layout id, and the data binding library picks the concrete subclass it returns. Subclasses must
 * supply setViewModel, which writes the protected field that getViewModel reads.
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
import th.co.belviza.venio2.viewmodel.HomeDashBoardNewsFeedViewModel;

/**
 * Abstract, so callers reach an instance only through the inflate and bind factories below, never
 * through new.
 */
public abstract class FragmentHomeNewsFeedAllBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout linEmpty;

  @NonNull
  public final RecyclerView rcvHomeDashBoardNewFeedsAll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptySub;

  @Bindable
  protected HomeDashBoardNewsFeedViewModel viewModel;

  /**
   * The subclass calls this after it has located each view, and the view arguments are stored as
   * given; _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected FragmentHomeNewsFeedAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgEmpty, LinearLayout linEmpty, RecyclerView rcvHomeDashBoardNewFeedsAll,
      TextView tvEmpty, TextView tvEmptySub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmpty = imgEmpty;
    this.linEmpty = linEmpty;
    this.rcvHomeDashBoardNewFeedsAll = rcvHomeDashBoardNewFeedsAll;
    this.tvEmpty = tvEmpty;
    this.tvEmptySub = tvEmptySub;
  }

  public abstract void setViewModel(@Nullable HomeDashBoardNewsFeedViewModel viewModel);

  @Nullable
  public HomeDashBoardNewsFeedViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Passes DataBindingUtil's default component, so a component installed as the default applies
   * without the caller naming it.
   */
  @NonNull
  public static FragmentHomeNewsFeedAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeNewsFeedAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here; with attachToRoot false the inflated view is not added to
   * root, though root can still shape its layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeNewsFeedAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeNewsFeedAllBinding>inflateInternal(inflater, R.layout.fragment_home_news_feed_all, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeNewsFeedAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeNewsFeedAllBinding>inflateInternal(inflater, R.layout.fragment_home_news_feed_all, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_home_news_feed_all instead of inflating a
   * new one.
   */
  public static FragmentHomeNewsFeedAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeNewsFeedAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeNewsFeedAllBinding)ViewDataBinding.bind(component, view, R.layout.fragment_home_news_feed_all);
  }
}
