/*
 * Chooses the auth data store for a caller: a REST store when the network is up and both client
 * credentials are non-null, otherwise one that reads the auth cache. Both get the same injected
 * cache, which the REST store fills.
 */
package de.codecentric.centerdevice.base.android.data.repository.authdatasource

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.AuthApiService
import javax.inject.Inject

/**
 * Create the right dataStore from cloud/local
 */
class AuthDataStoreFactory @Inject constructor(private val serviceManager : BaseServiceManager, private val cache : AuthCache, private val connectionManager: ConnectionManager) {
    open fun create(clientId : String?, secret :String?): AuthDataStore {
        return if(connectionManager.isNetworkAvailable() && (clientId != null) && (secret != null)) {
            createCloudDataStore(clientId, secret)
        }else{
            DbAuthDataStore(cache)
        }
    }

    /**
     * Calls onResetClients before asking for the auth client; getAuthClient takes the secret
     * first, then the client id.
     */
    private fun createCloudDataStore(clientId : String, secret :String): AuthDataStore {
        serviceManager.onResetClients()
        val authApiService =  serviceManager.getAuthClient(secret, clientId).create(AuthApiService::class.java)
        return RestAuthDataStore(authApiService, cache, AuthErrorManager())
    }
}
