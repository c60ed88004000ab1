/*
 * Concrete binding for the conversation layout. The public constructor has mapBindings fill a
 * three-slot array from the view tree. The private constructor assigns the toolbar and container
 * from slots 1 and 2, keeps the LinearLayout root from slot 0, and marks the binding dirty. The
 * controller and view model setters only store their values. executeBindings touches no view and
 * just resets the dirty flags under the instance lock that invalidateAll and hasPendingBindings
 * also take.
 */
package th.co.belviza.venio2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class ActivityShareFragmentConversationBindingImpl extends ActivityShareFragmentConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ctv_toolbar, 1);
        // Toolbar goes to slot 1 and container to slot 2; each key is a view id that mapBindings
        // matches while walking the tree.
        sViewsWithIds.put(th.co.velreria.empeo.R.id.fl_container, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareFragmentConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the toolbar at 1, the container at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityShareFragmentConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (th.co.belviza.venio2.customview.CustomToolbar) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking dirty here means hasPendingBindings reports true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer has already run once super() returns, so this replaces the
                // all-ones start value with 0x4; any non-zero value counts as pending.
                mDirtyFlags = 0x4L;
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
        // Id 1 routes to the controller and id 3 to the view model. For example, setVariable(3,
        // model) stores model and returns true, while setVariable(2, x) stores nothing and returns
        // false. A value of the wrong class throws ClassCastException at the cast.
        if (1 == variableId) {
            setController((th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity) variable);
        }
        else if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.activity.ShareFragmentConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity controller) {
        // Plain store; neither this nor setViewModel sets a dirty bit or requests a rebind.
        this.controller = controller;
    }
    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.activity.ShareFragmentConversationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so there are no observed fields whose change could
        // need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in this binding reads the variables, so binding only clears the flags. After
            // this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // all bits set: everything is dirty until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
