/*
 * Typed binding for the activity_share_fragment_conversation layout. It holds a CustomToolbar and
 * a FrameLayout container found in the view tree. It also holds two nullable bindable variables:
 * the conversation activity as controller and its view model. The static inflate and bind
 * overloads pass this layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass implements both abstract setters, while the getters read the protected fields directly.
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
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentConversationViewModel;

public abstract class ActivityShareFragmentConversationBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the toolbar found in the view tree; non-null for the
   * lifetime of the binding.
   */
  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Null until setController runs. Once set, it holds the activity instance itself, so the binding
   * keeps a reference to that activity for as long as the binding is reachable.
   */
  @Bindable
  protected ShareFragmentConversationActivity controller;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null before that.
   */
  @Bindable
  protected ShareFragmentConversationViewModel viewModel;

  protected ActivityShareFragmentConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomToolbar ctvToolbar, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvToolbar = ctvToolbar;
    this.flContainer = flContainer;
  }

  /**
   * Abstract so the concrete binding decides whether storing a controller marks anything for
   * rebind.
   */
  public abstract void setController(@Nullable ShareFragmentConversationActivity controller);

  @Nullable
  public ShareFragmentConversationActivity getController() {
    return controller;
  }

  public abstract void setViewModel(@Nullable ShareFragmentConversationViewModel viewModel);

  @Nullable
  public ShareFragmentConversationViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityShareFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareFragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads end here; the layout id selects which binding inflateInternal
    // creates.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_fragment_conversation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityShareFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached for the caller to attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_fragment_conversation, null, false, component);
  }

  public static ActivityShareFragmentConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareFragmentConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared bind returns ViewDataBinding, so the result is cast to this type for the supplied
    // view.
    return (ActivityShareFragmentConversationBinding)bind(component, view, R.layout.activity_share_fragment_conversation);
  }
}
