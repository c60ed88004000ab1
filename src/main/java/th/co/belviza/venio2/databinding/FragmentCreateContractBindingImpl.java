/*
 * Keeps the contract-creation screen's views in step with a CreateContractViewModel in both
 * directions. When a view model is set, or one of its six observable fields changes, a bit is set
 * in a dirty mask and a rebind is requested. executeBindings later reads and clears that mask and
 * refreshes only the views tied to the set bits, re-registering listeners on whatever field
 * objects the model now returns. In the other direction, nine callback objects built in the
 * constructor are attached to edit texts and clickable views. Each callback routes by its numeric
 * source id to a view-model method and does nothing while no model is set. The dirty mask is the
 * only state shared by the change handlers, the setters and the binding pass, and each read or
 * write of it after construction is synchronized on this object.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

/**
 * Implements both listener interfaces so this one instance receives every text-change and click
 * callback, and tells the callbacks apart only by the source id each was created with.
 */
public class FragmentCreateContractBindingImpl extends FragmentCreateContractBinding implements th.co.belviza.venio2.generated.callback.EditTextWatcher.Listener, th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so null is passed to mapBindings for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, for views that have an id but no
     * binding expression. Slots 11 to 50 are filled from this table; slots 0 to 10 are the views
     * the layout marks for binding, which the constructor later clears tags on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the constructor casts from. For example,
        // sv_container is placed in slot 11, and the constructor casts bindings[11] to ScrollView;
        // a mismatch would hand the base class the wrong view.
        sViewsWithIds.put(R.id.sv_container, 11);
        sViewsWithIds.put(R.id.lin_contract_information, 12);
        sViewsWithIds.put(R.id.textViewTitleContractInformation, 13);
        sViewsWithIds.put(R.id.ctv_subject, 14);
        sViewsWithIds.put(R.id.lin_customer, 15);
        sViewsWithIds.put(R.id.tv_contract_type, 16);
        sViewsWithIds.put(R.id.rcv_contract_type, 17);
        sViewsWithIds.put(R.id.viewBottomContractInformation, 18);
        sViewsWithIds.put(R.id.lin_contract_period, 19);
        sViewsWithIds.put(R.id.textViewTitleContractPeriod, 20);
        sViewsWithIds.put(R.id.lin_date, 21);
        sViewsWithIds.put(R.id.textView, 22);
        sViewsWithIds.put(R.id.tv_date_start, 23);
        sViewsWithIds.put(R.id.textView111, 24);
        sViewsWithIds.put(R.id.tv_date_expire, 25);
        sViewsWithIds.put(R.id.viewBottomContractPeriod, 26);
        sViewsWithIds.put(R.id.lin_contract_service_agreement, 27);
        sViewsWithIds.put(R.id.textViewTitleServiceAgreement, 28);
        sViewsWithIds.put(R.id.tv_agreement_Freq, 29);
        sViewsWithIds.put(R.id.rcv_agreement_Freq, 30);
        sViewsWithIds.put(R.id.lin_subject_agreement, 31);
        sViewsWithIds.put(R.id.lin_frequency, 32);
        sViewsWithIds.put(R.id.sb_freq, 33);
        sViewsWithIds.put(R.id.edt_number_Freq, 34);
        sViewsWithIds.put(R.id.tv_time_unit, 35);
        sViewsWithIds.put(R.id.tv_result_activity, 36);
        sViewsWithIds.put(R.id.lin_note_agreement, 37);
        sViewsWithIds.put(R.id.tv_note_agreement, 38);
        sViewsWithIds.put(R.id.viewBottomServiceArgreement, 39);
        sViewsWithIds.put(R.id.lin_contract_others_information, 40);
        sViewsWithIds.put(R.id.textViewTitleOtherInformation, 41);
        sViewsWithIds.put(R.id.lin_note, 42);
        sViewsWithIds.put(R.id.textVaiew116, 43);
        sViewsWithIds.put(R.id.tv_topic_attachment, 44);
        sViewsWithIds.put(R.id.fl_attachment_container, 45);
        sViewsWithIds.put(R.id.tv_title_contract_owner, 46);
        sViewsWithIds.put(R.id.fl_container_contract_owner, 47);
        sViewsWithIds.put(R.id.btn_submit, 48);
        sViewsWithIds.put(R.id.progressBar6, 49);
        sViewsWithIds.put(R.id.textView105, 50);
    }

    // bits 0x1-0x20: observable fields, 0x40: viewModel, 0x80: invalidate all
    private long mDirtyFlags = -1L;
    /**
     * Slots 0, 6 and 7 are not fields of the base class, so this class holds them itself; slot 0
     * is the root layout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Clicking this layout reaches onClickedContractDatePicker through source id 5.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Clicking this layout reaches onClickedContractDueDatePicker through source id 6.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * A callback's field suffix is not its source id; the id given at construction is what the two
     * dispatch methods switch on. For example, mCallback55 carries id 7 and is attached to
     * cedtSubjectAgreement.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback49;
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback57;
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;

    /**
     * mapBindings walks the inflated view tree into a 51-element array (slots 0 to 50), using
     * sViewsWithIds to place the id-only views. The private constructor then casts each slot.
     */
    public FragmentCreateContractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type the base class expects; a layout whose view type
     * differs at a slot would fail here with ClassCastException.
     */
    private FragmentCreateContractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of local observable ids, 0 to 5, that updateRegistration and
        // onFieldChange use for the view model's fields.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[48]
            , (th.co.belviza.venio2.customview.CustomActivityDetail) bindings[4]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[10]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[9]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[1]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[8]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[5]
            , (th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView) bindings[3]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[2]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[14]
            , (android.widget.EditText) bindings[34]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ProgressBar) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.SeekBar) bindings[33]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[39]
            );
        // Tags on the bound views are cleared after mapping, so the layout's binding markers are
        // not left on the views as their tags.
        this.cadCustomer.setTag(null);
        this.cedtNextActionNote.setTag(null);
        this.cedtNoteAgreement.setTag(null);
        this.cedtSubject.setTag(null);
        this.cedtSubjectAgreement.setTag(null);
        this.cedtValue.setTag(null);
        this.ctfChooseCustomer.setTag(null);
        this.ctvCustomer.setTag(null);
        // Like the base-class views above, each view kept here has its tag cleared once it has
        // been taken from its slot.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Links the root view back to this binding so the library can later find the binding from
        // the view.
        setRootTag(root);
        // listeners
        mCallback55 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 7);
        // Text callbacks use ids 1, 4, 7, 8 and 9, and click callbacks use 2, 3, 5 and 6. An id
        // must match a case in the matching switch at the end of this class, or its events are
        // silently dropped.
        mCallback50 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        mCallback56 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 8);
        mCallback51 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 3);
        mCallback49 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 1);
        mCallback57 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 9);
        mCallback52 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 4);
        mCallback54 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 6);
        mCallback53 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 5);
        // Marks everything dirty and schedules the first pass, so listeners, fixed texts and the
        // default visibility are applied even before a view model is set.
        invalidateAll();
    }

    /**
     * Overwrites the mask with just 0x80 instead of OR-ing. That is enough, because every block in
     * executeBindings tests a mask that includes 0x80, so a full pass runs all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending. The mask only returns to zero inside executeBindings, once
     * the pass has taken a copy.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted, and it is routed to setViewModel. Any other id returns false
     * so the caller knows the variable does not belong to this layout. A non-null value of another
     * type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
                setViewModel((th.co.belviza.venio2.viewmodel.CreateContractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting 0x40. Every field mask (0xc1 to 0xe0) includes 0x40, so the
     * next pass re-reads all six fields from the new model. Null is accepted: the pass then drops
     * the old fields' listeners, binds null text, and shows the chooser instead of the customer
     * card.
     */
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateContractViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable 3 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local ids 0 to 5 match the updateRegistration calls in executeBindings. Each handler turns a
     * change of its field into one dirty bit, from 0x1 for id 0 up to 0x20 for id 5. An unknown id
     * returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContractNoteFieldAgreement((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelContractSubjectField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelContractSubjectAgreementField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelContractValueField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelContractNoteField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHasCustomerSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set reports. Any other property id
     * is ignored and returns false, leaving the mask untouched.
     */
    private boolean onChangeViewModelContractNoteFieldAgreement(androidx.databinding.ObservableField<java.lang.String> ViewModelContractNoteFieldAgreement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContractSubjectField(androidx.databinding.ObservableField<java.lang.String> ViewModelContractSubjectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContractSubjectAgreementField(androidx.databinding.ObservableField<java.lang.String> ViewModelContractSubjectAgreementField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContractValueField(androidx.databinding.ObservableField<java.lang.String> ViewModelContractValueField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContractNoteField(androidx.databinding.ObservableField<java.lang.String> ViewModelContractNoteField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the String handlers, but for the Boolean that decides customer visibility.
     * It sets 0x20, which only the 0xe0 blocks test.
     */
    private boolean onChangeViewModelHasCustomerSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasCustomerSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each field block runs when its own bit, the model bit 0x40 or the invalidate bit 0x80 is
     * set. For example, if only contractSubjectField changes, the mask is 0x2. Then only the 0xc2
     * blocks pass, so only the subject is read and only cedtSubject is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the same lock the change handlers use. A change
        // that arrives mid-pass therefore sets a fresh bit and is handled by a later pass rather
        // than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContractNoteFieldAgreementGet = null;
        java.lang.String viewModelContractSubjectFieldGet = null;
        th.co.belviza.venio2.viewmodel.CreateContractViewModel viewModel = mViewModel;
        java.lang.String viewModelContractSubjectAgreementFieldGet = null;
        java.lang.String viewModelContractValueFieldGet = null;
        int viewModelHasCustomerSelectedViewGONEViewVISIBLE = 0;
        int viewModelHasCustomerSelectedViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelContractNoteFieldAgreement = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasCustomerSelected = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContractSubjectField = null;
        java.lang.Boolean viewModelHasCustomerSelectedGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContractNoteField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContractSubjectAgreementField = null;
        java.lang.String viewModelContractNoteFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContractValueField = null;

        // 0xff spans every bit from 0x1 to 0x80, so the reads below are skipped entirely when
        // nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contractNoteFieldAgreement
                        viewModelContractNoteFieldAgreement = viewModel.getContractNoteFieldAgreement();
                    }
                    // Called even when the field is null. This drops the listener on the field
                    // object the previous model returned and, if the new field is non-null, starts
                    // listening to it under local id 0.
                    updateRegistration(0, viewModelContractNoteFieldAgreement);


                    // With no model, or a null field, the value stays null, and null is what
                    // bindSetTextTo receives further down.
                    if (viewModelContractNoteFieldAgreement != null) {
                        // read viewModel.contractNoteFieldAgreement.get()
                        viewModelContractNoteFieldAgreementGet = viewModelContractNoteFieldAgreement.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contractSubjectField
                        viewModelContractSubjectField = viewModel.getContractSubjectField();
                    }
                    updateRegistration(1, viewModelContractSubjectField);


                    if (viewModelContractSubjectField != null) {
                        // read viewModel.contractSubjectField.get()
                        viewModelContractSubjectFieldGet = viewModelContractSubjectField.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contractSubjectAgreementField
                        viewModelContractSubjectAgreementField = viewModel.getContractSubjectAgreementField();
                    }
                    updateRegistration(2, viewModelContractSubjectAgreementField);


                    if (viewModelContractSubjectAgreementField != null) {
                        // read viewModel.contractSubjectAgreementField.get()
                        viewModelContractSubjectAgreementFieldGet = viewModelContractSubjectAgreementField.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contractValueField
                        viewModelContractValueField = viewModel.getContractValueField();
                    }
                    updateRegistration(3, viewModelContractValueField);


                    if (viewModelContractValueField != null) {
                        // read viewModel.contractValueField.get()
                        viewModelContractValueFieldGet = viewModelContractValueField.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contractNoteField
                        viewModelContractNoteField = viewModel.getContractNoteField();
                    }
                    updateRegistration(4, viewModelContractNoteField);


                    if (viewModelContractNoteField != null) {
                        // read viewModel.contractNoteField.get()
                        viewModelContractNoteFieldGet = viewModelContractNoteField.get();
                    }
            }
            // The customer-visibility block needs both the field's value and the two derived
            // visibility ints, which are used only by the views written under the same 0xe0 mask.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasCustomerSelected
                        viewModelHasCustomerSelected = viewModel.getHasCustomerSelected();
                    }
                    updateRegistration(5, viewModelHasCustomerSelected);


                    if (viewModelHasCustomerSelected != null) {
                        // read viewModel.hasCustomerSelected.get()
                        viewModelHasCustomerSelectedGet = viewModelHasCustomerSelected.get();
                    }
                boolean viewModelHasCustomerSelectedViewGONEViewVISIBLEJavaLangBooleanFalseViewModelHasCustomerSelectedJavaLangBooleanTrue = false;


                // safeUnbox maps a null Boolean to false, so a missing model, field or value
                // counts as no customer selected. The two ternaries below then give true: chooser
                // 8 (GONE) and card 0 (VISIBLE), and false: the reverse.
                viewModelHasCustomerSelectedViewGONEViewVISIBLEJavaLangBooleanFalseViewModelHasCustomerSelectedJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasCustomerSelectedGet);
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelHasCustomerSelectedViewGONEViewVISIBLEJavaLangBooleanFalseViewModelHasCustomerSelectedJavaLangBooleanTrue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                    // read view.GONE : view.VISIBLE
                viewModelHasCustomerSelectedViewGONEViewVISIBLE = ((viewModelHasCustomerSelectedViewGONEViewVISIBLEJavaLangBooleanFalseViewModelHasCustomerSelectedJavaLangBooleanTrue) ? (8) : (0));
                    // read view.VISIBLE : view.GONE
                viewModelHasCustomerSelectedViewVISIBLEViewGONE = ((viewModelHasCustomerSelectedViewGONEViewVISIBLEJavaLangBooleanFalseViewModelHasCustomerSelectedJavaLangBooleanTrue) ? (0) : (8));
            }
        }
        // Runs only when 0x80 is set, which happens through invalidateAll, including the call from
        // the constructor. Listeners and the two resource strings depend on no field, so they are
        // applied once. setViewModel alone does not re-run this block; the callbacks read
        // mViewModel when an event fires, so they reach a newer model anyway.
        if ((dirtyFlags & 0x80L) != 0) {

            this.cadCustomer.setOnClickListener(mCallback51);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtNextActionNote, mCallback57);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtNoteAgreement, mCallback56);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtSubject, mCallback49);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtSubjectAgreement, mCallback55);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtValue, mCallback52);
            this.ctfChooseCustomer.setOnClickListener(mCallback50);
            // Both fixed texts are looked up from each view's own resources at bind time.
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctfChooseCustomer, this.ctfChooseCustomer.getResources().getString(R.string.deal_No_Customer_linked_with_deal));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvCustomer, this.ctvCustomer.getResources().getString(R.string.deal_Customer));
            this.mboundView6.setOnClickListener(mCallback53);
            this.mboundView7.setOnClickListener(mCallback54);
        }
        // Both customer views are written together from the same Boolean, with values that are
        // always swapped, so exactly one of them is visible after each pass.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.cadCustomer.setVisibility(viewModelHasCustomerSelectedViewVISIBLEViewGONE);
            this.ctfChooseCustomer.setVisibility(viewModelHasCustomerSelectedViewGONEViewVISIBLE);
        }
        // Each text view below is written only when its own bit, 0x40 or 0x80 is set, using the
        // value read above, which may be null. contractNoteField feeds cedtNextActionNote, and
        // edits in that view return through id 9 to onNoteChanged.
        if ((dirtyFlags & 0xd0L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtNextActionNote, viewModelContractNoteFieldGet);
        }
        // contractNoteFieldAgreement feeds cedtNoteAgreement, and edits there return through id 8
        // to onNoteAgreementChanged.
        if ((dirtyFlags & 0xc1L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtNoteAgreement, viewModelContractNoteFieldAgreementGet);
        }
        // contractSubjectField feeds cedtSubject, and edits there return through id 1 to
        // onSubjectChanged.
        if ((dirtyFlags & 0xc2L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtSubject, viewModelContractSubjectFieldGet);
        }
        // contractSubjectAgreementField feeds cedtSubjectAgreement, and edits there return through
        // id 7 to onSubjectAgreementChanged.
        if ((dirtyFlags & 0xc4L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtSubjectAgreement, viewModelContractSubjectAgreementFieldGet);
        }
        // contractValueField feeds cedtValue, and edits there return through id 4 to
        // onValueChanged.
        if ((dirtyFlags & 0xc8L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtValue, viewModelContractValueFieldGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel
        th.co.belviza.venio2.viewmodel.CreateContractViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelOnSubjectChangedJavaLangObjectNull = false;



        // The model is read once when the event fires, so events reach whichever model is current
        // and are dropped while it is null. Only the changed text (callbackArg_0) is forwarded;
        // the three int arguments are not used.
        switch(sourceId) {
            // Id 1 is the watcher attached to cedtSubject.
            case 1: {

                viewModelOnSubjectChangedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnSubjectChangedJavaLangObjectNull) {



                    viewModel.onSubjectChanged(callbackArg_0);
                }
                break;
            }
            // Id 4 is the watcher attached to cedtValue.
            case 4: {

                viewModelOnSubjectChangedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnSubjectChangedJavaLangObjectNull) {



                    viewModel.onValueChanged(callbackArg_0);
                }
                break;
            }
            // Id 7 is the watcher attached to cedtSubjectAgreement.
            case 7: {

                viewModelOnSubjectChangedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnSubjectChangedJavaLangObjectNull) {



                    viewModel.onSubjectAgreementChanged(callbackArg_0);
                }
                break;
            }
            // Id 8 is the watcher attached to cedtNoteAgreement.
            case 8: {

                viewModelOnSubjectChangedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnSubjectChangedJavaLangObjectNull) {



                    viewModel.onNoteAgreementChanged(callbackArg_0);
                }
                break;
            }
            // Id 9 is the watcher attached to cedtNextActionNote.
            case 9: {

                viewModelOnSubjectChangedJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnSubjectChangedJavaLangObjectNull) {



                    viewModel.onNoteChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Follows the same rules as the text dispatch: the model is read at click time, a null model
     * drops the click, and the clicked view is passed through unchanged.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        th.co.belviza.venio2.viewmodel.CreateContractViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Ids 2 and 3 both call onCustomerLinkClicked. Id 2 comes from the chooser
            // ctfChooseCustomer and id 3 from the selected-customer card cadCustomer, so whichever
            // of the two is visible leads to the same action.
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCustomerLinkClicked(callbackArg_0);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCustomerLinkClicked(callbackArg_0);
                }
                break;
            }
            // Id 5 comes from the layout held in mboundView6.
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickedContractDatePicker(callbackArg_0);
                }
                break;
            }
            // Id 6 comes from the layout held in mboundView7.
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickedContractDueDatePicker(callbackArg_0);
                }
                break;
            }
        }
    }
}
