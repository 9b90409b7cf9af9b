// Stand-in for the Play services app that a phone has installed (play-services-base checks for it
// and its signature; robolectric shadows-playservices is served only at 4.11.1, which fails beside
// Robolectric 4.18.1). src/test/resources/robolectric.properties names this shadow, so the
// Robolectric phone reports Play services as available.
package com.google.android.gms.common

import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
