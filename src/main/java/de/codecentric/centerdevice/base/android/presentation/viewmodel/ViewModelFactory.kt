/*
 * Builds the presentation layer's view models on demand for the AndroidX lifecycle
 * ViewModelProvider. The injector first fills the factory's fields with domain interactors, model
 * mappers and a deep link controller. Then `create` tests the requested class against a chain of
 * class checks and passes a subset of those fields to the chosen view model's constructor. The
 * fields are shared state: one mapper or interactor instance goes to every view model built here
 * that takes it. Three private helpers build the settings, search suggestions and
 * collections-and-folders view models, and a class that matches no check ends in an exception.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.codecentric.centerdevice.base.android.domain.interactor.GetTimeline
import de.codecentric.centerdevice.base.android.domain.interactor.collection.AddDocumentsToCollection
import de.codecentric.centerdevice.base.android.domain.interactor.collection.CreateCollection
import de.codecentric.centerdevice.base.android.domain.interactor.collection.GetRootCollectionsAndFolders
import de.codecentric.centerdevice.base.android.domain.interactor.collection.RemoveDocumentsFromCollection
import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import de.codecentric.centerdevice.base.android.domain.interactor.comment.DeleteComment
import de.codecentric.centerdevice.base.android.domain.interactor.comment.EditComment
import de.codecentric.centerdevice.base.android.domain.interactor.comment.GetAllComments
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocument
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocumentLocally
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetDocumentDetails
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetDocumentVersion
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetFolderPathsForDocument
import de.codecentric.centerdevice.base.android.domain.interactor.document.RenameDocument
import de.codecentric.centerdevice.base.android.domain.interactor.document.RevertDocumentVersion
import de.codecentric.centerdevice.base.android.domain.interactor.document.SearchDocuments
import de.codecentric.centerdevice.base.android.domain.interactor.document.TagDocuments
import de.codecentric.centerdevice.base.android.domain.interactor.folder.AddDocumentsToFolder
import de.codecentric.centerdevice.base.android.domain.interactor.folder.CreateFolder
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFolders
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetNestedFolders
import de.codecentric.centerdevice.base.android.domain.interactor.folder.RemoveDocumentsFromFolder
import de.codecentric.centerdevice.base.android.domain.interactor.folder.SearchFoldersCollections
import de.codecentric.centerdevice.base.android.domain.interactor.group.GetAllGroups
import de.codecentric.centerdevice.base.android.domain.interactor.search.AddSearchEntryToHistory
import de.codecentric.centerdevice.base.android.domain.interactor.search.DeleteSearchEntryFromHistory
import de.codecentric.centerdevice.base.android.domain.interactor.search.GetSearchSuggestions
import de.codecentric.centerdevice.base.android.domain.interactor.search.SearchFavorites
import de.codecentric.centerdevice.base.android.domain.interactor.search.SyncSearchHistory
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplyDeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplyMultiuploadDialogSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplySearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplyWorkflowSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.GetFavorites
import de.codecentric.centerdevice.base.android.domain.interactor.settings.GetSearchHistorySettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadDeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadMultiuploadDialogSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.SetFavorites
import de.codecentric.centerdevice.base.android.domain.interactor.share.GetAllUsersAndGroups
import de.codecentric.centerdevice.base.android.domain.interactor.tags.GetAllTags
import de.codecentric.centerdevice.base.android.domain.interactor.tags.GetAllTagsForDocuments
import de.codecentric.centerdevice.base.android.domain.interactor.user.GetUserList
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.CreateWorkflow
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.DeleteWorkflow
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.GetWorkflows
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.RespondToWorkflow
import de.codecentric.centerdevice.base.android.presentation.mapper.CollectionModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.CommentModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.GroupModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.TimelineModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.UserModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.WorkflowModelMapper
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CreateCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.CreateFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.LoadTagsViewModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagDocumentViewModel
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.AddToActionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.checkin.NavigationViewModel
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow.DetailsWorkflowsViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.viewmodel.RemoveFromCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.viewmodel.RemoveFromFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.settings.DeepLinkController
import de.codecentric.centerdevice.base.android.presentation.view.home.settings.SettingsViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.TimelineViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.TimelineFilterViewModel
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.EditPdfViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview.WorkflowRequestViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SearchUsersOrGroupsViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowMainViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.AddToCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.CollectionAndFoldersViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.AddCommentViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.DeleteCommentViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.EditCommentViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.GetAllCommentsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDeleteLocallyViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDeleteViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentGetPathViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentRenameViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentVersionViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.RevertDocumentVersionViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.folder.AddToFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.groups.GroupsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections.SearchFolderCollectionsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites.SearchFavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.users.UsersViewModel
import javax.inject.Inject

/**
 * The suppression covers every `as T` in `create`. Because T is erased at runtime, the compiler
 * cannot check those casts. The `isAssignableFrom` test guarding each branch is what makes the
 * constructed object an instance of the requested class.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    /**
     * Each lateinit property is assigned by the injector after construction. Reading one earlier
     * throws `UninitializedPropertyAccessException`, so `create` must only run on an instance that
     * has been through injection. All these fields are filled when the factory is injected,
     * including those used only by view models that are never requested.
     */
    @Inject lateinit var addComment: AddComment
    @Inject lateinit var addDocumentsToCollection: AddDocumentsToCollection
    @Inject lateinit var addDocumentsToFolder: AddDocumentsToFolder
    @Inject lateinit var addSearchEntryToHistory: AddSearchEntryToHistory
    @Inject lateinit var applyDeepLinkSettings: ApplyDeepLinkSettings
    /**
     * `applyDialogSettings` and `loadDialogSettings` are passed only to `SettingsViewModel` among
     * the view models built here.
     */
    @Inject lateinit var applyDialogSettings: ApplyMultiuploadDialogSettings
    @Inject lateinit var applySearchHistorySetting: ApplySearchHistorySetting
    /**
     * Mapper instances are handed to several view models. For example, this collection mapper goes
     * to the collections-and-folders, favorites and search favorites view models, so any state a
     * mapper keeps is shared between them.
     */
    @Inject lateinit var collectionModelMapper: CollectionModelMapper
    @Inject lateinit var commentModelMapper: CommentModelMapper
    @Inject lateinit var createCollection: CreateCollection
    @Inject lateinit var createFolder: CreateFolder
    /**
     * The deep link controller is consumed only by `SettingsViewModel`.
     */
    @Inject lateinit var deepLinkController: DeepLinkController
    @Inject lateinit var deleteComment: DeleteComment
    @Inject lateinit var deleteDocument: DeleteDocument
    @Inject lateinit var deleteDocumentLocally: DeleteDocumentLocally
    @Inject lateinit var deleteSearchEntryFromHistory: DeleteSearchEntryFromHistory
    @Inject lateinit var documentModelMapper: DocumentModelMapper
    @Inject lateinit var editComment: EditComment
    @Inject lateinit var folderModelMapper: FolderModelMapper
    @Inject lateinit var getAllComments: GetAllComments
    @Inject lateinit var getAllGroups: GetAllGroups
    @Inject lateinit var getAllTags: GetAllTags
    @Inject lateinit var getAllTagsForDocuments: GetAllTagsForDocuments
    /**
     * `getAllUsers` feeds two view models, `UsersViewModel` and `SearchUsersOrGroupsViewModel`.
     * The latter also takes `usersGroupsUseCase`, which nothing else here receives.
     */
    @Inject lateinit var getAllUsers: GetUserList
    @Inject lateinit var getDocumentDetails: GetDocumentDetails
    @Inject lateinit var getDocumentVersion: GetDocumentVersion
    @Inject lateinit var getFolderPathsForDocument: GetFolderPathsForDocument
    @Inject lateinit var getFolders: GetFolders
    @Inject lateinit var getNestedFolders: GetNestedFolders
    @Inject lateinit var getRootCollectionsAndFolders: GetRootCollectionsAndFolders
    @Inject lateinit var getSearchHistorySettings: GetSearchHistorySettings
    @Inject lateinit var getSearchSuggestions: GetSearchSuggestions
    @Inject lateinit var getWorkflows: GetWorkflows
    @Inject lateinit var deleteWorkflow: DeleteWorkflow
    @Inject lateinit var respondToWorkflow: RespondToWorkflow
    @Inject lateinit var createWorkflow: CreateWorkflow
    @Inject lateinit var groupModelMapper: GroupModelMapper
    @Inject lateinit var loadDeepLinkSettings: LoadDeepLinkSettings
    @Inject lateinit var loadDialogSettings: LoadMultiuploadDialogSettings
    /**
     * `loadSettings` is passed to both `WorkflowMainViewModel` and `SettingsViewModel`, so both
     * read settings through this same injected instance.
     */
    @Inject lateinit var loadSettings: LoadSettings
    @Inject lateinit var removeDocumentsFromCollection: RemoveDocumentsFromCollection
    @Inject lateinit var removeDocumentsFromFolder: RemoveDocumentsFromFolder
    @Inject lateinit var renameDocument: RenameDocument
    @Inject lateinit var revertDocumentVersion: RevertDocumentVersion
    @Inject lateinit var searchDocuments: SearchDocuments
    @Inject lateinit var searchFoldersCollections: SearchFoldersCollections
    @Inject lateinit var syncSearchHistory: SyncSearchHistory
    @Inject lateinit var tagDocuments: TagDocuments
    @Inject lateinit var usersGroupsUseCase: GetAllUsersAndGroups
    @Inject lateinit var usersModelMapper: UserModelMapper
    @Inject lateinit var workflowModelMapper: WorkflowModelMapper
    @Inject lateinit var timelineModelMapper: TimelineModelMapper
    @Inject lateinit var getTimeline: GetTimeline
    @Inject lateinit var applyWorkflowSettings: ApplyWorkflowSettings
    @Inject lateinit var searchFavorites: SearchFavorites
    @Inject lateinit var getFavorites: GetFavorites
    @Inject lateinit var setFavorites: SetFavorites

    /**
     * ViewModelProvider calls this only when its store holds no instance for the requested key.
     * Each call therefore builds a fresh view model, and reuse across configuration changes comes
     * from the store rather than from this method.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first match wins. `isAssignableFrom` is true
        // when the listed class equals `modelClass` or is a subtype of it. So a request for a
        // supertype is answered by whichever listed subtype comes first: asking for `ViewModel`
        // itself matches the `NavigationViewModel` branch.
        return when {
            // `NavigationViewModel` receives only the deep link settings loader. The matching
            // writer, `applyDeepLinkSettings`, goes to `SettingsViewModel` instead.
            modelClass.isAssignableFrom(NavigationViewModel::class.java) -> {
                NavigationViewModel(loadDeepLinkSettings) as T
            }

            // This branch delegates to a helper whose declared return type is `ViewModel`, so the
            // result still needs the cast to T like the inline branches.
            modelClass.isAssignableFrom(CollectionAndFoldersViewModel::class.java) -> {
                createCollectionAndFragmentViewModel() as T
            }

            // `documentModelMapper` is reused here, in `DocumentVersionViewModel` and in
            // `WorkflowRequestViewModel`, each time paired with a different interactor.
            modelClass.isAssignableFrom(DocumentDetailsViewModel::class.java) -> {
                DocumentDetailsViewModel(getDocumentDetails, documentModelMapper) as T
            }

            modelClass.isAssignableFrom(DocumentGetPathViewModel::class.java) -> {
                DocumentGetPathViewModel(getFolderPathsForDocument) as T
            }

            // Of the comment view models, this one and the add and edit ones take
            // `commentModelMapper`, while `DeleteCommentViewModel` gets only its interactor.
            modelClass.isAssignableFrom(GetAllCommentsViewModel::class.java) -> {
                GetAllCommentsViewModel(getAllComments, commentModelMapper) as T
            }

            modelClass.isAssignableFrom(DocumentDeleteViewModel::class.java) -> {
                DocumentDeleteViewModel(deleteDocument) as T
            }

            modelClass.isAssignableFrom(DocumentDeleteLocallyViewModel::class.java) -> {
                DocumentDeleteLocallyViewModel(deleteDocumentLocally) as T
            }

            modelClass.isAssignableFrom(SearchFolderCollectionsViewModel::class.java) -> {
                SearchFolderCollectionsViewModel(searchFoldersCollections) as T
            }

            modelClass.isAssignableFrom(DocumentRenameViewModel::class.java) -> {
                DocumentRenameViewModel(renameDocument) as T
            }

            modelClass.isAssignableFrom(DocumentRenameViewModel::class.java) -> {
                DocumentRenameViewModel(renameDocument) as T
            }

            modelClass.isAssignableFrom(AddToFolderViewModel::class.java) -> {
                AddToFolderViewModel(addDocumentsToFolder) as T
            }

            modelClass.isAssignableFrom(AddToCollectionViewModel::class.java) -> {
                AddToCollectionViewModel(addDocumentsToCollection) as T
            }

            modelClass.isAssignableFrom(CreateCollectionViewModel::class.java) -> {
                CreateCollectionViewModel(createCollection) as T
            }

            modelClass.isAssignableFrom(CreateFolderViewModel::class.java) -> {
                CreateFolderViewModel(createFolder) as T
            }

            // `EditPdfViewModel`, `AddToActionViewModel` and `TimelineFilterViewModel` take no
            // dependencies but still need a branch. Without one, their class would fall through to
            // the exception at the end.
            modelClass.isAssignableFrom(EditPdfViewModel::class.java) -> {
                EditPdfViewModel() as T
            }

            modelClass.isAssignableFrom(RemoveFromCollectionViewModel::class.java) -> {
                RemoveFromCollectionViewModel(removeDocumentsFromCollection) as T
            }

            modelClass.isAssignableFrom(RemoveFromFolderViewModel::class.java) -> {
                RemoveFromFolderViewModel(removeDocumentsFromFolder) as T
            }

            // `UsersViewModel` and `GroupsViewModel` each pair a list interactor with the mapper
            // for the same kind of entity.
            modelClass.isAssignableFrom(UsersViewModel::class.java) -> {
                UsersViewModel(getAllUsers, usersModelMapper) as T
            }

            modelClass.isAssignableFrom(GroupsViewModel::class.java) -> {
                GroupsViewModel(getAllGroups, groupModelMapper) as T
            }

            modelClass.isAssignableFrom(AddToActionViewModel::class.java) -> {
                AddToActionViewModel() as T
            }

            // `WorkflowMainViewModel` gets `createWorkflow`, the one workflow interactor not given
            // to `DetailsWorkflowsViewModel`, plus the shared settings loader.
            modelClass.isAssignableFrom(WorkflowMainViewModel::class.java) -> {
                WorkflowMainViewModel(createWorkflow, loadSettings) as T
            }

            modelClass.isAssignableFrom(TagDocumentViewModel::class.java) -> {
                TagDocumentViewModel(tagDocuments) as T
            }

            // Both tag readers go into `LoadTagsViewModel`. Writing tags goes through
            // `TagDocumentViewModel`'s separate `tagDocuments` interactor.
            modelClass.isAssignableFrom(LoadTagsViewModel::class.java) -> {
                LoadTagsViewModel(getAllTags, getAllTagsForDocuments) as T
            }

            // This is the only branch that receives both user-related interactors together with
            // both the user and group mappers. The trailing comma after the last argument is
            // allowed by Kotlin and changes nothing.
            modelClass.isAssignableFrom(SearchUsersOrGroupsViewModel::class.java) -> {
                SearchUsersOrGroupsViewModel(
                    usersGroupsUseCase,
                    getAllUsers,
                    usersModelMapper,
                    groupModelMapper,
                ) as T
            }

            modelClass.isAssignableFrom(AddCommentViewModel::class.java) -> {
                AddCommentViewModel(addComment, commentModelMapper) as T
            }

            modelClass.isAssignableFrom(EditCommentViewModel::class.java) -> {
                EditCommentViewModel(editComment, commentModelMapper) as T
            }

            modelClass.isAssignableFrom(DeleteCommentViewModel::class.java) -> {
                DeleteCommentViewModel(deleteComment) as T
            }

            modelClass.isAssignableFrom(RevertDocumentVersionViewModel::class.java) -> {
                RevertDocumentVersionViewModel(revertDocumentVersion) as T
            }

            modelClass.isAssignableFrom(DocumentVersionViewModel::class.java) -> {
                DocumentVersionViewModel(getDocumentVersion, documentModelMapper) as T
            }

            // The instance is built by `createSettingsViewModel`, so changing its dependencies
            // means editing that helper.
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                createSettingsViewModel() as T
            }

            // `WorkflowRequestViewModel` is built from the document search interactor and the
            // document mapper, not from any workflow interactor.
            modelClass.isAssignableFrom(WorkflowRequestViewModel::class.java) -> {
                WorkflowRequestViewModel(searchDocuments, documentModelMapper) as T
            }
            // Three of the four workflow interactors go here together with `workflowModelMapper`;
            // `createWorkflow` goes to `WorkflowMainViewModel` instead.
            modelClass.isAssignableFrom(DetailsWorkflowsViewModel::class.java) -> {
                DetailsWorkflowsViewModel(
                    getWorkflows,
                    deleteWorkflow,
                    respondToWorkflow,
                    workflowModelMapper,
                ) as T
            }
            // `TimelineViewModel` gets the timeline interactor and mapper.
            // `TimelineFilterViewModel` is built with no arguments, so nothing in this factory
            // connects the two.
            modelClass.isAssignableFrom(TimelineViewModel::class.java) -> {
                TimelineViewModel(getTimeline, timelineModelMapper) as T
            }
            modelClass.isAssignableFrom(RevertDocumentVersionViewModel::class.java) -> {
                RevertDocumentVersionViewModel(revertDocumentVersion) as T
            }

            modelClass.isAssignableFrom(DocumentVersionViewModel::class.java) -> {
                DocumentVersionViewModel(getDocumentVersion, documentModelMapper) as T
            }

            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(
                    loadSettings,
                    applyDeepLinkSettings,
                    applyDialogSettings,
                    loadDialogSettings,
                    deepLinkController,
                    applySearchHistorySetting,
                    applyWorkflowSettings,
                ) as T
            }

            // Delegated to `createSearchHistoryViewModel`, which wires the five search-history
            // interactors.
            modelClass.isAssignableFrom(SearchSuggestionsViewModel::class.java) -> {
                createSearchHistoryViewModel() as T
            }

            // Takes no constructor arguments, so any state it needs is not supplied by this
            // factory.
            modelClass.isAssignableFrom(TimelineFilterViewModel::class.java) -> {
                TimelineFilterViewModel() as T
            }

            // `FavoritesViewModel` and `SearchFavoritesViewModel` both map results through the
            // shared `collectionModelMapper`. Only this one can change favorites, through
            // `setFavorites`.
            modelClass.isAssignableFrom(FavoritesViewModel::class.java) -> {
                FavoritesViewModel(getFavorites, setFavorites, collectionModelMapper) as T
            }

            // This branch gets the `searchFavorites` interactor but not `getFavorites` or
            // `setFavorites`.
            modelClass.isAssignableFrom(SearchFavoritesViewModel::class.java) -> {
                SearchFavoritesViewModel(searchFavorites, collectionModelMapper) as T
            }

            else -> {
                // Reached for any requested class that no branch above matches. ViewModelProvider
                // passes the exception on to the code asking for the view model.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Wires seven dependencies in positional order: `loadSettings`, the deep link applier, the
     * multiupload dialog applier and loader, the deep link controller, and the search history and
     * workflow setting appliers. The deep link loader is not among them; it goes to
     * `NavigationViewModel`.
     */
    private fun createSettingsViewModel() = SettingsViewModel(
        loadSettings,
        applyDeepLinkSettings,
        applyDialogSettings,
        loadDialogSettings,
        deepLinkController,
        applySearchHistorySetting,
        applyWorkflowSettings,
    )

    /**
     * Builds `SearchSuggestionsViewModel` from the history sync, the suggestion lookup, the add
     * and delete entry interactors, and the search history settings reader. Every one of these
     * fields must already be injected when this runs.
     */
    private fun createSearchHistoryViewModel() = SearchSuggestionsViewModel(
        syncSearchHistory,
        getSearchSuggestions,
        addSearchEntryToHistory,
        deleteSearchEntryFromHistory,
        getSearchHistorySettings,
    )

    /**
     * The declared return type is `ViewModel`, not `CollectionAndFoldersViewModel`, so callers see
     * only the base type and `create` casts it to T. The view model receives the root, flat and
     * nested folder interactors plus the collection and folder mappers.
     */
    private fun createCollectionAndFragmentViewModel(): ViewModel {
        return CollectionAndFoldersViewModel(
            getRootCollectionsAndFolders,
            getFolders,
            getNestedFolders,
            collectionModelMapper,
            folderModelMapper,
        )
    }
}
