/*
 * Builds the download data store for dependency injection by handing the injected download cache,
 * document cache, service manager and file helpers to a ServiceDownloadDataStore.
 */
package de.codecentric.centerdevice.base.android.data.repository.downloaddatasource

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import javax.inject.Inject

class DownloadDataStoreFactory @Inject constructor(private val downloadCache: DownloadCache,
                               private val documentCache: DocumentCache,
                               private val serviceManager: BaseServiceManager,
                               private val fileDataUtils: FileDataUtils) {


    /**
     * Each call returns a new ServiceDownloadDataStore, so the OkHttp client fields it keeps are
     * not shared between the instances this method returns.
     */
    fun create(): DownloadDataStore {
        return ServiceDownloadDataStore(downloadCache, documentCache, serviceManager, fileDataUtils)
    }
}
