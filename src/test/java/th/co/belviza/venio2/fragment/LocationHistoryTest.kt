/*
 * Tests the location tracking history from the day list to one day's map. The tab fragment lists
 * the stubbed tracking groups. Tapping the day row with the stubbed time range opens
 * LocationDetailActivity. That screen must fetch the day's points by POST, list both points, put
 * one marker per point on the map and centre the camera on the second point.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.LocationDetailActivity
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class LocationHistoryTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun aTrackedDayOpensItsPointsWithTheirTimes() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, fullname = "Somchai", pictureUrl = "Users/u-1001/photo.png")
        server.put("api/User/LocationTrackingGroup/${AppRun.USER_ID}", """[{"DateGroup":"2026-12-15T00:00:00",
            "Datas":[{"Date":"2026-12-15T00:00:00","TimeRange":"09.10 - 16.40","LocationFound":"2"}]}]""")
        server.put("api/User/LocationTrackings/${AppRun.USER_ID}", """[{"Latitude":13.75,"Longitude":100.5,"DateCreated":"2026-12-15T09:10:00"},
            {"Latitude":13.8,"Longitude":100.6,"DateCreated":"2026-12-15T16:40:00"}]""")

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabLocationTrackingMyActivityFragment()).commitNow()
        val days = host.findViewById<RecyclerView>(R.id.rcv_tablocationtracking_myactivity)
        // Rows are found by their time range text, not by position, and the matching row's
        // container is tapped.
        AppRun.await { (0 until days.childCount).any { days.getChildAt(it).findViewById<TextView>(R.id.txt_timerange)?.text == "09.10 - 16.40" } }
        (0 until days.childCount).map { days.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txt_timerange)?.text == "09.10 - 16.40" }
            .findViewById<View>(R.id.lin_main_container).tap()
        val intent = shadowOf(host).nextStartedActivity
        // The tap must start LocationDetailActivity, and its intent is then used to build that
        // screen.
        assertEquals(LocationDetailActivity::class.java.name, intent.component!!.className)

        val detail = Robolectric.buildActivity(LocationDetailActivity::class.java, intent).setup().get()
        val points = detail.findViewById<RecyclerView>(R.id.rcv_location)
        // Both stubbed points must be in the list before the map is checked.
        AppRun.await { points.adapter?.itemCount == 2 }
        lateinit var map: GoogleMap
        // The map arrives through a callback, so it is captured here and only read inside the wait
        // and checks below.
        detail.findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        AppRun.await { map.markers.size == 2 }
        assertEquals(setOf(LatLng(13.75, 100.5), LatLng(13.8, 100.6)), map.markers.map { it.position }.toSet())
        // The camera target is the second stubbed point, the last one in the answer.
        assertEquals(LatLng(13.8, 100.6), map.cameraPosition.target)
        val body = server.callsTo("POST", "api/User/LocationTrackings/${AppRun.USER_ID}").single().body
        // The group's DateGroup value must be sent as DateStart in the POST body; the body doubles
        // as the failure message.
        assertTrue(body, body.contains("\"DateStart\":\"2026-12-15T00:00:00\""))
    }
}
