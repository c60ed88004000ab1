/*
 * Binds the create-case screen's views to a CreateCaseViewModel. The constructor maps the inflated
 * view tree into a 53-slot array, hands the named views to the parent binding and creates six
 * callback objects. Changes are tracked as bits in mDirtyFlags, which setViewModel, invalidateAll
 * and the field change handlers set, and each executeBindings pass reads and clears those bits
 * under the object lock before touching any view. Three observable string fields from the view
 * model are pushed into the customer, subject and note edit texts. Clicks and text edits are
 * forwarded to view model methods that are looked up when the event fires, so a replaced or null
 * view model needs no rewiring.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions;

/**
 * Implements both callback listener interfaces, so each click and text-change callback built in
 * the constructor calls back into this one object, which picks a view model method by the
 * callback's source id.
 */
public class CreateCaseFragmentBindingImpl extends CreateCaseFragmentBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener, th.co.belviza.venio2.generated.callback.EditTextWatcher.Listener {

    /**
     * Set to null in the static block: the layout has no included layouts for mapBindings to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to their slots in the bindings array; the entries cover slots 9 to 52,
     * and slots 0 to 8 are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is the index into the bindings array that the private constructor casts, for
        // example ctv_toolbar at 9 becomes the CustomToolbar argument, so changing an index here
        // means changing the matching cast.
        sViewsWithIds.put(R.id.ctv_toolbar, 9);
        sViewsWithIds.put(R.id.lin_validation_input_subject, 10);
        sViewsWithIds.put(R.id.lin_click_customer, 11);
        sViewsWithIds.put(R.id.tv_case_cate_gory, 12);
        sViewsWithIds.put(R.id.rcv_case_category, 13);
        sViewsWithIds.put(R.id.lin_validation_choose_category, 14);
        sViewsWithIds.put(R.id.tv_topic_case_type, 15);
        sViewsWithIds.put(R.id.rcv_case_type, 16);
        sViewsWithIds.put(R.id.lin_validation_choose_type, 17);
        sViewsWithIds.put(R.id.tv_type_desc, 18);
        sViewsWithIds.put(R.id.viewBottomCaseInformation, 19);
        sViewsWithIds.put(R.id.textViewTitleCaseDuration, 20);
        sViewsWithIds.put(R.id.lin_date, 21);
        sViewsWithIds.put(R.id.textView, 22);
        sViewsWithIds.put(R.id.tv_date_start, 23);
        sViewsWithIds.put(R.id.tv_time_start, 24);
        sViewsWithIds.put(R.id.textView111, 25);
        sViewsWithIds.put(R.id.tv_date_expire, 26);
        sViewsWithIds.put(R.id.tv_time_expire, 27);
        sViewsWithIds.put(R.id.viewBottomCaseDuration, 28);
        sViewsWithIds.put(R.id.textViewTitleRelatedInformation, 29);
        // Two entries take their ids from a different R class than the rest; their slot numbers
        // still fit in sequence with the others.
        sViewsWithIds.put(th.co.velreria.empeo.R.id.linearLayoutActionLink, 30);
        sViewsWithIds.put(R.id.rcv_relate_information, 31);
        sViewsWithIds.put(R.id.lin_link_activity, 32);
        sViewsWithIds.put(R.id.textView120, 33);
        sViewsWithIds.put(R.id.rcv_link_activity, 34);
        sViewsWithIds.put(R.id.lin_link_deal, 35);
        sViewsWithIds.put(R.id.textView120a, 36);
        sViewsWithIds.put(R.id.rcv_link_deal, 37);
        sViewsWithIds.put(R.id.viewBottomRelatedInformation, 38);
        sViewsWithIds.put(R.id.textViewTitleOtherInformation, 39);
        sViewsWithIds.put(R.id.lin_note, 40);
        sViewsWithIds.put(R.id.tv_topic_attachment, 41);
        sViewsWithIds.put(R.id.fl_attachment_container, 42);
        sViewsWithIds.put(R.id.viewBottomOtherInformation, 43);
        sViewsWithIds.put(R.id.textViewTitleAssignmentInformation, 44);
        sViewsWithIds.put(R.id.lin_assign, 45);
        sViewsWithIds.put(R.id.tv_title_assign, 46);
        sViewsWithIds.put(R.id.fl_container_assign, 47);
        sViewsWithIds.put(R.id.lin_btn_submit, 48);
        sViewsWithIds.put(R.id.btn_submit, 49);
        sViewsWithIds.put(R.id.rl_loading_button, 50);
        sViewsWithIds.put(R.id.btn_submit_loading, 51);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.progressBar, 52);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The clickable layout in slot 3, wired in executeBindings to the callback with id 2, which
     * calls onClickedCaseDatePicker.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * The clickable layout in slot 4, wired to the callback with id 3, which calls
     * onClickedCaseDueDatePicker.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    private OnCheckedChangeListenerImpl mViewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * The six callbacks are final and built once in the constructor; the methods they reach read
     * this.viewModel on each event, so setting a new view model never requires recreating them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root and fills an array of 53 slots, one for each view this binding
     * refers to, using sViewsWithIds for the views found by id.
     */
    public CreateCaseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 3 as the local field count, one per ObservableField watched (note, subject and
     * customer, registered under ids 0, 1 and 2 in executeBindings); the order of the cast
     * arguments must match the parent constructor's parameter list.
     */
    private CreateCaseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[49]
            , (android.widget.ImageView) bindings[51]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[2]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[7]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[1]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[9]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[30]
            , (com.airbnb.lottie.LottieAnimationView) bindings[52]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[38]
            );
        // Clears the tags on the views that carry binding expressions and on the three unnamed
        // layouts.
        this.btnAddActivity.setTag(null);
        this.btnAddDeal.setTag(null);
        this.cedtCustomer.setTag(null);
        this.cedtNextActionNote.setTag(null);
        this.cedtSubject.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.switchDiscount.setTag(null);
        // setRootTag then associates this binding with the root view.
        setRootTag(root);
        // listeners
        mCallback6 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 3);
        // Each callback holds this binding and a numeric id; the ids match the sourceId cases in
        // _internalCallbackOnClick (2 to 5) and _internalCallbackOnTextChanged (1 and 6).
        mCallback9 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 6);
        mCallback5 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        mCallback8 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 5);
        mCallback4 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 1);
        mCallback7 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 4);
        // Schedules the first full bind, so the static listeners and any view model values are
        // applied on the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, the catch-all bit. Every mask tested in executeBindings (0x1f, 0x19,
     * 0x1a, 0x18, 0x1c, 0x10) contains 0x10, so this one bit makes every branch run, and plain
     * assignment loses nothing because it already covers the other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from the moment any bit is set until the executeBindings pass that clears the flags.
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
     * Only variable id 3, the view model, is accepted; any other id returns false and leaves the
     * binding unchanged. A non-null object of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CreateCaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8 so the next pass re-reads all three fields, moves their registrations to the
     * new model and reattaches the adapters and the switch listener; notifyPropertyChanged(3)
     * tells this binding's observers that the view model property changed.
     */
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateCaseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the index used in
     * updateRegistration (0 note, 1 subject, 2 customer). Returning true means a rebind is needed,
     * and an unknown localFieldId returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCaseNoteField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCaseSubjectField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCaseCustomerField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the note bit 0x1 and returns true; any other fieldId from this field is
     * ignored.
     */
    private boolean onChangeViewModelCaseNoteField(androidx.databinding.ObservableField<java.lang.String> ViewModelCaseNoteField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule as the note handler, setting the subject bit 0x2.
     */
    private boolean onChangeViewModelCaseSubjectField(androidx.databinding.ObservableField<java.lang.String> ViewModelCaseSubjectField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule again, setting the customer bit 0x4.
     */
    private boolean onChangeViewModelCaseCustomerField(androidx.databinding.ObservableField<java.lang.String> ViewModelCaseCustomerField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes only the values whose bits are set, then writes each view whose value was
     * recomputed.
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means a change that arrives while views
        // are being written sets fresh bits and is handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, so with a null view model each edit text is given null text
        // and the switch listener is cleared.
        java.lang.String viewModelCaseNoteFieldGet = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        java.lang.String viewModelCaseSubjectFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaseNoteField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaseCustomerField = null;
        java.lang.String viewModelCaseCustomerFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaseSubjectField = null;
        th.co.belviza.venio2.viewmodel.CreateCaseViewModel viewModel = this.viewModel;

        // 0x1f is the union of all five bits; with none set, all reads below are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1, so the note field is re-read on a full invalidate, a new
            // view model or a change to the note field itself. For example, flags 0x2 (subject
            // only) give 0x2 & 0x19 = 0, and the note text is left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caseNoteField
                        viewModelCaseNoteField = viewModel.getCaseNoteField();
                    }
                    // Moves the listener for slot 0 onto the current field object, so later
                    // changes to it reach onFieldChange with localFieldId 0. Without this step
                    // after a view model change, the old model's field would keep driving this
                    // view.
                    updateRegistration(0, viewModelCaseNoteField);


                    if (viewModelCaseNoteField != null) {
                        // read viewModel.caseNoteField.get()
                        viewModelCaseNoteFieldGet = viewModelCaseNoteField.get();
                    }
            }
            // 0x1a = 0x10 | 0x8 | 0x2: the same rule for the subject field, registered on slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caseSubjectField
                        viewModelCaseSubjectField = viewModel.getCaseSubjectField();
                    }
                    updateRegistration(1, viewModelCaseSubjectField);


                    if (viewModelCaseSubjectField != null) {
                        // read viewModel.caseSubjectField.get()
                        viewModelCaseSubjectFieldGet = viewModelCaseSubjectField.get();
                    }
            }
            // 0x18 = 0x10 | 0x8: the switch listener depends only on which view model is set, not
            // on any field value.
            if ((dirtyFlags & 0x18L) != 0) {



                    // One OnCheckedChangeListenerImpl is created lazily and reused. setValue
                    // points it at the current view model and returns it, so no new object is
                    // allocated on later rebinds.
                    if (viewModel != null) {
                        // read viewModel::onGenderChanged
                        viewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                    }
            }
            // 0x1c = 0x10 | 0x8 | 0x4: the customer field, registered on slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caseCustomerField
                        viewModelCaseCustomerField = viewModel.getCaseCustomerField();
                    }
                    updateRegistration(2, viewModelCaseCustomerField);


                    if (viewModelCaseCustomerField != null) {
                        // read viewModel.caseCustomerField.get()
                        viewModelCaseCustomerFieldGet = viewModelCaseCustomerField.get();
                    }
            }
        }
        // Runs only on a full invalidate. These listeners read this.viewModel when they fire, so
        // they are wired once and not again on each view model change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnAddActivity.setOnClickListener(mCallback7);
            this.btnAddDeal.setOnClickListener(mCallback8);
            // The note and subject edit texts get text watchers (ids 6 and 1); the customer edit
            // text has no watcher and only receives text.
            ViewDataBindingExtensions.setOnEditTextChange(this.cedtNextActionNote, mCallback9);
            ViewDataBindingExtensions.setOnEditTextChange(this.cedtSubject, mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
        }
        // Each write uses the same mask as its read, so a view is only touched when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtCustomer, viewModelCaseCustomerFieldGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtNextActionNote, viewModelCaseNoteFieldGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtSubject, viewModelCaseSubjectFieldGet);
        }
        // Uses the same 0x18 mask as the listener read: the switch listener and the adapters
        // change only when the view model does.
        if ((dirtyFlags & 0x18L) != 0) {

            // Installing the listener, or null when there is no view model, replaces any earlier
            // one on the switch; the second listener argument is null.
            CompoundButtonBindingAdapter.setListeners(this.switchDiscount, viewModelOnGenderChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            // Adapters are set only for a non-null view model, so switching to null leaves the
            // previous adapters on the recycler views.
            if (viewModel != null) {
                this.rcvCaseCategory.setAdapter(viewModel.getRcvCaseCategoryAdapter());
                this.rcvCaseType.setAdapter(viewModel.getRcvCaseTypeAdapter());
                this.rcvRelateInformation.setAdapter(viewModel.getRcvRelateInformationAdapter());
                this.rcvLinkActivity.setAdapter(viewModel.getRcvLinkActivityAdapter());
                this.rcvLinkDeal.setAdapter(viewModel.getRcvLinkDealAdapter());
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches clicks by source id: 2 start date picker (slot 3 layout), 3 due date picker
        // (slot 4 layout), 4 add activity button, 5 add deal button. The view model is read once
        // into a local and the call is skipped when it is null, so a click before setViewModel
        // does nothing.
        switch(sourceId) {
            case 5: {
                th.co.belviza.venio2.viewmodel.CreateCaseViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaObjectNull = (viewModel) != (null);
                if (viewModelJavaObjectNull) {

                    viewModel.onClickedAddDeal(callbackArg_0);
                }
                break;
            }
            case 4: {
                th.co.belviza.venio2.viewmodel.CreateCaseViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaObjectNull = (viewModel) != (null);
                if (viewModelJavaObjectNull) {

                    viewModel.inClickedAddActivity(callbackArg_0);
                }
                break;
            }
            case 3: {
                th.co.belviza.venio2.viewmodel.CreateCaseViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaObjectNull = (viewModel) != (null);
                if (viewModelJavaObjectNull) {

                    viewModel.onClickedCaseDueDatePicker(callbackArg_0);
                }
                break;
            }
            case 2: {
                th.co.belviza.venio2.viewmodel.CreateCaseViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaObjectNull = (viewModel) != (null);
                if (viewModelJavaObjectNull) {

                    viewModel.onClickedCaseDatePicker(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Routes edits from the two watched edit texts: id 6 (next action note) goes to onNoteChanged
     * and id 1 (subject) to onSubjectChanged, each given only the text; the three int arguments
     * are not used, and a null view model makes the edit a no-op.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        th.co.belviza.venio2.viewmodel.CreateCaseViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaObjectNull = false;



        switch(sourceId) {
            case 6: {
                // viewModel != null
                viewModelJavaObjectNull = (viewModel) != (null);
                if (viewModelJavaObjectNull) {
                    viewModel.onNoteChanged(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaObjectNull = (viewModel) != (null);
                if (viewModelJavaObjectNull) {
                    viewModel.onSubjectChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listener Stubs
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener {
        /**
         * The view model this listener forwards to; executeBindings writes it through setValue,
         * and only when the model is non-null.
         */
        private th.co.belviza.venio2.viewmodel.CreateCaseViewModel value;
        /**
         * Returns null for a null model so the caller installs no listener; otherwise returns this
         * same instance, now pointing at the new model.
         */
        public OnCheckedChangeListenerImpl setValue(th.co.belviza.venio2.viewmodel.CreateCaseViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the switch and its checked state unchanged to onGenderChanged; value is not
         * null-checked here.
         */
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            value.onGenderChanged(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.caseNoteField
        flag 1 (0x2L): viewModel.caseSubjectField
        flag 2 (0x4L): viewModel.caseCustomerField
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
