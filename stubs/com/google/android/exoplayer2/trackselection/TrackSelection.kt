// Stand-in for ExoPlayer 2's track selection (see exoplayer2/Player.kt): the types the player is
// built with; the plain player selects no tracks.
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

interface TrackSelection {
    interface Factory
}

class AdaptiveTrackSelection {
    class Factory(bandwidthMeter: DefaultBandwidthMeter) : TrackSelection.Factory
}

class DefaultTrackSelector(trackSelectionFactory: TrackSelection.Factory)

class TrackSelectionArray
