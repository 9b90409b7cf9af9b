// Stand-in for ExoPlayer 2's data sources (see exoplayer2/Player.kt): the factories the media
// source is built from, with the request headers they would send; the plain player reads nothing.
package com.google.android.exoplayer2.upstream

import android.content.Context

interface DataSource {
    interface Factory
}

interface HttpDataSource : DataSource {
    interface Factory : DataSource.Factory
}

class DefaultBandwidthMeter

class DefaultDataSourceFactory(
    context: Context,
    bandwidthMeter: DefaultBandwidthMeter,
    baseDataSourceFactory: HttpDataSource.Factory
) : DataSource.Factory

class DefaultHttpDataSourceFactory(userAgent: String, bandwidthMeter: DefaultBandwidthMeter) : HttpDataSource.Factory {
    val defaultRequestProperties: MutableMap<String, String> = HashMap()
}
