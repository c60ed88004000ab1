/*
 * Walks the app's screens from the launcher intent onward and saves each one as a PNG, without
 * asserting anything. Each pass builds the activity that the current intent names and waits for it
 * to start another one. It then draws the activity's decor view into a bitmap, writes the bitmap
 * to the folder and follows the next started intent. The walk ends after ten screens or when a
 * screen starts nothing.
 */
package th.co.belviza.venio2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command of the README (runs only with -Dstart.screens=<folder>, under native graphics):
 * starts the app from its launcher with the stub server running, follows each screen it starts and
 * saves a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreens {

    @After
    fun stopApp() {
        // Pending app work is settled first; Koin is then stopped so that the next test's
        // application can start its own container.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun startFromTheLauncher() {
        val folder = System.getProperty("start.screens")
        // With no folder given, the test is skipped rather than failed, so ordinary test runs pass
        // over it.
        assumeTrue(folder != null)
        File(folder).mkdirs()
        AppRun.server()
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown = 0
        while (intent != null && shown < 10) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Any failure of the wait is swallowed, so a screen that starts nothing is still drawn
            // and saved as the last one.
            runCatching { AppRun.await(10) { shadowOf(screen).peekNextStartedActivity() != null } }
            val view = screen.window.decorView
            // maxOf(…, 1) keeps the bitmap at least 1x1, because a decor view that has not been
            // laid out has zero size and createBitmap rejects a zero width or height.
            val png = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            // shown is pre-incremented, so files are numbered in start order; for example, the
            // third screen, of class X, becomes 03-X.png.
            File(folder, "%02d-%s.png".format(++shown, screen.javaClass.simpleName)).outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // nextStartedActivity removes the intent from the queue, and a null intent ends the
            // loop.
            intent = shadowOf(screen).nextStartedActivity
        }
    }
}
