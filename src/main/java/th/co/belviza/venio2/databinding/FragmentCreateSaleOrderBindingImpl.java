/*
 * Concrete binding for the create-sale-order layout: it looks up the layout's views by index,
 * wires two click callbacks and one text-change callback to the view model, and keeps the
 * discount-description text in step with an ObservableField on that model. The long mDirtyFlags
 * records what changed: bit 0x1 for the observable field, 0x2 for the view model and 0x4 for full
 * setup. setViewModel, onFieldChange and invalidateAll set bits and request a rebind.
 * executeBindings takes and clears the bits under a lock, then applies only the matching view
 * updates. Callbacks read mViewModel when the event fires and do nothing while it is null.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

/**
 * Implements both callback listener interfaces so the OnClickListener and EditTextWatcher helpers
 * created below can route events back here, each tagged with its own source id.
 */
public class FragmentCreateSaleOrderBindingImpl extends FragmentCreateSaleOrderBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener, th.co.belviza.venio2.generated.callback.EditTextWatcher.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 5 are absent
     * here: they belong to the root and to the five views that carry bound expressions, which are
     * found by tag, and the constructor clears those tags afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctl_toolbar, 6);
        sViewsWithIds.put(R.id.lin_customer_information, 7);
        sViewsWithIds.put(R.id.textViewTitleCustomerInformation, 8);
        sViewsWithIds.put(R.id.ctv_customer, 9);
        sViewsWithIds.put(R.id.lin_work_in, 10);
        sViewsWithIds.put(R.id.tv_work_in_address, 11);
        sViewsWithIds.put(R.id.tv_work_in_date, 12);
        sViewsWithIds.put(R.id.tv_work_in_status, 13);
        sViewsWithIds.put(R.id.lin_validation_choose_customer, 14);
        sViewsWithIds.put(R.id.lin_date, 15);
        sViewsWithIds.put(R.id.txt_date, 16);
        sViewsWithIds.put(R.id.viewBottomCustomerInformation, 17);
        sViewsWithIds.put(R.id.ctl_order_information, 18);
        sViewsWithIds.put(R.id.textViewTitleOrderInformation, 19);
        sViewsWithIds.put(R.id.rcv_order, 20);
        sViewsWithIds.put(R.id.lin_order, 21);
        sViewsWithIds.put(R.id.lin_add_product, 22);
        sViewsWithIds.put(R.id.lin_sub_total, 23);
        sViewsWithIds.put(R.id.textView65a, 24);
        sViewsWithIds.put(R.id.tv_sub_total, 25);
        sViewsWithIds.put(R.id.lin_validation_choose_product, 26);
        sViewsWithIds.put(R.id.viewBottomOrderInformation, 27);
        sViewsWithIds.put(R.id.textViewTitleDiscoubtInformation, 28);
        sViewsWithIds.put(R.id.sw_discount, 29);
        sViewsWithIds.put(R.id.lin_detail_discount, 30);
        sViewsWithIds.put(R.id.lin_validation_input_description, 31);
        sViewsWithIds.put(R.id.ti_discount, 32);
        sViewsWithIds.put(R.id.edt_input_discout, 33);
        sViewsWithIds.put(R.id.lin_validation_input_discount, 34);
        sViewsWithIds.put(R.id.lin_total, 35);
        sViewsWithIds.put(R.id.textView65, 36);
        sViewsWithIds.put(R.id.txt_total, 37);
        sViewsWithIds.put(R.id.ctl_credit_term, 38);
        sViewsWithIds.put(R.id.lin_credit_term, 39);
        sViewsWithIds.put(R.id.txt_topic_credit, 40);
        sViewsWithIds.put(R.id.switch_credit, 41);
        sViewsWithIds.put(R.id.rcv_credit_term, 42);
        sViewsWithIds.put(R.id.ctl_vat_information, 43);
        sViewsWithIds.put(R.id.lin_tax, 44);
        sViewsWithIds.put(R.id.txt_tax, 45);
        sViewsWithIds.put(R.id.switch_tax, 46);
        sViewsWithIds.put(R.id.linGrandTotal, 47);
        sViewsWithIds.put(R.id.textView66, 48);
        sViewsWithIds.put(R.id.txtGrandTotal, 49);
        sViewsWithIds.put(R.id.cedt_po, 50);
        sViewsWithIds.put(R.id.edt_remark, 51);
        sViewsWithIds.put(R.id.fl_attachment_container, 52);
        sViewsWithIds.put(R.id.lin_btn_submit, 53);
        sViewsWithIds.put(R.id.btn_create, 54);
        sViewsWithIds.put(R.id.rl_loading_button, 55);
        sViewsWithIds.put(R.id.btn_create_loading, 56);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.progressBar, 57);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source id 1, attached to ctfLinkWithDeal during full setup. mCallback2 has id 2 and is
     * attached to cadCustomer.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Source id 3, attached to itDiscountDescription during full setup; it forwards text changes
     * to the view model.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback3;

    /**
     * mapBindings walks the view tree under root and fills an array of 58 slots, one for each
     * index 0 to 57 used in this class. The size must exceed the highest index, or the casts below
     * would read past the end of the array.
     */
    public FragmentCreateSaleOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private FragmentCreateSaleOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields, only viewModel.discountDescriptionField
        // at local id 0. Each cast takes the slot from sViewsWithIds, or from slots 0 to 5 for
        // tagged views. For example, btnCreate reads slot 54 because R.id.btn_create maps to 54.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[54]
            , (android.widget.ImageView) bindings[56]
            , (th.co.belviza.venio2.customview.CustomActivityDetail) bindings[2]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[50]
            , (th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView) bindings[1]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[38]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[18]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[6]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[43]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[5]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[9]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[4]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[51]
            , (android.widget.FrameLayout) bindings[52]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.Switch) bindings[29]
            , (android.widget.Switch) bindings[41]
            , (android.widget.Switch) bindings[46]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[27]
            );
        // Clears the tags that were used to locate these bound views, so the views' tags are free
        // for other uses.
        this.cadCustomer.setTag(null);
        this.ctfLinkWithDeal.setTag(null);
        this.ctvAttachment.setTag(null);
        this.ctvNote.setTag(null);
        this.itDiscountDescription.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        mCallback1 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        mCallback3 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 3);
        // Forces the first pass to do full setup. It also replaces the all-ones initial value of
        // mDirtyFlags with 0x4 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes both the 0x4 test and the 0x7
                // test in executeBindings, so one flag rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings uses to clear them, so a
        // pending change is not missed. Any nonzero bit means a pass is due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: id of the viewModel variable
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only the view-model bit. 0x2 falls inside 0x7, so the next pass re-reads the
            // discount field from the new model; it misses 0x4, so listeners and labels are not
            // reattached.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of bindable property id 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the discount-description ObservableField registered in executeBindings.
        // No other local field exists, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDiscountDescriptionField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells ViewDataBinding to request a rebind; false ignores the change.
     */
    private boolean onChangeViewModelDiscountDescriptionField(androidx.databinding.ObservableField<java.lang.String> ViewModelDiscountDescriptionField, int fieldId) {
        // 0: change of the whole field
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDiscountDescriptionGet = null;
        th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDiscountDescription = null;
        java.lang.String ctfLinkWithDealResourcesGetString = null;
        java.lang.String ctvNoteResourcesGetString = null;
        java.lang.String ctvAttachmentResourcesGetString = null;

        // True if any of the three bits is set, because the text depends on the field, the model
        // and full setup alike.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.discountDescriptionField
                    viewModelDiscountDescription = null;
                if (viewModel != null) {
                    // read viewModel.getDiscountDescriptionField()
                    viewModelDiscountDescription = viewModel.getDiscountDescriptionField();
                }
                // Moves the listener at local id 0 onto the current field. With a null model or
                // null field, the listener is removed and the text below becomes null.
                updateRegistration(0, viewModelDiscountDescription);


                if (viewModelDiscountDescription != null) {
                    // read viewModel.discountDescriptionField.get()
                    viewModelDiscountDescriptionGet = viewModelDiscountDescription.get();
                }
        }
        // Only invalidateAll sets 0x4, so click listeners, label texts and the text watcher are
        // attached on full setup and not on ordinary updates.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cadCustomer.setOnClickListener(mCallback2);
            this.ctfLinkWithDeal.setOnClickListener(mCallback1);

            // Label strings are read from each view's resources at bind time, so they follow the
            // current configuration when a full pass runs.
            ctfLinkWithDealResourcesGetString = this.ctfLinkWithDeal.getResources().getString(R.string.deal_No_Customer_linked_with_deal);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctfLinkWithDeal, ctfLinkWithDealResourcesGetString);
            ctvAttachmentResourcesGetString = this.ctvAttachment.getResources().getString(R.string.Attachments);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvAttachment, ctvAttachmentResourcesGetString);
            ctvNoteResourcesGetString = this.ctvNote.getResources().getString(R.string.deal_Note);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvNote, ctvNoteResourcesGetString);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.itDiscountDescription, mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of the three bits. For example, after setViewModel the flags equal 0x2:
            // 0x2 & 0x7 is nonzero, so the text is refreshed, while 0x2 & 0x4 is zero, so the
            // setup block is skipped.
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.itDiscountDescription, viewModelDiscountDescriptionGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 2 call the same onCustomerLinkClicked method with the clicked view, so any
        // difference between the two sources has to come from that view argument.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is copied into a local first, so a concurrent setViewModel(null)
                // cannot clear it between the null check and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCustomerLinkClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCustomerLinkClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because id 3 is the only text callback. Only the new text is
        // forwarded; the three int arguments are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDiscountDescriptionChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.discountDescriptionField
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
