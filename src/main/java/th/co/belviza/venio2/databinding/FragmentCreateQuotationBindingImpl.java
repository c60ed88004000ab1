/*
 * Data-binding glue for the create-quotation fragment layout: it finds the layout's views, hands
 * them to the superclass fields, sets two fixed texts and routes eight click targets to the view
 * model. The constructor runs mapBindings over the root to fill a 65-slot view array, clears the
 * binding tags, builds eight click listeners numbered 1 to 8, then calls invalidateAll. That sets
 * dirty bit 0x2 and schedules executeBindings, which attaches the listeners. A later click comes
 * back through _internalCallbackOnClick with its listener's number, which picks the view-model
 * handler. The view model is read only at click time, so setting it never rebinds any view.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentCreateQuotationBindingImpl extends FragmentCreateQuotationBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-bearing view that has no binding expression to its slot in the bindings
        // array. Slots 0 to 9 are filled from the layout's binding tags, so these start at 10 and
        // end at 64, which is why the array size is 65.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitleQuotationInformation, 10);
        sViewsWithIds.put(R.id.edt_subject, 11);
        sViewsWithIds.put(R.id.lin_customer_information, 12);
        sViewsWithIds.put(R.id.viewBottomQuotationInformation, 13);
        sViewsWithIds.put(R.id.lin_contact, 14);
        sViewsWithIds.put(R.id.imageView33, 15);
        sViewsWithIds.put(R.id.rcv_contact, 16);
        sViewsWithIds.put(R.id.img_select, 17);
        sViewsWithIds.put(R.id.textViewTitleDate, 18);
        sViewsWithIds.put(R.id.textView, 19);
        sViewsWithIds.put(R.id.tv_date_start, 20);
        sViewsWithIds.put(R.id.textView111, 21);
        sViewsWithIds.put(R.id.tv_date_expire, 22);
        sViewsWithIds.put(R.id.viewBottomDate, 23);
        sViewsWithIds.put(R.id.lin_choose_customer, 24);
        sViewsWithIds.put(R.id.textView92, 25);
        sViewsWithIds.put(R.id.textViewTitleProductInformation, 26);
        sViewsWithIds.put(R.id.ctl_customer_product, 27);
        sViewsWithIds.put(R.id.viewBottomProductInformation, 28);
        sViewsWithIds.put(R.id.textViewTitleDiscountInformation, 29);
        sViewsWithIds.put(R.id.lin_discount_informtion, 30);
        sViewsWithIds.put(R.id.txt_topic, 31);
        sViewsWithIds.put(R.id.switch_discount, 32);
        sViewsWithIds.put(R.id.lin_discount, 33);
        sViewsWithIds.put(R.id.edt_note_discount, 34);
        sViewsWithIds.put(R.id.edt_discount, 35);
        sViewsWithIds.put(R.id.lin_total, 36);
        sViewsWithIds.put(R.id.txt44, 37);
        sViewsWithIds.put(R.id.tv_total, 38);
        sViewsWithIds.put(R.id.viewBottomDiscountInformation, 39);
        sViewsWithIds.put(R.id.textViewTitleTerm, 40);
        sViewsWithIds.put(R.id.lin_credit_term, 41);
        sViewsWithIds.put(R.id.txt_topic_credit, 42);
        sViewsWithIds.put(R.id.switch_credit, 43);
        sViewsWithIds.put(R.id.rcv_credit_term, 44);
        sViewsWithIds.put(R.id.viewBottomCreditInformation, 45);
        sViewsWithIds.put(R.id.textViewTitleVatInformation, 46);
        sViewsWithIds.put(R.id.lin_tax, 47);
        sViewsWithIds.put(R.id.txt_tax, 48);
        sViewsWithIds.put(R.id.switch_tax, 49);
        sViewsWithIds.put(R.id.linTotalVat, 50);
        sViewsWithIds.put(R.id.tvGrandTotal, 51);
        sViewsWithIds.put(R.id.relativeLayoutTitleLinkDeal, 52);
        sViewsWithIds.put(R.id.textViewTitleDealInformation, 53);
        sViewsWithIds.put(R.id.lin_deal, 54);
        sViewsWithIds.put(R.id.tv_deal, 55);
        sViewsWithIds.put(R.id.switch_deal, 56);
        sViewsWithIds.put(R.id.viewBottomDealInformation, 57);
        sViewsWithIds.put(R.id.textViewTitleOtherInformation, 58);
        sViewsWithIds.put(R.id.edt_note, 59);
        sViewsWithIds.put(R.id.fl_attachment_container, 60);
        sViewsWithIds.put(R.id.lin_btn_submit, 61);
        sViewsWithIds.put(R.id.rl_loading_button, 62);
        sViewsWithIds.put(R.id.btn_create_loading, 63);
        // The progress bar's id is taken from a different R class than the rest, but it fills slot
        // 64 like any other entry.
        sViewsWithIds.put(th.co.velreria.empeo.R.id.progressBar, 64);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0, 6 and 7 have no superclass field, so they are kept here. View 6 gets the start-date
     * listener and view 7 the expiry-date listener in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Each field is named by a callback number, not by its source id. For example, mCallback43
     * carries source id 8 and ends in onCreateQuotation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * mapBindings walks the root once and places each tagged or listed view in a slot of a
     * 65-entry array, which the private constructor then reads by index.
     */
    public FragmentCreateQuotationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private FragmentCreateQuotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed local fields, so no observable is ever
        // registered. This agrees with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[63]
            , (th.co.belviza.venio2.customview.CustomActivityDetail) bindings[3]
            , (th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView) bindings[2]
            , (th.co.belviza.venio2.customview.CustomSelectDeal) bindings[8]
            , (th.co.belviza.venio2.customview.CustomProductInformation) bindings[27]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[1]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[35]
            , (android.widget.EditText) bindings[59]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[34]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[11]
            , (android.widget.FrameLayout) bindings[60]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[50]
            , (com.airbnb.lottie.LottieAnimationView) bindings[64]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.Switch) bindings[43]
            , (android.widget.Switch) bindings[56]
            , (android.widget.Switch) bindings[32]
            , (android.widget.Switch) bindings[49]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[13]
            );
        // The layout's binding tags were needed only by mapBindings to find these views. Clearing
        // them leaves the view tags free for app code.
        this.btnCreate.setTag(null);
        this.cadCustomer.setTag(null);
        this.ctfLinkWithQuotaion.setTag(null);
        this.ctfSelectDeal.setTag(null);
        this.ctvQuotation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.relEmpty.setTag(null);
        this.relSelect.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 4);
        mCallback43 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 8);
        mCallback42 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 7);
        mCallback36 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        mCallback37 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        mCallback40 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 5);
        mCallback38 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 3);
        mCallback41 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 6);
        // Runs last so the first pass of executeBindings sees bit 0x2 and attaches all the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flag rather than OR-ing it in, so any pending 0x1 bit is
                // dropped. That loses nothing, because only 0x2 does work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now. Several invalidations before the
        // next frame therefore collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this layout declares. Any other id returns false so the
        // caller knows the value was not taken.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CreateQuotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateQuotationViewModel ViewModel) {
        // The field is stored before the dirty bit is raised, so a click handled after this reads
        // the new view model. Passing null is allowed; clicks are then ignored.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 3 changed, then asks for a rebind. That
        // pass finds only bit 0x1 and changes no view.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change made while the views are
            // being bound sets fresh bits for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (0x2) does work. Listeners and resource strings do not depend
        // on the view model, so they are set once and are not redone when only 0x1 is set.
        if ((dirtyFlags & 0x2L) != 0) {

                this.btnCreate.setOnClickListener(mCallback43);
                this.cadCustomer.setOnClickListener(mCallback37);
                this.ctfLinkWithQuotaion.setOnClickListener(mCallback36);
                // The text comes from a string resource read through the view's own resources, so
                // it follows the current configuration's locale.
                th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctfLinkWithQuotaion, this.ctfLinkWithQuotaion.getResources().getString(R.string.deal_No_Customer_linked_with_deal));
                this.ctfSelectDeal.setOnClickListener(mCallback42);
                th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvQuotation, this.ctvQuotation.getResources().getString(R.string.deal_Customer));
                // The start-date and expiry-date rows are plain layout containers; the whole row
                // is clickable.
                this.mboundView6.setOnClickListener(mCallback40);
                this.mboundView7.setOnClickListener(mCallback41);
                this.relEmpty.setOnClickListener(mCallback38);
                this.relSelect.setOnClickListener(mCallback39);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        th.co.belviza.venio2.viewmodel.CreateQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull5 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull6 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull7 = false;


        // mViewModel is copied into a local once, so the null test and the call use the same
        // reference even if setViewModel runs at the same moment. Ids 1 and 2
        // (ctfLinkWithQuotaion, cadCustomer) both go to onCustomerLinkClicked. Ids 3 and 4
        // (relEmpty, relSelect) both go to onCallSelectContact. An id outside 1 to 8 matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onCustomerLinkClicked(view)

                viewModelJavaLangObjectNull7 = (viewModel) != (null);
                // With no view model set, the click is dropped without error. The same holds in
                // every case below.
                if (viewModelJavaLangObjectNull7) {
                    viewModel.onCustomerLinkClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel.onCustomerLinkClicked(view)

                viewModelJavaLangObjectNull6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull6) {
                    viewModel.onCustomerLinkClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel.onCallSelectContact(view)

                viewModelJavaLangObjectNull5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull5) {
                    // The empty state and the selected-contact row both open contact selection, so
                    // a user can change a contact that is already chosen.
                    viewModel.onCallSelectContact(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel.onCallSelectContact(view)

                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel.onCallSelectContact(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel.onCallDatePicker(view)

                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {
                    // Source 5 comes from mboundView6, the start-date row.
                    viewModel.onCallDatePicker(callbackArg_0);
                }
                break;
            }
            case 6: {
                // viewModel.onCallDateExpirePicker(view)

                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {
                    // Source 6 comes from mboundView7, the expiry-date row, which has its own
                    // picker handler.
                    viewModel.onCallDateExpirePicker(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewModel.onSelectDeal(view)

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    // Source 7 comes from ctfSelectDeal, through mCallback42.
                    viewModel.onSelectDeal(callbackArg_0);
                }
                break;
            }
            case 8: {
                // viewModel.onCreateQuotation(view)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // A tap on btnCreate fires mCallback43, which carries source 8, so this is the
                    // only path to onCreateQuotation. The tapped view is passed on as the
                    // handler's argument.
                    viewModel.onCreateQuotation(callbackArg_0);
                }
                break;
            }
        }
    }

    /* Flag bitset */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
