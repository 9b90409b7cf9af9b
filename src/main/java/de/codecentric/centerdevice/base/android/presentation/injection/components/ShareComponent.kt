/*
 * Dagger component for the share screens. It takes its bindings from AppComponent only and injects
 * ShareActivity and ShareRelatedSearchActivity.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.view.share.list.ShareActivity
import de.codecentric.centerdevice.base.android.presentation.view.share.search.ShareRelatedSearchActivity

import dagger.Component

/**
 * Per-activity scope with no ActivityModule, so these targets cannot inject an Activity.
 */
@PerActivity
@Component(dependencies = [AppComponent::class])
interface ShareComponent {

    fun inject(target: ShareActivity)

    fun inject(target: ShareRelatedSearchActivity)
}
