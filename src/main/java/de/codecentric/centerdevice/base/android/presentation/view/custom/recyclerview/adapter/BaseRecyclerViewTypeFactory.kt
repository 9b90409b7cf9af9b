/*
 * Double dispatch for list rows: each BaseRecyclerViewModel.type calls the overload for its own
 * class, so the adapter gets a view type, a layout id, without checking item classes. getHolder
 * maps that int back to a holder. The two sides must agree, so every value an overload returns has
 * to be accepted by getHolder. Where present, isGrid chooses between a grid layout and a list
 * layout; overloads without it have one layout only.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

import android.view.View

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TimelineFilterEventModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * Gives each item its view type (a layout id) and builds the holder for a view type.
 */
interface BaseRecyclerViewTypeFactory {

    /**
     * The holder is typed for any BaseRecyclerViewModel so the adapter can bind every row alike.
     * The holder built for a type must still accept the model class whose overload returned that
     * type.
     */
    fun getHolder(type: Int, view: View): BaseRecyclerViewHolder<BaseRecyclerViewModel>

    fun type(documentViewModel: DocumentModel, isGrid: Boolean): Int

    fun type(documentUploadsViewModel: DocumentUploadsModel, isGrid: Boolean): Int

    fun type(downloadedDocument: DocumentDownloadModel, isGrid: Boolean): Int

    fun type(usersOrGroupsRecyclerViewModel: UsersOrGroupsRecyclerViewModel, isGrid: Boolean): Int

    fun type(workflowsDetailsModel: WorkflowDetailsModel): Int

    fun type(collectionOrFolderViewModel: CollectionOrFolderModel, isGrid: Boolean): Int

    fun type(folderViewModel: FolderModel, isGrid: Boolean): Int

    fun type(timelineFilterItemViewModel: TimelineFilterEventModel): Int

    fun type(workflowSearchModel: WorkflowSearchModel): Int

    fun type(headerSectionViewModel: HeaderSectionViewModel): Int
}
