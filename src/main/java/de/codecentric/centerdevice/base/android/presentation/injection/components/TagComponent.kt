package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule

import dagger.Component

/**
 * Component of the tag screens (BaseTagActivity). They are injected as BaseActivity through the
 * application's component, so it has no inject target of its own.
 */
@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface TagComponent
