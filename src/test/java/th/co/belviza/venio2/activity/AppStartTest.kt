/*
 * Checks that the app's launcher entry opens the splash screen inside the custom application
 * class. It then runs that screen through its whole start-up from a copy of the launch intent.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.belviza.venio2.CustomApplication

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Koin's context is global and outlives each test's application, so it is stopped after the
     * test.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun launcherStartsInTheApplication() {
        val launch = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage("th.co.velreria.empeo")!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)
        assertEquals(CustomApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(launch)).setup()
    }
}
