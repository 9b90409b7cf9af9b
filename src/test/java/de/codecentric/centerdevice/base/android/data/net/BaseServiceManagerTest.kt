/*
 * Checks the REST clients that BaseServiceManager builds against a StandInServer started fresh for
 * each test. setUp points the app at that server through the centerdevice.server system property
 * and stores URL constants in DataPrefProvider. It then builds the manager around one shared
 * AuthCacheImpl and signs in, so every test starts with tokens in that cache. The tests call
 * TenantsApiService through getRestClient. They then check the response code and the parsed body,
 * and whether the cached token changed after the server revoked its access tokens.
 */
package de.codecentric.centerdevice.base.android.data.net

import android.content.Context
import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.net.apiservices.AuthApiService
import de.codecentric.centerdevice.base.android.data.net.apiservices.TenantsApiService
import de.codecentric.centerdevice.base.android.data.utils.ApplicationInfo
import de.codecentric.centerdevice.base.android.data.utils.DeviceInfo
import de.codecentric.centerdevice.base.android.domain.model.UrlConstantsDomain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInSeed
import server.StandInServer

/**
 * The REST client that BaseServiceManager builds reaches the stand-in server with the signed-in
 * user's token, and the answer is read into the app's response classes; an expired token is
 * refreshed on the way.
 */
@RunWith(RobolectricTestRunner::class)
class BaseServiceManagerTest {

    private lateinit var server: StandInServer
    /**
     * One instance for the sign-in, which puts the tokens, and for the manager, whose client the
     * tests expect to send and renew them.
     */
    private val authCache = AuthCacheImpl()
    private lateinit var serviceManager: BaseServiceManager

    @Before
    fun setUp() {
        server = StandInServer.start()
        // Set before the manager is built and cleared in tearDown, so each test reaches the base
        // URL of its own server.
        System.setProperty("centerdevice.server", server.baseUrl)
        val context = RuntimeEnvironment.getApplication() as Context
        DataPrefProvider.init(context)
        AuthPrefProvider.init(context)
        // the hosts the app is set up with; the system property points them at the stand-in
        DataPrefProvider.setConstants(UrlConstantsDomain(
            "https://api.docvault.example:443/v2/", "https://auth.docvault.example:443/",
            "https://www.docvault.example/", "YOUR_CLIENT_ID", "YOUR_REDIRECT_ID", arrayOf(), true))
        // The manager needs the preferences initialised and the constants stored above, so this
        // line has to come after them.
        serviceManager = BaseServiceManager(context, authCache, ApplicationInfo("App", "1.0", 1), DeviceInfo())
        signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("centerdevice.server")
    }

    /** The login page's part is done by the stand-in; the code is swapped for tokens by the app's AuthApiService. */
    private fun signIn(login: String, password: String) {
        // The server returns the redirect location of a password sign-in; the non-null assertion
        // stops the test here if the sign-in is refused.
        val redirect = server.signIn(login, password, DataPrefProvider.getClientId(), DataPrefProvider.getRedirectServerUrl())!!
        // Everything after the first code= is taken as the authorization code, e.g. a redirect
        // ending in ?code=abc gives abc.
        val code = redirect.substringAfter("code=")
        val authService = serviceManager.getAuthClient(DataPrefProvider.getClientSecret(), DataPrefProvider.getClientId())
            .create(AuthApiService::class.java)
        val response = authService.getToken("authorization_code", DataPrefProvider.getRedirectServerUrl(), code).blockingFirst()
        assertEquals(200, response.code())
        // Puts the token answer into authCache, where the REST client of the tests is expected to
        // find the access token.
        authCache.put(response.body()!!)
    }

    @Test
    fun readsTheUsersTenantsFromTheServer() {
        val response = serviceManager.getRestClient().create(TenantsApiService::class.java).allTenants.blockingFirst()

        assertEquals(200, response.code())
        val tenants = response.body()!!.tenants.associate { it.id to it.name }
        assertEquals(mapOf(StandInSeed.TENANT_ACME to "Acme", StandInSeed.TENANT_BETA to "Beta Test"), tenants)
    }

    @Test
    fun refreshesAnExpiredTokenAndRepeatsTheCall() {
        val oldToken = authCache.token
        // After the revocation the cached access token is refused, which is what makes the client
        // refresh and repeat the call.
        server.revokeAccessTokens()

        val response = serviceManager.getRestClient().create(TenantsApiService::class.java).allTenants.blockingFirst()

        assertEquals(200, response.code())
        // A different token in the cache shows the refresh wrote its new token back to authCache.
        assertNotEquals(oldToken, authCache.token)
    }

    @Test
    fun endsTheCallWithItsAnswerWhenTheServerRefusesTheRefreshToken() {
        // Replaces the stored refresh token with one the server does not know, so the refresh
        // after the revocation fails.
        AuthPrefProvider.createAuthPref("bearer", authCache.token, "expired-refresh-token", 3600)
        server.revokeAccessTokens()

        val response = serviceManager.getRestClient().create(TenantsApiService::class.java).allTenants.blockingFirst()

        // The call ends with the server's 401 answer as a response, not as an error of the
        // observable, which blockingFirst would throw.
        assertEquals(401, response.code())
    }
}
