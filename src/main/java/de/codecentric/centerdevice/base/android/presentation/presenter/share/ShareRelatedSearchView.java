/*
 * Callback contract for the share-target picker: a context, loading and error hooks, and one
 * callback that receives users and groups as two separate lists of recycler models.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.share;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel;

/**
 * Shows the users and groups a document can be shared with.
 */
public interface ShareRelatedSearchView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showAllUsersAndGroups(List<UsersOrGroupsRecyclerViewModel> users, List<UsersOrGroupsRecyclerViewModel> groups);
}
