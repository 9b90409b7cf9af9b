/*
 * Maps selected users or groups to a plain list of their ids.
 */
@file:JvmName("SelectedUsersOrGroupsKt")

package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

fun List<SelectedUsersOrGroups>.toArraysOfIds() = map { it.id }
