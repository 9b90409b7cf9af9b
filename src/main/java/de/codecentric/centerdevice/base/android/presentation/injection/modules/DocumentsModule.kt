/*
 * Supplies three document view models, each built directly from the one use case it wraps. None of
 * the providers is scoped, so every injection point gets a new view model and no state passes
 * between screens through this module.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.modules

import de.codecentric.centerdevice.base.android.domain.interactor.collection.RemoveDocumentsFromCollection
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetFolderPathsForDocument
import de.codecentric.centerdevice.base.android.domain.interactor.folder.RemoveDocumentsFromFolder
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.viewmodel.RemoveFromCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.viewmodel.RemoveFromFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentGetPathViewModel

import dagger.Module
import dagger.Provides

/**
 * Provides the view models of a document's path that the details screens inject.
 */
@Module
class DocumentsModule {

    /**
     * GetFolderPathsForDocument comes from the graph, and the view model is created anew on every
     * request.
     */
    @Provides
    fun provideDocumentGetPathViewModel(getFolderPathsForDocument: GetFolderPathsForDocument): DocumentGetPathViewModel =
        DocumentGetPathViewModel(getFolderPathsForDocument)

    /**
     * Same pattern, wrapping the collection removal use case.
     */
    @Provides
    fun provideRemoveFromCollectionViewModel(removeDocumentsFromCollection: RemoveDocumentsFromCollection): RemoveFromCollectionViewModel =
        RemoveFromCollectionViewModel(removeDocumentsFromCollection)

    /**
     * Same pattern, wrapping the folder removal use case.
     */
    @Provides
    fun provideRemoveFromFolderViewModel(removeDocumentsFromFolder: RemoveDocumentsFromFolder): RemoveFromFolderViewModel =
        RemoveFromFolderViewModel(removeDocumentsFromFolder)
}
