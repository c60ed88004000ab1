/*
 * Holds typed references to the views of the fragment_case_detail layout, plus a bindable slot for
 * a CaseDetailViewModel. The static inflate and bind factories all end in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_case_detail, filling in DataBindingUtil's default
 * component when the caller passes none. The class is abstract: a concrete subclass hands every
 * view to the protected constructor and implements setViewModel. getViewModel only returns
 * whatever that setter stored in the protected field.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import th.co.belviza.venio2.viewmodel.CaseDetailViewModel;

/**
 * Every view field is public, final and marked non-null, so each must be resolvable in the
 * inflated layout before the constructor finishes; none can be replaced afterwards.
 */
public abstract class FragmentCaseDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView iaageView50;

  @NonNull
  public final ImageView imagadeView50;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView imageViews50;

  @NonNull
  public final ImageView imdageView50;

  @NonNull
  public final ImageButton imgBtnMenu;

  @NonNull
  public final ImageView imgCustomer;

  @NonNull
  public final ImageButton imgSend;

  @NonNull
  public final ImageView imgToolbarBack;

  @NonNull
  public final ImageButton imgToolbarClose;

  @NonNull
  public final ImageButton imgToolbarCustomer;

  @NonNull
  public final ImageButton imgToolbarEdit;

  @NonNull
  public final LinearLayout linAttachment;

  @NonNull
  public final LinearLayout linBg;

  @NonNull
  public final LinearLayout linChooseAssign;

  @NonNull
  public final LinearLayout linChooseAtivity;

  @NonNull
  public final LinearLayout linChooseDeal;

  @NonNull
  public final LinearLayout linChooseFile;

  @NonNull
  public final LinearLayout linCreatePlan;

  @NonNull
  public final LinearLayout linEmptyStateContainer;

  @NonNull
  public final LinearLayout linInput;

  @NonNull
  public final LinearLayout linMenu;

  @NonNull
  public final LinearLayout linRoot;

  @NonNull
  public final LinearLayout lintest;

  @NonNull
  public final RecyclerView rcvAttachment;

  @NonNull
  public final RecyclerView rcvCaseDetail;

  @NonNull
  public final SwipeRefreshLayout srlConversation;

  @NonNull
  public final TextView teaxtView129;

  @NonNull
  public final TextView texasdtView129;

  @NonNull
  public final TextView textViedw129;

  @NonNull
  public final TextView textView129;

  @NonNull
  public final TextView textfView129;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvSubject;

  /**
   * Null until setViewModel stores a model; getViewModel reads this field directly, so a subclass
   * whose setter skips the assignment makes the getter keep returning null.
   */
  @Bindable
  protected CaseDetailViewModel viewModel;

  /**
   * The view parameters arrive in the same order as the field declarations above, and a subclass
   * must pass them in exactly this order, since the constructor copies each one positionally.
   * _localFieldCount goes to ViewDataBinding and tells it how many observable fields the subclass
   * tracks.
   */
  protected FragmentCaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvSearch, EditText editText, ImageView iaageView50, ImageView imagadeView50,
      ImageView imageView50, ImageView imageViews50, ImageView imdageView50, ImageButton imgBtnMenu,
      ImageView imgCustomer, ImageButton imgSend, ImageView imgToolbarBack,
      ImageButton imgToolbarClose, ImageButton imgToolbarCustomer, ImageButton imgToolbarEdit,
      LinearLayout linAttachment, LinearLayout linBg, LinearLayout linChooseAssign,
      LinearLayout linChooseAtivity, LinearLayout linChooseDeal, LinearLayout linChooseFile,
      LinearLayout linCreatePlan, LinearLayout linEmptyStateContainer, LinearLayout linInput,
      LinearLayout linMenu, LinearLayout linRoot, LinearLayout lintest,
      RecyclerView rcvAttachment, RecyclerView rcvCaseDetail,
      SwipeRefreshLayout srlConversation, TextView teaxtView129, TextView texasdtView129,
      TextView textViedw129, TextView textView129, TextView textfView129, TextView tvCustomerName,
      TextView tvSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSearch = cvSearch;
    this.editText = editText;
    this.iaageView50 = iaageView50;
    this.imagadeView50 = imagadeView50;
    this.imageView50 = imageView50;
    this.imageViews50 = imageViews50;
    this.imdageView50 = imdageView50;
    this.imgBtnMenu = imgBtnMenu;
    this.imgCustomer = imgCustomer;
    this.imgSend = imgSend;
    this.imgToolbarBack = imgToolbarBack;
    this.imgToolbarClose = imgToolbarClose;
    this.imgToolbarCustomer = imgToolbarCustomer;
    this.imgToolbarEdit = imgToolbarEdit;
    this.linAttachment = linAttachment;
    this.linBg = linBg;
    this.linChooseAssign = linChooseAssign;
    this.linChooseAtivity = linChooseAtivity;
    this.linChooseDeal = linChooseDeal;
    this.linChooseFile = linChooseFile;
    this.linCreatePlan = linCreatePlan;
    this.linEmptyStateContainer = linEmptyStateContainer;
    this.linInput = linInput;
    this.linMenu = linMenu;
    this.linRoot = linRoot;
    this.lintest = lintest;
    this.rcvAttachment = rcvAttachment;
    this.rcvCaseDetail = rcvCaseDetail;
    this.srlConversation = srlConversation;
    this.teaxtView129 = teaxtView129;
    this.texasdtView129 = texasdtView129;
    this.textViedw129 = textViedw129;
    this.textView129 = textView129;
    this.textfView129 = textfView129;
    this.tvCustomerName = tvCustomerName;
    this.tvSubject = tvSubject;
  }

  /**
   * Abstract so the concrete binding decides what storing a model does; callers should go through
   * this setter rather than the protected field.
   */
  public abstract void setViewModel(@Nullable CaseDetailViewModel viewModel);

  /**
   * Returns the stored model or null, with no side effects and no rebind.
   */
  @Nullable
  public CaseDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Inflates with no parent and attachToRoot false through the deprecated two-argument overload.
   * The caller must therefore add the returned root view to a container itself.
   */
  @NonNull
  public static FragmentCaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, a non-null root with attachToRoot false only supplies layout
   * parameters. With attachToRoot true the new tree is added to root.
   */
  @NonNull
  public static FragmentCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both the three-argument overload and the four-argument one funnel into inflateInternal with
   * this layout id. A component of null is passed through unchanged.
   */
  @NonNull
  @Deprecated
  public static FragmentCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCaseDetailBinding>inflateInternal(inflater, R.layout.fragment_case_detail, root, attachToRoot, component);
  }

  /**
   * Same as the overload above with root fixed to null and attachToRoot to false, so the result is
   * always detached.
   */
  @NonNull
  @Deprecated
  public static FragmentCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCaseDetailBinding>inflateInternal(inflater, R.layout.fragment_case_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_case_detail; it reuses the default component
   * and forwards to the deprecated overload below.
   */
  public static FragmentCaseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout is a FragmentCaseDetailBinding. A view
    // from another layout would not produce one.
    return (FragmentCaseDetailBinding)bind(component, view, R.layout.fragment_case_detail);
  }
}
