// Stand-in for the unavailable library LightCompressor (com.abedelazizshe.lightcompressorlibrary): only the members this app calls.
package com.abedelazizshe.lightcompressorlibrary

interface CompressionListener {
    fun onStart()
    fun onSuccess()
    fun onFailure()
    fun onProgress(percent: Float)
    fun onCancelled()
}
