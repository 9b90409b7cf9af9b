/*
 * Declares the local store for groups. It returns the server response type GroupResponse rather
 * than a database entity. Search results come as a Single, while the other reads are Observables.
 */
package de.codecentric.centerdevice.base.android.data.cache.groupcache;

import java.util.List;

import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Groups of the selected tenant.
 */
public interface GroupCache {

    Observable<GroupResponse> getBy(String id);

    Observable<List<GroupResponse>> getAll();

    Single<List<GroupResponse>> getGroupsBySearchTerm(String searchTerm);

    void put(GroupResponse response);

    void putAll(List<GroupResponse> responses);

    void deleteAll();
}
