/*
 * Robolectric tests of translation release downloads. One test follows a redirect to a versioned
 * release after Thai is chosen during onboarding, then checks the home tab's title. The other
 * checks that a release served without a version is reported as a failure and that no version is
 * stored. After each test, late replies are given time to settle and Koin is stopped.
 */
package com.ixmevel.android.sdk

import android.app.ActivityManager
import android.view.View
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.activity.MainActivityTest
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class TranslationSyncTest {

    @After
    fun stopApp() {
        // stopKoin lets the next test's app start Koin afresh. Settling runs first so that pending
        // replies land while the app still runs.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun choosingThaiDownloadsTheServersReleaseAndScreensShowIt() {
        val server = AppRun.signedIn(MainActivityTest.USER)
        // The OTA path answers with a 302 to a release URL that carries version 7. The stored
        // PREF_CURRENT_VERSION must later begin with that version.
        server.put("ota/YOUR_PHRASE_DISTRIBUTION_ID/YOUR_PHRASE_ENVIRONMENT_SECRET/th/xml", "/ota/releases/th.xml?version=7", 302)
        server.put("ota/releases/th.xml", """<resources><string name="mainactivity_home_text">หน้าหลัก</string></resources>""")

        // the system's task list, which the app reads whenever a screen stops (here: the language change recreates it)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)).setAppTasks(listOf(ShadowAppTask.newInstance()))
        val onboarding = Robolectric.buildActivity(ActivityOnboardingMain::class.java).setup().get()
        onboarding.findViewById<View>(R.id.imv_thai).tap()
        val stored = onboarding.getSharedPreferences("PREF_UNIQUE_ID", 0)
        // Waiting for the stored version ensures the download has finished before the main screen
        // is built.
        AppRun.await { stored.getString("PREF_CURRENT_VERSION", "")!!.startsWith("7;th;") }

        val tabs = MainActivityTest.startMain().findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        assertEquals("หน้าหลัก", tabs.getItem(0).getTitle(onboarding))
    }

    @Test
    fun aReleaseServedWithoutItsVersionIsNotApplied() {
        // This reply is served directly with no redirect, so the release arrives without a
        // version.
        AppRun.server().put("ota/YOUR_PHRASE_DISTRIBUTION_ID/YOUR_PHRASE_API_TOKEN/en/xml", """<resources><string name="mainactivity_home_text">Start</string></resources>""")
        var failed = false
        Phrase.updateTranslations(object : TranslationsSyncCallback {
            override fun onSuccess(translationsChanged: Boolean) = Unit
            override fun onFailure() { failed = true }
        })
        AppRun.await { failed }
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("PREF_UNIQUE_ID", 0).getString("PREF_CURRENT_VERSION", null))
    }
}
