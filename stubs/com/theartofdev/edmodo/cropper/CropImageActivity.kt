// Stand-in for the unavailable library Android-Image-Cropper (com.theartofdev.edmodo.cropper): the screen CropImage starts.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Without a crop UI: centre-crops the image to the requested aspect ratio (or keeps it whole) and answers its uri. */
class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = Intent()
        try {
            result.data = crop(intent.data ?: throw IOException("No image"),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0))
            setResult(RESULT_OK, result)
        } catch (e: Exception) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.EXTRA_ERROR, e))
        }
        finish()
    }

    private fun crop(source: Uri, aspectX: Int, aspectY: Int): Uri {
        // With no aspect ratio set, the source uri comes back unchanged, while the library lets
        // the user crop freely and saves a new file.
        if (aspectX <= 0 || aspectY <= 0) return source
        val bitmap = contentResolver.openInputStream(source).use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Cannot decode $source")
        val width = minOf(bitmap.width, bitmap.height * aspectX / aspectY)
        val height = width * aspectY / aspectX
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}
