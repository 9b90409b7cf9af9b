/*
 * Dagger component scoped to one public link activity. Its generated builder takes the
 * AppComponent and an ActivityModule for that activity, and each inject call fills the @Inject
 * members of the activity or of one of its two views.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.view.publiclink.PublicLinkActivity
import de.codecentric.centerdevice.base.android.presentation.view.publiclink.PublicLinkAvailableView
import de.codecentric.centerdevice.base.android.presentation.view.publiclink.PublicLinkCreateEditView

import dagger.Component

/**
 * The public link views reach it through PublicLinkActivity's
 * getSystemService("public_link_component").
 */
@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface PublicLinkComponent {

    fun inject(target: PublicLinkActivity)

    fun inject(target: PublicLinkAvailableView)

    fun inject(target: PublicLinkCreateEditView)
}
