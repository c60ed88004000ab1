/*
 * Gives typed access to the views of the fragment_create_sale_target layout and to the view model
 * bound to it. The static inflate and bind methods create or attach an instance for that layout
 * through ViewDataBinding, which returns the concrete subclass. That subclass fills the view
 * fields through the protected constructor and implements setViewModel. Callers inflate or bind
 * first and then set the view model; until then getViewModel returns null.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomImageWithNameRecyclerView;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.CreateSaleTargetFragmentViewModel;

/**
 * Abstract, so only the layout-specific subclass builds an instance; every view field is final and
 * set once in the constructor, so it keeps the same view for the life of the binding.
 */
public abstract class FragmentCreateSaleTargetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateSaleTarget;

  @NonNull
  public final CustomEditTextHintOver cedtTargetPeriod;

  @NonNull
  public final CustomTopicLabelView ctlTargetInformation;

  @NonNull
  public final CustomTopicLabelView ctlTargetOwner;

  @NonNull
  public final CustomTopicLabelView ctlTargetValue;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final CustomTextView ctvMeasureWith;

  @NonNull
  public final CustomImageWithNameRecyclerView ctvRecyclerview;

  @NonNull
  public final CustomTextView ctvTargetMeasure;

  @NonNull
  public final CustomTextView ctvTopic;

  @NonNull
  public final LinearLayout linAddMoreTarget;

  @NonNull
  public final RecyclerView rcvMeasureWith;

  @NonNull
  public final RecyclerView rcvOwner;

  @NonNull
  public final RecyclerView rcvPeriod;

  @NonNull
  public final RecyclerView rcvTarget;

  @NonNull
  public final RecyclerView rcvTargetMeasure;

  /**
   * Backs getViewModel; it is written by setViewModel in the subclass, so it stays null until that
   * runs.
   */
  @Bindable
  protected CreateSaleTargetFragmentViewModel createSaleTargetViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields it may
   * track. Each view argument must already be the matching view from the inflated layout, since
   * nothing here checks it.
   */
  protected FragmentCreateSaleTargetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateSaleTarget, CustomEditTextHintOver cedtTargetPeriod,
      CustomTopicLabelView ctlTargetInformation, CustomTopicLabelView ctlTargetOwner,
      CustomTopicLabelView ctlTargetValue, CustomToolbar ctlToolbar,
      CustomTextView ctvMeasureWith, CustomImageWithNameRecyclerView ctvRecyclerview,
      CustomTextView ctvTargetMeasure, CustomTextView ctvTopic, LinearLayout linAddMoreTarget,
      RecyclerView rcvMeasureWith, RecyclerView rcvOwner, RecyclerView rcvPeriod,
      RecyclerView rcvTarget, RecyclerView rcvTargetMeasure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateSaleTarget = btnCreateSaleTarget;
    this.cedtTargetPeriod = cedtTargetPeriod;
    this.ctlTargetInformation = ctlTargetInformation;
    this.ctlTargetOwner = ctlTargetOwner;
    this.ctlTargetValue = ctlTargetValue;
    this.ctlToolbar = ctlToolbar;
    this.ctvMeasureWith = ctvMeasureWith;
    this.ctvRecyclerview = ctvRecyclerview;
    this.ctvTargetMeasure = ctvTargetMeasure;
    this.ctvTopic = ctvTopic;
    this.linAddMoreTarget = linAddMoreTarget;
    this.rcvMeasureWith = rcvMeasureWith;
    this.rcvOwner = rcvOwner;
    this.rcvPeriod = rcvPeriod;
    this.rcvTarget = rcvTarget;
    this.rcvTargetMeasure = rcvTargetMeasure;
  }

  /**
   * Implementations store the value in createSaleTargetViewModel; null is accepted and leaves
   * button clicks with no view model to call into.
   */
  public abstract void setViewModel(@Nullable CreateSaleTargetFragmentViewModel viewModel);

  @Nullable
  public CreateSaleTargetFragmentViewModel getViewModel() {
    return createSaleTargetViewModel;
  }

  /**
   * Inflates with no parent and attachToRoot false, using whatever component
   * DataBindingUtil.setDefaultComponent last installed, which may be null.
   */
  @NonNull
  public static FragmentCreateSaleTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated views are added to root; root also supplies the layout
   * parameters for the inflated root view.
   */
  @NonNull
  public static FragmentCreateSaleTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateSaleTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the given layout id and returns the binding type built for that
    // layout, so the result arrives as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_sale_target, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentCreateSaleTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_sale_target, null, false, bindingComponent);
  }

  /**
   * view must be the root view of fragment_create_sale_target.
   */
  public static FragmentCreateSaleTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateSaleTargetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding returned for the view is of another type.
    return (FragmentCreateSaleTargetBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_create_sale_target);
  }
}
