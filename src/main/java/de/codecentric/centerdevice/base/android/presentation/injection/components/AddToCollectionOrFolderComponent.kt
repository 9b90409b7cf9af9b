/*
 * Defines the per-screen Dagger component for adding documents to a collection or folder. The
 * fragments' dependencies are resolved from ActivityModule and from the provision methods of
 * AppComponent, which this component lists as a dependency.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.ChooseDocumentDestinationFragment
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.collection.AddDocumentToCollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.folder.AddDocumentToFolderFragment

import dagger.Component

/**
 * The fragments of the screen that adds documents to a collection or folder get it from their
 * host through getComponent(AddToCollectionOrFolderComponent::class.java).
 */
@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface AddToCollectionOrFolderComponent {

    fun inject(target: ChooseDocumentDestinationFragment)

    fun inject(target: AddDocumentToCollectionFragment)

    fun inject(target: AddDocumentToFolderFragment)
}
