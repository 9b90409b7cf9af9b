package de.codecentric.centerdevice.base.android.data.cache.authcache;

import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse;

import io.reactivex.Observable;

/**
 * Keeps the OAuth tokens of the signed-in user.
 */
public interface AuthCache {

    Observable<AuthTokenResponse> get();

    String getToken();

    String getRefreshToken();

    void put(AuthTokenResponse response);
}
