// Stand-in for ExoPlayer 2.10's ExoPlayerFactory, absent from the served 2.14.2: only the members this app calls.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(
        context: Context,
        renderersFactory: RenderersFactory,
        trackSelector: TrackSelector,
        loadControl: LoadControl
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .build()
}
