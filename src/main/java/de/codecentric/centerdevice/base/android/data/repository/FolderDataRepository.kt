/*
 * Bridges the folder domain layer to a folder data store. Every method calls factory.create()
 * afresh, forwards its arguments to the store, and, for the folder and document queries and folder
 * creation, maps the store's entities into domain models with FolderDomainMapper. Adding,
 * removing, renaming, sharing and unsharing return the store's stream unmapped. Errors from the
 * store reach subscribers through the returned RxJava stream.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.FolderDomainMapper
import de.codecentric.centerdevice.base.android.data.repository.folderdatastore.FolderDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.FoldersSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * a concrete implementation of the  [FoldersRepository]
 * the <FolderDataRepository> resolve the implementation of the <FolderDataStoreFactory> and
 * calls the data from the corresponding implementation
 */
class FolderDataRepository
@Inject constructor(private val factory: FolderDataStoreFactory,
			private val mapper: FolderDomainMapper) : FoldersRepository {
	// Returns the store's Single as it is, with no mapping step.
	override fun addToFolder(folderId: String, documentIds: List<String>): Single<List<String>> {
		return factory.create().addDocumentsToFolder(folderId, documentIds)
	}

	// allIds goes to the store unchanged, and the store alone decides how it combines with
	// documentIds.
	override fun removeFromFolder(folderId: String, documentIds: List<String>, allIds: Boolean): Single<List<String>> {
		return factory.create().removeDocumentsFromFolder(folderId, documentIds, allIds)
	}

	override fun getSharedFolders(): Observable<List<FolderDomain>> {
		return factory.create().getSharedFolders().map { mapper.transformFoldersToDomain(it) }
	}

	override fun getFolderDetailsBy(folderId: String): Observable<FolderDomain> {
		return factory.create().getFolderBy(folderId).map { mapper.transformFolderEntityToDomain(it) }
	}

	override fun getFolders(collectionId: String): Observable<List<FolderDomain>> {
		return factory.create().getFolders(collectionId).map { mapper.transformFoldersToDomain(it) }
	}

	// folderIds is one String passed through as given. The result is mapped with
	// transformFoldersResponseToDomain, not the transformFoldersToDomain used by the other list
	// queries.
	override fun getFoldersByIds(collectionId: String, folderIds: String): Observable<List<FolderDomain>> {
		return factory.create().getFoldersByIds(collectionId, folderIds)
				.map { mapper.transformFoldersResponseToDomain(it) }

	}

	override fun getNestedFolders(rootFolderId: String): Observable<List<FolderDomain>> {
		return factory.create().getNestedFolders(rootFolderId).map { mapper.transformFoldersToDomain(it) }
	}

	override fun searchFolders(request: SearchFolderRequestDomain): Observable<FoldersSearchDomain> {
		// text is converted with toString() before the store sees it. The mapped result then gets
		// the request's requestIdentifier, so each search result carries the identifier of the
		// request that produced it.
		return factory.create().searchFolders(request.text.toString())
				.map { mapper.transformFoldersForSearchToDomain(it).apply { requestIdentifier = request.requestIdentifier } }
	}

	override fun getDocumentsInFolder(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria):
			Observable<List<DocumentDomain>> {
		return when {
			// -1 in either argument is rejected as an error emitted on the stream, not thrown, so
			// it reaches the subscriber's onError and no store is created. Only -1 is checked:
			// offset 0 with rows -1 fails, but offset -2 with rows 10 goes to the store.
			offset == -1 || rows == -1 ->
				Observable.error(IllegalArgumentException("offset or rows are inadequate"))
			else -> factory.create().getFolderDocuments(folderId, offset, rows, sortCriteria)
					.map { mapper.transformSimpleList(it) }
		}
	}
	// The new folder comes back from the store as an entity and is mapped like a folder-details
	// lookup.
	override fun createFolder(folderName: String, collectionId: String, parentId: String): Observable<FolderDomain> {
		return factory.create().createFolder(folderName, collectionId, parentId)
				.map { mapper.transformFolderEntityToDomain(it) }

	}

	// The Pair from the store is returned unmapped.
	override fun renameFolder(folderId: String, newFolderName: String): Observable<Pair<String, String>> {

		return factory.create().renameFolder(folderId, newFolderName)
	}
	// Domain share and unshare requests go straight to the store without mapper conversion.
	override fun shareFolder(shareRequest: ShareFolderDomainRequest): Observable<FolderShareStatus> {
		return factory.create().shareFolder(shareRequest)
	}
	override fun unShareFolder(unShareRequest: UnShareFolderDomainRequest): Observable<FolderUnShareStatus> {
		return factory.create().unShareFolder(unShareRequest)
	}
}
