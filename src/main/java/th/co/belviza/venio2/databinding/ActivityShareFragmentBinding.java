/*
 * Typed binding for the activity_share_fragment layout. The static inflate and bind overloads pass
 * this layout id to ViewDataBinding, which creates the concrete subclass. That subclass's
 * constructor hands in the FrameLayout container found in the view tree. The binding then holds
 * that container and a nullable bindable view model. setViewModel is abstract, so the subclass
 * decides what storing a model does, while getViewModel reads the shared protected field directly.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentActivityViewModel;

public abstract class ActivityShareFragmentBinding extends ViewDataBinding {
  /**
   * Final and non-null, assigned once in the constructor, so the container reference cannot be
   * swapped after binding.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Written only through the subclass's setViewModel; stays null until a model is set.
   */
  @Bindable
  protected ShareFragmentActivityViewModel viewModel;

  protected ActivityShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  public abstract void setViewModel(@Nullable ShareFragmentActivityViewModel viewModel);

  @Nullable
  public ShareFragmentActivityViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not pass one; with attachToRoot true
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated inflate overloads route through here; the layout id tells inflateInternal
    // which binding to build.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached for the caller to
    // add.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_fragment, null, false, component);
  }

  public static ActivityShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind returns a ViewDataBinding, so the cast narrows it to this type for the given
    // view tree.
    return (ActivityShareFragmentBinding)bind(component, view, R.layout.activity_share_fragment);
  }
}
