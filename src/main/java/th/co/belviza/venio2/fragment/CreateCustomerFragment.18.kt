package th.co.belviza.venio2.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel

/**
 * CreateCustomerFragment is a Fragment.
 * Provide user interface for insert data about customer.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    protected var fieldCustomerConfigForCustomer: ArrayList<FieldCreateEditCustomerConfigModel> =
        ArrayList()

    private var edtCustomerName: CustomTextInputEditText? = null
    private var rlLoadingButton: RelativeLayout? = null
    private var btnSubmit: Button? = null
    protected var imvCustomer: ImageView? = null
    protected var linCustomerAlias: LinearLayout? = null
    protected var linCustomerSecondaryName: LinearLayout? = null
    protected var linQualification: LinearLayout? = null
    protected var linTopicOfInterest: LinearLayout? = null
    private var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER
    protected val INTENT_CHOOSE_CUSTOMER = 0

    /**
     * These must be assigned before shareFragmentResult or updateDataAdapterSocial runs, or access
     * throws.
     */
    private lateinit var listOfAddress: ArrayList<AddressModel>
    private lateinit var rcvContactAdapter: BottomSheetRecyclerAdapter
    private lateinit var listOfSocial: ArrayList<BaseItem>

    open fun shareFragmentResult(data: Intent?) {
        val result = data?.getParcelableExtra<AddressModel>("addressModel")
        // Position of the address matching the result by addressId or generateId
        val index = listOfAddress.mapIndexed { position, it ->
            if ((it.addressId != null && it.addressId == result?.addressId) || (it.generateId != null && it.generateId == result?.generateId)) {
                position
            } else {
                -1
            }
        }.firstOrNull { it != -1 }

        // Null result matches nothing and adds nothing. A match replaces the entry in place. A
        // result with neither id set is always appended as new.
        if (result?.addressId != null || (result?.generateId != null) || result == null) {
            if (index != null) {
                // Index is non-null only when a list entry's non-null id equalled the result's id,
                // so result is non-null here.
                listOfAddress[index] = result!!
            } else {
                result?.let { listOfAddress.add(it) }
            }
        } else {
            result?.let { listOfAddress.add(it) }
        }
        setAddressesToRecyclerView()
    }

    /**
     * The submit button and loading view are shown one at a time.
     */
    fun showLoadingCreateButton(isShowLoading: Boolean) {
        when (isShowLoading) {
            true -> {
                btnSubmit?.visibility = View.GONE
                rlLoadingButton?.visibility = View.VISIBLE
            }
            else -> {

                btnSubmit?.visibility = View.VISIBLE
                rlLoadingButton?.visibility = View.GONE
            }
        }
    }

    /**
     * removeIf needs API 24.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun updateDataAdapterSocial(obj: InputStyleHintOverItem) {
        // Removes the newly chosen type from the choices, so listOfSocial keeps only types no row
        // currently shows.
        val removeFilter = listOfSocial.filter { it == obj }
        if (removeFilter.isNotEmpty()) {
            listOfSocial.removeIf { removeFilter.contains(it) }
        }
        // A null position falls back to row 0. The cast throws if that row is not an
        // InputStyleHintOverItem.
        val type = (rcvContactAdapter.itemList[obj.position ?: 0] as(InputStyleHintOverItem)).type
        // The type the row showed before is returned to the choices. A null type comes back as
        // FACEBOOK.
        listOfSocial.add(ItemConverter.createInputStyleHintOver(type ?: InputStyleHintOverItem.Type.FACEBOOK, type?.value ?: "").apply {
            this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
        })

        (rcvContactAdapter.itemList[obj.position ?: 0] as(InputStyleHintOverItem)).apply {
            this.type = obj.type
        }
        rcvContactAdapter.notifyItemChanged(obj.position ?: 0)
    }

    open fun validateDataListBuilder(): ArrayList<Any?> {
        val listOfValue: ArrayList<Any?> = ArrayList()
        // LEAD adds no value, so leads get an empty list.
        when (customerType) {
            AppEnumerator.Filter.LEAD -> {
            }
            else -> {
                listOfValue.add(edtCustomerName?.text?.toString())
            }
        }
        return listOfValue
    }

    fun vibrateDevice(context: Context) {
        val vibrator = ContextCompat.getSystemService(
            context,
            Vibrator::class.java
        )
        if (vibrator != null) {
            // VibrationEffect needs API 26. Older devices use the deprecated 50 ms vibrate(long).
            // With no Vibrator service nothing happens.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        50,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(50)
            }
        }
    }
}
