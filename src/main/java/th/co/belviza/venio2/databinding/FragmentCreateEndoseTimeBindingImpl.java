/*
 * Locates the views of fragment_create_endose_time, hands them to the abstract base, and records
 * in one bit field which parts of the layout still need binding. The constructor fills a bindings
 * array by index, clears the lookup tags, stores itself on the root, then calls invalidateAll to
 * set bit 0x2 and request a rebind. executeBindings later takes and clears the bits and, when 0x2
 * is set, writes the attachment label text. setViewModel only stores the reference; no binding
 * step reads it, so the attachment label is the only content this class binds.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import th.co.belviza.venio2.R;

public class FragmentCreateEndoseTimeBindingImpl extends FragmentCreateEndoseTimeBinding  {

    /**
     * Null because no included layouts need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 (the root) and slot 1 (the
        // attachment label) are absent here because they are found by their tags. For example
        // R.id.btn_create_over_time maps to 17, so bindings[17] becomes btnCreateOverTime.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctl_toolbar, 2);
        sViewsWithIds.put(R.id.lin_customer_information, 3);
        sViewsWithIds.put(R.id.textViewTitleEndorseInformation, 4);
        sViewsWithIds.put(R.id.lin_date, 5);
        sViewsWithIds.put(R.id.txt_date, 6);
        sViewsWithIds.put(R.id.lin_endorse_duration, 7);
        sViewsWithIds.put(R.id.txt_time_start, 8);
        sViewsWithIds.put(R.id.txt_time_end, 9);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.lin_tag_status, 10);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_status, 11);
        sViewsWithIds.put(R.id.viewBottomEndorseInformation, 12);
        sViewsWithIds.put(R.id.textViewTitleAdditionInformation, 13);
        sViewsWithIds.put(R.id.textView106, 14);
        sViewsWithIds.put(R.id.edt_remark, 15);
        sViewsWithIds.put(R.id.fl_attachment_container, 16);
        sViewsWithIds.put(R.id.btn_create_over_time, 17);
    }
    /**
     * Root LinearLayout from slot 0, kept so its lookup tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCreateEndoseTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array: the root, the attachment label and the sixteen
        // id-mapped views, filling slots 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCreateEndoseTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order, so each cast
        // must match the field it fills; the 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[2]
            , (th.co.belviza.venio2.customview.CustomTextView) bindings[1]
            , (android.widget.EditText) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[12]
            );
        // Clear the tags that marked these views for lookup, now that they are held in fields.
        this.ctvAttachment.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding in the root's tag so DataBindingUtil.getBinding can return it from
        // the view later.
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; this narrows it to bit 0x2
        // and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which loses nothing because 0x2 is the only bit
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released, so scheduling never runs while holding it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value from the field
            // initializer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CreateEndoseTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CreateEndoseTimeViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags under the lock, then bind outside it, so an invalidateAll
        // arriving mid-pass sets bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 marks the static attachment label for binding
        if ((dirtyFlags & 0x2L) != 0) {
                // The Attachments string is read through the label's own resources and applied by
                // the app's bindSetText adapter.
                th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions.bindSetText(this.ctvAttachment, ctvAttachment.getResources().getString(R.string.Attachments));
        }
    }
    /**
     * This initializer runs before the constructor body, so the all-ones value lasts only until
     * invalidateAll replaces it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
