/*
 * Concrete binding for fragment_case_detail. A static table maps view ids to slots in a 37-element
 * array, and mapBindings fills that array from the inflated tree. The private constructor then
 * casts each slot into the parent's fields. Dirty flags, guarded by this, record pending work:
 * invalidateAll sets them and requests a rebind, and executeBindings only clears them. As a
 * result, a model given to setViewModel is stored but not written into any view by this class.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentCaseDetailBindingImpl extends FragmentCaseDetailBinding {

    /**
     * Null because the layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are absent from this table; mapBindings finds those two views by their
        // view tags instead, which is why the constructor clears both tags. Every other slot from
        // 2 to 36 is located by its id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_root, 2);
        sViewsWithIds.put(R.id.cv_search, 3);
        sViewsWithIds.put(R.id.img_toolbar_back, 4);
        sViewsWithIds.put(R.id.img_customer, 5);
        sViewsWithIds.put(th.co.velreria.empeo.R.id.tv_subject, 6);
        sViewsWithIds.put(R.id.tv_customer_name, 7);
        sViewsWithIds.put(R.id.img_toolbar_customer, 8);
        sViewsWithIds.put(R.id.img_toolbar_close, 9);
        sViewsWithIds.put(R.id.img_toolbar_edit, 10);
        sViewsWithIds.put(R.id.srl_conversation, 11);
        sViewsWithIds.put(R.id.rcv_case_detail, 12);
        sViewsWithIds.put(R.id.lin_bg, 13);
        sViewsWithIds.put(R.id.lin_input, 14);
        sViewsWithIds.put(R.id.lintest, 15);
        sViewsWithIds.put(R.id.lin_attachment, 16);
        sViewsWithIds.put(R.id.rcv_attachment, 17);
        sViewsWithIds.put(R.id.lin_menu, 18);
        sViewsWithIds.put(R.id.lin_choose_ativity, 19);
        sViewsWithIds.put(R.id.imageViews50, 20);
        sViewsWithIds.put(R.id.textViedw129, 21);
        sViewsWithIds.put(R.id.lin_choose_deal, 22);
        sViewsWithIds.put(R.id.imageView50, 23);
        sViewsWithIds.put(R.id.textView129, 24);
        sViewsWithIds.put(R.id.lin_choose_assign, 25);
        sViewsWithIds.put(R.id.imdageView50, 26);
        sViewsWithIds.put(R.id.teaxtView129, 27);
        sViewsWithIds.put(R.id.lin_create_plan, 28);
        sViewsWithIds.put(R.id.iaageView50, 29);
        sViewsWithIds.put(R.id.textfView129, 30);
        sViewsWithIds.put(R.id.lin_choose_file, 31);
        sViewsWithIds.put(R.id.imagadeView50, 32);
        sViewsWithIds.put(R.id.texasdtView129, 33);
        sViewsWithIds.put(R.id.img_btn_menu, 34);
        sViewsWithIds.put(R.id.editText, 35);
        sViewsWithIds.put(R.id.img_send, 36);
    }
    /**
     * Root RelativeLayout taken from slot 0; unlike the other views, it is kept private and not
     * exposed as a parent field.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * 37 is the array size mapBindings must allocate: slots 0 through 36, the highest being
     * img_send at 36.
     */
    public FragmentCaseDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast slot must line up with the parent constructor's parameter order. For example,
     * bindings[3] becomes cvSearch and bindings[1] becomes linEmptyStateContainer. A view whose
     * layout type differs from its cast fails with ClassCastException at construction.
     */
    private FragmentCaseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.EditText) bindings[35]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[36]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag that let mapBindings find this view, so the tag does not leak to app code
        // that reads view tags.
        this.linEmptyStateContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that a later bind call on the same root can
        // find it.
        setRootTag(root);
        // Schedules the first executeBindings pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.CaseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model: no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.CaseDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set because field initializers run before the constructor body; the
     * constructor's invalidateAll then replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
