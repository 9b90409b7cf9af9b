/*
 * Declares the Dagger component for the check-in screen. It is scoped @PerActivity, takes app-wide
 * bindings from AppComponent and activity bindings from ActivityModule, and injects the check-in
 * activity and two tenant dialogs.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.ExpiredTestTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.TenantMFAEnforcedFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity

import dagger.Component

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface CheckInComponent {

    /**
     * The same two dialogs are also listed in the details and home components, so they can be
     * injected from any of these activity graphs.
     */
    fun inject(target: ExpiredTestTenantFragmentDialog)
    fun inject(target: TenantMFAEnforcedFragmentDialog)

    fun inject(target: CheckInActivity)
}
