/*
 * Connects the fragment_rx views to a test view model. Four observable properties of the view
 * model feed the submit button's text, the tvCustomerName text, tvTest1's visibility and tvTest2's
 * text. Two text watchers and one click listener route user input back to view model methods. Each
 * change sets a bit in mDirtyFlags; executeBindings takes and clears those bits in one locked
 * step, rereads only the properties whose bits are set, re-registers for their changes and updates
 * just the affected views. The customer variable is stored, but no binding reads it.
 */
package th.co.belviza.venio2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.generated.callback.OnClickListener;
import th.co.belviza.venio2.generated.callback.OnTextChanged;

public class FragmentRxBindingImpl extends FragmentRxBinding implements OnTextChanged.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two views without binding expressions are looked up by id. Slots 1 to 6 are
        // filled by mapBindings from the views' binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.lin_container, 7);
        sViewsWithIds.put(R.id.tv_phone, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback47;
    /**
     * There is one listener object per event source. Each is built once in the constructor and
     * reused, so the views are not handed a fresh listener for the same binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback46;

    public FragmentRxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the indices 1 to 8 cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves four observable slots, one for each view model property registered in
        // executeBindings under ids 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is cleared once mapping has read it.
        this.btnSubmit.setTag(null);
        this.edtTest1.setTag(null);
        this.edtTest2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCustomerName.setTag(null);
        this.tvTest1.setTag(null);
        this.tvTest2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new OnTextChanged(this, 2);
        mCallback48 = new OnClickListener(this, 3);
        mCallback46 = new OnTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit, and every mask tested in executeBindings
                // includes it. The next pass therefore rereads all four properties and also
                // attaches the listeners, which no other flag does.
                mDirtyFlags = 0x40L;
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
        // Variable id 4 is the test view model and id 2 is the customer. Any other id returns
        // false, so the caller knows this layout does not declare it.
        if (4 == variableId) {
            setVmTest((th.co.belviza.venio2.viewmodel.TestViewModel) variable);
        }
        else if (2 == variableId) {
            setCustomer((th.co.belviza.venio2.model.CustomerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVmTest(@Nullable th.co.belviza.venio2.viewmodel.TestViewModel ViewModel) {
        // Bit 0x10 is contained in every property mask (0x51, 0x52, 0x54, 0x58), so the next pass
        // reads all four properties from the new object and moves the registrations onto them.
        // Listeners are not reattached, because 0x40 stays clear.
        this.vmTest = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that property 4 changed, then schedules the pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCustomer(@Nullable th.co.belviza.venio2.model.CustomerModel Customer) {
        // Stores the customer only: no flag is set and no rebind is requested.
        this.customer = Customer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each slot's handler sets its
        // own bit, 0x1 to 0x8 in slot order. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTestDataLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmTestPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTestButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmTestTvTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTestDataLoading(androidx.databinding.ObservableBoolean VmTestDataLoading, int fieldId) {
        // Setting the value of an ObservableBoolean or ObservableField notifies with field id 0,
        // and that is the only id that marks this property dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTestPhone(androidx.databinding.ObservableField<java.lang.String> VmTestPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTestButtonText(androidx.databinding.ObservableField<java.lang.String> VmTestButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTestTvTitle(androidx.databinding.ObservableField<java.lang.String> VmTestTvTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTestPhoneGet = null;
        java.lang.String vmTestButtonTextGet = null;
        androidx.databinding.ObservableBoolean vmTestDataLoading = null;
        int vmTestDataLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> vmTestPhone = null;
        androidx.databinding.ObservableField<java.lang.String> vmTestTvTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmTestButtonText = null;
        java.lang.String vmTestTvTitleGet = null;
        boolean vmTestDataLoadingGet = false;
        // The view model is read once into a local, so the whole pass works on one object even if
        // setVmTest runs meanwhile.
        th.co.belviza.venio2.viewmodel.TestViewModel vmTest = this.vmTest;

        // 0x5f is the union of every bit that affects a property read. When none of them is set,
        // the reads are skipped and only the listener attachment can run.
        if ((dirtyFlags & 0x5fL) != 0) {


            // Example: after dataLoading.set(true), only 0x1 is set. 0x1 & 0x51 is nonzero, but
            // 0x1 masked with 0x52, 0x54 or 0x58 is zero, so only this block runs, and tvTest1
            // becomes VISIBLE.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (vmTest != null) {
                        // read vmTest.dataLoading
                        vmTestDataLoading = vmTest.getDataLoading();
                    }
                    // Registers a listener on the observable now in slot 0 and drops the previous
                    // one; a null view model passes null here, which clears the slot.
                    updateRegistration(0, vmTestDataLoading);


                    // A null view model or observable leaves the value false, so tvTest1 gets
                    // GONE.
                    if (vmTestDataLoading != null) {
                        // read vmTest.dataLoading.get()
                        vmTestDataLoadingGet = vmTestDataLoading.get();
                    }
                if((dirtyFlags & 0x51L) != 0) {
                    if(vmTestDataLoadingGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read vmTest.dataLoading.get() ? View.VISIBLE : View.GONE
                    vmTestDataLoadingViewVISIBLEViewGONE = ((vmTestDataLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The phone value read here is written to tvCustomerName below; tvPhone receives no
            // value from this binding.
            if ((dirtyFlags & 0x52L) != 0) {


                    if (vmTest != null) {
                        // read vmTest.phone
                        vmTestPhone = vmTest.getPhone();
                    }
                    updateRegistration(1, vmTestPhone);


                    // If the observable is null the string stays null, and setText below receives
                    // null.
                    if (vmTestPhone != null) {
                        // read vmTest.phone.get()
                        vmTestPhoneGet = vmTestPhone.get();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {


                    if (vmTest != null) {
                        // read vmTest.buttonText
                        vmTestButtonText = vmTest.getButtonText();
                    }
                    updateRegistration(2, vmTestButtonText);


                    if (vmTestButtonText != null) {
                        // read vmTest.buttonText.get()
                        vmTestButtonTextGet = vmTestButtonText.get();
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {


                    if (vmTest != null) {
                        // read vmTest.tvTitle
                        vmTestTvTitle = vmTest.getTvTitle();
                    }
                    updateRegistration(3, vmTestTvTitle);


                    if (vmTestTvTitle != null) {
                        // read vmTest.tvTitle.get()
                        vmTestTvTitleGet = vmTestTvTitle.get();
                    }
            }
        }
        // Listeners are attached only on a full invalidation. They then stay on the views, so
        // later property changes do not have to touch them.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnSubmit.setOnClickListener(mCallback48);
            // Only the during-change slot is filled; the before-change, after-change and
            // attribute-changed slots are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtTest1, null, mCallback46, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtTest2, null, mCallback47, null, null);
        }
        // Each view update uses the same mask as its read, so a view is touched only when its own
        // property, the view model or the full-invalidate bit changed.
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, vmTestButtonTextGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerName, vmTestPhoneGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.tvTest1.setVisibility(vmTestDataLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTest2, vmTestTvTitleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged1(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // Both cases pass only the new text to the view model, dropping the three int arguments,
        // and do nothing when no view model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vmTest != null
                boolean vmTestJavaLangObjectNull = false;
                // vmTest
                th.co.belviza.venio2.viewmodel.TestViewModel vmTest = this.vmTest;

                vmTestJavaLangObjectNull = (vmTest) != (null);
                if (vmTestJavaLangObjectNull) {

                    vmTest.onEditText1Changed(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vmTest != null
                boolean vmTestJavaLangObjectNull = false;
                // vmTest
                th.co.belviza.venio2.viewmodel.TestViewModel vmTest = this.vmTest;

                vmTestJavaLangObjectNull = (vmTest) != (null);
                if (vmTestJavaLangObjectNull) {

                    vmTest.onEditText2Changed(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vmTest != null
        boolean vmTestJavaLangObjectNull = false;
        // vmTest
        th.co.belviza.venio2.viewmodel.TestViewModel vmTest = this.vmTest;



        // Only one click listener exists, so sourceId is not examined, and a click with no view
        // model set is dropped.
        vmTestJavaLangObjectNull = (vmTest) != (null);
        if (vmTestJavaLangObjectNull) {






            vmTest.buttonSubmit(callbackArg_0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmTest.dataLoading
        flag 1 (0x2L): vmTest.phone
        flag 2 (0x4L): vmTest.buttonText
        flag 3 (0x8L): vmTest.tvTitle
        flag 4 (0x10L): vmTest
        flag 6 (0x40L): null
        flag 7 (0x80L): vmTest.dataLoading.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vmTest.dataLoading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
