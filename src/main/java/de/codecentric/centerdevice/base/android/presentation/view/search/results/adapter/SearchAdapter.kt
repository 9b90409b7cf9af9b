/*
 * Shows search results in a RecyclerView, while a SearchResultManager holds the row list and the
 * selected documents. Outside calls that update, sort or delete documents are forwarded to the
 * manager. The manager receives this adapter, whose UpdateListCallback methods turn list changes
 * into RecyclerView notifications. View types double as layout resource ids, and a type factory
 * maps each one to a view holder.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.results.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerAdapter
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.UpdateListCallback

internal class SearchAdapter(callback: RecyclerViewActionsCallback<BaseRecyclerViewModel>) :
        RecyclerView.Adapter<BaseRecyclerViewHolder<BaseRecyclerViewModel>>(), RecyclerAdapter,
        UpdateListCallback {
    /**
     * Runs before manager and typeFactory are built. Stable ids must be enabled before the
     * RecyclerView registers an observer, or it throws.
     */
    init {
        setHasStableIds(true)
    }

    private val manager = SearchResultManager(this)
    private val typeFactory: BaseRecyclerViewTypeFactory = BaseRecyclerViewTypeFactoryImpl(callback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        // viewType is inflated directly as a layout resource, so each model's type() must return a
        // layout id that typeFactory also recognizes.
        val layout = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return this.typeFactory.getHolder(viewType, layout)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<BaseRecyclerViewModel>, position: Int) {
        holder.bind(manager.items[position])
    }

    override fun getItemCount() = manager.items.size

    override fun getItemViewType(position: Int): Int {
        return manager.items[position].type(typeFactory, false)
    }

    /**
     * Ids equal positions; e.g. the third row has id 2, so an id follows the slot rather than the
     * document in it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getListAdapter(): RecyclerView.Adapter<BaseRecyclerViewHolder<BaseRecyclerViewModel>> = this

    override fun getItemsList(): List<BaseRecyclerViewModel> {
        return manager.items
    }

    override fun getDocumentsList(): List<DocumentModel> {
        return manager.selectedDocuments
    }

    override fun removeItem(position: Int) {
        // Removing the first row redraws the whole list; removing any other row notifies only that
        // row.
        if (position == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
        }
    }

    override fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * The range may include added rows, so the whole list is refreshed and the payload does
     * not reach holder.bind.
     */
    override fun updateItemRange(position: Int, payload: Int) {
        notifyDataSetChanged()
    }

    override fun updateDocuments(documentViewModels: List<DocumentModel>) {
        manager.updateDocuments(newDocuments = documentViewModels)
    }

    override fun updateDocument(documentViewModel: DocumentModel) {
        manager.updateDocument(document = documentViewModel)
    }

    /**
     * These forwarders send no notification themselves; any redraw depends on the manager calling
     * the callback methods above.
     */
    override fun sortItemsBy(sortCriteria: SortCriteria) {
        manager.setCriteria(criteria = sortCriteria)
    }

    override fun deleteDocument(documentId: String) {
        manager.deleteDocumentWith(documentId = documentId)
    }

    override fun deleteDocumentList(deleted: List<String>) {
        manager.deleteDocumentsWith(deleteDocumentIds = deleted)
    }

    override fun setDocumentsNotAvailableOffline(deletedLocallyIds: List<String>) {
        manager.updateDocumentsDownloadedStatus(deletedLocallyIds)
    }

    override fun reset() {
        // The manager is reset before the notification, so the RecyclerView reads the reset data.
        manager.reset()
        notifyDataSetChanged()
    }
}
