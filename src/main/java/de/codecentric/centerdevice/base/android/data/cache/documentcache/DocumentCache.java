package de.codecentric.centerdevice.base.android.data.cache.documentcache;

import java.util.List;

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity;
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData;
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse;
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Documents of the selected tenant with their versions and local download state.
 */
public interface DocumentCache {

    Observable<DocumentDataEntity> getBy(String documentId);

    Single<DocumentDataEntity> getBy(String documentId, int version);

    Observable<List<DocumentDataEntity>> getBy(List<String> documentIds);

    Observable<List<DocumentDataEntity>> getDocuments(int offset, int rows, SortCriteria sortCriteria);

    Observable<List<DocumentDataEntity>> getDocumentsFromCollection(String collectionId);

    Observable<List<DocumentDataEntity>> getUserDocuments(String userId, int offset, int rows, SortCriteria sortCriteria);

    Observable<List<DocumentDataEntity>> getOfflineAvailableDocuments(SortCriteria sortCriteria);

    Observable<List<DocumentDataEntity>> getSearched(DocumentRequestData documentRequest, List<String> idList);

    Observable<List<DocumentDataEntity>> getSearchedOffline(DocumentRequestData documentRequest);

    List<String> getLocalDocumentsIds();

    void put(DocumentResponse response);

    void putAll(List<DocumentResponse> responses);

    void putDocumentVersion(DocumentResponse response, int version);

    void update(DocumentDataEntity document);

    void deleteBy(String documentId);

    void deleteDocumentsBy(List<String> documentIds);

    void setOriginalDownloaded(String documentId, int newVersion);

    void setPdfDownloaded(String documentId, int newVersion);

    void setOriginalIsPdf(String documentId, int newVersion);

    void setDocumentNotDownloaded(String documentId);
}
