/*
 * Binds an add-conversation form layout to an AddConversationViewModel. The binding finds the
 * views once, copies ten observable view-model fields into text, date and visibility settings, and
 * sends clicks and note edits back to view-model methods. The long bit set mDirtyFlags is shared
 * state: setViewModel, invalidateAll and the per-field change handlers set bits under a lock, and
 * executeBindings takes and clears them to decide which reads and view updates to redo. Each
 * observable is registered under a slot from 0 to 9, so a later set() on it reaches onFieldChange
 * with that slot and marks the matching bit. Each click or text listener carries a source id, and
 * the two callback methods switch on that id.
 */
package th.co.belviza.venio2.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.AddConversationViewModel;

/**
 * Implements both callback listener interfaces so the five listener objects built in the
 * constructor can pass events back here, where the source id picks the view-model method to call.
 */
public class FragmentAddConversationBindingImpl extends FragmentAddConversationBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener, th.co.belviza.venio2.generated.callback.EditTextWatcher.Listener {

    /**
     * No included layouts are mapped, so mapBindings relies only on layout tags and the id table
     * below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 13 through 46 of the array that mapBindings fills; slots 0 to 12 are
     * found by layout tag instead. The constructor casts fixed slot numbers, so moving an id to
     * another slot here without changing the matching cast gives the wrong view or a
     * ClassCastException.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Filled once when the class loads, so every instance of the binding shares this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_choose_customer, 13);
        sViewsWithIds.put(R.id.textViewTitleCustomer, 14);
        sViewsWithIds.put(R.id.lin_validation_customer_name, 15);
        sViewsWithIds.put(R.id.rcv_list_link_deal, 16);
        sViewsWithIds.put(R.id.viewBottomCustomerDetail, 17);
        sViewsWithIds.put(R.id.tagv_contact, 18);
        sViewsWithIds.put(R.id.custom_tag_select_contactname, 19);
        sViewsWithIds.put(R.id.textViewTitleConversationDetail, 20);
        sViewsWithIds.put(R.id.ctv_conversation_type, 21);
        sViewsWithIds.put(R.id.rcv_conversation_type, 22);
        sViewsWithIds.put(R.id.lin_validation_conversation_type, 23);
        sViewsWithIds.put(R.id.ctv_conversation_channel, 24);
        sViewsWithIds.put(R.id.rcv_conversation_channel, 25);
        sViewsWithIds.put(R.id.lin_validation_conversation_channel, 26);
        sViewsWithIds.put(R.id.viewBottomConversationDetail, 27);
        sViewsWithIds.put(R.id.textViewTitleConversationResult, 28);
        sViewsWithIds.put(R.id.ctv_conversation_outcome, 29);
        sViewsWithIds.put(R.id.rcv_conversation_outcome, 30);
        sViewsWithIds.put(R.id.lin_validation_customer_outcome, 31);
        sViewsWithIds.put(R.id.ctv_conversation_quantified, 32);
        sViewsWithIds.put(R.id.rcv_conversation_quantified, 33);
        sViewsWithIds.put(R.id.lin_validation_conversation_quantified, 34);
        sViewsWithIds.put(R.id.ctv_description, 35);
        sViewsWithIds.put(R.id.viewBottomConversationResult, 36);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.textViewTitleNextStep, 37);
        sViewsWithIds.put(R.id.ctv_next_step, 38);
        sViewsWithIds.put(R.id.rcv_result_next_step, 39);
        sViewsWithIds.put(R.id.lin_validation_next_step, 40);
        sViewsWithIds.put(R.id.viewBottomNextStep, 41);
        sViewsWithIds.put(R.id.lin_btn_submit, 42);
        // Slots 43 and 45 become the submit button and its loading image, the first two views
        // handed to the superclass constructor.
        sViewsWithIds.put(R.id.btn_submit, 43);
        sViewsWithIds.put(R.id.rl_loading_button, 44);
        sViewsWithIds.put(R.id.btn_submit_loading, 45);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.progressBar, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Like mboundView10, whose visibility follows nextStepSection, this container comes from a tag
     * slot (3) and is kept here because executeBindings shows or hides it from
     * isVisibleConversationChannel.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Container from slot 6, shown or hidden from isVisibleOutcome in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Container from slot 7, shown or hidden from isVisibleQuantified in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Built with source id 1 and attached to linClickCustomer; the click handler's case 1 calls
     * onCustomerLinkClicked. mCallback30 above uses id 3 for cedtDurationTime and
     * chooseConversationDuration.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    /**
     * Source id 5, attached to cedtFollowUpDate; case 5 of the click handler calls
     * onClickFollowUpDateClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Source id 4, the only text watcher, installed on cedtNote; its events reach
     * _internalCallbackOnTextChanged, which forwards the text to onDescriptionChanged.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback31;
    /**
     * Source id 2, attached to cedtConversationDate; case 2 of the click handler calls
     * chooseConversationDate.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * Bits 0 to 9 mark changed observable slots, bit 10 (0x400) a new view model, and bit 11
     * (0x800) a full rebind, as listed in the mapping at the end. It starts as -1 (every bit set)
     * until the constructor's invalidateAll replaces it with 0x800. Example: a customer-field
     * change alone leaves 0x1, which matches the 0xc01 section mask.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree into an array of 47 slots (indexes 0 to 46), using layout
     * tags and sViewsWithIds, and the private constructor below does the casting.
     */
    public FragmentAddConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    /**
     * Takes the filled slot array so that all the superclass view fields can be passed in one
     * constructor call.
     */
    private FragmentAddConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 10 is the number of observable slots this binding can register, matching cases 0 to
        // 9 of onFieldChange and the first argument of each updateRegistration call. Every
        // following argument is a slot cast to its view type, so slot numbers here must agree with
        // the id table and the layout.
        super(bindingComponent, root, 10
                , (android.widget.Button) bindings[43]
                , (android.widget.ImageView) bindings[45]
                , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[4]
                , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[1]
                , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[5]
                , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[12]
                , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[9]
                , (th.co.belviza.venio2.customview.CustomTextView) bindings[24]
                , (th.co.belviza.venio2.customview.CustomTextView) bindings[29]
                , (th.co.belviza.venio2.customview.CustomTextView) bindings[32]
                , (th.co.belviza.venio2.customview.CustomTextView) bindings[21]
                , (th.co.belviza.venio2.customview.CustomTextView) bindings[35]
                , (th.co.belviza.venio2.customview.CustomTextView) bindings[38]
                , (th.co.belviza.venio2.customview.CustomTagSelectView) bindings[19]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[40]
                , (com.airbnb.lottie.LottieAnimationView) bindings[46]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[30]
                , (androidx.recyclerview.widget.RecyclerView) bindings[33]
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[39]
                , (android.widget.RelativeLayout) bindings[44]
                , (com.cunoraz.tagview.TagView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[27]
                , (android.view.View) bindings[36]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[41]
        );
        // Clears the layout tag that mapBindings used to locate each tag-found view, which leaves
        // the view's tag free for other code.
        this.cedtConversationDate.setTag(null);
        this.cedtCustomer.setTag(null);
        this.cedtDurationTime.setTag(null);
        this.cedtFollowUpDate.setTag(null);
        this.cedtNote.setTag(null);
        this.linClickCustomer.setTag(null);
        this.linContainer.setTag(null);
        // Slots 10, 3, 6 and 7 are stored in this class because only executeBindings uses them, to
        // set their visibility.
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvNextStep.setTag(null);
        this.tvResultQuantified.setTag(null);
        // Tags the root view with this binding so that the data binding library can find the
        // binding again from the root.
        setRootTag(root);
        // listeners
        mCallback30 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 3);
        // Listener objects are created once and reused across rebinds. Their ids 1 to 5 are the
        // values the two callback methods below test.
        mCallback28 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        mCallback32 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 5);
        mCallback31 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 4);
        mCallback29 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        // Requests a full first pass, so the first executeBindings reads every field and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Schedules a later executeBindings call instead of updating the views right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (3 == variableId) {
            setViewModel((AddConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddConversationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that variable id 3 has changed, then asks for a rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConversationCustomerField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNextStepSection((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelResultQuantifiedField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelFollowUpDateField((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 4 :
                return onChangeViewModelIsVisibleQuantified((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsVisibleOutcome((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsVisibleConversationChannel((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDescriptionField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsVisibleFollowUpDate((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelResultNextStepField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these ten handlers reacts only to fieldId 0, the id an ObservableField reports when
     * its value is set, and ORs in its own bit. Slot 0 gives 0x1, slot 1 gives 0x2, and each later
     * slot doubles the bit up to slot 9's 0x200. This one feeds the 0xc01 section, which re-reads
     * conversationCustomerField into cedtCustomer.
     */
    private boolean onChangeViewModelConversationCustomerField(androidx.databinding.ObservableField<java.lang.String> ViewModelConversationCustomerField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the 0xc02 section re-reads nextStepSection and resets mboundView10's
     * visibility.
     */
    private boolean onChangeViewModelNextStepSection(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNextStepSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: the 0xc04 section re-reads resultQuantifiedField into tvResultQuantified.
     */
    private boolean onChangeViewModelResultQuantifiedField(androidx.databinding.ObservableField<java.lang.String> ViewModelResultQuantifiedField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the 0xc08 section re-reads followUpDateField into cedtFollowUpDate.
     */
    private boolean onChangeViewModelFollowUpDateField(androidx.databinding.ObservableField<java.util.Date> ViewModelFollowUpDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the 0xc10 section recomputes mboundView7's visibility.
     */
    private boolean onChangeViewModelIsVisibleQuantified(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleQuantified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: the 0xc20 section recomputes mboundView6's visibility.
     */
    private boolean onChangeViewModelIsVisibleOutcome(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleOutcome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: the 0xc40 section recomputes mboundView3's visibility.
     */
    private boolean onChangeViewModelIsVisibleConversationChannel(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleConversationChannel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: the 0xc80 section re-reads descriptionField into cedtNote.
     */
    private boolean onChangeViewModelDescriptionField(androidx.databinding.ObservableField<java.lang.String> ViewModelDescriptionField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: the 0xd00 section recomputes cedtFollowUpDate's visibility, separate from
     * its date, which uses bit 0x8.
     */
    private boolean onChangeViewModelIsVisibleFollowUpDate(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleFollowUpDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: the 0xe00 section re-reads resultNextStepField into tvNextStep.
     */
    private boolean onChangeViewModelResultNextStepField(androidx.databinding.ObservableField<java.lang.String> ViewModelResultNextStepField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A field change that arrives during
        // this pass sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConversationCustomerFieldGet = null;
        java.lang.Boolean viewModelNextStepSectionGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNextStepSectionGet = false;
        int viewModelNextStepSectionViewVISIBLEViewGONE = 0;
        java.lang.String viewModelResultQuantifiedFieldGet = null;
        java.util.Date viewModelFollowUpDateFieldGet = null;
        java.lang.Boolean viewModelIsVisibleQuantifiedGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleQuantifiedGet = false;
        int viewModelIsVisibleQuantifiedViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsVisibleOutcomeGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleOutcomeGet = false;
        int viewModelIsVisibleOutcomeViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsVisibleConversationChannelGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleConversationChannelGet = false;
        int viewModelIsVisibleConversationChannelViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDescriptionFieldGet = null;
        java.lang.Boolean viewModelIsVisibleFollowUpDateGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleFollowUpDateGet = false;
        int viewModelIsVisibleFollowUpDateViewVISIBLEViewGONE = 0;
        java.lang.String viewModelResultNextStepFieldGet = null;

        // Read once into a local so that every section in this pass sees the same view model, even
        // if setViewModel runs meanwhile.
        AddConversationViewModel viewModel = this.mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelConversationCustomerField = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelNextStepSection = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelResultQuantifiedField = null;
        androidx.databinding.ObservableField<java.util.Date> viewModelFollowUpDateField = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleQuantified = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleOutcome = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleConversationChannel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescriptionField = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleFollowUpDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelResultNextStepField = null;

        // 0xfff covers bits 0 to 11, which are all the bits that any section reads. With none set,
        // no view-model values are read.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800 (full rebind), 0x400 (new view model) and 0x1 (slot 0), so any of the
            // three re-reads the customer field.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // With no view model the observable stays null, and registering null on slot 0
                    // detaches the earlier one, so the old model's changes stop marking this
                    // binding.
                    if (viewModel != null) {
                        // read viewModel.conversationCustomerField
                        viewModelConversationCustomerField = viewModel.getConversationCustomerField();
                    }
                    // Registers on slot 0 so that a later set() on this field reaches
                    // onFieldChange with localFieldId 0.
                    updateRegistration(0, viewModelConversationCustomerField);


                    // A null observable leaves the text null, and cedtCustomer is given null
                    // below.
                    if (viewModelConversationCustomerField != null) {
                        // read viewModel.conversationCustomerField.get()
                        viewModelConversationCustomerFieldGet = viewModelConversationCustomerField.get();
                    }
            }
            // 0xc02 is 0x800, 0x400 and the nextStepSection bit 0x2.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextStepSection
                        viewModelNextStepSection = viewModel.getNextStepSection();
                    }
                    updateRegistration(1, viewModelNextStepSection);


                    if (viewModelNextStepSection != null) {
                        // read viewModel.nextStepSection.get()
                        viewModelNextStepSectionGet = viewModelNextStepSection.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextStepSection.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNextStepSectionGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextStepSectionGet);
                // Marks in the local flag copy which of the two outcomes applies: 0x200000 when
                // visible and 0x100000 when gone, flags 21 and 20 of the mapping. The same pattern
                // is repeated for the other four visibility fields.
                if((dirtyFlags & 0xc02L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelNextStepSectionGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.nextStepSection.get() ? View.VISIBLE : View.GONE
                    viewModelNextStepSectionViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNextStepSectionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc04 is 0x800, 0x400 and slot 2's bit 0x4.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultQuantifiedField
                        viewModelResultQuantifiedField = viewModel.getResultQuantifiedField();
                    }
                    updateRegistration(2, viewModelResultQuantifiedField);


                    if (viewModelResultQuantifiedField != null) {
                        // read viewModel.resultQuantifiedField.get()
                        viewModelResultQuantifiedFieldGet = viewModelResultQuantifiedField.get();
                    }
            }
            // 0xc08 is 0x800, 0x400 and slot 3's bit 0x8. A null observable passes a null Date to
            // bindSetDateTime.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followUpDateField
                        viewModelFollowUpDateField = viewModel.getFollowUpDateField();
                    }
                    updateRegistration(3, viewModelFollowUpDateField);


                    if (viewModelFollowUpDateField != null) {
                        // read viewModel.followUpDateField.get()
                        viewModelFollowUpDateFieldGet = viewModelFollowUpDateField.get();
                    }
            }
            // 0xc10 is 0x800, 0x400 and slot 4's bit 0x10. safeUnbox turns a null Boolean into
            // false, so a missing field or view model gives GONE rather than a
            // NullPointerException.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleQuantified
                        viewModelIsVisibleQuantified = viewModel.isVisibleQuantified();
                    }
                    updateRegistration(4, viewModelIsVisibleQuantified);


                    if (viewModelIsVisibleQuantified != null) {
                        // read viewModel.isVisibleQuantified.get()
                        viewModelIsVisibleQuantifiedGet = viewModelIsVisibleQuantified.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisibleQuantified.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleQuantifiedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleQuantifiedGet);
                if((dirtyFlags & 0xc10L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleQuantifiedGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.isVisibleQuantified.get() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleQuantifiedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleQuantifiedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc20 is 0x800, 0x400 and slot 5's bit 0x20. Same null-to-GONE rule as above.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleOutcome
                        viewModelIsVisibleOutcome = viewModel.isVisibleOutcome();
                    }
                    updateRegistration(5, viewModelIsVisibleOutcome);


                    if (viewModelIsVisibleOutcome != null) {
                        // read viewModel.isVisibleOutcome.get()
                        viewModelIsVisibleOutcomeGet = viewModelIsVisibleOutcome.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisibleOutcome.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleOutcomeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleOutcomeGet);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleOutcomeGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.isVisibleOutcome.get() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleOutcomeViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleOutcomeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc40 is 0x800, 0x400 and slot 6's bit 0x40. Same null-to-GONE rule.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleConversationChannel
                        viewModelIsVisibleConversationChannel = viewModel.isVisibleConversationChannel();
                    }
                    updateRegistration(6, viewModelIsVisibleConversationChannel);


                    if (viewModelIsVisibleConversationChannel != null) {
                        // read viewModel.isVisibleConversationChannel.get()
                        viewModelIsVisibleConversationChannelGet = viewModelIsVisibleConversationChannel.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisibleConversationChannel.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleConversationChannelGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleConversationChannelGet);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleConversationChannelGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.isVisibleConversationChannel.get() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleConversationChannelViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleConversationChannelGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc80 is 0x800, 0x400 and slot 7's bit 0x80.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionField
                        viewModelDescriptionField = viewModel.getDescriptionField();
                    }
                    updateRegistration(7, viewModelDescriptionField);


                    if (viewModelDescriptionField != null) {
                        // read viewModel.descriptionField.get()
                        viewModelDescriptionFieldGet = viewModelDescriptionField.get();
                    }
            }
            // 0xd00 is 0x800, 0x400 and slot 8's bit 0x100. For example, isVisibleFollowUpDate set
            // to false marks 0x100, this section gives GONE, and cedtFollowUpDate is hidden below.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleFollowUpDate
                        viewModelIsVisibleFollowUpDate = viewModel.isVisibleFollowUpDate();
                    }
                    updateRegistration(8, viewModelIsVisibleFollowUpDate);


                    if (viewModelIsVisibleFollowUpDate != null) {
                        // read viewModel.isVisibleFollowUpDate.get()
                        viewModelIsVisibleFollowUpDateGet = viewModelIsVisibleFollowUpDate.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisibleFollowUpDate.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleFollowUpDateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleFollowUpDateGet);
                if((dirtyFlags & 0xd00L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleFollowUpDateGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.isVisibleFollowUpDate.get() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleFollowUpDateViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleFollowUpDateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe00 is 0x800, 0x400 and slot 9's bit 0x200.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultNextStepField
                        viewModelResultNextStepField = viewModel.getResultNextStepField();
                    }
                    updateRegistration(9, viewModelResultNextStepField);


                    if (viewModelResultNextStepField != null) {
                        // read viewModel.resultNextStepField.get()
                        viewModelResultNextStepFieldGet = viewModelResultNextStepField.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Listeners are attached only on a full rebind (bit 0x800), which means once after
            // construction or after invalidateAll. They stay in place across later partial passes.
            this.cedtConversationDate.setOnClick(this.mCallback29);
            this.cedtDurationTime.setOnClick(this.mCallback30);
            this.cedtFollowUpDate.setOnClick(this.mCallback32);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtNote, this.mCallback31);
            this.linClickCustomer.setOnClickListener(this.mCallback28);
        }
        // The apply phase uses the same masks as the read phase, so a view is updated only when
        // its values were just read. Otherwise a view would receive the null or default locals.
        if ((dirtyFlags & 0xc01L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtCustomer, viewModelConversationCustomerFieldGet);
        }
        // cedtFollowUpDate is updated from two independent masks: visibility here with bit 0x100,
        // and its date below with bit 0x8.
        if ((dirtyFlags & 0xd00L) != 0) {

            this.cedtFollowUpDate.setVisibility(viewModelIsVisibleFollowUpDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetDateTime(this.cedtFollowUpDate, (java.util.Date) viewModelFollowUpDateFieldGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtNote, viewModelDescriptionFieldGet);
        }
        // mboundView10 follows nextStepSection; it is hidden when the value is false or null.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.mboundView10.setVisibility(viewModelNextStepSectionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.mboundView3.setVisibility(viewModelIsVisibleConversationChannelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.mboundView6.setVisibility(viewModelIsVisibleOutcomeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.mboundView7.setVisibility(viewModelIsVisibleQuantifiedViewVISIBLEViewGONE);
        }
        // TextViewBindingAdapter.setText returns early when the new text equals the current one,
        // which avoids extra text-change events on tvNextStep.
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNextStep, viewModelResultNextStepFieldGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindTextCDATA(this.tvResultQuantified, viewModelResultQuantifiedFieldGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddConversationViewModel viewModel = mViewModel;

        // With no view model the edit is dropped. sourceId is not checked because id 4 is the only
        // text watcher, and only the new text is forwarded; the three int arguments are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDescriptionChanged(((java.lang.CharSequence) callbackArg_0));
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddConversationViewModel viewModel = mViewModel;

        // Each case matches an id given in the constructor: 1 for the customer row, 2 for the
        // conversation date, 3 for the duration and 5 for the follow-up date. Id 4 never arrives
        // here because it is the text watcher, and any unmatched id does nothing.
        switch(sourceId) {
            // Id 3 comes from cedtDurationTime. Like the other cases, it does nothing while no
            // view model is set.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.chooseConversationDuration((android.view.View) callbackArg_0);
                }
                break;
            }
            // Id 1 comes from linClickCustomer, the only callback attached with setOnClickListener
            // instead of setOnClick.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCustomerLinkClicked((android.view.View) callbackArg_0);
                }
                break;
            }
            // Id 5 comes from cedtFollowUpDate, which may be hidden by isVisibleFollowUpDate.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickFollowUpDateClick((android.view.View) callbackArg_0);
                }
                break;
            }
            // Id 2 comes from cedtConversationDate.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.chooseConversationDate((android.view.View) callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.conversationCustomerField
        flag 1 (0x2L): viewModel.nextStepSection
        flag 2 (0x4L): viewModel.resultQuantifiedField
        flag 3 (0x8L): viewModel.followUpDateField
        flag 4 (0x10L): viewModel.isVisibleQuantified
        flag 5 (0x20L): viewModel.isVisibleOutcome
        flag 6 (0x40L): viewModel.isVisibleConversationChannel
        flag 7 (0x80L): viewModel.descriptionField
        flag 8 (0x100L): viewModel.isVisibleFollowUpDate
        flag 9 (0x200L): viewModel.resultNextStepField
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewModel.isVisibleQuantified.get()?View.VISIBLE:View.GONE
        flag 13 (0x2000L): viewModel.isVisibleQuantified.get()?View.VISIBLE:View.GONE
        flag 14 (0x4000L): viewModel.isVisibleOutcome.get()?View.VISIBLE:View.GONE
        flag 15 (0x8000L): viewModel.isVisibleOutcome.get()?View.VISIBLE:View.GONE
        flag 16 (0x10000L): viewModel.isVisibleFollowUpDate.get()?View.VISIBLE:View.GONE
        flag 17 (0x20000L): viewModel.isVisibleFollowUpDate.get()?View.VISIBLE:View.GONE
        flag 18 (0x40000L): viewModel.isVisibleConversationChannel.get()?View.VISIBLE:View.GONE
        flag 19 (0x80000L): viewModel.isVisibleConversationChannel.get()?View.VISIBLE:View.GONE
        flag 20 (0x100000L): viewModel.nextStepSection.get()?View.VISIBLE:View.GONE
        flag 21 (0x200000L): viewModel.nextStepSection.get()?View.VISIBLE:View.GONE
    flag mapping end*/
}
