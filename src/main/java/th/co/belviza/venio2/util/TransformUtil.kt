/*
 * Draws a bitmap as a circle whose diameter is the bitmap's shorter side.
 */
package th.co.belviza.venio2.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

object TransformUtil {

    /** Crops the centre square of the bitmap into a circle with a transparent outside. */
    fun circleBitmapTransform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(Matrix().apply {
                // Shifts the shader so the centre square starts at the origin. For example, a
                // 300x200 source gives size 200 and a shift of (-50, 0).
                setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
            })
        }
        // A radius of half the side makes the circle touch all four edges of the output.
        val radius = size / 2f
        Canvas(output).drawCircle(radius, radius, radius, paint)
        return output
    }
}
