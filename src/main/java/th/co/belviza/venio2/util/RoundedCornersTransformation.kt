package th.co.belviza.venio2.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation: draws the image with all corners rounded by radius (dp), inset by margin
 * (dp), and a border of the given width (dp) when a colour ("#RRGGBB") is given. Callers pass
 * only null as cornerType, meaning all corners.
 */
class RoundedCornersTransformation(
    context: Context,
    private val radius: Int,
    private val margin: Int,
    private val color: String?,
    private val border: Int,
    cornerType: Nothing?
) : BitmapTransformation() {

    private val density = context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val m = margin * density
        val r = radius * density
        val rect = RectF(m, m, width - m, height - m)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, r, r, paint)
        if (color != null) {
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG)
            stroke.style = Paint.Style.STROKE
            stroke.strokeWidth = border * density
            stroke.color = Color.parseColor(color)
            canvas.drawRoundRect(rect, r, r, stroke)
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransformation($radius,$margin,$color,$border)".toByteArray())
    }
}
