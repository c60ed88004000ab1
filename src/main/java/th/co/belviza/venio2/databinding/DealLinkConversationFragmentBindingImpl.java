/*
 * Binds the deal link conversation layout without any binding expressions. The constructor
 * resolves the root and twelve id-tagged views into a 13-slot array and passes the views to the
 * parent. No observable is registered (local field count 0), so onFieldChange never reports a
 * change and executeBindings only clears the dirty flags. setViewModel stores the model without
 * setting a flag or requesting a rebind. invalidateAll sets the single catch-all bit 0x2, so
 * hasPendingBindings stays true until the next pass clears it.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.velreria.empeo.R;

public class DealLinkConversationFragmentBindingImpl extends DealLinkConversationFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the bindings slot cast in the private constructor, for example btnSave
        // at 11 becomes the first view argument; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctvToolbar, 1);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.linearLayoutSearch, 2);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.imageView20, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.linEmptyState, 5);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.textEmptyStateTop, 6);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.textEmptyStateMed, 7);
        sViewsWithIds.put(R.id.rcvDetail, 8);
        sViewsWithIds.put(th.co.belviza.venio2.R.id.constraintLayoutButton, 9);
        sViewsWithIds.put(R.id.rlBtnSave, 10);
        sViewsWithIds.put(R.id.btnSave, 11);
        sViewsWithIds.put(R.id.pgbItem, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 13 slots: the root at 0 and the twelve listed views at 1 to 12.
     */
    public DealLinkConversationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields, so no observable is ever registered and onFieldChange below has no case
     * to handle.
     */
    private DealLinkConversationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit; 0x1, the view model bit, is never set because
                // setViewModel does not mark flags.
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

    /**
     * Only variable id 3, the view model, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.DealLinkConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only; the views are not refreshed by this call, and getViewModel returns
     * the new value at once.
     */
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.DealLinkConversationViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no view writes to perform; clearing the flags makes hasPendingBindings false until
     * the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
