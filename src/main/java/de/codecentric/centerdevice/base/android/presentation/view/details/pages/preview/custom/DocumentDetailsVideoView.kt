/*
 * Plays a document's video in an ExoPlayer-backed view, streaming it over HTTP with a bearer
 * token, and restores a saved playback position. onFinishInflate inflates the layout and finds the
 * PlayerView. init then builds the player, attaches it to that view, prepares it with a media
 * source for the document's URL and registers this view as its listener. Callers set
 * resumePosition and isPlaying before init, and when the player reaches STATE_READY,
 * onPlayerStateChanged seeks to the stored position and clears it. Detaching from the window
 * releases the player after capturing its position.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview.custom

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel

import timber.log.Timber

class DocumentDetailsVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Player.EventListener {
    private var simpleExoPlayer: SimpleExoPlayer? = null

    private var simpleExoPlayerView: PlayerView? = null
    /**
     * Position in milliseconds to seek to once the player is ready; -1 means nothing is pending.
     */
    private var resumePositionForVideo: Long = -1

    // Reads the player's state; an assigned value is only stored.
    internal var isPlaying: Boolean = false
        get() = simpleExoPlayer?.playWhenReady ?: false

    /**
     * Reading refreshes the value from the player's current position, so the getter needs an
     * initialized player. Writing only stores a position for onPlayerStateChanged to apply.
     */
    var resumePosition: Long
        get() {
            updateResumePosition()
            return resumePositionForVideo
        }
        set(resumePosition) {
            resumePositionForVideo = resumePosition
        }

    internal fun init(token: String, documentDetailsViewModel: DocumentDetailsModel) {
        simpleExoPlayer = getSimpleExoPlayer()
        // The player is attached, prepared and listened to only when the PlayerView was found in
        // onFinishInflate. In edit mode nothing happens beyond creating the player.
        simpleExoPlayerView?.run {
            setPlayer(simpleExoPlayer)
            requestFocus()
            simpleExoPlayer?.prepare(getMediaSource(documentDetailsViewModel, token))
            simpleExoPlayer?.addListener(this@DocumentDetailsVideoView)
        }
    }

    /**
     * Each call builds its own bandwidth meter and shares it with both data source factories, so
     * HTTP transfers report to the same meter.
     */
    private fun getMediaSource(model: DocumentDetailsModel, token: String): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter()
        val dataSourceFactory = buildDataSourceFactory(bandwidthMeter, token)
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(getUrl(model))
        return mediaSource
    }

    /**
     * The request URL carries the document id and version and is passed through serverUrl before
     * parsing.
     */
    private fun getUrl(model: DocumentDetailsModel) =
        Uri.parse(serverUrl("https://api.documents.example:443/v2/document/${model.documentId};version=${model.version}"))

    private fun getSimpleExoPlayer(): SimpleExoPlayer {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory: TrackSelection.Factory =
            AdaptiveTrackSelection.Factory(bandwidthMeter)

        // Adaptive track selection picks tracks from the bandwidth estimate, and the player is
        // built on the application context.
        return ExoPlayerFactory.newSimpleInstance(
            context.applicationContext,
            DefaultTrackSelector(
                videoTrackSelectionFactory
            )
        )
    }

    private fun buildDataSourceFactory(
        bandwidthMeter: DefaultBandwidthMeter,
        token: String
    ): DataSource.Factory =
        DefaultDataSourceFactory(
            context.applicationContext,
            bandwidthMeter,
            buildHttpDataSourceFactory(token, bandwidthMeter)
        )

    private fun buildHttpDataSourceFactory(
        token: String,
        bandwidthMeter: DefaultBandwidthMeter
    ): HttpDataSource.Factory {
        val userAgent = Util.getUserAgent(context.applicationContext, "AndroidClient")
        val dataSourceFactory = DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
        // Every request from this factory sends the token as a Bearer Authorization header and
        // asks for video/mp4.
        dataSourceFactory.defaultRequestProperties.apply {
            set("Authorization", "Bearer $token")
            set("Accept", "video/mp4")
        }
        return dataSourceFactory
    }

    /**
     * Stores the current position, pauses, unregisters this listener, then stops and releases the
     * player. It also detaches the player from the PlayerView so neither keeps a reference to it.
     */
    private fun releasePlayer() {
        simpleExoPlayer?.run {
            updateResumePosition()
            playWhenReady = false
            removeListener(this@DocumentDetailsVideoView)
            stop()
            release()
        }

        simpleExoPlayerView?.player = null
        simpleExoPlayer = null
    }

    private fun updateResumePosition() {
        // Seekable streams store the position clamped to at least 0, so -5 becomes 0; non-seekable
        // ones store C.TIME_UNSET.
        resumePositionForVideo = if (simpleExoPlayer!!.isCurrentWindowSeekable) {
            Math.max(0, simpleExoPlayer!!.currentPosition)
        } else {
            C.TIME_UNSET
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            View.inflate(context, R.layout.document_details_video, this)
            simpleExoPlayerView = findViewById(R.id.simple_exo_player_view)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            releasePlayer()
        }
        Timber.e("detached")
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        // nop
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // nop
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // nop
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        // nop
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // nop
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // -1 marks that no restored position is pending
        if (playbackState == Player.STATE_READY && resumePositionForVideo != -1L) {
            simpleExoPlayer?.run {
                seekTo(resumePositionForVideo)
                this.playWhenReady = isPlaying
            }
            resumePositionForVideo = -1L
        }
    }

    /**
     * Playback errors are only logged, and the player is left as it is.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // nop
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // nop
    }

    override fun onSeekProcessed() {
        // nop
    }

}
