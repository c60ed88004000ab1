/*
 * Onboarding step where the user picks a home place and an office place with a place picker. Each
 * inactive card launches the picker with its own request code. The result returns to
 * onActivityResult, which reads the Place and uses the request code to decide which card to fill.
 * The chosen card gets the place name and address and swaps from its inactive layout to its active
 * one. The next button starts hidden and appears after the first successful pick. The chosen
 * places are kept only in the views.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.libraries.places.api.model.Place
import com.torvotra.pingplacepicker.PingPlacePicker

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant

class OnboardingChooseLocationFragment : OnboardingBaseFragment() {
    private var relHomeActive : RelativeLayout? = null
    private var relHomeNotActive : RelativeLayout? = null
    private var relOfficeActive : RelativeLayout? = null
    private var relOfficeNotActive : RelativeLayout? = null

    /**
     * Only the active Title2 and Title3 fields are written in this code; the other title views are
     * bound but never changed.
     */
    private var txtHomeActiveTitle1 : TextView? = null
    private var txtHomeActiveTitle2 : TextView? = null
    private var txtHomeActiveTitle3 : TextView? = null
    private var txtHomeNotActiveTitle1 : TextView? = null
    private var txtHomeNotActiveTitle2 : TextView? = null
    private var txtHomeNotActiveTitle3 : TextView? = null
    private var txtOfficeActiveTitle1 : TextView? = null
    private var txtOfficeActiveTitle2 : TextView? = null
    private var txtOfficeActiveTitle3 : TextView? = null
    private var txtOfficeNotActiveTitle1 : TextView? = null
    private var txtOfficeNotActiveTitle2 : TextView? = null
    private var txtOfficeNotActiveTitle3 : TextView? = null

    /**
     * These codes tell the two pickers apart: 1 fills the home card and 2 fills the office card,
     * and any other code is ignored.
     */
    val HOME_PLACEPICKER_REQUEST = 1
    val OFFICE_PLACEPICKER_REQUEST = 2

    override fun getCurrentPage(): OnboardingPages {
        return OnboardingPages.CHOOSELOCATION
    }

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)

        // Stays hidden until a place is chosen, and updatePlace shows it.
        hideNextButton()
    }

    private fun showPlacePicker(requestCode: Int){
        val builder = PingPlacePicker.IntentBuilder()
        builder.setAndroidApiKey(AppConstant.GOOGLE_API_KEY)
            .setMapsApiKey("YOUR_MAPS_API_KEY")

        try {
            // Launched from the fragment so the result comes back to this fragment's
            // onActivityResult. If building or starting the intent throws, the exception is caught
            // and the screen stays unchanged.
            startActivityForResult(builder.build(requireActivity()), requestCode)
        } catch (ex: Exception) {}
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick, or an OK result without data, leaves both cards as they were.
        if ((requestCode == HOME_PLACEPICKER_REQUEST || requestCode == OFFICE_PLACEPICKER_REQUEST) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                getPlaceFromData(data, requestCode)
            }
        }
    }

    fun getPlaceFromData(data: Intent, requestCode: Int){
        // Uses !!, which expects the picker to have returned a place for an OK result.
        val selectedPlace: Place = PingPlacePicker.getPlace(data)!!
        updatePlace(selectedPlace, requestCode)
    }

    /**
     * For example, requestCode 2 puts the name in the office Title2 view and the address in
     * Title3, hides the inactive office card and shows the active one. Either code shows the next
     * button.
     */
    fun updatePlace(place: Place, requestCode: Int){
        showNextButton()
        if(requestCode == HOME_PLACEPICKER_REQUEST){
            txtHomeActiveTitle2?.let {
                it.text = place.name
            }

            txtHomeActiveTitle3?.let {
                it.text = place.address
            }

            relHomeNotActive?.let {
                it.visibility = View.GONE
            }

            relHomeActive?.let {
                it.visibility = View.VISIBLE
            }
        } else if (requestCode == OFFICE_PLACEPICKER_REQUEST){
            txtOfficeActiveTitle2?.let {
                it.text = place.name
            }

            txtOfficeActiveTitle3?.let {
                it.text = place.address
            }

            relOfficeNotActive?.let {
                it.visibility = View.GONE
            }

            relOfficeActive?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the inactive cards get click listeners, so once a card turns active, no click listener
     * set in this code can reopen its picker.
     */
    fun bindEvent() {
        relHomeNotActive?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPlacePicker(HOME_PLACEPICKER_REQUEST)
            }
        })

        relOfficeNotActive?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPlacePicker(OFFICE_PLACEPICKER_REQUEST)
            }
        })
    }

    fun bindView(view: View?) {
        this.relHomeActive = view?.findViewById(R.id.rel_home_active)
        this.relHomeNotActive = view?.findViewById(R.id.rel_home_notactive)
        this.relOfficeActive = view?.findViewById(R.id.rel_office_active)
        this.relOfficeNotActive = view?.findViewById(R.id.rel_office_notactive)

        this.txtHomeActiveTitle1  = view?.findViewById(R.id.txt_chooselocation_title1_home_active)
        this.txtHomeActiveTitle2  = view?.findViewById(R.id.txt_chooselocation_title2_home_active)
        this.txtHomeActiveTitle3  = view?.findViewById(R.id.txt_chooselocation_title3_home_active)

        this.txtHomeNotActiveTitle1  = view?.findViewById(R.id.txt_chooselocation_title1_home_notactive)
        this.txtHomeNotActiveTitle2  = view?.findViewById(R.id.txt_chooselocation_title2_home_notactive)
        this.txtHomeNotActiveTitle3  = view?.findViewById(R.id.txt_chooselocation_title3_home_notactive)

        this.txtOfficeActiveTitle1  = view?.findViewById(R.id.txt_chooselocation_title1_office_active)
        this.txtOfficeActiveTitle2  = view?.findViewById(R.id.txt_chooselocation_title2_office_active)
        this.txtOfficeActiveTitle3  = view?.findViewById(R.id.txt_chooselocation_title3_office_active)

        this.txtOfficeNotActiveTitle1  = view?.findViewById(R.id.txt_chooselocation_title1_office_notactive)
        this.txtOfficeNotActiveTitle2  = view?.findViewById(R.id.txt_chooselocation_title2_office_notactive)
        this.txtOfficeNotActiveTitle3  = view?.findViewById(R.id.txt_chooselocation_title3_office_notactive)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val topView = inflater.inflate(R.layout.activity_onboarding_chooselocation, container, false)

        // Views are bound before initial and bindEvent, which use the bound fields.
        bindView(topView)
        initial(savedInstanceState)
        bindEvent()

        return topView
    }


}
