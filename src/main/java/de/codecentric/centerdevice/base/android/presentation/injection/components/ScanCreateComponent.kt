/*
 * Dagger component of the scan-and-create screen. It is built from AppComponent plus an
 * ActivityModule and fills the activity's @Inject members.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.ScanCreateDocumentActivity

import dagger.Component

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface ScanCreateComponent {

    fun inject(target: ScanCreateDocumentActivity)
}
