/*
 * Declares the local store for users, kept as server UserResponse objects. The full list comes as
 * an Observable and search results as a Single.
 */
package de.codecentric.centerdevice.base.android.data.cache.userscache;

import java.util.List;

import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Users of the selected tenant.
 */
public interface UsersCache {

    Observable<List<UserResponse>> getAllUsers();

    Single<List<UserResponse>> getUsersBySearchTerm(String searchTerm);

    void putAll(List<UserResponse> responses);
}
