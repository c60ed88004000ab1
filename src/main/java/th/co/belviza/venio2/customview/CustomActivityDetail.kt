/*
 * A LinearLayout-based compound view shows one activity or customer row from the
 * custom_activity_detail layout. Both constructors call initial, which inflates the layout into
 * this view and caches its children in nullable fields. Callers then fill the row with one of
 * three setters. setActivityDetail shows either a loaded picture or a fallback icon. The text-only
 * setActivityDetailText hides the profile area. The CustomerModel overload maps customer fields
 * into the same slots. Each setter resets some visibility, so setVisibilityIcon must be called
 * after the setter to keep the arrow it wants.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.setCircleImage

class CustomActivityDetail:LinearLayout {
    constructor(context: Context):super(context){
        initial(context)
    }
    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        initial(context)
    }

    private var tvSubject: TextView? = null
    private var tvCustomerName: TextView? = null
    private var tvDateTime: TextView? = null
    private var tvDescription: TextView? = null
    private var tvCustomerClass: TextView? = null
    private var linCustomerClass: LinearLayout? = null
    private var imvArrowRight: ImageView? = null
    private var imageViewIcon: ImageView? = null
    private var imvProfile: ImageView? = null
    private var customerClassTextSize = 0F

    /**
     * Inflating with this as a non-null root attaches the children to this view and returns this
     * view, so v and the later findViewById calls search the same tree.
     */
    private fun initial(context: Context) {
        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val v = infalInflater?.inflate(R.layout.custom_activity_detail, this)
        tvSubject = v?.findViewById(R.id.tv_subject)
        tvCustomerName = v?.findViewById(R.id.tv_customer_name)
        tvDateTime = v?.findViewById(R.id.tv_datetime)
        tvDescription = v?.findViewById(R.id.tv_description)
        imvArrowRight = v?.findViewById(R.id.imv_arrow)
        imvProfile = v?.findViewById(R.id.imgProfile)
        linCustomerClass = v?.findViewById(R.id.lin_customer_classification)
        tvCustomerClass = v?.findViewById(R.id.tv_customer_classification)
        customerClassTextSize = tvCustomerClass?.textSize ?: 0F
        imageViewIcon = v?.findViewById(R.id.imageViewIcon)
    }

    fun setActivityDetail(
        subject: String?,
        customerName: String?,
        datetime: String?,
        description: String?,
        pictureUrl: String? = null,
        isFromCheckout: Boolean = false
    ) {
        tvSubject?.text = subject
        tvCustomerName?.text = customerName
        tvDateTime?.text = datetime
        tvDescription?.text = description
        findViewById<ConstraintLayout>(R.id.linProfileImv)?.visibility = View.VISIBLE
        // A null or empty URL shows the fallback icon; INVISIBLE rather than GONE keeps the
        // profile image's space in the layout.
        if(pictureUrl.isNullOrEmpty()){
            imageViewIcon?.visibility = View.VISIBLE
            imvProfile?.visibility = View.INVISIBLE
        }else{
            imageViewIcon?.visibility = View.INVISIBLE
            imvProfile?.visibility = View.VISIBLE
            // With isFromCheckout the picture is loaded into imvProfile by Glide directly;
            // otherwise it goes through setCircleImage.
            if(isFromCheckout){
                Glide.with(context).load(pictureUrl).into(imvProfile!!)
            } else {
                setCircleImage(context, pictureUrl ?: "", imvProfile!!)

            }
        }

        // This resets the arrow to GONE on every call, so call setVisibilityIcon(true) after this
        // method, not before.
        linCustomerClass?.visibility = View.GONE
        imvArrowRight?.visibility = View.GONE
        // The description is hidden when empty and shown otherwise.
        if(description.isNullOrEmpty()){
            tvDescription?.visibility = View.GONE
        }else{
            tvDescription?.visibility = View.VISIBLE
        }
    }

    /**
     * Text-only variant: it hides the whole profile container and the classification, and leaves
     * the arrow's visibility as it was.
     */
    fun setActivityDetailText(
        subject: String?,
        customerName: String?,
        datetime: String?,
        description: String?
    ){
        tvSubject?.text = subject
        tvCustomerName?.text = customerName
        tvDateTime?.text = datetime
        tvDescription?.text = description
        findViewById<ConstraintLayout>(R.id.linProfileImv)?.visibility = View.GONE
        linCustomerClass?.visibility = View.GONE
        if(description.isNullOrEmpty()){
            tvDescription?.visibility = View.GONE
        }else{
            tvDescription?.visibility = View.VISIBLE
        }
    }

    fun setActivityDetailText(customer: CustomerModel?){
        // A null customer changes nothing, so the view keeps whatever an earlier setter put there.
        customer?.let { customer ->
            tvDateTime?.visibility = View.GONE
            tvSubject?.text = customer?.customerName ?: "-"
            tvCustomerName?.text = customer?.customerCode ?: "-"
            // Prefers the nested customerGroup's name, then the flat customerGroupName, then "-".
            tvDescription?.text = customer?.customerGroup?.customerGroupName ?: customer?.customerGroupName ?: "-"
            if(customer?.customerClassification == null){
                linCustomerClass?.visibility = View.GONE

            }else{
                linCustomerClass?.visibility = View.VISIBLE
                tvCustomerClass?.text = customer?.customerClassification?.customerClassificationName
                // Example: a classification name of "ABC" (length 3) is set to 10sp; "ABCD" gets
                // the original pixel size back, which undoes an earlier 10sp when a view is
                // reused.
                if(tvCustomerClass?.text?.length == 3) {
                    // The plain textSize setter takes scaled sp units, unlike the pixel restore
                    // below.
                    tvCustomerClass?.textSize = 10F
                } else {
                    tvCustomerClass?.setTextSize(TypedValue.COMPLEX_UNIT_PX, customerClassTextSize)
                }
            }
            // A blank URL hides the whole profile container, so the state letter below is neither
            // shown nor updated.
            if(customer?.pictureUrl.isNullOrBlank()) {
                findViewById<ConstraintLayout>(R.id.linProfileImv).visibility = View.GONE
            }else{
                findViewById<ConstraintLayout>(R.id.linProfileImv).visibility = View.VISIBLE
                imvProfile?.context?.let {
                    imvProfile?.let { it1 -> setCircleImage(it, customer?.pictureUrl ?: "", it1, false) }
                }

                // LEAD shows "L", PROSPECT shows "P" and CUSTOMER hides the badge; any other
                // customerType leaves tvState as an earlier call set it.
                when(customer?.customerType) {
                    AppEnumerator.CustomerState.LEAD.id -> {
                        findViewById<TextView>(R.id.tvState).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvState).text = "L"
                    }
                    AppEnumerator.CustomerState.CUSTOMER.id -> {
                        findViewById<TextView>(R.id.tvState).visibility = View.GONE
                    }
                    AppEnumerator.CustomerState.PROSPECT.id -> {
                        findViewById<TextView>(R.id.tvState).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvState).text = "P"
                    }
                }
            }
        }

    }

    fun setVisibilityIcon(isVisible: Boolean){
        imvArrowRight?.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * If tvSubject is missing, toString on the null text returns the string "null".
     */
    fun getSubject(): String {
        return tvSubject?.text.toString()
    }


}
