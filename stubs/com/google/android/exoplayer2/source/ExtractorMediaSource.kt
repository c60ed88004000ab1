// Stand-in for ExoPlayer 2.10's ExtractorMediaSource, absent from the served 2.14.2: only the members this app calls.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.upstream.DataSource

/** Its successor, ProgressiveMediaSource, does the work. */
class ExtractorMediaSource private constructor() {

    class Factory(private val dataSourceFactory: DataSource.Factory) {
        private var extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()

        fun setExtractorsFactory(extractorsFactory: ExtractorsFactory) = apply { this.extractorsFactory = extractorsFactory }

        fun createMediaSource(uri: Uri): MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri))
    }
}
