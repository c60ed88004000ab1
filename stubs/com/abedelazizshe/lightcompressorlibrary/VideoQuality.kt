// Stand-in for the unavailable library LightCompressor (com.abedelazizshe.lightcompressorlibrary): only the members this app calls.
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality { MEDIUM }
