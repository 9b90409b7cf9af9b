/*
 * Picks the timeline source each time create() is called. With a network connection it builds a
 * remote store from the rest client's TimelineApiService plus a new TimelineErrorManager;
 * otherwise it returns the offline store, whose searches always fail.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.TimelineApiService
import javax.inject.Inject

class TimelineDataSourceFactory @Inject constructor(private val connectionManager: ConnectionManager, private val serviceManager: BaseServiceManager) {

    /**
     * Connectivity is checked only here, so a store obtained earlier keeps its kind even if the
     * network state changes later.
     */
    fun create(): TimelineDataStore {
        return when {
            connectionManager.isNetworkAvailable() -> createRemoteSource()
            else -> createLocalSource()
        }
    }

    private fun createRemoteSource(): TimelineDataStore {
        val service = serviceManager.getRestClient().create(TimelineApiService::class.java)
        val manager = TimelineErrorManager()
        return RemoteTimelineDataStore(service, manager)
    }

    private fun createLocalSource(): LocalTimelineDataStore {
        return LocalTimelineDataStore()
    }

}
