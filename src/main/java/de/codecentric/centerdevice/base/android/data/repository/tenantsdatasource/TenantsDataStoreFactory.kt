/*
 * Picks the tenant data store per call: with a network it builds a REST-backed store, otherwise a
 * cache-only one, and both share the injected TenantsCache.
 */
package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource

import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.TenantsApiService
import javax.inject.Inject

class TenantsDataStoreFactory @Inject constructor(private val serviceManager: BaseServiceManager,
                              private val cache: TenantsCache,
                              private val connectionManager: ConnectionManager) {

  /**
   * Connectivity is checked on every call, so a store obtained earlier keeps its source even if
   * the network state changes.
   */
  fun create(): TenantsDataStore = if (connectionManager.isNetworkAvailable()) createCloudDataStore() else DbTenantDataStore(cache)

  private fun createCloudDataStore(): TenantsDataStore {
    // A new API service and error manager are built for each cloud store.
    val service = serviceManager.getRestClient().create(TenantsApiService::class.java)
    val errorManager = TenantErrorManager()
    return RestTenantsDataStore(service, cache, errorManager)
  }
}
