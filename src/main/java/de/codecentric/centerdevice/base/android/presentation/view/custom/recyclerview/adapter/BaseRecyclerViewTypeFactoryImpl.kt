/*
 * Maps presentation models to layout resource ids, and maps those ids back to view holders for a
 * recycler view. The type overloads choose a layout from a model's state and, where used, whether
 * a grid is shown. getHolder takes that same layout id plus the inflated view and builds the
 * matching holder, handing it the one shared actions callback cast to the type that holder
 * expects. Document layouts also depend on the selection mode switched by enableMultiSelectMode
 * and disableMultiSelectMode. The mode is read only when a type is computed, so a switch affects
 * only types asked for after it.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

import android.view.View
import androidx.annotation.LayoutRes

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TimelineFilterEventModel
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview.TimelineSearchRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.isUserCreatedWorkflow
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.sharings.SimpleSharedItemViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow.DetailsWorkflowViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.holder.CollectionOrFolderViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.holder.DownloadViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders.FolderViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders.MultiSelectDocumentViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders.SectionLeftViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders.SingleSelectionDocumentViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview.TimelineFilterEventViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.holder.UploadViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.viewholder.ShareItemViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.viewholder.ShareSectionHeaderViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview.MyRequestViewHolder

/**
 * Every holder built here gets the same actionsCallback, so it must serve every kind of row the
 * adapter shows. Its element type is unknown to the factory and is cast for each layout in
 * getHolder.
 */
class BaseRecyclerViewTypeFactoryImpl(private val actionsCallback: RecyclerViewActionsCallback<*>) : BaseRecyclerViewTypeFactory {
    /**
     * Created once in init and never replaced. Only its mode changes, through the two methods
     * below, and listType and gridType read that mode.
     */
    private val selectionController: SelectionController

    init {
        this.selectionController = SelectionController()
    }

    /**
     * Only later type calls see the new mode. Rows that already have a layout keep it until the
     * adapter asks for their types again.
     */
    fun disableMultiSelectMode() {
        this.selectionController.setSingleSelectMode()
    }

    fun enableMultiSelectMode() {
        this.selectionController.setMultiSelectionMode()
    }

    /**
     * type must be a layout id returned by one of the type overloads. Example: a grid document in
     * single-select mode yields document_grid_item_single_select, and that id builds a
     * SingleSelectionDocumentViewHolder here. Any other id reaches the else branch and throws
     * IllegalArgumentException.
     */
    override fun getHolder(@LayoutRes type: Int, view: View): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        val viewHolder: BaseRecyclerViewHolder<*>

        when (type) {
            // A cast that changes only the type argument is unchecked because of erasure, so it
            // never fails here. A mismatched callback shows up only later, when the holder uses
            // it.
            R.layout.document_grid_item_multiselect, R.layout.document_list_item_multiselect -> viewHolder = MultiSelectDocumentViewHolder(view, actionsCallback as RecyclerViewActionsCallback<DocumentModel>)

            R.layout.document_grid_item_single_select, R.layout.document_list_item_single_select -> viewHolder = SingleSelectionDocumentViewHolder(view, actionsCallback as RecyclerViewActionsCallback<DocumentModel>)

            R.layout.folder_list_item, R.layout.folder_grid_item -> viewHolder = FolderViewHolder(view, actionsCallback as RecyclerViewActionsCallback<FolderModel>)

            // This cast and the WorkflowRecyclerViewActions cast below name a different interface,
            // so they are checked at runtime. They throw ClassCastException if the callback does
            // not implement that interface.
            R.layout.upload_list_item, R.layout.uploading_list_item -> viewHolder = UploadViewHolder(view, actionsCallback as UploadRecyclerViewAction<DocumentUploadsModel>)

            R.layout.dowload_list_item, R.layout.downloading_list_item -> viewHolder = DownloadViewHolder(view, actionsCallback as RecyclerViewActionsCallback<DocumentDownloadModel>)

            // Section headers take no callback, so these holders get no click handling from this
            // factory.
            R.layout.section_left_item -> viewHolder = SectionLeftViewHolder(view)

            R.layout.share_section_header_item -> viewHolder = ShareSectionHeaderViewHolder(view)

            R.layout.collection_list_item -> viewHolder = CollectionOrFolderViewHolder(view, actionsCallback as RecyclerViewActionsCallback<CollectionOrFolderModel>)

            R.layout.workflow_details_incoming_item, R.layout.workflow_details_outgoing_item -> viewHolder = DetailsWorkflowViewHolder(view, actionsCallback as WorkflowRecyclerViewActions<WorkflowDetailsModel>)

            R.layout.share_list_item -> viewHolder = ShareItemViewHolder(view, actionsCallback as RecyclerViewActionsCallback<UsersOrGroupsRecyclerViewModel>)

            R.layout.simple_share_list_item -> viewHolder = SimpleSharedItemViewHolder(view, actionsCallback as RecyclerViewActionsCallback<UsersOrGroupsRecyclerViewModel>)

            R.layout.pick_filter_event_layout -> viewHolder = TimelineFilterEventViewHolder(view, actionsCallback as RecyclerViewActionsCallback<TimelineSearchRecyclerViewModel>)

            R.layout.my_request_item -> viewHolder = MyRequestViewHolder(view, actionsCallback as RecyclerViewActionsCallback<WorkflowSearchModel>)

            else -> throw IllegalArgumentException("Unsupported view type!")
        }

        // Widening to BaseRecyclerViewModel lets the adapter bind any model. The holder still
        // expects its own model kind, which holds only if the layout id came from the type
        // overload for that model.
        @Suppress("UNCHECKED_CAST")
        return viewHolder as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    /**
     * isGrid picks grid or list, and the selection mode picks single or multi. This gives four
     * layouts; for example, a list in multi-select mode gives document_list_item_multiselect.
     */
    override fun type(documentViewModel: DocumentModel, isGrid: Boolean): Int {
        return if (isGrid) gridType() else listType()
    }

    /**
     * isGrid is ignored, so uploads always use list layouts. Both results map to UploadViewHolder
     * in getHolder.
     */
    override fun type(documentUploadsViewModel: DocumentUploadsModel, isGrid: Boolean): Int {
        return if (!documentUploadsViewModel.isUploaded())
            R.layout.uploading_list_item
        else
            R.layout.upload_list_item
    }

    /**
     * isGrid is ignored here too. An in-progress download gets downloading_list_item, and any
     * other download gets dowload_list_item; both map to DownloadViewHolder.
     */
    override fun type(downloadedDocument: DocumentDownloadModel, isGrid: Boolean): Int {
        return if (downloadedDocument.isDownloadInProgress())
            R.layout.downloading_list_item
        else
            R.layout.dowload_list_item
    }

    private fun listType(): Int {
        return if (selectionController.inSingleSelectMode())
            R.layout.document_list_item_single_select
        else
            R.layout.document_list_item_multiselect
    }

    private fun gridType(): Int {
        return if (selectionController.inSingleSelectMode())
            R.layout.document_grid_item_single_select
        else
            R.layout.document_grid_item_multiselect
    }

    /**
     * The header check comes first. A model that is both a section header and simple gets the
     * header layout.
     */
    override fun type(usersOrGroupsRecyclerViewModel: UsersOrGroupsRecyclerViewModel, isGrid: Boolean): Int {
        return when {
            usersOrGroupsRecyclerViewModel.isSectionHeaderItem() -> R.layout.share_section_header_item
            usersOrGroupsRecyclerViewModel.simple -> R.layout.simple_share_list_item
            else -> R.layout.share_list_item
        }
    }

    /**
     * Workflows created by the user take the outgoing layout, and all others take the incoming
     * one. Both are built as DetailsWorkflowViewHolder.
     */
    override fun type(workflowsDetailsModel: WorkflowDetailsModel): Int {
        return if (workflowsDetailsModel.isUserCreatedWorkflow()) R.layout.workflow_details_outgoing_item else R.layout.workflow_details_incoming_item
    }

    /**
     * Collections always use the list layout, whatever isGrid says.
     */
    override fun type(collectionOrFolderViewModel: CollectionOrFolderModel, isGrid: Boolean): Int {
        return R.layout.collection_list_item
    }

    /**
     * Only folders and documents switch between grid and list layouts.
     */
    override fun type(folderViewModel: FolderModel, isGrid: Boolean): Int {
        return if (isGrid) R.layout.folder_grid_item else R.layout.folder_list_item
    }

    /**
     * The remaining overloads each return one fixed layout, whatever the model holds.
     */
    override fun type(timelineFilterItemViewModel: TimelineFilterEventModel): Int {
        return R.layout.pick_filter_event_layout
    }

    override fun type(workflowSearchModel: WorkflowSearchModel): Int {
        return R.layout.my_request_item
    }

    override fun type(headerSectionViewModel: HeaderSectionViewModel): Int {
        return R.layout.section_left_item
    }
}
