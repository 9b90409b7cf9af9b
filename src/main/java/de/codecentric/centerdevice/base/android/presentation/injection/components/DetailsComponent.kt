/*
 * Declares the Dagger component for the document details screen, its activity and the fragments
 * shown as detail pages, plus the two tenant dialogs. Beyond the AppComponent dependency and
 * ActivityModule it also installs DocumentsModule, so these targets can receive document-related
 * bindings from it. @PerActivity bindings exist once per instance of this component.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.injection.modules.DocumentsModule
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.ExpiredTestTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.TenantMFAEnforcedFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.DetailsPublicLinkFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments.DetailsCommentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath.DetailsPathFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.DetailsVersionsFragment

import dagger.Component

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class, DocumentsModule::class])
interface DetailsComponent {

    fun inject(target: ExpiredTestTenantFragmentDialog)
    fun inject(target: TenantMFAEnforcedFragmentDialog)

    /**
     * Injection through this base type fills only fields declared in DocumentDetailsBaseActivity
     * and its superclasses, not fields a subclass adds.
     */
    fun inject(target: DocumentDetailsBaseActivity)

    fun inject(target: DetailsPublicLinkFragment)

    fun inject(target: DetailsCommentsFragment)

    fun inject(target: DetailsPathFragment)

    fun inject(target: DetailsVersionsFragment)
}
