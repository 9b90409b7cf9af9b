/*
 * Chooses a settings data store each time create() is called: a remote source over a newly created
 * SettingsApiService when the network is reported available, otherwise a local store. Both are
 * given the same SettingsCacheImpl, so values cached while online remain readable offline.
 */
package de.codecentric.centerdevice.base.android.data.repository.settingsdatasource

import de.codecentric.centerdevice.base.android.data.cache.settings.SettingsCacheImpl
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.SettingsApiService
import javax.inject.Inject

class SettingDataStoreFactory @Inject constructor(private val serviceManager: BaseServiceManager,
                              private val settingsCache: SettingsCacheImpl,
                              private val connectionManager: ConnectionManager) {

    /**
     * Connectivity is checked once per call; a remote store returned while online stays remote
     * even if the network drops later.
     */
    fun create(): SettingDataStore {
        when (connectionManager.isNetworkAvailable) {
            true -> return remoteSettingsDataSource()
            else -> return LocalSettingsDataStore(settingsCache)
        }
    }

    /**
     * Each call builds a new API service from restClient and a new validator.
     */
    private fun remoteSettingsDataSource(): RemoteSettingsDataSource =
            RemoteSettingsDataSource(serviceManager.restClient.create(SettingsApiService::class.java),
                    settingsCache, UserSettingsResponseValidator())
}
