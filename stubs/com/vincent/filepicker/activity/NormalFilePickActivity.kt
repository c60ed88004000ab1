// Stand-in for the unavailable library MultiTypeFilePicker (com.vincent.filepicker): only the members this app calls.
package com.vincent.filepicker.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File

/**
 * Lets the user pick up to "MaxNumber" documents with the "Suffix" extensions in the system picker,
 * copies them into the cache and answers them as "ResultPickFILE".
 */
class NormalFilePickActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val types = intent.getStringArrayExtra("Suffix").orEmpty()
            .mapNotNull { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType(types.singleOrNull() ?: "*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra("MaxNumber", 1) > 1)
        if (types.size > 1) pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        startActivityForResult(pick, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clip = data?.clipData
        val uris = if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (resultCode == RESULT_OK && uris.isNotEmpty()) {
            // Picks beyond MaxNumber are dropped here because the system picker cannot cap the
            // count as the library's own list does. A failed copy sets no result, so the caller
            // sees a cancel.
            runCatching { uris.take(intent.getIntExtra("MaxNumber", 1)).mapTo(ArrayList()) { copy(it) } }
                .onSuccess { setResult(RESULT_OK, Intent().putParcelableArrayListExtra("ResultPickFILE", it)) }
        }
        finish()
    }

    private fun copy(uri: Uri): NormalFile {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        val file = File(File(cacheDir, "picked").apply { mkdirs() }, name)
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return NormalFile(file.path, name, file.length())
    }
}
