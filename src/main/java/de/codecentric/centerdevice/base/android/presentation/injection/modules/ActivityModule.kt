package de.codecentric.centerdevice.base.android.presentation.injection.modules

import android.app.Activity

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity

import dagger.Module
import dagger.Provides

/**
 * Provides the screen the component is built for.
 */
@Module
class ActivityModule(private val activity: Activity) {

    @Provides
    @PerActivity
    fun activity(): Activity = activity
}
