/*
 * Plays a video with ExoPlayer, either a local file named by the "uri" extra or a remote file
 * fetched from "pathUrl" with encryption-key request headers. The two companion starters build the
 * intent. onCreate reads the extras and creates the player, onStart prepares a media source and
 * starts playback, onStop stops it, and onDestroy releases it. Because onStop stops the player,
 * each return to the foreground prepares a fresh source before playing.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.util.callLog

class VideoPlayerActivity : BaseActivity() {
    private lateinit var uri: String
    private lateinit var exoPlayer: SimpleExoPlayer

    private var isPathUrl = false
    private var pathUrl = ""

    companion object {
        /**
         * Passes all three extras; with isPathUrl left false, uri is played as a local file path
         * and pathUrl is not used.
         */
        fun start(activity: Activity, uri: String, isPathUrl: Boolean = false, pathUrl: String = "") {
            val intent = Intent(activity, VideoPlayerActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("isPathUrl", isPathUrl)
            intent.putExtra("pathUrl", pathUrl)
            activity.startActivity(intent)
        }
        /**
         * Sets no "uri" extra, so onCreate falls back to an empty string for uri.
         */
        fun startWithHeader(context: Context, resourceUrl: String) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("isPathUrl", true)
            intent.putExtra("pathUrl", resourceUrl)
            context.startActivity(intent)
        }
    }

    private fun buildMediaSource(userAgent: String): MediaSource {
        callLog("pathUrl : $pathUrl")
        val uri: Uri = Uri.parse(pathUrl)
        // Builds a progressive HTTP source whose requests carry the key, its SHA-256 hash and the
        // AES256 algorithm as Google Cloud Storage customer-supplied encryption headers; orEmpty
        // turns a null key or hash into an empty header value.
        val source: MediaSource = ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory(
            userAgent,
            null
        ).apply {
            defaultRequestProperties["x-goog-encryption-key"] = AppStorage.userInfo.storageEncryptionKey.orEmpty()
            defaultRequestProperties["x-goog-encryption-key-sha256"] = AppStorage.userInfo.storageEncryptionKeyHash.orEmpty()
            defaultRequestProperties["x-goog-encryption-algorithm"] = "AES256"
        }
        ).createMediaSource(uri)
        return source
    }

    private fun initializePlayer() {
        // Initialize Exoplayer
        val trackSelector = DefaultTrackSelector()
        val loadControl = DefaultLoadControl()

        // This runs once, from onCreate, so exoPlayer is set before onStart first uses it.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, DefaultRenderersFactory(this), trackSelector,
            loadControl
        )

        // Bind the player to the view.
        findViewById<PlayerView>(R.id.ep_video_view).player = exoPlayer
    }

    private fun play(uri: Uri) {
        val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
        // Local playback reads the file at uri through DefaultDataSourceFactory with the default
        // extractors.
        val videoSource: MediaSource = ExtractorMediaSource.Factory(DefaultDataSourceFactory(this, userAgent))
            .setExtractorsFactory(DefaultExtractorsFactory())
            .createMediaSource(uri)
        exoPlayer.prepare(videoSource)
        exoPlayer.playWhenReady = true
    }

    private fun playVideo() {
        // uri is treated as a file path; when isPathUrl is true, this local URI is still built,
        // but playWithHeader ignores it and plays pathUrl instead.
        val videoURI = Uri.fromFile(File(uri))
        if (isPathUrl) playWithHeader(videoURI) else play(videoURI)
    }

    private fun playWithHeader(localUri: Uri) {
        val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
        exoPlayer.prepare(buildMediaSource(userAgent))
        exoPlayer.playWhenReady = true
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        // Getting the intent
        intent?.let {
            // extras!! throws if the intent has no extras; both starters always put at least two
            // extras, so launches through them get past this line.
            val extras = it.extras!!
            uri = extras.getString("uri", "")
            isPathUrl = extras.getBoolean("isPathUrl", false)
            pathUrl = extras.getString("pathUrl", "")
        }

        initializePlayer()
    }

    override fun onStart() {
        super.onStart()
        // play video here.
        playVideo()
    }

    override fun onStop() {
        super.onStop()
        // Because the player is stopped here, onStart has to prepare the source again, and
        // playVideo does that on every start.
        exoPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player created in onCreate, pairing the two ends of the lifecycle.
        exoPlayer.release()
    }
}
