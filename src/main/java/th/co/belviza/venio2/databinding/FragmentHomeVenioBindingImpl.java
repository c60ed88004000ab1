/*
 * Concrete binding for fragment_home_venio. The static table gives sixteen view ids the slots 1 to
 * 16, and mapBindings gathers the inflated tree into a seventeen-slot array with the root
 * RelativeLayout in slot 0. The private constructor casts each slot and passes it to the
 * superclass in that class's parameter order. A long of dirty flags guarded by synchronized(this)
 * tracks pending work: invalidateAll sets it, hasPendingBindings tests it, and executeBindings
 * clears it.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public class FragmentHomeVenioBindingImpl extends FragmentHomeVenioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbers are indices into the mapBindings array, so its size must be at least one more
        // than the highest slot; slot 16 needs the 17 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar4, 1);
        sViewsWithIds.put(R.id.textView74, 2);
        sViewsWithIds.put(R.id.img_help_center, 3);
        sViewsWithIds.put(R.id.btn_img_setting, 4);
        sViewsWithIds.put(R.id.cd_root, 5);
        sViewsWithIds.put(R.id.srl_container, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.rcv_card_container, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.img_toolbar_back, 11);
        sViewsWithIds.put(R.id.img_help_centers, 12);
        sViewsWithIds.put(R.id.btn_img_settings, 13);
        sViewsWithIds.put(R.id.img_profile, 14);
        sViewsWithIds.put(R.id.stl_new_feed, 15);
        sViewsWithIds.put(R.id.vp_new_feed, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeVenioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentHomeVenioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen per parameter, not in order; for example the near-twins btnImgSetting
        // and btnImgSettings take bindings[4] and bindings[13], and imgHelpCenter and
        // imgHelpCenters take bindings[3] and bindings[12].
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag left on the root view; setRootTag then records this binding on the
        // root so it can be retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing any bits already pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Takes the same lock as invalidateAll and executeBindings, so the read sees their last
        // write.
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
        // Accepts only variable id 3 and returns false for any other id; a value of another type
        // than HomeVenioViewModel throws ClassCastException at the cast.
        if (3 == variableId) {
            setViewModel((th.co.belviza.venio2.viewmodel.HomeVenioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.HomeVenioViewModel ViewModel) {
        // Only stores the reference, which getViewModel hands back.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered for this binding.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With the flags at zero, hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
