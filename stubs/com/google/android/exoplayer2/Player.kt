// Stand-in for ExoPlayer 2 (the served 2.14/2.19 lack the 2.9-era classes the video preview
// calls; a media player is not rebuilt): a plain player that becomes ready after prepare, keeps
// its position and plays nothing.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

interface Player {
    interface EventListener {
        fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int)
        fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray)
        fun onLoadingChanged(isLoading: Boolean)
        fun onRepeatModeChanged(repeatMode: Int)
        fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean)
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onPlayerError(error: ExoPlaybackException)
        fun onPositionDiscontinuity(reason: Int)
        fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters)
        fun onSeekProcessed()
    }

    companion object {
        const val STATE_READY = 3
    }
}

class SimpleExoPlayer internal constructor() : Player {
    private val listeners = ArrayList<Player.EventListener>()
    private var ready = false
    var playWhenReady = false
    var currentPosition = 0L
        private set
    val isCurrentWindowSeekable: Boolean
        get() = ready

    // Ready on the next turn of the main looper, as a real player gets ready after loading.
    fun prepare(mediaSource: MediaSource) {
        Handler(Looper.getMainLooper()).post {
            ready = true
            listeners.toList().forEach { it.onPlayerStateChanged(playWhenReady, Player.STATE_READY) }
        }
    }

    fun addListener(listener: Player.EventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Player.EventListener) {
        listeners.remove(listener)
    }

    fun seekTo(positionMs: Long) {
        currentPosition = positionMs
    }

    fun stop() {
        ready = false
    }

    fun release() {
        listeners.clear()
    }
}

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: DefaultTrackSelector) = SimpleExoPlayer()
}

object C {
    const val TIME_UNSET = Long.MIN_VALUE + 1
}

class Timeline

class PlaybackParameters

class ExoPlaybackException : Exception()
