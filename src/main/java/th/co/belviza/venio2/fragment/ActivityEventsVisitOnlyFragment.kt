/*
 * A visit-only variant of the activity events screen. It uses its own layout and route view and
 * keeps a single visit location, point B. The user can pick that point on a map screen only while
 * creating an ad hoc activity or editing, and it is drawn as the lone marker on the map. Data
 * arrives two ways: setDetailActivity copies an existing activity model into the views and point
 * B, and onActivityResult takes a picked place back from the map screen. Both paths end in
 * setMarker and setViewAccordingToLocationPoint, so the map and the location views follow point B.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cunoraz.tagview.Tag
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MapviewSelectLocationActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.config.AppEnumerator.CheckInOutActivityState
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.GroupType
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DropDownAnimationUtil
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toStringDateTime

open class ActivityEventsVisitOnlyFragment:
    ActivityEventsFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_activity_events_visit_only
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // The route container is found only after super.bindView has bound the base views, and is
        // then passed to the base class through setRouteLayout.
        setRouteLayout(view.findViewById<ConstraintLayout>(R.id.cl_route))
    }

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)

        // The button and the tag view both open the map picker, but only in CREATE_ADHOC or EDIT.
        // In check-in, check-out, any other state or a null state, taps are ignored, so a saved
        // visit location cannot be changed there.
        getSelectLocationButton()?.setOnClickListener {
            when (getCheckInOutState()) {
                CheckInOutActivityState.CREATE_ADHOC, CheckInOutActivityState.EDIT -> invokeToSelectLocation(getInputRequire())
                else -> {
                    //DO NOTHING
                }
            }
        }

        getTagSelectView()?.onClick = View.OnClickListener {
            when (getCheckInOutState()) {
                CheckInOutActivityState.CREATE_ADHOC, CheckInOutActivityState.EDIT -> invokeToSelectLocation(getInputRequire())
                else -> {
                    //DO NOTHING
                }
            }
        }
        // Runs once during setup, so the location views already match point B before any picking.
        setViewAccordingToLocationPoint()
    }

    /**
     * The inputRequire argument is not used; getInputRequire() is read again. All three points are
     * sent along, and the picked result returns to onActivityResult under the same request code.
     */
    override fun invokeToSelectLocation(inputRequire: Int?) {
        val intent = Intent(activity, MapviewSelectLocationActivity::class.java)
        intent.putExtra("inputRequire", getInputRequire())
        intent.putExtra("pointA", getPointA())
        intent.putExtra("pointB", getPointB())
        intent.putExtra("pointC", getPointC())
        startActivityForResult(intent, getSelectLocationRequestCode())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == getSelectLocationRequestCode()) {
            // Only point B is read back from the result, since this screen keeps just one
            // location.
            val place = data?.getParcelableExtra<PlaceModel>("pointB")
            // isEmpty() != false is true for an empty name and also for a null place or null name.
            // An unnamed place therefore takes the text of its LatLng, for example "lat/lng:
            // (13.7,100.5)". With a null place the safe call skips the assignment.
            if (place?.name?.isEmpty() != false) {
                place?.name = "${place?.latLng}"
            }

            val view = getTxtPlaceName()
            // If no place comes back, the name shows "-" and point B keeps its previous value.
            if (place == null) {
                view?.text = "-"
                setViewAccordingToLocationPoint()
                return
            } else {
                view?.text = place?.name
                setPointB(place)
                setMarker()
                setViewAccordingToLocationPoint()
                // The 100 ms delay gives the map container time to be laid out. The map height is
                // set first from the layout params and then from the measured height, and the map
                // section is expanded afterwards. The !! throws if the container is missing.
                Handler().postDelayed({
                    getLinContentInnerMapContainer()?.run {
                        setMapHeight(layoutParams.height)
                        setMapHeight(measuredHeight)
                    }
                    DropDownAnimationUtil.expand(getLinContentMapContainer()!!, 50, isMapExpanded())
                },100)
            }
        }
    }

    /**
     * In CHECK_IN or CHECK_OUT, returning false skips the base handler and lets Google Maps apply
     * its default marker behavior. In every other state the base handler runs, and true marks the
     * click as consumed.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {

        when (getCheckInOutState()) {
            CheckInOutActivityState.CHECK_IN ->  return false
            CheckInOutActivityState.CHECK_OUT -> return false
            else -> {
                //DO NOTHING
            }
        }

        super.onMarkerClick(marker)
        return true
    }

    /**
     * Values are added in a fixed order. The current latitude and longitude always come first, and
     * either one is null when no location is known. Every entry after those two is added only for
     * CREATE_ADHOC.
     */
    override fun validateDataListBuilder(): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()

        arrayList.add(getCurrentLocation()?.latitude)
        arrayList.add(getCurrentLocation()?.longitude)

        if (getCheckInOutState() == CheckInOutActivityState.CREATE_ADHOC) {
            arrayList.add(getEdtSubject()?.text.toString())
            arrayList.add(getActivityType()?.activityTypeId)
            // VISIT and any unknown group type add the related item id, while WORKING adds
            // nothing. A working ad hoc activity with no points therefore yields five entries.
            when (getActivityType()?.groupTypeId) {
                GroupType.VISIT.id -> {
                    arrayList.add(getSearchListItem()?.id)
                }
                GroupType.WORKING.id -> {
                    // working activities carry no related item
                }
                else -> {
                    arrayList.add(getSearchListItem()?.id)
                }
            }
            arrayList.add(getAssignedId())

            // Point B is also added when only point A is set, and in that case the entry is null.
            if (getPointB() != null || getPointA() != null) {
                arrayList.add(getPointB())
            }
        }

        return arrayList
    }

    /**
     * The model, its isAdHoc flag and the visit latitude and longitude must all be non-null, or
     * the !! calls throw.
     */
    override fun setDetailActivity() {

        getActivityModel()?.isAdHoc!!.run {
            // A planned visit rebuilds point B from the model's visit fields and marks it on the
            // map. An ad hoc activity clears the location fields and grays out the start, visit
            // and return point fields.
            if (!this) {
                setPointB(PlaceModel())
                getPointB()?.id = getActivityModel()?.visitPlaceId
                getPointB()?.name = getActivityModel()?.visitLocationName
                getPointB()?.address = getActivityModel()?.visitLocation
                getPointB()
                    ?.latLng =
                    LatLng(getActivityModel()?.visitLatitude!!, getActivityModel()?.visitLongitude!!)
                getTxtPlaceName()?.run {
                    text = getPointB()?.name
                }
                setMarker()
            } else {
                clearLocationFields()
                getEdtStartPoint()?.setBackgroundResource(R.drawable.bg_rounded_colorinactive)
                getEdtVisitPoint()?.setBackgroundResource(R.drawable.bg_rounded_colorinactive)
                getEdtReturnPoint()?.setBackgroundResource(R.drawable.bg_rounded_colorinactive)
            }
        }

        getTxtAppointmentStart()?.run {
            text = getActivityModel()?.dateAppointmentStart?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue)?.isBlankToDefault()
        }

        getTxtAppointmentEnd()?.run {
            text = getActivityModel()?.dateAppointmentEnd?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue)?.isBlankToDefault()
        }

        getEdtSubject()?.run {
            setText(getActivityModel()?.subject)
        }

        getEdtKeyActivity()?.run {
            setText(getActivityModel()?.keyActivity)
        }

        getActivityModel()?.run {
            detailActivityModels?.run {
                // Each detail activity type becomes a non-deletable tag with a primary-colored
                // border and text on white. The tiny text dimension is converted from pixels to dp
                // for the tag text size.
                map { it -> Tag(it.activityTypeName) }.forEach {
                    it.isDeletable = false
                    it.layoutBorderColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                    it.layoutColor = ContextCompat.getColor(context!!, R.color.angel_white)
                    it.tagTextColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                    it.layoutBorderSize = 1f
                    it.tagTextSize = ConvertUnitUtil.convertPixelsToDp(resources.getDimension(R.dimen.text_tiny), context!!)
                    getTagViewDetail()?.addTag(it)
                }
            }
        }

        getEdtCustomerName()?.run {
            setText(getActivityModel()?.customerName)
        }

        getActivityModel()?.run {
            contacts?.run {
                // Contact names are turned into tags with the same styling and shown in the
                // contact tag view.
                map { it -> Tag(it.contactName) }.forEach {
                    it.isDeletable = false
                    it.layoutBorderColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                    it.layoutColor = ContextCompat.getColor(context!!, R.color.angel_white)
                    it.tagTextColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                    it.layoutBorderSize = 1f
                    it.tagTextSize = ConvertUnitUtil.convertPixelsToDp(resources.getDimension(R.dimen.text_tiny), context!!)
                    getTagViewContact()?.addTag(it)
                }
            }
        }

        getEdtDescription()?.run {
            setText(getActivityModel()?.notes)
        }

        //Assign To [One person in this activity]
        setSearchItems(arrayListOf(ItemConverter.createSearchList("${getActivityModel()?.assignToUser?.fullname} (${getActivityModel()?.assignToUser?.role})", getActivityModel()?.assignToUser?.userId!!, false, getActivityModel()?.assignToUser?.pictureUrl)))

        // Existing details are shown read-only. Calling super means a subclass override of
        // setEditable is not run here.
        super.setEditable(false)

        getCheckInOutState()?.run {
            // Only CHECK_OUT fills the check-in time and the attachments. The checkout time shows
            // "-", and the attachment URLs are appended to the list stored under key true.
            if (this == CheckInOutActivityState.CHECK_OUT) {
                //--------CHECK IN--------
                getTxtCheckin()?.run {
                    text = getActivityModel()?.dateCheckin?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue).isBlankToDefault()
                }
                //--------CHECK OUT--------
                getTxtCheckout()?.run {
                    text = "-"
                }

                //SET VALUE ATTACHMENT
                getActivityModel()?.attachments?.forEach { it ->
                    getAttachmentMap()?.run {
                        // getValue throws if the map has no entry for true, and the cast expects
                        // that entry to be an ArrayList.
                        getValue(true).run {
                            (this as ArrayList<Any?>?)?.add(it.url)
                        }
                    }
                }
                refreshAttachmentView()

            } else {
                //DO NOTHING
            }
        }

        // Runs again after all fields are filled, so the location views reflect the point B that
        // was just loaded.
        setViewAccordingToLocationPoint()
    }

    /**
     * Animates the camera to point B, then clears everything drawn on the map so that point B is
     * the only marker. Point B's latLng must be set, or the !! throws.
     */
    private fun setMarker() {
        getGoogleMap()?.run {
            animateCamera(CameraUpdateFactory.newLatLng(getPointB()?.latLng))
        }

        val markerOptions = MarkerOptions().position(
            getPointB()?.latLng!!
        ).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_place))

        getGoogleMap()?.clear()

        getGoogleMap()?.addMarker(markerOptions)
    }

}
