/*
 * Builds one ServiceUploadDataStore lazily, with a FileUploader on the service manager's upload
 * client, and returns that same instance on every later call.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UploadDataStoreFactory @Inject constructor(private val cache: UploadCache,
                             private val serviceManager: BaseServiceManager) {

    private var serviceUploadDataStore: ServiceUploadDataStore? = null

    /**
     * Create the [UploadDataStore], reusing the one created on the first call
     */
    fun create(): UploadDataStore {

        if (serviceUploadDataStore == null) {
            serviceUploadDataStore = ServiceUploadDataStore(cache, FileUploader(serviceManager.uploadClient))
        }
        // The field was set just above and nothing in this class resets it, so the non-null
        // assertion holds.
        return serviceUploadDataStore!!
    }
}
