/*
 * Declares the callbacks CollectionsRootPresenter calls to present root collections, signal
 * completion and report blocked, expired or MFA-enforced tenants.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.LoadDataView

interface CollectionsRootView : LoadDataView {

    fun presentRootCollections(documents: List<CollectionOrFolderModel>)

    fun onRootCollectionsLoaded()

    fun tenantBlockedError()

    fun tenantExpiredError()

    fun tenantMFAEnforced()
}
