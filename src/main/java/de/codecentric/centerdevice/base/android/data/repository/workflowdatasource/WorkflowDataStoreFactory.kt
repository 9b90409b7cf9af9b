package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource

import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.WorkflowApiService
import javax.inject.Inject

/**
 * Factory class that helps to decide which [WorkflowDataStore] should be used to return the
 * information available.
 */
class WorkflowDataStoreFactory @Inject constructor(private val serviceManager: BaseServiceManager,
                               private val connectionManager: ConnectionManager) {

    /**
     * Create [WorkflowDataStore]: the cloud one if requested and the network is available,
     * otherwise the local one.
     */
    fun create(useCloud: Boolean = true): WorkflowDataStore {

        // useCloud defaults to true. When offline, even a bare create() returns the local store,
        // and every call on that store fails.
        return if (useCloud && connectionManager.isNetworkAvailable) {
            createCloudDataStore()
        } else {
            LocalWorkflowDataStore()
        }
    }

    private fun createCloudDataStore(): WorkflowDataStore {

        // A new service and error manager are built on every call; the factory keeps no store
        // instance.
        val restClient = serviceManager.getRestClient()
        val workflowApiService = restClient.create(WorkflowApiService::class.java)
        val errorManager = WorkflowErrorManager()

        return RestWorkflowDataStore(workflowApiService, errorManager)
    }
}
