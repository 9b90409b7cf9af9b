package de.codecentric.centerdevice.base.android.presentation.injection

import javax.inject.Scope

/**
 * Scope of the components built per screen on top of the application's component (a component
 * that depends on the @Singleton AppComponent must have a scope of its own).
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
