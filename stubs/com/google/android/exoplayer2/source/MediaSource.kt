// Stand-in for ExoPlayer 2's media sources (see exoplayer2/Player.kt): the source the player is
// prepared with keeps its address; nothing is loaded.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource

interface MediaSource

class ExtractorMediaSource private constructor(val uri: Uri) : MediaSource {
    class Factory(dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(uri: Uri): MediaSource = ExtractorMediaSource(uri)
    }
}

class TrackGroupArray
