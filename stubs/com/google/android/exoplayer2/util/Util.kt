// Stand-in for ExoPlayer 2's Util (see exoplayer2/Player.kt): the user agent its HTTP requests
// would carry.
package com.google.android.exoplayer2.util

import android.content.Context
import android.os.Build

object Util {
    @JvmStatic
    fun getUserAgent(context: Context, applicationName: String) =
        "$applicationName (${context.packageName}; Android ${Build.VERSION.RELEASE})"
}
