/*
 * Binding type for fragment_tab_conversation that exposes two views as public final fields and
 * carries one bindable TabConversationViewModel. The protected constructor stores views already
 * resolved and cast by a subclass, setViewModel is left to that subclass, and getViewModel returns
 * the last stored model or null. Static inflate methods create a new view tree for this layout id,
 * and bind methods attach a binding to an existing view. Both go through ViewDataBinding with the
 * default component unless one is passed.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.fragment.TabConversationViewModel;

public abstract class FragmentTabConversationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvConversation;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected TabConversationViewModel mViewModel;

  /**
   * The list comes before the swipe container in the argument order.
   */
  protected FragmentTabConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcvConversation, SwipeRefreshLayout srlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvConversation = rcvConversation;
    this.srlContainer = srlContainer;
  }

  public abstract void setViewModel(@Nullable TabConversationViewModel viewModel);

  @Nullable
  public TabConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentTabConversationBinding>inflateInternal(inflater, R.layout.fragment_tab_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent-derived layout parameters and is not
    // attached.
    return ViewDataBinding.<FragmentTabConversationBinding>inflateInternal(inflater, R.layout.fragment_tab_conversation, null, false, component);
  }

  public static FragmentTabConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabConversationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTabConversationBinding)bind(component, view, R.layout.fragment_tab_conversation);
  }
}
