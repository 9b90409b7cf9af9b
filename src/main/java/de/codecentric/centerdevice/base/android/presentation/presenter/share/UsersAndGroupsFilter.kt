package de.codecentric.centerdevice.base.android.presentation.presenter.share

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * Keeps the users and groups that can be shared with: those with a name (or, for a user without
 * one, an email) to show.
 */
internal object UsersAndGroupsFilter : (Any) -> Boolean {

    override fun invoke(item: Any): Boolean = item is UsersOrGroupsRecyclerViewModel && item.label.isNotBlank()
}
