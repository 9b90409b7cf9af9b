package de.codecentric.centerdevice.base.android.data.repository.groupdatasource;

import java.util.List;

import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Interface that represents a data store from where data about groups is retrieved.
 * Java, so callers may read getAllGroups() as allGroups.
 */
public interface GroupDataStore {

    Single<List<GroupResponse>> getGroupsBySearchTerm(String searchTerm);

    Observable<List<GroupResponse>> getAllGroups();
}
