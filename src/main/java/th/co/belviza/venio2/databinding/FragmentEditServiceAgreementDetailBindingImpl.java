/*
 * Builds the service agreement edit binding. It locates the layout's views, holds the view model,
 * and sends clicks on two layout views to that model. The constructor maps the view tree into a
 * 19-slot array, passes slots 3 to 18 up as the named fields, keeps slots 0 to 2 in local fields,
 * creates two click listeners with ids 1 and 2, and marks the bindings dirty. executeBindings
 * attaches the listeners whenever flag 0x2 is set. setViewModel only swaps the stored model,
 * because each click reads mViewModel at the moment it fires.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentEditServiceAgreementDetailBindingImpl extends FragmentEditServiceAgreementDetailBinding implements th.co.belviza.venio2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array. The constructor reads slots 3 to 18 at
     * fixed indices, so each slot here must match the index it is cast from there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctv_toolbar, 3);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.nsv_container, 4);
        sViewsWithIds.put(R.id.lin_contract_information, 5);
        sViewsWithIds.put(R.id.custom_topic_label_contract_information, 6);
        sViewsWithIds.put(R.id.cedt_subject, 7);
        sViewsWithIds.put(R.id.lin_agreement_note, 8);
        sViewsWithIds.put(R.id.textVaiew116, 9);
        sViewsWithIds.put(R.id.cedt_next_action_note, 10);
        sViewsWithIds.put(R.id.lin_contract_information_date, 11);
        sViewsWithIds.put(R.id.custom_topic_label_contract_information_date, 12);
        sViewsWithIds.put(R.id.lin_date, 13);
        sViewsWithIds.put(R.id.textView, 14);
        sViewsWithIds.put(R.id.tv_date_start, 15);
        sViewsWithIds.put(R.id.textView111, 16);
        sViewsWithIds.put(R.id.tv_date_expire, 17);
        sViewsWithIds.put(R.id.btn_submit, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public FragmentEditServiceAgreementDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills 19 slots, indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentEditServiceAgreementDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are tracked. Each slot is cast to
        // the type the base constructor expects, in its parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[10]
            , (th.co.belviza.venio2.customview.CustomEditTextHintOver) bindings[7]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[3]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[6]
            , (th.co.belviza.venio2.customview.CustomTopicLabelView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback45 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 2);
        // The number given to each listener is the sourceId passed back to
        // _internalCallbackOnClick: 1 for mCallback44 and 2 for mCallback45.
        mCallback44 = new th.co.belviza.venio2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the field's all-ones start value becomes 0x2.
                // Dropping a pending 0x1 costs nothing, since 0x1 triggers no view work.
                mDirtyFlags = 0x2L;
        }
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
        // Only id 3 is accepted, the same id setViewModel reports through notifyPropertyChanged.
        // Any other id returns false.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.EditServiceAgreementDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.EditServiceAgreementDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings has no branch for 0x1, so a new model changes no views. The clicks
            // pick it up by reading mViewModel when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so a change made during this pass
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so both listeners are attached.
        // After a later setViewModel alone the flags are 0x1, and 0x1 & 0x2 is 0, so this step is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback44);
            this.mboundView2.setOnClickListener(mCallback45);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 calls the contract date picker handler and 2 the due date handler. Each call
        // is made only when a view model is present, so clicks before setViewModel do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                th.co.belviza.venio2.viewmodel.EditServiceAgreementDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // The local copy means the null check and the call use the same reference even if
                // setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickedContractDatePicker(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                th.co.belviza.venio2.viewmodel.EditServiceAgreementDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickedContractDueDatePicker(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
