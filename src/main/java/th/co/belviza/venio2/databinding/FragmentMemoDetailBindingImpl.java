/*
 * Binds a memo-detail screen to a MemoDetailViewModel. It copies ten observable fields into text,
 * image and visibility views, and routes three clicks back to the view model. Each of the ten
 * fields owns one bit of mDirtyFlags, from 0x1 to 0x200. Bit 0x400 means the view model was
 * replaced, and 0x800 means everything must be redone. Change callbacks and setters only set bits
 * and ask for a rebind. executeBindings later takes the bits under the lock, re-reads and
 * re-registers only the fields whose masks match, and writes only the views those masks guard. The
 * click handlers read mViewModel when a click happens, so they keep working across view-model
 * swaps.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

/**
 * Implementing the click Listener interface lets three small listener objects share this instance
 * and report back through _internalCallbackOnClick with their own source id.
 */
public class FragmentMemoDetailBindingImpl extends FragmentMemoDetailBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts exist, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to slots 14 to 25 of the 26-slot bindings array; the constructor casts
     * those exact slots, so a changed number here must be matched there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ctv_toolbar, 14);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.nsv_container, 15);
        sViewsWithIds.put(R.id.imv_customer_detail, 16);
        sViewsWithIds.put(R.id.tv_customer_detail, 17);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_subject, 18);
        sViewsWithIds.put(R.id.ctv_status, 19);
        sViewsWithIds.put(R.id.tv_created_date_static, 20);
        sViewsWithIds.put(R.id.tv_due_date_static, 21);
        sViewsWithIds.put(R.id.tv_attachment_static, 22);
        sViewsWithIds.put(R.id.rcv_attachment, 23);
        sViewsWithIds.put(R.id.lin_note_container, 24);
        sViewsWithIds.put(R.id.tv_note_static, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Root-level containers kept only so their tags can be cleared; no binding expression writes
     * to mboundView1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Container whose visibility follows isShowApproveButtonGroup (mask 0xc80).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Container whose visibility follows isShowAttachmentGroup (mask 0xc01).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each click listener carries a fixed source id (13 holds 1, 14 holds 2, 15 holds 3), which
     * _internalCallbackOnClick uses to pick the handler.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated view tree and fills a 26-element array: slots 0 to 13 come
     * from tagged views, and slots 14 to 25 come from the ids in sViewsWithIds.
     */
    public FragmentMemoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed to the superclass is the number of local observable slots, one per field in
     * onFieldChange (ids 0 to 9); it must match the ids used with updateRegistration.
     */
    private FragmentMemoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (th.co.belviza.venio2.customview.CustomLinearStatusView) bindings[19]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            );
        // Clearing the tags that mapBindings used to find these views returns them to plain views.
        this.btnApprove.setTag(null);
        this.btnReject.setTag(null);
        this.imvProfile.setTag(null);
        this.linTimeline.setTag(null);
        // These four containers exist only in this subclass, so they are pulled from slots 0, 1,
        // 11 and 9 here rather than passed to the superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCreatedDate.setTag(null);
        this.tvDueDate.setTag(null);
        this.tvId.setTag(null);
        this.tvName.setTag(null);
        this.tvNote.setTag(null);
        this.tvPosition.setTag(null);
        // Attaches this binding to the root view so a later lookup on that view finds it.
        setRootTag(root);
        // listeners
        mCallback15 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 3);
        // Source ids: 1 routes to the timeline handler, 2 to approve and 3 to reject, via the
        // switch in _internalCallbackOnClick.
        mCallback13 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        mCallback14 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks are created, because the first pass (bit 0x800) hands them to
        // the buttons.
        invalidateAll();
    }

    /**
     * Assigning 0x800 instead of OR-ing it loses nothing, since 0x800 is part of every mask in
     * executeBindings and forces every field to be re-read and every view to be rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, including right after construction.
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
     * Only variable id 3 (the view model) is recognised; any other id returns false and leaves the
     * binding untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 appears in all ten field masks, so every field is re-read from the new view model
     * and re-registered. Bit 0x800 is not set, so click listeners are not reattached; they need
     * not be, because the handlers read mViewModel at click time.
     */
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells anything observing this binding's property 3 that the view model changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings (0 to 9). The cast
     * matches the field type registered in that slot, and an unknown slot returns false, so no
     * rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowAttachmentGroup((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMemoIdField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPositionField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDueDateField((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 4 :
                return onChangeViewModelDescriptionField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCreatedDateField((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 6 :
                return onChangeViewModelIsShowTimeLineButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsShowApproveButtonGroup((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelPictureUrlField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelFullNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only when fieldId is 0, the id for a whole-value change. It sets bit 0x1, which mask
     * 0xc01 turns into a visibility update of mboundView9. Returning true signals that a rebind is
     * needed.
     */
    private boolean onChangeViewModelIsShowAttachmentGroup(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowAttachmentGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0xc02, which rewrites tvId.
     */
    private boolean onChangeViewModelMemoIdField(androidx.databinding.ObservableField<java.lang.String> ViewModelMemoIdField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds mask 0xc04, which rewrites tvPosition.
     */
    private boolean onChangeViewModelPositionField(androidx.databinding.ObservableField<java.lang.String> ViewModelPositionField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0xc08, which reformats tvDueDate.
     */
    private boolean onChangeViewModelDueDateField(androidx.databinding.ObservableField<java.util.Date> ViewModelDueDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mask 0xc10, which rewrites tvNote.
     */
    private boolean onChangeViewModelDescriptionField(androidx.databinding.ObservableField<java.lang.String> ViewModelDescriptionField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0xc20, which reformats tvCreatedDate.
     */
    private boolean onChangeViewModelCreatedDateField(androidx.databinding.ObservableField<java.util.Date> ViewModelCreatedDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds mask 0xc40, which shows or hides linTimeline.
     */
    private boolean onChangeViewModelIsShowTimeLineButton(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowTimeLineButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds mask 0xc80, which shows or hides mboundView11.
     */
    private boolean onChangeViewModelIsShowApproveButtonGroup(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowApproveButtonGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds mask 0xd00, which reloads imvProfile.
     */
    private boolean onChangeViewModelPictureUrlField(androidx.databinding.ObservableField<java.lang.String> ViewModelPictureUrlField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds mask 0xe00, which rewrites tvName.
     */
    private boolean onChangeViewModelFullNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelFullNameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending bits to the views. Each field mask is 0x800 | 0x400 | its own bit; for
     * example, 0xc02 fires on a full invalidate, a new view model, or a memoIdField change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a field change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsShowAttachmentGroupGet = null;
        java.lang.String viewModelMemoIdField = null;
        java.lang.String viewModelPositionField = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGet = false;
        java.lang.String viewModelFullNameFieldGet = null;
        java.lang.String viewModelPictureUrlFieldGet = null;
        java.util.Date viewModelCreatedDateField = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGet = false;
        java.util.Date viewModelDueDateField = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGet = false;
        java.lang.Boolean viewModelIsShowApproveButtonGroupGet = null;
        java.lang.Boolean viewModelIsShowTimeLineButtonGet = null;
        th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowAttachmentGroup = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowTimeLineButton = null;
        java.lang.String viewModelDescriptionFieldGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowApproveButtonGroup = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGetViewModelIsShowTimeLineButtonGet = 0;
        androidx.databinding.ObservableField<java.util.Date> viewModelDueDateField1 = null;
        androidx.databinding.ObservableField<java.util.Date> viewModelCreatedDateField1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFullNameField = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGetViewModelIsShowAttachmentGroupGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPositionField1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMemoIdField1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescriptionField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPictureUrlField = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGetViewModelIsShowApproveButtonGroupGet = 0;

        // 0xfff covers bits 0x1 to 0x800; when none is set, no view-model reads happen.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 = 0x800 | 0x400 | 0x1, so the attachment flag is re-read on a full invalidate,
            // a new view model, or its own change.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isShowAttachmentGroup()
                        viewModelIsShowAttachmentGroup = viewModel.isShowAttachmentGroup();
                    }
                    // Re-registering slot 0 moves the change listener to whatever field the
                    // current view model returns; when viewModel is null, null is passed.
                    updateRegistration(0, viewModelIsShowAttachmentGroup);


                    if (viewModelIsShowAttachmentGroup != null) {
                        // read viewModel.isShowAttachmentGroup().get()
                        viewModelIsShowAttachmentGroupGet = viewModelIsShowAttachmentGroup.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowAttachmentGroup().get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowAttachmentGroupGet);
                // Bits 0x1000 and 0x2000 go only into the local copy, recording which branch was
                // taken; nothing later in this method reads them.
                if((dirtyFlags & 0xc01L) != 0) {
                    // safeUnbox turns a null Boolean into false. A view model with no value yet
                    // (get() returns null) therefore yields View.GONE rather than a
                    // NullPointerException.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowAttachmentGroup().get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGetViewModelIsShowAttachmentGroupGet = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // When viewModel is null, memoIdField1 stays null and tvId later receives null text.
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.memoIdField
                        viewModelMemoIdField1 = viewModel.getMemoIdField();
                    }
                    updateRegistration(1, viewModelMemoIdField1);


                    if (viewModelMemoIdField1 != null) {
                        // read viewModel.memoIdField.get()
                        viewModelMemoIdField = viewModelMemoIdField1.get();
                    }
            }
            // Same read, register and get sequence for positionField in slot 2.
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.positionField
                        viewModelPositionField1 = viewModel.getPositionField();
                    }
                    updateRegistration(2, viewModelPositionField1);


                    if (viewModelPositionField1 != null) {
                        // read viewModel.positionField.get()
                        viewModelPositionField = viewModelPositionField1.get();
                    }
            }
            // dueDateField in slot 3; a null Date is passed on to bindFullDateTime unchanged.
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dueDateField
                        viewModelDueDateField1 = viewModel.getDueDateField();
                    }
                    updateRegistration(3, viewModelDueDateField1);


                    if (viewModelDueDateField1 != null) {
                        // read viewModel.dueDateField.get()
                        viewModelDueDateField = viewModelDueDateField1.get();
                    }
            }
            // descriptionField in slot 4, later shown in tvNote.
            if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.descriptionField
                        viewModelDescriptionField = viewModel.getDescriptionField();
                    }
                    updateRegistration(4, viewModelDescriptionField);


                    if (viewModelDescriptionField != null) {
                        // read viewModel.descriptionField.get()
                        viewModelDescriptionFieldGet = viewModelDescriptionField.get();
                    }
            }
            // createdDateField in slot 5; a null Date is passed on to bindFullDateTime unchanged.
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.createdDateField
                        viewModelCreatedDateField1 = viewModel.getCreatedDateField();
                    }
                    updateRegistration(5, viewModelCreatedDateField1);


                    if (viewModelCreatedDateField1 != null) {
                        // read viewModel.createdDateField.get()
                        viewModelCreatedDateField = viewModelCreatedDateField1.get();
                    }
            }
            // 0xc40 guards the timeline flag; bits 0x10000 and 0x20000 below only record the
            // branch in the local copy.
            if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isShowTimeLineButton()
                        viewModelIsShowTimeLineButton = viewModel.isShowTimeLineButton();
                    }
                    updateRegistration(6, viewModelIsShowTimeLineButton);


                    if (viewModelIsShowTimeLineButton != null) {
                        // read viewModel.isShowTimeLineButton().get()
                        viewModelIsShowTimeLineButtonGet = viewModelIsShowTimeLineButton.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowTimeLineButton().get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowTimeLineButtonGet);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowTimeLineButton().get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGetViewModelIsShowTimeLineButtonGet = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc80 guards the approve-group flag; bits 0x4000 and 0x8000 below only record the
            // branch in the local copy.
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isShowApproveButtonGroup()
                        viewModelIsShowApproveButtonGroup = viewModel.isShowApproveButtonGroup();
                    }
                    updateRegistration(7, viewModelIsShowApproveButtonGroup);


                    if (viewModelIsShowApproveButtonGroup != null) {
                        // read viewModel.isShowApproveButtonGroup().get()
                        viewModelIsShowApproveButtonGroupGet = viewModelIsShowApproveButtonGroup.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowApproveButtonGroup().get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowApproveButtonGroupGet);
                if((dirtyFlags & 0xc80L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowApproveButtonGroup().get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGetViewModelIsShowApproveButtonGroupGet = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xd00 = 0x800 | 0x400 | 0x100 for the picture URL in slot 8.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pictureUrlField
                        viewModelPictureUrlField = viewModel.getPictureUrlField();
                    }
                    updateRegistration(8, viewModelPictureUrlField);


                    if (viewModelPictureUrlField != null) {
                        // read viewModel.pictureUrlField.get()
                        viewModelPictureUrlFieldGet = viewModelPictureUrlField.get();
                    }
            }
            // 0xe00 = 0x800 | 0x400 | 0x200 for the full name in slot 9.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fullNameField
                        viewModelFullNameField = viewModel.getFullNameField();
                    }
                    updateRegistration(9, viewModelFullNameField);


                    if (viewModelFullNameField != null) {
                        // read viewModel.fullNameField.get()
                        viewModelFullNameFieldGet = viewModelFullNameField.get();
                    }
            }
        }
        // Listeners are attached only on a full invalidate (bit 0x800), which the constructor
        // always triggers.
        if ((dirtyFlags & 0x800L) != 0) {

            this.btnApprove.setOnClickListener(mCallback14);
            this.btnReject.setOnClickListener(mCallback15);
            this.linTimeline.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The URL may be null when the view model or field is missing, and it is passed
            // through as is.
            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindImageUrl(this.imvProfile, viewModelPictureUrlFieldGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Hiding linTimeline with GONE leaves its click listener attached.
            this.linTimeline.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeLineButtonGetViewModelIsShowTimeLineButtonGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowApproveButtonGroupGetViewModelIsShowApproveButtonGroupGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView9.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowAttachmentGroupGetViewModelIsShowAttachmentGroupGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Both dates go through the same formatting helper, each guarded by its own mask.
            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindFullDateTime(this.tvCreatedDate, viewModelCreatedDateField);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            th.co.belviza.venio2.viewmodel.bindingAdapter.OrdinaryViewDataBindingExtensions.bindFullDateTime(this.tvDueDate, viewModelDueDateField);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // TextViewBindingAdapter.setText receives the raw value, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvId, viewModelMemoIdField);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelFullNameFieldGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, viewModelDescriptionFieldGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, viewModelPositionField);
        }
    }
    // callback impls
    private void _internalCallbackOnClickTimeline(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read at click time, so a click before setViewModel, or after it is set
        // to null, is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onTimelineClick();
        }
    }
    /**
     * Reached for source id 2, the approve button.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onApproveClick();
        }
    }
    /**
     * Reached for source id 3, the reject button.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onRejectClick();
        }
    }
    /**
     * Routes a click by the id fixed when each listener was built (1 timeline, 2 approve, 3
     * reject); any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 3: {
                _internalCallbackOnClick2(sourceId,callbackArg);
                break;
            }
            case 1: {
                _internalCallbackOnClickTimeline(sourceId,callbackArg);
                break;
            }
            case 2: {
                _internalCallbackOnClick1(sourceId,callbackArg);
                break;
            }
        }
    }
}
