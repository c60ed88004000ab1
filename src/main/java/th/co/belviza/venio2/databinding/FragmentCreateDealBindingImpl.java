/*
 * Connects the deal-creation form's views to a CreateDealViewModel. The constructor takes 69 views
 * out of the inflated layout and clears their tags. It then builds eleven callback wrappers and
 * calls invalidateAll to schedule the first pass. Pending work is held as bits in one long,
 * mDirtyFlags: setViewModel and the eleven onChange handlers OR bits into it under the object's
 * lock, and executeBindings snapshots and clears it, then refreshes only the views whose bits were
 * set. Clicks and text edits come back through _internalCallbackOnClick and
 * _internalCallbackOnTextChanged, which route by source id to view-model methods and do nothing
 * while no view model is set.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel;

/**
 * Because it implements both Listener interfaces, this one object is the target of every click and
 * text-change wrapper built in the constructor. The int each wrapper is built with is the sourceId
 * that the two callback methods switch on.
 */
public class FragmentCreateDealBindingImpl extends FragmentCreateDealBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener, th.co.belviza.venio2.generated.callback.EditTextWatcher.Listener {

    /**
     * A null value means mapBindings gets no table of included layouts, so it builds no nested
     * bindings for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array, for views that mapBindings
     * locates by id. These 38 entries fill slots 31 to 68. Slots 0 to 30 are the tagged views
     * cleared in the constructor, so the array needs 69 entries, which is the size the public
     * constructor passes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads, then only read; every instance shares it.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must agree with the index the private constructor casts. For
        // example, ctv_toolbar lands in slot 31, which is cast there to CustomToolbar; a mismatch
        // would fail that cast when the binding is built.
        sViewsWithIds.put(R.id.ctv_toolbar, 31);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.nsv_container, 32);
        sViewsWithIds.put(R.id.lin_customer_information, 33);
        sViewsWithIds.put(R.id.tvCustomerInfomation, 34);
        sViewsWithIds.put(R.id.lin_deal_information, 35);
        sViewsWithIds.put(R.id.tvDealInformation, 36);
        sViewsWithIds.put(R.id.rcvBoard, 37);
        sViewsWithIds.put(R.id.edtDealUnit, 38);
        sViewsWithIds.put(R.id.imv_end, 39);
        sViewsWithIds.put(R.id.seekbar, 40);
        sViewsWithIds.put(R.id.tv_percent_prob, 41);
        sViewsWithIds.put(R.id.tv_persent, 42);
        sViewsWithIds.put(R.id.rcv_deal_interest, 43);
        sViewsWithIds.put(R.id.rcvTag, 44);
        sViewsWithIds.put(R.id.lin_date_information, 45);
        // Slot 46 is cast to a TextView in the private constructor; moving this id to another slot
        // would change which view the base class receives in that parameter position.
        sViewsWithIds.put(R.id.tvDateInformation, 46);
        sViewsWithIds.put(R.id.cl_datetime_container, 47);
        sViewsWithIds.put(R.id.view_gap, 48);
        sViewsWithIds.put(R.id.lin_others_information, 49);
        sViewsWithIds.put(R.id.tvOtherInformation, 50);
        sViewsWithIds.put(R.id.lin_attachment, 51);
        sViewsWithIds.put(R.id.fl_attachment_container, 52);
        sViewsWithIds.put(R.id.fl_container_assign, 53);
        sViewsWithIds.put(R.id.lin_only_participant, 54);
        sViewsWithIds.put(R.id.fl_container_participant, 55);
        sViewsWithIds.put(R.id.linRelatedInformation, 56);
        sViewsWithIds.put(R.id.tvRelatedInformation, 57);
        sViewsWithIds.put(R.id.lin_link_activity, 58);
        sViewsWithIds.put(R.id.textView120, 59);
        sViewsWithIds.put(R.id.rcv_link_activity, 60);
        sViewsWithIds.put(R.id.tvNextStep, 61);
        sViewsWithIds.put(R.id.rcv_deal_next_step, 62);
        sViewsWithIds.put(R.id.rcv_deal_update_state_to, 63);
        // Slots 64 to 68 hold the submit row, its loading container and the Lottie progress view.
        // The views are handed to the base class, but executeBindings sets no listener, text or
        // visibility on any of them.
        sViewsWithIds.put(R.id.lin_btn_submit, 64);
        sViewsWithIds.put(R.id.btn_submit, 65);
        sViewsWithIds.put(R.id.rl_loading_button, 66);
        sViewsWithIds.put(R.id.btn_submit_loading, 67);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.progressBar, 68);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 27, kept here rather than in the base class; its visibility follows the
     * isVisibleViewFollowup field, tracked by bit 0x100.
     */
    @NonNull
    private final android.widget.LinearLayout followUpLayout;
    /**
     * Slot 28; it gets mCallback19 (source id 10, onNextActionClicked) in the one-time block of
     * executeBindings. Unlike linNextStep, it has no bound visibility.
     */
    @NonNull
    private final android.widget.LinearLayout nextStepLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Built with source id 10 and set on nextStepLayout; a click calls onNextActionClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Built with id 11 and attached to cedtNextActionNote; text changes go to
     * onNoteNextActionValueChanged.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback21;
    /**
     * Built with id 8 and attached to cedtNote; text changes go to onNoteValueChanged.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback18;
    /**
     * Built with id 4 and attached to cedtDealValue, so value edits reach onDealValueChanged. The
     * number in a field's name does not match its source id.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback14;
    /**
     * Built with id 9 and set on btnAddActivity; a click calls inClickedAddActivity.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Built with id 2 and set on cadCustomer; a click calls onCustomerLinkClicked, the same method
     * that id 1 reaches from ctfLinkWithDeal.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Built with id 6 and set on cdvDealDate; a click calls onDealDateClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Built with id 5 and attached to cedtDealQty; text changes go to onDealQtyChanged.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback15;
    /**
     * Built with id 7 and set on cdvExpectedCloseDate; a click calls onExpectedCloseClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Built with id 3 and attached to cedtDealName; text changes go to onDealNameChanged.
     */
    @Nullable
    private final th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.EditTextWatcher mCallback11;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills a 69-slot array, using layout tags for slots 0 to 30
     * and sViewsWithIds for slots 31 to 68. The private constructor then reads each view out of
     * that array by index.
     */
    public FragmentCreateDealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Must receive the array that mapBindings filled. Every index below is fixed, and each cast
     * must match the type of the view in that slot.
     */
    private FragmentCreateDealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable fields this binding can watch at once, matching local
        // field ids 0 to 10 in updateRegistration and onFieldChange. The views after it must
        // follow the order of the base constructor's parameters exactly, since they are matched by
        // position.
        super(bindingComponent, root, 11
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[65]
            , (android.widget.ImageView) bindings[67]
            , (th.co.belviza.venio2.customview.CustomActivityDetail) bindings[3]
            , (th.co.belviza.venio2.customview.CustomDateTimeView) bindings[12]
            , (th.co.belviza.venio2.customview.CustomDateTimeView) bindings[13]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[6]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[8]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[7]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[30]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView) bindings[2]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[1]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[11]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[4]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[23]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[14]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[20]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[17]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[5]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[18]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[9]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[19]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[15]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[10]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[31]
            , (android.widget.TextView) bindings[38]
            , (android.widget.FrameLayout) bindings[52]
            , (android.widget.FrameLayout) bindings[53]
            , (android.widget.FrameLayout) bindings[55]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.core.widget.NestedScrollView) bindings[32]
            , (com.airbnb.lottie.LottieAnimationView) bindings[68]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (androidx.recyclerview.widget.RecyclerView) bindings[63]
            , (androidx.recyclerview.widget.RecyclerView) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.SeekBar) bindings[40]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[57]
            , (android.view.View) bindings[48]
            );
        // Clears the tag that mapBindings used to find each bound view in slots 0 to 30, leaving
        // the tag free once the view is in hand. Views found by id in slots 31 to 68 are not
        // touched.
        this.btnAddActivity.setTag(null);
        this.cadCustomer.setTag(null);
        this.cdvDealDate.setTag(null);
        this.cdvExpectedCloseDate.setTag(null);
        this.cedtDealName.setTag(null);
        this.cedtDealQty.setTag(null);
        this.cedtDealValue.setTag(null);
        this.cedtNextActionNote.setTag(null);
        this.cedtNote.setTag(null);
        this.ctfLinkWithDeal.setTag(null);
        this.ctlCustomerInformation.setTag(null);
        this.ctlDateInformation.setTag(null);
        this.ctlDealInformation.setTag(null);
        this.ctlNextStep.setTag(null);
        this.ctlOthersInformation.setTag(null);
        this.ctlRelatedInformation.setTag(null);
        this.ctvAttachment.setTag(null);
        this.ctvBoard.setTag(null);
        this.ctvDealAssign.setTag(null);
        this.ctvDealInterests.setTag(null);
        this.ctvDealParticipant.setTag(null);
        this.ctvNote.setTag(null);
        this.ctvTag.setTag(null);
        this.idUpdateState.setTag(null);
        this.linNextStep.setTag(null);
        this.linUpdateStateTo.setTag(null);
        // Slot 0 is the layout root. This view and the two layouts in slots 27 and 28 are held in
        // fields of this class rather than passed to the base class.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followUpLayout = (android.widget.LinearLayout) bindings[27];
        this.followUpLayout.setTag(null);
        this.nextStepLayout = (android.widget.LinearLayout) bindings[28];
        this.nextStepLayout.setTag(null);
        this.tvDateNextAction.setTag(null);
        this.tvFollowUp.setTag(null);
        // Links the root view to this binding so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback12 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        mCallback19 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 10);
        mCallback21 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 11);
        mCallback18 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 8);
        mCallback14 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 4);
        mCallback16 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 9);
        mCallback10 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        mCallback13 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 6);
        mCallback15 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 5);
        mCallback17 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 7);
        mCallback11 = new th.co.belviza.venio2.generated.callback.EditTextWatcher(this, 3);
        // binding
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x1000 (flag 12) instead of ORing. This also overwrites the all-ones
     * starting value of mDirtyFlags. Nothing pending is lost: every refresh mask in
     * executeBindings includes 0x1000, so the next pass re-reads all eleven fields and also runs
     * the block that attaches listeners and fixed labels.
     */
    @Override
    public void invalidateAll() {
        // Uses the same monitor as setViewModel, the onChange handlers and the snapshot in
        // executeBindings, so a write from another thread is not lost between reading and clearing
        // the bits.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Only schedules a pass; the views change when executeBindings later runs.
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set, including right after construction, when
     * invalidateAll has left 0x1000.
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
     * Variable id 3 is the view model, the same id that setViewModel passes to
     * notifyPropertyChanged. setVariable(3, vm) stores it and returns true. Any other id returns
     * false and changes nothing. For id 3, null is accepted, but any object that is not a
     * CreateDealViewModel fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((CreateDealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Lets a caller holding only the base type tell whether this layout declares the
            // variable id.
            return variableSet;
    }

    /**
     * Sets bit 0x800, which is in every field mask (0x1801 up to 0x1c00), but not bit 0x1000. For
     * example, with only 0x800 set, 0x800 & 0x1808 is nonzero, so deal name is re-read and
     * re-registered against the new model; 0x800 & 0x1000 is zero, so listeners and labels are
     * left as they were.
     */
    @Override
    public void setViewModel(@Nullable CreateDealViewModel ViewModel) {
        // Assigned before the bit is set, so any pass that sees 0x800 reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that variable 3 changed. requestRebind then schedules
        // the pass that applies it.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the index that executeBindings gave to updateRegistration for that field, so
     * each case must stay matched to the same field there. Each handler sets bit 1 <<
     * localFieldId. For an unknown id the method returns false, and no bit is set. A true result
     * tells the base class that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVisibleFollowUp((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsVisibleViewUpdateStage((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsVisibleUpdateState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDealNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTxtDateNextAction((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDealQtyField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDealValueField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelNoteField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsVisibleViewFollowup((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelHasCustomerSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelIsVisibleViewNextStep((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Reached only for ids outside 0 to 10, none of which executeBindings registers.
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its whole value is set, marks bit
     * 0x1. Any other property id returns false and sets nothing. The next pass then refreshes
     * tvFollowUp's visibility.
     */
    private boolean onChangeViewModelIsVisibleFollowUp(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleFollowUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2; the next pass recomputes linUpdateStateTo's visibility.
     */
    private boolean onChangeViewModelIsVisibleViewUpdateStage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleViewUpdateStage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4; the next pass recomputes idUpdateState's visibility.
     */
    private boolean onChangeViewModelIsVisibleUpdateState(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleUpdateState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8; the next pass re-reads the deal name and hands it to cedtDealName through
     * bindSetTextTo.
     */
    private boolean onChangeViewModelDealNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelDealNameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10; the next pass resets tvDateNextAction's text.
     */
    private boolean onChangeViewModelTxtDateNextAction(androidx.databinding.ObservableField<java.lang.String> ViewModelTxtDateNextAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20; the next pass pushes the quantity string into cedtDealQty.
     */
    private boolean onChangeViewModelDealQtyField(androidx.databinding.ObservableField<java.lang.String> ViewModelDealQtyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40; the next pass pushes the value string into cedtDealValue.
     */
    private boolean onChangeViewModelDealValueField(androidx.databinding.ObservableField<java.lang.String> ViewModelDealValueField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80; the next pass pushes the note string into cedtNote.
     */
    private boolean onChangeViewModelNoteField(androidx.databinding.ObservableField<java.lang.String> ViewModelNoteField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100; the next pass recomputes followUpLayout's visibility.
     */
    private boolean onChangeViewModelIsVisibleViewFollowup(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleViewFollowup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200; the next pass recomputes both cadCustomer and ctfLinkWithDeal, which always get
     * opposite visibilities.
     */
    private boolean onChangeViewModelHasCustomerSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasCustomerSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400; the next pass recomputes linNextStep's visibility.
     */
    private boolean onChangeViewModelIsVisibleViewNextStep(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsVisibleViewNextStep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages: compute, then apply. The first half reads each dirty field and
     * re-registers it; the second half writes to the views. Each view is updated under the same
     * mask that computed its value. For example, after dealNameField is set, only 0x8 is pending:
     * the 0x1808 block reads the string and 0x1808 applies it to cedtDealName, while every other
     * block is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes the shared copy in one locked step, so a change arriving
        // during this pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults never reach a view, because each local is applied only under the same
        // mask that assigns it.
        int viewModelIsVisibleFollowUpViewVISIBLEViewGONE = 0;
        int viewModelIsVisibleViewUpdateStageViewVISIBLEViewGONE = 0;
        int viewModelIsVisibleUpdateStateViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDealNameFieldString = null;
        java.lang.String viewModelTxtDateNextActionString = null;
        java.lang.String viewModelDealQtyFieldString = null;
        java.lang.String viewModelDealValueFieldString = null;
        java.lang.String viewModelNoteFieldString = null;
        int viewModelIsVisibleViewFollowupViewVISIBLEViewGONE = 0;
        boolean viewModelHasCustomerSelectedGetBoolean = false;
        int viewModelHasCustomerSelectedViewVISIBLEViewGONE = 0;
        int viewModelHasCustomerSelectedViewGONEViewVISIBLE = 0;
        int viewModelIsVisibleViewNextStepViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleFollowUp = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleUpdateState = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleViewNextStep = null;
        // The model is read once, so every read in this pass uses the same model even if
        // setViewModel runs meanwhile.
        th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleViewFollowup = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDealQtyField = null;
        java.lang.Boolean viewModelIsVisibleFollowUpGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsVisibleViewUpdateStage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTxtDateNextAction = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNoteField = null;
        java.lang.Boolean viewModelIsVisibleViewFollowupGet = null;
        java.lang.Boolean viewModelIsVisibleViewNextStepGet = null;
        java.lang.Boolean viewModelIsVisibleViewUpdateStageGet = null;
        java.lang.Boolean viewModelIsVisibleUpdateStateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDealValueField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDealNameField = null;
        boolean viewModelIsVisibleUpdateStateGetBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasCustomerSelected = null;
        java.lang.Boolean viewModelHasCustomerSelectedGet = null;
        boolean viewModelIsVisibleFollowUpGetBoolean = false;
        boolean viewModelIsVisibleViewFollowupGetBoolean = false;
        boolean viewModelIsVisibleViewNextStepGetBoolean = false;
        boolean viewModelIsVisibleViewUpdateStageGetBoolean = false;

        // 0x1fff covers bits 0 to 12, the ones set from outside this method. The higher bits are
        // set only on the local copy below.
        if ((dirtyFlags & 0x1fffL) != 0) {


                // 0x1801 combines this field's bit 0x1, the view-model bit 0x800 and the
                // full-refresh bit 0x1000; any one of them triggers a re-read.
                if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleFollowUp
                        viewModelIsVisibleFollowUp = viewModel.isVisibleFollowUp();
                    }
                    // Moves listener slot 0 to the field the model returns now, so a changed field
                    // object is watched instead of the old one. With a null model the field stays
                    // null, and the slot is left without a live field.
                    updateRegistration(0, viewModelIsVisibleFollowUp);


                    // A null field leaves the Boolean null. safeUnbox turns that into false, so a
                    // missing model or field hides the view.
                    if(viewModelIsVisibleFollowUp != null) {
                        // read viewModel.isVisibleFollowUp.get()
                        viewModelIsVisibleFollowUpGet = viewModelIsVisibleFollowUp.get();
                    }


                    // read safeUnbox(viewModel.isVisibleFollowUp.get())
                    viewModelIsVisibleFollowUpGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleFollowUpGet);
                // Records the branch taken in the local bits only: 0x400000 (flag 22) for true,
                // 0x200000 (flag 21) for false, as listed in the flag mapping.
                if((dirtyFlags & 0x1801L) != 0) {
                    if(viewModelIsVisibleFollowUpGetBoolean) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read safeUnbox(viewModel.isVisibleFollowUp.get()) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleFollowUpViewVISIBLEViewGONE = ((viewModelIsVisibleFollowUpGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Same pattern for update stage: bit 0x2 with 0x1800, listener slot 1, branch bits
                // 0x1000000 or 0x800000.
                if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleViewUpdateStage
                        viewModelIsVisibleViewUpdateStage = viewModel.isVisibleViewUpdateStage();
                    }
                    updateRegistration(1, viewModelIsVisibleViewUpdateStage);


                    if(viewModelIsVisibleViewUpdateStage != null) {
                        // read viewModel.isVisibleViewUpdateStage.get()
                        viewModelIsVisibleViewUpdateStageGet = viewModelIsVisibleViewUpdateStage.get();
                    }


                    // read safeUnbox(viewModel.isVisibleViewUpdateStage.get())
                    viewModelIsVisibleViewUpdateStageGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleViewUpdateStageGet);
                if((dirtyFlags & 0x1802L) != 0) {
                    if(viewModelIsVisibleViewUpdateStageGetBoolean) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read safeUnbox(viewModel.isVisibleViewUpdateStage.get()) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewUpdateStageViewVISIBLEViewGONE = ((viewModelIsVisibleViewUpdateStageGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Same pattern for update state: bit 0x4, listener slot 2, branch bits 0x4000000
                // or 0x2000000; the result goes to idUpdateState.
                if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleUpdateState
                        viewModelIsVisibleUpdateState = viewModel.isVisibleUpdateState();
                    }
                    updateRegistration(2, viewModelIsVisibleUpdateState);


                    if(viewModelIsVisibleUpdateState != null) {
                        // read viewModel.isVisibleUpdateState.get()
                        viewModelIsVisibleUpdateStateGet = viewModelIsVisibleUpdateState.get();
                    }


                    // read safeUnbox(viewModel.isVisibleUpdateState.get())
                    viewModelIsVisibleUpdateStateGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleUpdateStateGet);
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelIsVisibleUpdateStateGetBoolean) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read safeUnbox(viewModel.isVisibleUpdateState.get()) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleUpdateStateViewVISIBLEViewGONE = ((viewModelIsVisibleUpdateStateGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // If the model or field is null, the string stays null and is passed to
                // bindSetTextTo unchanged; how it handles null is up to that adapter.
                if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dealNameField
                        viewModelDealNameField = viewModel.getDealNameField();
                    }
                    updateRegistration(3, viewModelDealNameField);


                    if(viewModelDealNameField != null) {
                        // read viewModel.dealNameField.get()
                        viewModelDealNameFieldString = viewModelDealNameField.get();
                    }
                }
                // The next-action date string goes to tvDateNextAction as plain text, without
                // passing through the custom adapters.
                if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.txtDateNextAction
                        viewModelTxtDateNextAction = viewModel.getTxtDateNextAction();
                    }
                    updateRegistration(4, viewModelTxtDateNextAction);


                    if(viewModelTxtDateNextAction != null) {
                        // read viewModel.txtDateNextAction.get()
                        viewModelTxtDateNextActionString = viewModelTxtDateNextAction.get();
                    }
                }
                // Quantity is kept as the String from the field; no number parsing happens here.
                if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dealQtyField
                        viewModelDealQtyField = viewModel.getDealQtyField();
                    }
                    updateRegistration(5, viewModelDealQtyField);


                    if(viewModelDealQtyField != null) {
                        // read viewModel.dealQtyField.get()
                        viewModelDealQtyFieldString = viewModelDealQtyField.get();
                    }
                }
                // Value is also handled only as a String.
                if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dealValueField
                        viewModelDealValueField = viewModel.getDealValueField();
                    }
                    updateRegistration(6, viewModelDealValueField);


                    if(viewModelDealValueField != null) {
                        // read viewModel.dealValueField.get()
                        viewModelDealValueFieldString = viewModelDealValueField.get();
                    }
                }
                // Note text for cedtNote, read the same way.
                if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noteField
                        viewModelNoteField = viewModel.getNoteField();
                    }
                    updateRegistration(7, viewModelNoteField);


                    if(viewModelNoteField != null) {
                        // read viewModel.noteField.get()
                        viewModelNoteFieldString = viewModelNoteField.get();
                    }
                }
                // Follow-up section visibility, listener slot 8. This field is separate from
                // isVisibleFollowUp in slot 0, which drives tvFollowUp.
                if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleViewFollowup
                        viewModelIsVisibleViewFollowup = viewModel.isVisibleViewFollowup();
                    }
                    updateRegistration(8, viewModelIsVisibleViewFollowup);


                    if(viewModelIsVisibleViewFollowup != null) {
                        // read viewModel.isVisibleViewFollowup.get()
                        viewModelIsVisibleViewFollowupGet = viewModelIsVisibleViewFollowup.get();
                    }


                    // read safeUnbox(viewModel.isVisibleViewFollowup.get())
                    viewModelIsVisibleViewFollowupGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleViewFollowupGet);
                if((dirtyFlags & 0x1900L) != 0) {
                    if(viewModelIsVisibleViewFollowupGetBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read safeUnbox(viewModel.isVisibleViewFollowup.get()) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewFollowupViewVISIBLEViewGONE = ((viewModelIsVisibleViewFollowupGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // One boolean yields two opposite visibilities. With true, cadCustomer is VISIBLE
                // and ctfLinkWithDeal is GONE. With false, or with no model, cadCustomer is GONE
                // and ctfLinkWithDeal is VISIBLE.
                if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasCustomerSelected
                        viewModelHasCustomerSelected = viewModel.getHasCustomerSelected();
                    }
                    updateRegistration(9, viewModelHasCustomerSelected);


                    if(viewModelHasCustomerSelected != null) {
                        // read viewModel.hasCustomerSelected.get()
                        viewModelHasCustomerSelectedGet = viewModelHasCustomerSelected.get();
                    }


                    // read safeUnbox(viewModel.hasCustomerSelected.get())
                    viewModelHasCustomerSelectedGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasCustomerSelectedGet);
                // Both branch markers are set together, 0x40000 and 0x4000 for true or 0x20000 and
                // 0x2000 for false, one pair for each of the two visibility expressions.
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelHasCustomerSelectedGetBoolean) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read safeUnbox(viewModel.hasCustomerSelected.get()) ? View.VISIBLE : View.GONE
                    viewModelHasCustomerSelectedViewVISIBLEViewGONE = ((viewModelHasCustomerSelectedGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.hasCustomerSelected.get()) ? View.GONE : View.VISIBLE
                    viewModelHasCustomerSelectedViewGONEViewVISIBLE = ((viewModelHasCustomerSelectedGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Next-step row visibility, listener slot 10; the mask is 0x400 | 0x800 | 0x1000 =
                // 0x1c00.
                if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleViewNextStep
                        viewModelIsVisibleViewNextStep = viewModel.isVisibleViewNextStep();
                    }
                    updateRegistration(10, viewModelIsVisibleViewNextStep);


                    if(viewModelIsVisibleViewNextStep != null) {
                        // read viewModel.isVisibleViewNextStep.get()
                        viewModelIsVisibleViewNextStepGet = viewModelIsVisibleViewNextStep.get();
                    }


                    // read safeUnbox(viewModel.isVisibleViewNextStep.get())
                    viewModelIsVisibleViewNextStepGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleViewNextStepGet);
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(viewModelIsVisibleViewNextStepGetBoolean) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read safeUnbox(viewModel.isVisibleViewNextStep.get()) ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewNextStepViewVISIBLEViewGONE = ((viewModelIsVisibleViewNextStepGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Only invalidateAll sets bit 0x1000, so listeners, text watchers and fixed labels are
        // attached once per full refresh. Field changes and setViewModel leave them in place.
        if ((dirtyFlags & 0x1000L) != 0) {

            // The wrappers call into whatever mViewModel holds when the event fires, so they need
            // no re-attaching after setViewModel.
            this.btnAddActivity.setOnClickListener(mCallback16);
            this.cadCustomer.setOnClickListener(mCallback10);
            this.cdvDealDate.setOnClickListener(mCallback13);
            // Labels come from string resources through each view's own Resources, so they follow
            // the configuration in effect at the time of the pass.
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.cdvDealDate,
                    this.cdvDealDate.getResources().getString(R.string.deal_Deal_Date));
            // The adapter is given the string "false", not a boolean; it is the same for both date
            // views.
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindVisibleTime(this.cdvDealDate,
                     "false");
            this.cdvExpectedCloseDate.setOnClickListener(mCallback17);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.cdvExpectedCloseDate,
                    this.cdvExpectedCloseDate.getResources().getString(R.string.deal_Expected_Close_Date));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindVisibleTime(this.cdvExpectedCloseDate,
                     "false");
            // Each edit field gets the wrapper whose source id routes to its own change method,
            // e.g. cedtDealName gets mCallback11, id 3, which reaches onDealNameChanged.
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtDealName,
                    mCallback11);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtDealQty,
                    mCallback15);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtDealValue,
                    mCallback14);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtNextActionNote,
                    mCallback21);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.setOnEditTextChange(this.cedtNote,
                    mCallback18);
            // ctfLinkWithDeal gets both a click listener (id 1) and a fixed label; it is the view
            // shown while no customer is selected.
            this.ctfLinkWithDeal.setOnClickListener(mCallback12);
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctfLinkWithDeal,
                    this.ctfLinkWithDeal.getResources().getString(R.string.deal_No_Customer_linked_with_deal));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlCustomerInformation,
                    this.ctlCustomerInformation.getResources().getString(R.string.deal_Customer_Information));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlDateInformation,
                    this.ctlDateInformation.getResources().getString(R.string.deal_Date_Information));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlDealInformation,
                    this.ctlDealInformation.getResources().getString(R.string.deal_Information));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlNextStep,
                    this.ctlNextStep.getResources().getString(R.string.conver_next_step));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlOthersInformation,
                    this.ctlOthersInformation.getResources().getString(R.string.deal_Others_Information));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctlRelatedInformation,
                    this.ctlRelatedInformation.getResources().getString(R.string.txt_related_information));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvAttachment,
                    this.ctvAttachment.getResources().getString(R.string.Attachments));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvBoard,
                    this.ctvBoard.getResources().getString(R.string.txt_board));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvDealAssign,
                    this.ctvDealAssign.getResources().getString(R.string.deal_Deal_Assign));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvDealInterests,
                    this.ctvDealInterests.getResources().getString(R.string.deal_Deal_Interests));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvDealParticipant,
                    this.ctvDealParticipant.getResources().getString(R.string.deal_deal_participant));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvNote,
                    this.ctvNote.getResources().getString(R.string.deal_Note));
            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvTag,
                    this.ctvTag.getResources().getString(R.string.txt_tags));
            // Only the click listener is set here; the layout's visibility is not bound.
            this.nextStepLayout.setOnClickListener(mCallback19);
        }
        // Both views are set from one boolean in the same step, so one of them is VISIBLE and the
        // other GONE after every pass.
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.cadCustomer.setVisibility(viewModelHasCustomerSelectedViewVISIBLEViewGONE);
            this.ctfLinkWithDeal.setVisibility(viewModelHasCustomerSelectedViewGONEViewVISIBLE);
        }
        // Writes the model's text into the field under the same bit that its own edits report
        // through id 3. If the model reacts to onDealNameChanged by setting dealNameField, bit 0x8
        // is raised again for the next pass.
        if ((dirtyFlags & 0x1808L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtDealName,
                    viewModelDealNameFieldString);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtDealQty,
                    viewModelDealQtyFieldString);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtDealValue,
                    viewModelDealValueFieldString);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetTextTo(this.cedtNote,
                    viewModelNoteFieldString);
        }
        // idUpdateState and linUpdateStateTo follow two different fields, bits 0x4 and 0x2, so
        // they can be shown or hidden independently.
        if ((dirtyFlags & 0x1804L) != 0) {

            this.idUpdateState.setVisibility(viewModelIsVisibleUpdateStateViewVISIBLEViewGONE);
        }
        // The visibility computed from bit 0x400 is applied to linNextStep, not to nextStepLayout.
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.linNextStep.setVisibility(viewModelIsVisibleViewNextStepViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.linUpdateStateTo.setVisibility(viewModelIsVisibleViewUpdateStageViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.followUpLayout.setVisibility(viewModelIsVisibleViewFollowupViewVISIBLEViewGONE);
        }
        // Uses the library's TextView adapter, unlike the custom bindSetTextTo used for the edit
        // fields.
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateNextAction, viewModelTxtDateNextActionString);
        }
        // tvFollowUp follows isVisibleFollowUp (bit 0x1), while followUpLayout follows
        // isVisibleViewFollowup (bit 0x100).
        if ((dirtyFlags & 0x1801L) != 0) {

            this.tvFollowUp.setVisibility(viewModelIsVisibleFollowUpViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once; a click that arrives before setViewModel, or after it was set to
        // null, is dropped without any call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The source ids come from the wrappers built in the constructor. Ids 1 and 2 both
            // call onCustomerLinkClicked. An id with no case here is ignored.
            switch(sourceId) {
                case 1: {
                    viewModel.onCustomerLinkClicked(callbackArg_0);
                    break;
                }
                case 10: {
                    viewModel.onNextActionClicked(callbackArg_0);
                    break;
                }
                case 6: {
                    viewModel.onDealDateClicked(callbackArg_0);
                    break;
                }
                case 7: {
                    viewModel.onExpectedCloseClicked(callbackArg_0);
                    break;
                }
                case 9: {
                    viewModel.inClickedAddActivity(callbackArg_0);
                    break;
                }
                case 2: {
                    viewModel.onCustomerLinkClicked(callbackArg_0);
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel
        th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // As with clicks, a null model drops the event. Only the new text is forwarded; the three
        // int arguments are not passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Ids 3, 4, 5, 8 and 11 belong to cedtDealName, cedtDealValue, cedtDealQty, cedtNote
            // and cedtNextActionNote. An id with no case here does nothing.
            switch(sourceId) {
                case 5: {
                    viewModel.onDealQtyChanged(callbackArg_0);
                    break;
                }
                case 4: {
                    viewModel.onDealValueChanged(callbackArg_0);
                    break;
                }
                case 8: {
                    viewModel.onNoteValueChanged(callbackArg_0);
                    break;
                }
                case 3: {
                    viewModel.onDealNameChanged(callbackArg_0);
                    break;
                }
                case 11: {
                    viewModel.onNoteNextActionValueChanged(callbackArg_0);
                    break;
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isVisibleFollowUp
        flag 1 (0x2L): viewModel.isVisibleViewUpdateStage
        flag 2 (0x4L): viewModel.isVisibleUpdateState
        flag 3 (0x8L): viewModel.dealNameField
        flag 4 (0x10L): viewModel.txtDateNextAction
        flag 5 (0x20L): viewModel.dealQtyField
        flag 6 (0x40L): viewModel.dealValueField
        flag 7 (0x80L): viewModel.noteField
        flag 8 (0x100L): viewModel.isVisibleViewFollowup
        flag 9 (0x200L): viewModel.hasCustomerSelected
        flag 10 (0x400L): viewModel.isVisibleViewNextStep
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): viewModel.hasCustomerSelected ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.hasCustomerSelected ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.isVisibleViewFollowup ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.isVisibleViewFollowup ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.hasCustomerSelected ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): viewModel.hasCustomerSelected ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): viewModel.isVisibleViewNextStep ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.isVisibleViewNextStep ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.isVisibleFollowUp ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.isVisibleFollowUp ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.isVisibleViewUpdateStage ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.isVisibleViewUpdateStage ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): viewModel.isVisibleUpdateState ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.isVisibleUpdateState ? View.VISIBLE : View.GONE
    flag mapping end*/
}
