/*
 * Same check-out screen, but its events page is the visit-only variant.
 */
package th.co.belviza.venio2.fragment

class CheckOutVisitOnlyEventsFragment: CheckOutEventsFragment() {

    override fun getEventsFragment(): ActivityEventsFragment = ActivityEventsVisitOnlyFragment()

}
