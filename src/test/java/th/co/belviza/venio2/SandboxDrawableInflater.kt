package th.co.belviza.venio2

import android.graphics.drawable.Drawable
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Phrase's CustomResources is made with the deprecated Resources constructor, whose class loader is
 * the system one; under Robolectric that loader holds a second copy of android-all, so drawables
 * named by class (a ProgressBar's AnimationScaleListDrawable) fail to cast. Loads them from the sandbox.
 */
@Implements(className = "android.graphics.drawable.DrawableInflater", isInAndroidSdk = false)
class SandboxDrawableInflater {
    @Implementation
    protected fun inflateFromClass(className: String): Drawable =
        Class.forName(className, true, Drawable::class.java.classLoader).asSubclass(Drawable::class.java).getConstructor().newInstance()
}
