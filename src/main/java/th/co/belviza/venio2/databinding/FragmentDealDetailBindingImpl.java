/*
 * Binds a DealDetailViewModel to the deal detail fragment's views: it collects the laid-out views
 * into a 70-slot array, hands them to the superclass, and then keeps them in step with 26
 * ObservableField properties of the view model. Each observed property owns one bit of mDirtyFlags
 * (bits 0 to 25), replacing the view model sets bit 26 and invalidateAll sets bit 27.
 * onFieldChange and setViewModel only set bits and ask for a rebind, while executeBindings later
 * snapshots and clears the bits, rereads the affected properties and pushes them into text,
 * visibility and image views. Three click callbacks, installed on each pass that follows
 * invalidateAll, send taps through _internalCallbackOnClick to whatever view model is current at
 * click time. After construction mDirtyFlags is touched only inside synchronized(this) blocks, so
 * bits set from other threads are not lost while a binding pass clears them.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel;

/**
 * Implements the callback Listener interface so that the three OnClickListener instances created
 * in the constructor can hand clicks back to this binding with a numeric source id;
 * _internalCallbackOnClick switches on that id.
 */
public class FragmentDealDetailBindingImpl extends FragmentDealDetailBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings resolves no nested bindings and every slot
     * of the bindings array holds a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that carry an id but no binding expression to fixed slots 30 to
     * 69 of the bindings array. Slots 0 to 29 are filled from the layout's own binding markers, so
     * the two ranges must not overlap. The constructor reads these slot numbers directly when
     * casting views for the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once in the static block and shared by every instance; mapBindings only reads it,
        // so the same table serves each inflation of this layout.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 30 is the first id-only slot; the constructor casts bindings[30] to CustomToolbar,
        // so changing either this number or that cast alone would hand the superclass the wrong
        // view.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.ctv_toolbar, 30);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_total_expense_section, 31);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_total_expense_static, 32);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_deal_detail_section, 33);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_attachment_static, 34);
        // Slots 35, 47 and 53 hold the three RecyclerViews; this class never binds data to them,
        // so whatever feeds their lists must reach them through the superclass fields.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcv_attachment, 35);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.ctv_status, 36);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_navigation_plan_detail, 37);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_reminder_plan_detail, 38);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_reminder_plan_detail, 39);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_phone, 40);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_phone, 41);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_navigation, 42);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_navigation, 43);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_customer_detail, 44);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imv_customer_detail, 45);
        // Slot 36 is cast to CustomLinearStatusView in the constructor; like the other id-only
        // views it gets no value from executeBindings.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_customer_detail, 46);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcv_deal_participant, 47);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_note_container, 48);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_note_static, 49);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_customer_name, 50);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_customer_name_static, 51);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_deal_interest, 52);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.rcv_deal_interest, 53);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_deal_date, 54);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_deal_date_static, 55);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_except_close_date_static, 56);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_close_date_Static, 57);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_deal_probability, 58);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_topic_probability, 59);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_topic_next_action, 60);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_topic_overview, 61);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.ctv_deal_summary, 62);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.linRelatedInformation, 63);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tvTopicRelatedInformation, 64);
        // btnAddConversation sits in slot 65 and is the first view passed to the superclass;
        // unlike btnCloseDeal and btnUpdateDeal it gets no click callback in this class.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.btnAddConversation, 65);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_topic_quotation, 66);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.tv_topic_timeline, 67);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.ctv_activity_timeline, 68);
        // Slot 69 is the highest index used, which is why the public constructor asks mapBindings
        // for an array of 70 entries.
        sViewsWithIds.put(th.co.belviza.venio2.R.id.lin_won_miss, 69);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Views in slots 20 and 26 have no id, so they are held here rather than in the superclass;
     * executeBindings drives both from the same hasTimeline visibility value.
     */
    @NonNull
    private final android.view.View mboundView20;
    /**
     * Shares its visibility value with mboundView20; the two always switch between VISIBLE and
     * GONE together.
     */
    @NonNull
    private final android.view.View mboundView26;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Source id 3: attached to btnCloseDeal and routed to changeStateToMissed.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Source id 2: attached to btnUpdateDeal and routed to changeStateToWon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflation entry point: mapBindings walks the root view and fills a 70-entry array, using
     * sViewsWithIds for slots 30 to 69; the private constructor then casts each slot to its
     * expected type.
     */
    public FragmentDealDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array must be built before delegating because the superclass constructor receives
        // views pulled out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 26 to the superclass as the number of observed local fields, matching localFieldId
     * values 0 to 25 in onFieldChange and the ids given to updateRegistration; adding an observed
     * property means raising this count.
     */
    private FragmentDealDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is fixed by the superclass constructor: each cast picks one slot, so
        // reordering the layout or the slot table requires updating the index here, otherwise a
        // ClassCastException or a mismatched view results.
        super(bindingComponent, root, 26
            , (android.widget.Button) bindings[65]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[28]
            , (th.co.belviza.venio2.customview.CustomActivityDetailTimeline) bindings[68]
            , (th.co.belviza.venio2.customview.CustomDealDetailSummary) bindings[62]
            , (th.co.belviza.venio2.customview.CustomLinearStatusView) bindings[36]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[30]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[69]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[32]
            );
        // Views located through binding markers in the layout have their tag reset to null once
        // they are held in fields, so the marker text does not stay on the view as its tag.
        this.btnCloseDeal.setTag(null);
        this.btnUpdateDeal.setTag(null);
        this.imvProfile.setTag(null);
        this.linButtonContainer.setTag(null);
        this.linEmptyStateContainer.setTag(null);
        this.linNextAction.setTag(null);
        this.linQuotation.setTag(null);
        // Slot 0 is the layout's root FrameLayout; it takes no bound value but has its tag cleared
        // like the other marked views.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Held only here because it has no id and therefore no field in the superclass.
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.nsvContainer.setTag(null);
        this.textViewBoardName.setTag(null);
        this.tvCloseDate.setTag(null);
        this.tvCustomer.setTag(null);
        this.tvDateNextAction.setTag(null);
        this.tvDealDate.setTag(null);
        this.tvDealProbability.setTag(null);
        this.tvEmpName.setTag(null);
        this.tvExpectCloseDate.setTag(null);
        this.tvId.setTag(null);
        this.tvNextAction.setTag(null);
        this.tvNote.setTag(null);
        this.tvPosition.setTag(null);
        this.tvQuotationDate.setTag(null);
        this.tvQuotationId.setTag(null);
        this.tvQuotationPrice.setTag(null);
        this.tvSubject.setTag(null);
        this.tvSubjectQuotation.setTag(null);
        this.tvTimeNextAction.setTag(null);
        this.tvTotalExpense.setTag(null);
        // Attaches this binding to the root view so the root can later be mapped back to its
        // binding object.
        setRootTag(root);
        // listeners
        mCallback35 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 3);
        // Each callback wraps this binding as its Listener together with a source id; the ids 1, 2
        // and 3 must match the cases in _internalCallbackOnClick.
        mCallback33 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        // Callbacks are created before invalidateAll so that the first executeBindings pass, which
        // installs them, never sees a null listener field.
        mCallback34 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        // Sets bit 27 and asks for a rebind, so the first pass rereads every property and installs
        // the click listeners.
        invalidateAll();
    }

    /**
     * Any later call repeats the full first-pass work: every property is reread and the three
     * click listeners are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, discarding every other pending bit; nothing is lost
                // because every mask tested in executeBindings includes bit 27 (0x8000000), so
                // each property block runs. For example the dealValueField mask 0xc008000 is bits
                // 15, 26 and 27.
                mDirtyFlags = 0x8000000L;
        }
        // Only schedules the work; views change when executeBindings runs, not inside this call.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is between a change notification or
     * invalidateAll and the start of the next executeBindings, which clears the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including bit 26 (view model replaced) and bit 27 (full
            // invalidation), so a pending setViewModel also keeps this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used when the variable is set by id; only id 3 is accepted, the same id
     * setViewModel announces through notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A wrong object type for id 3 fails in the cast with a ClassCastException rather than
        // returning false.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel) variable);
        }
        else {
            // Unknown ids are ignored and reported with false so the caller can tell the variable
            // does not exist in this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; executeBindings then treats every property as absent, so text views get null,
     * visibility flags unbox to false and the total expense becomes 0.0.
     */
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel ViewModel) {
        // The field is written outside the lock; executeBindings and the click handler each copy
        // it into a local first, so a single pass or click uses one consistent view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 26 is part of every property mask, so the next pass rereads all 26
            // ObservableFields from the new view model and moves the registrations to them.
            mDirtyFlags |= 0x4000000L;
        }
        // Announces the change under variable id 3 to anything observing this binding itself.
        notifyPropertyChanged(3);
        // Schedules the rebind; setting the same view model twice still forces a full reread.
        super.requestRebind();
    }

    /**
     * Called when one of the registered ObservableFields reports a change; localFieldId is the id
     * passed to updateRegistration, which also picks the bit: field n sets bit 1 << n. Returning
     * true tells the superclass a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast in each case relies on the registration order in executeBindings: the object
        // registered under id n has exactly the type listed in case n.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelQuotationDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelExceptedCloseDateField((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 2 :
                return onChangeViewModelDealNextAction((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelQuotationSubject((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCustomerNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCloseDateField((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 6 :
                return onChangeViewModelIsVisibleViewNextAction((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsShowActionButtonContainer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelPositionField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelSubjectField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelHasTimeline((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelQuotationId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelBoardName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelDealProbability((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelDealValueField((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 16 :
                return onChangeViewModelDealDateField((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 17 :
                return onChangeViewModelShowEmptyState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onChangeViewModelIsVisibleViewFollowupNote((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelIsVisibleQuotation((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelDealNextActionNote((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeViewModelQuotationPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelNoteField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewModelIdField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 24 :
                return onChangeViewModelPictureUrlField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 25 :
                return onChangeViewModelDealNextActionDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 25 are not registered by this class, so they trigger no rebind.
        return false;
    }
    /**
     * Field 0, quotationDate, feeds tvQuotationDate. fieldId 0 is the value ObservableField uses
     * when its whole value is set, so any set marks the bit; other field ids are ignored and
     * return false.
     */
    private boolean onChangeViewModelQuotationDate(androidx.databinding.ObservableField<java.lang.String> ViewModelQuotationDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0; executeBindings matches it with mask 0xc000001, which also fires for
                    // a new view model or a full invalidation.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1, exceptedCloseDateField, feeds tvExpectCloseDate through bindFullDate.
     */
    private boolean onChangeViewModelExceptedCloseDateField(androidx.databinding.ObservableField<java.util.Date> ViewModelExceptedCloseDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1, tested with mask 0xc000002.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2, dealNextAction, becomes the text of tvTimeNextAction.
     */
    private boolean onChangeViewModelDealNextAction(androidx.databinding.ObservableField<java.lang.String> ViewModelDealNextAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3, quotationSubject, becomes the text of tvSubjectQuotation; bit 3, mask 0xc000008.
     */
    private boolean onChangeViewModelQuotationSubject(androidx.databinding.ObservableField<java.lang.String> ViewModelQuotationSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4, customerNameField, becomes the text of tvCustomer; bit 4, mask 0xc000010.
     */
    private boolean onChangeViewModelCustomerNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelCustomerNameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5, closeDateField, goes to tvCloseDate through bindFullDate; bit 5, mask 0xc000020.
     */
    private boolean onChangeViewModelCloseDateField(androidx.databinding.ObservableField<java.util.Date> ViewModelCloseDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6, isVisibleViewNextAction, controls whether linNextAction is VISIBLE or GONE; bit 6,
     * mask 0xc000040.
     */
    private boolean onChangeViewModelIsVisibleViewNextAction(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleViewNextAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7, isShowActionButtonContainer, controls linButtonContainer visibility; bit 7 (0x80),
     * mask 0xc000080.
     */
    private boolean onChangeViewModelIsShowActionButtonContainer(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowActionButtonContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8, positionField, becomes the text of tvPosition; bit 8 (0x100).
     */
    private boolean onChangeViewModelPositionField(androidx.databinding.ObservableField<java.lang.String> ViewModelPositionField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9, subjectField, becomes the text of tvSubject; bit 9 (0x200).
     */
    private boolean onChangeViewModelSubjectField(androidx.databinding.ObservableField<java.lang.String> ViewModelSubjectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10, hasTimeline, sets visibility of both mboundView20 and mboundView26 at once; bit 10
     * (0x400).
     */
    private boolean onChangeViewModelHasTimeline(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasTimeline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11, quotationId, becomes the text of tvQuotationId; bit 11 (0x800).
     */
    private boolean onChangeViewModelQuotationId(androidx.databinding.ObservableField<java.lang.String> ViewModelQuotationId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12, boardName, becomes the text of textViewBoardName; bit 12 (0x1000).
     */
    private boolean onChangeViewModelBoardName(androidx.databinding.ObservableField<java.lang.String> ViewModelBoardName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 13, dealProbability, is shown as-is in tvDealProbability; it is a String here, so any
     * formatting happens before it reaches this binding.
     */
    private boolean onChangeViewModelDealProbability(androidx.databinding.ObservableField<java.lang.String> ViewModelDealProbability, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 14, nameField, becomes the text of tvEmpName; bit 14 (0x4000).
     */
    private boolean onChangeViewModelNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelNameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 15, dealValueField, is a Double unboxed to 0.0 when null and passed to bindThbCurrency
     * for tvTotalExpense; bit 15 (0x8000).
     */
    private boolean onChangeViewModelDealValueField(androidx.databinding.ObservableField<java.lang.Double> ViewModelDealValueField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 16, dealDateField, goes to tvDealDate through bindFullDate; bit 16 (0x10000).
     */
    private boolean onChangeViewModelDealDateField(androidx.databinding.ObservableField<java.util.Date> ViewModelDealDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 17, showEmptyState, toggles two views in opposite directions: the empty-state
     * container and the scroll container; bit 17 (0x20000).
     */
    private boolean onChangeViewModelShowEmptyState(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 18, isVisibleViewFollowupNote, controls tvNextAction visibility, while field 20 sets
     * that same view's text; bit 18 (0x40000).
     */
    private boolean onChangeViewModelIsVisibleViewFollowupNote(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleViewFollowupNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 19, isVisibleQuotation, controls linQuotation visibility; the quotation click listener
     * stays attached even while the view is GONE. Bit 19 (0x80000).
     */
    private boolean onChangeViewModelIsVisibleQuotation(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleQuotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 20, dealNextActionNote, becomes the text of tvNextAction; bit 20 (0x100000).
     */
    private boolean onChangeViewModelDealNextActionNote(androidx.databinding.ObservableField<java.lang.String> ViewModelDealNextActionNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 21, quotationPrice, is shown as-is in tvQuotationPrice; bit 21 (0x200000).
     */
    private boolean onChangeViewModelQuotationPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelQuotationPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 22, noteField, becomes the text of tvNote; bit 22 (0x400000).
     */
    private boolean onChangeViewModelNoteField(androidx.databinding.ObservableField<java.lang.String> ViewModelNoteField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 23, idField, becomes the text of tvId; bit 23 (0x800000).
     */
    private boolean onChangeViewModelIdField(androidx.databinding.ObservableField<java.lang.String> ViewModelIdField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 24, pictureUrlField, is handed to bindImageUrl for imvProfile; bit 24 (0x1000000), so
     * its mask is 0xd000000 rather than the 0xc0xxxxx pattern of lower bits.
     */
    private boolean onChangeViewModelPictureUrlField(androidx.databinding.ObservableField<java.lang.String> ViewModelPictureUrlField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 25, dealNextActionDate, becomes the text of tvDateNextAction; bit 25 (0x2000000) gives
     * mask 0xe000000.
     */
    private boolean onChangeViewModelDealNextActionDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDealNextActionDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Highest per-field bit; bit 26 is taken by setViewModel and bit 27 by
                    // invalidateAll, so a new observed field would need the constructor count and
                    // these masks extended.
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending work in two phases: first it reads every property whose bit is set
     * (registering listeners on the current ObservableFields), then it writes the collected values
     * into views. Each view is touched only when its own mask matches, so one changed field
     * updates one view.
     */
    @Override
    protected void executeBindings() {
        // Works on a local copy so bits set by notifications that arrive during this pass stay in
        // mDirtyFlags and trigger a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock as the read means no notification can fall between the
            // two steps and be lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelQuotationDateGet = null;
        java.util.Date viewModelExceptedCloseDateFieldGet = null;
        // Boolean defaults stay false and the matching visibility ints stay 0 when their block
        // does not run; those values are then never written because the write phase checks the
        // same mask.
        boolean viewModelIsVisibleViewNextAction = false;
        java.lang.String viewModelDealNextActionGet = null;
        java.lang.String viewModelQuotationSubjectGet = null;
        boolean viewModelIsShowActionButtonContainer = false;
        java.lang.String viewModelCustomerNameFieldGet = null;
        java.lang.Boolean viewModelIsVisibleViewNextActionGet = null;
        java.util.Date viewModelCloseDateFieldGet = null;
        // Each visibility int is only written to a view under the same mask that computed it, so
        // the default 0 is never applied on its own.
        int viewModelIsVisibleViewNextActionViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsShowActionButtonContainerGet = null;
        int viewModelIsShowActionButtonContainerViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPositionFieldGet = null;
        java.lang.String viewModelSubjectFieldGet = null;
        java.lang.Boolean viewModelHasTimelineGet = null;
        boolean viewModelHasTimeline = false;
        int viewModelHasTimelineViewVISIBLEViewGONE = 0;
        java.lang.String viewModelQuotationIdGet = null;
        java.lang.String viewModelBoardNameGet = null;
        java.util.Date viewModelDealDateFieldGet = null;
        java.lang.String viewModelDealProbabilityGet = null;
        java.lang.String viewModelNameFieldGet = null;
        java.lang.Double viewModelDealValueFieldGet = null;
        // Receives the unboxed dealValueField; with no view model or a null value it stays 0.0 and
        // that zero is still formatted into tvTotalExpense.
        double viewModelDealValueFieldGetViewModelRawTotalExpense = 0;
        java.lang.Boolean viewModelShowEmptyStateGet = null;
        boolean viewModelShowEmptyState = false;
        int viewModelShowEmptyStateViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsVisibleViewFollowupNoteGet = null;
        boolean viewModelIsVisibleViewFollowupNote = false;
        int viewModelIsVisibleViewFollowupNoteViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsVisibleQuotationGet = null;
        int viewModelIsVisibleQuotationViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDealNextActionNoteGet = null;
        java.lang.String viewModelQuotationPriceGet = null;
        java.lang.String viewModelNoteFieldGet = null;
        int viewModelShowEmptyStateViewGONE = 0;
        java.lang.String viewModelIdFieldGet = null;
        boolean viewModelIsVisibleQuotation = false;
        java.lang.String viewModelPictureUrlFieldGet = null;
        java.lang.String viewModelDealNextActionDateGet = null;

        // One read of the field for the whole pass, so a setViewModel on another thread cannot mix
        // two view models inside a single pass.
        th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel viewModel = this.viewModel;

        // 0xfffffff covers bits 0 to 27, that is every per-field bit plus the view-model and
        // full-invalidation bits; when it is zero the read phase is skipped and only the write
        // checks run, which also find nothing.
        if ((dirtyFlags & 0xfffffffL) != 0) {


            // Mask = property bit plus bits 26 and 27. Example: quotationDate changed alone gives
            // dirtyFlags 0x1, and 0x1 & 0xc000001 is nonzero, so only this block and its matching
            // write run.
            if ((dirtyFlags & 0xc000001L) != 0) {
                    // read ViewModel.quotationDate
                    androidx.databinding.ObservableField<java.lang.String> viewModelQuotationDate = (viewModel != null) ? viewModel.getQuotationDate() : null;
                    // Registers a listener on the current ObservableField under local id 0,
                    // replacing any earlier registration with that id; with a null view model this
                    // passes null and the old listener is dropped.
                    updateRegistration(0, viewModelQuotationDate);
                    // A view model that returns a null ObservableField leaves the value null,
                    // which the write phase passes on to the view unchanged.
                    if (viewModelQuotationDate != null) {
                        viewModelQuotationDateGet = viewModelQuotationDate.get();
                    }
            }
            if ((dirtyFlags & 0xc000002L) != 0) {
                    // read ViewModel.exceptedCloseDateField
                    androidx.databinding.ObservableField<java.util.Date> viewModelExceptedCloseDateField = (viewModel != null) ? viewModel.getExceptedCloseDateField() : null;
                    updateRegistration(1, viewModelExceptedCloseDateField);
                    if (viewModelExceptedCloseDateField != null) {
                        viewModelExceptedCloseDateFieldGet = viewModelExceptedCloseDateField.get();
                    }
            }
            // Reads isVisibleViewNextAction, which on the view model is named as a predicate yet
            // returns an ObservableField, and maps it to a View constant.
            if ((dirtyFlags & 0xc000040L) != 0) {
                    // read ViewModel.isVisibleViewNextAction
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleViewNextActionField = (viewModel != null) ? viewModel.isVisibleViewNextAction() : null;
                    updateRegistration(6, viewModelIsVisibleViewNextActionField);
                    if (viewModelIsVisibleViewNextActionField != null) {
                        viewModelIsVisibleViewNextActionGet = viewModelIsVisibleViewNextActionField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isVisibleViewNextAction)
                    viewModelIsVisibleViewNextAction = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleViewNextActionGet);
                // Records the branch taken in bits above 31 of the local copy only; mDirtyFlags is
                // not changed by these lines.
                if((dirtyFlags & 0xc000040L) != 0) {
                    if(viewModelIsVisibleViewNextAction) {
                            // true branch: bit 33 (0x200000000) in the local copy.
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            // false branch: bit 32 (0x100000000) in the local copy.
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isVisibleViewNextAction) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewNextActionViewVISIBLEViewGONE = ((viewModelIsVisibleViewNextAction) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc000004L) != 0) {
                    // read ViewModel.dealNextAction
                    androidx.databinding.ObservableField<java.lang.String> viewModelDealNextAction = (viewModel != null) ? viewModel.getDealNextAction() : null;
                    updateRegistration(2, viewModelDealNextAction);
                    if (viewModelDealNextAction != null) {
                        viewModelDealNextActionGet = viewModelDealNextAction.get();
                    }
            }
            if ((dirtyFlags & 0xc000008L) != 0) {
                    // read ViewModel.quotationSubject
                    androidx.databinding.ObservableField<java.lang.String> viewModelQuotationSubject = (viewModel != null) ? viewModel.getQuotationSubject() : null;
                    updateRegistration(3, viewModelQuotationSubject);
                    if (viewModelQuotationSubject != null) {
                        viewModelQuotationSubjectGet = viewModelQuotationSubject.get();
                    }
            }
            if ((dirtyFlags & 0xc000010L) != 0) {
                    // read ViewModel.customerNameField
                    androidx.databinding.ObservableField<java.lang.String> viewModelCustomerNameField = (viewModel != null) ? viewModel.getCustomerNameField() : null;
                    updateRegistration(4, viewModelCustomerNameField);
                    if (viewModelCustomerNameField != null) {
                        viewModelCustomerNameFieldGet = viewModelCustomerNameField.get();
                    }
            }
            if ((dirtyFlags & 0xc000020L) != 0) {
                    // read ViewModel.closeDateField
                    androidx.databinding.ObservableField<java.util.Date> viewModelCloseDateField = (viewModel != null) ? viewModel.getCloseDateField() : null;
                    updateRegistration(5, viewModelCloseDateField);
                    if (viewModelCloseDateField != null) {
                        viewModelCloseDateFieldGet = viewModelCloseDateField.get();
                    }
            }
            // Same pattern as the next-action flag, recording its branch in bits 28 and 29 of the
            // local copy.
            if ((dirtyFlags & 0xc000080L) != 0) {
                    // read ViewModel.isShowActionButtonContainer
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowActionButtonContainerField = (viewModel != null) ? viewModel.isShowActionButtonContainer() : null;
                    updateRegistration(7, viewModelIsShowActionButtonContainerField);
                    if (viewModelIsShowActionButtonContainerField != null) {
                        viewModelIsShowActionButtonContainerGet = viewModelIsShowActionButtonContainerField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isShowActionButtonContainer)
                    viewModelIsShowActionButtonContainer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowActionButtonContainerGet);
                if((dirtyFlags & 0xc000080L) != 0) {
                    if(viewModelIsShowActionButtonContainer) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isShowActionButtonContainer) ? View.VISIBLE : View.GONE
                    viewModelIsShowActionButtonContainerViewVISIBLEViewGONE = ((viewModelIsShowActionButtonContainer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc000100L) != 0) {
                    // read ViewModel.positionField
                    androidx.databinding.ObservableField<java.lang.String> viewModelPositionField = (viewModel != null) ? viewModel.getPositionField() : null;
                    updateRegistration(8, viewModelPositionField);
                    if (viewModelPositionField != null) {
                        viewModelPositionFieldGet = viewModelPositionField.get();
                    }
            }
            if ((dirtyFlags & 0xc000200L) != 0) {
                    // read ViewModel.subjectField
                    androidx.databinding.ObservableField<java.lang.String> viewModelSubjectField = (viewModel != null) ? viewModel.getSubjectField() : null;
                    updateRegistration(9, viewModelSubjectField);
                    if (viewModelSubjectField != null) {
                        viewModelSubjectFieldGet = viewModelSubjectField.get();
                    }
            }
            // hasTimeline's result is shared by two views, so both are always shown or hidden
            // together.
            if ((dirtyFlags & 0xc000400L) != 0) {
                    // read ViewModel.hasTimeline
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasTimelineField = (viewModel != null) ? viewModel.getHasTimeline() : null;
                    updateRegistration(10, viewModelHasTimelineField);
                    if (viewModelHasTimelineField != null) {
                        viewModelHasTimelineGet = viewModelHasTimelineField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.hasTimeline)
                    viewModelHasTimeline = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasTimelineGet);
                // Records the branch in bits 38 and 39 of the local copy.
                if((dirtyFlags & 0xc000400L) != 0) {
                    if(viewModelHasTimeline) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.hasTimeline) ? View.VISIBLE : View.GONE
                    viewModelHasTimelineViewVISIBLEViewGONE = ((viewModelHasTimeline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc000800L) != 0) {
                    // read ViewModel.quotationId
                    androidx.databinding.ObservableField<java.lang.String> viewModelQuotationId = (viewModel != null) ? viewModel.getQuotationId() : null;
                    updateRegistration(11, viewModelQuotationId);
                    if (viewModelQuotationId != null) {
                        viewModelQuotationIdGet = viewModelQuotationId.get();
                    }
            }
            if ((dirtyFlags & 0xc001000L) != 0) {
                    // read ViewModel.boardName
                    androidx.databinding.ObservableField<java.lang.String> viewModelBoardName = (viewModel != null) ? viewModel.getBoardName() : null;
                    updateRegistration(12, viewModelBoardName);
                    if (viewModelBoardName != null) {
                        viewModelBoardNameGet = viewModelBoardName.get();
                    }
            }
            if ((dirtyFlags & 0xc002000L) != 0) {
                    // read ViewModel.dealProbability
                    androidx.databinding.ObservableField<java.lang.String> viewModelDealProbability = (viewModel != null) ? viewModel.getDealProbability() : null;
                    updateRegistration(13, viewModelDealProbability);
                    if (viewModelDealProbability != null) {
                        viewModelDealProbabilityGet = viewModelDealProbability.get();
                    }
            }
            if ((dirtyFlags & 0xc004000L) != 0) {
                    // read ViewModel.nameField
                    androidx.databinding.ObservableField<java.lang.String> viewModelNameField = (viewModel != null) ? viewModel.getNameField() : null;
                    updateRegistration(14, viewModelNameField);
                    if (viewModelNameField != null) {
                        viewModelNameFieldGet = viewModelNameField.get();
                    }
            }
            // The Double is unboxed here, so bindThbCurrency always receives a primitive; a null
            // value becomes 0.0.
            if ((dirtyFlags & 0xc008000L) != 0) {
                    // read ViewModel.dealValueField
                    androidx.databinding.ObservableField<java.lang.Double> viewModelDealValueField = (viewModel != null) ? viewModel.getDealValueField() : null;
                    updateRegistration(15, viewModelDealValueField);
                    if (viewModelDealValueField != null) {
                        viewModelDealValueFieldGet = viewModelDealValueField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.dealValueField)
                    viewModelDealValueFieldGetViewModelRawTotalExpense = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDealValueFieldGet);
            }
            if ((dirtyFlags & 0xc010000L) != 0) {
                    // read ViewModel.dealDateField
                    androidx.databinding.ObservableField<java.util.Date> viewModelDealDateField = (viewModel != null) ? viewModel.getDealDateField() : null;
                    updateRegistration(16, viewModelDealDateField);
                    if (viewModelDealDateField != null) {
                        viewModelDealDateFieldGet = viewModelDealDateField.get();
                    }
            }
            // showEmptyState yields two opposite visibilities from one read: VISIBLE/GONE for the
            // empty-state container and GONE/VISIBLE for the scroll container, so exactly one of
            // them shows.
            if ((dirtyFlags & 0xc020000L) != 0) {
                    // read ViewModel.showEmptyState
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowEmptyStateField = (viewModel != null) ? viewModel.getShowEmptyState() : null;
                    updateRegistration(17, viewModelShowEmptyStateField);
                    if (viewModelShowEmptyStateField != null) {
                        viewModelShowEmptyStateGet = viewModelShowEmptyStateField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.showEmptyState)
                    viewModelShowEmptyState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowEmptyStateGet);
                // Two bits per branch because two visibility values derive from this flag.
                if((dirtyFlags & 0xc020000L) != 0) {
                    if(viewModelShowEmptyState) {
                            // true branch sets bits 37 and 41 in the local copy.
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            // false branch sets bits 36 and 40 in the local copy.
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.showEmptyState) ? View.VISIBLE : View.GONE
                    viewModelShowEmptyStateViewVISIBLEViewGONE = (viewModelShowEmptyState) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.showEmptyState) ? View.GONE : View.VISIBLE
                    viewModelShowEmptyStateViewGONE = ((viewModelShowEmptyState) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Follow-up note flag; its result controls tvNextAction, whose text comes from
            // dealNextActionNote in a separate block.
            if ((dirtyFlags & 0xc040000L) != 0) {
                    // read ViewModel.isVisibleViewFollowupNote
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleViewFollowupNoteField = (viewModel != null) ? viewModel.isVisibleViewFollowupNote() : null;
                    updateRegistration(18, viewModelIsVisibleViewFollowupNoteField);
                    if (viewModelIsVisibleViewFollowupNoteField != null) {
                        viewModelIsVisibleViewFollowupNoteGet = viewModelIsVisibleViewFollowupNoteField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isVisibleViewFollowupNote)
                    viewModelIsVisibleViewFollowupNote = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleViewFollowupNoteGet);
                if((dirtyFlags & 0xc040000L) != 0) {
                    if(viewModelIsVisibleViewFollowupNote) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isVisibleViewFollowupNote) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewFollowupNoteViewVISIBLEViewGONE = ((viewModelIsVisibleViewFollowupNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Quotation visibility; a null flag unboxes to false and hides linQuotation.
            if ((dirtyFlags & 0xc080000L) != 0) {
                    // read ViewModel.isVisibleQuotation
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleQuotationField = (viewModel != null) ? viewModel.isVisibleQuotation() : null;
                    updateRegistration(19, viewModelIsVisibleQuotationField);
                    if (viewModelIsVisibleQuotationField != null) {
                        viewModelIsVisibleQuotationGet = viewModelIsVisibleQuotationField.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isVisibleQuotation)
                    viewModelIsVisibleQuotation = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleQuotationGet);
                if((dirtyFlags & 0xc080000L) != 0) {
                    if(viewModelIsVisibleQuotation) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isVisibleQuotation) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleQuotationViewVISIBLEViewGONE = ((viewModelIsVisibleQuotation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc100000L) != 0) {
                    // read ViewModel.dealNextActionNote
                    androidx.databinding.ObservableField<java.lang.String> viewModelDealNextActionNote = (viewModel != null) ? viewModel.getDealNextActionNote() : null;
                    updateRegistration(20, viewModelDealNextActionNote);
                    if (viewModelDealNextActionNote != null) {
                        viewModelDealNextActionNoteGet = viewModelDealNextActionNote.get();
                    }
            }
            if ((dirtyFlags & 0xc200000L) != 0) {
                    // read ViewModel.quotationPrice
                    androidx.databinding.ObservableField<java.lang.String> viewModelQuotationPrice = (viewModel != null) ? viewModel.getQuotationPrice() : null;
                    updateRegistration(21, viewModelQuotationPrice);
                    if (viewModelQuotationPrice != null) {
                        viewModelQuotationPriceGet = viewModelQuotationPrice.get();
                    }
            }
            if ((dirtyFlags & 0xc400000L) != 0) {
                    // read ViewModel.noteField
                    androidx.databinding.ObservableField<java.lang.String> viewModelNoteField = (viewModel != null) ? viewModel.getNoteField() : null;
                    updateRegistration(22, viewModelNoteField);
                    if (viewModelNoteField != null) {
                        viewModelNoteFieldGet = viewModelNoteField.get();
                    }
            }
            if ((dirtyFlags & 0xc800000L) != 0) {
                    // read ViewModel.idField
                    androidx.databinding.ObservableField<java.lang.String> viewModelIdField = (viewModel != null) ? viewModel.getIdField() : null;
                    updateRegistration(23, viewModelIdField);
                    if (viewModelIdField != null) {
                        viewModelIdFieldGet = viewModelIdField.get();
                    }
            }
            // Mask 0xd000000 is bit 24 plus bits 26 and 27.
            if ((dirtyFlags & 0xd000000L) != 0) {
                    // read ViewModel.pictureUrlField
                    androidx.databinding.ObservableField<java.lang.String> viewModelPictureUrlField = (viewModel != null) ? viewModel.getPictureUrlField() : null;
                    updateRegistration(24, viewModelPictureUrlField);
                    if (viewModelPictureUrlField != null) {
                        viewModelPictureUrlFieldGet = viewModelPictureUrlField.get();
                    }
            }
            // Mask 0xe000000 is bit 25 plus bits 26 and 27.
            if ((dirtyFlags & 0xe000000L) != 0) {
                    // read ViewModel.dealNextActionDate
                    androidx.databinding.ObservableField<java.lang.String> viewModelDealNextActionDate = (viewModel != null) ? viewModel.getDealNextActionDate() : null;
                    updateRegistration(25, viewModelDealNextActionDate);
                    if (viewModelDealNextActionDate != null) {
                        viewModelDealNextActionDateGet = viewModelDealNextActionDate.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc040000L) != 0) {

            // Visibility of tvNextAction comes from isVisibleViewFollowupNote; its text is set
            // further down from dealNextActionNote, and either can change without the other.
            this.tvNextAction.setVisibility(viewModelIsVisibleViewFollowupNoteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc000080L) != 0) {

            // Hides or shows the container holding the close and update buttons; their listeners
            // remain attached either way.
            this.linButtonContainer.setVisibility(viewModelIsShowActionButtonContainerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc000040L) != 0) {

            this.linNextAction.setVisibility(viewModelIsVisibleViewNextActionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc000400L) != 0) {

            // Both timeline-related views take the same computed value.
            this.mboundView20.setVisibility(viewModelHasTimelineViewVISIBLEViewGONE);
            this.mboundView26.setVisibility(viewModelHasTimelineViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd000000L) != 0) {

            // Passes the URL, possibly null, to bindImageUrl; what is shown for null is decided
            // there.
            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindImageUrl(this.imvProfile, viewModelPictureUrlFieldGet);
        }
        if ((dirtyFlags & 0xc080000L) != 0) {

            // A GONE linQuotation cannot be clicked, so onClickQuotation is only reachable while
            // the quotation is visible.
            this.linQuotation.setVisibility(viewModelIsVisibleQuotationViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc020000L) != 0) {

            // With showEmptyState true the container shows and the scroll view hides; false
            // reverses both.
            this.linEmptyStateContainer.setVisibility(viewModelShowEmptyStateViewVISIBLEViewGONE);
            this.nsvContainer.setVisibility(viewModelShowEmptyStateViewGONE);
        }
        if ((dirtyFlags & 0xc004000L) != 0) {

            // TextViewBindingAdapter.setText takes the possibly null string straight from the view
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmpName, viewModelNameFieldGet);
        }
        if ((dirtyFlags & 0xc008000L) != 0) {

            // Receives 0.0 when the Double is null; the formatting into currency text happens
            // inside bindThbCurrency.
            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindThbCurrency(this.tvTotalExpense, viewModelDealValueFieldGetViewModelRawTotalExpense);
        }
        if ((dirtyFlags & 0xc010000L) != 0) {

            // Passes a possibly null Date straight to bindFullDate; the same adapter serves the
            // close and expected close dates below.
            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindFullDate(this.tvDealDate, viewModelDealDateFieldGet);
        }
        if ((dirtyFlags & 0xc000020L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindFullDate(this.tvCloseDate, viewModelCloseDateFieldGet);
        }
        if ((dirtyFlags & 0xc000002L) != 0) {

            // The view model property is spelled exceptedCloseDateField while the view is
            // tvExpectCloseDate; both names are used exactly as shown.
            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindFullDate(this.tvExpectCloseDate, viewModelExceptedCloseDateFieldGet);
        }
        if ((dirtyFlags & 0xc200000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuotationPrice, viewModelQuotationPriceGet);
        }
        if ((dirtyFlags & 0xc800000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvId, viewModelIdFieldGet);
        }
        if ((dirtyFlags & 0xc400000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, viewModelNoteFieldGet);
        }
        // Mask 0xe000000 pairs with dealNextActionDate, bit 25.
        if ((dirtyFlags & 0xe000000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateNextAction, viewModelDealNextActionDateGet);
        }
        if ((dirtyFlags & 0xc100000L) != 0) {

            // Writes the text of the same view whose visibility was set above from a different
            // property.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNextAction, viewModelDealNextActionNoteGet);
        }
        if ((dirtyFlags & 0xc002000L) != 0) {

            // Probability arrives as a String and is shown without any formatting in this class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDealProbability, viewModelDealProbabilityGet);
        }
        if ((dirtyFlags & 0xc000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuotationDate, viewModelQuotationDateGet);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubjectQuotation, viewModelQuotationSubjectGet);
        }
        if ((dirtyFlags & 0xc000010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomer, viewModelCustomerNameFieldGet);
        }
        if ((dirtyFlags & 0xc000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuotationId, viewModelQuotationIdGet);
        }
        if ((dirtyFlags & 0xc001000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBoardName, viewModelBoardNameGet);
        }
        if ((dirtyFlags & 0xc000100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, viewModelPositionFieldGet);
        }
        if ((dirtyFlags & 0xc000200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubject, viewModelSubjectFieldGet);
        }
        if ((dirtyFlags & 0xc000004L) != 0) {

            // tvTimeNextAction gets dealNextAction, not a time value; the date of the next action
            // goes to tvDateNextAction.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeNextAction, viewModelDealNextActionGet);
        }
        // Only bit 27 matters here, so listeners are attached after invalidateAll but not after
        // setViewModel; that is enough because each callback reads the current view model at click
        // time.
        if ((dirtyFlags & 0x8000000L) != 0) {

            // btnCloseDeal carries source id 3, which leads to changeStateToMissed.
            this.btnCloseDeal.setOnClickListener(mCallback35);
            // btnUpdateDeal carries source id 2, which leads to changeStateToWon.
            this.btnUpdateDeal.setOnClickListener(mCallback34);
            // linQuotation carries source id 1, which leads to onClickQuotation with the clicked
            // view.
            this.linQuotation.setOnClickListener(mCallback33);
        }
    }
    // Dispatches clicks: 1 = quotation, 2 = won, 3 = missed
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids match those given to the callbacks in the constructor; an unknown id falls through
        // every case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                DealDetailViewModel viewModel = this.viewModel;
                // A click that arrives before any view model is set, or after it is set to null,
                // is ignored.
                if (viewModel != null) {
                    // The clicked view is passed on; the two state changes below take no argument.
                    viewModel.onClickQuotation(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DealDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reached from btnUpdateDeal.
                    viewModel.changeStateToWon();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                DealDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reached from btnCloseDeal.
                    viewModel.changeStateToMissed();
                }
                break;
            }
        }
    }
}
