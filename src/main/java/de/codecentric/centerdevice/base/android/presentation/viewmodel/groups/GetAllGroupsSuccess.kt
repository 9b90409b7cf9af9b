/*
 * Success state of loading all groups, holding the resulting group models.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.groups

import de.codecentric.centerdevice.base.android.presentation.model.GroupModel

data class GetAllGroupsSuccess(val groups: List<GroupModel>) : GetAllGroupsState()
