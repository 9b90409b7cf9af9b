/*
 * Feeds a RecyclerView with one list built from two sources: downloads in progress and finished
 * documents. Each update goes into a DownloadsListUpdater. A fresh copy of updater.getItems() then
 * goes to an AsyncListDiffer, which computes the changes in the background and notifies this
 * adapter. View types are layout resource ids: getItemViewType asks each model for its id,
 * onCreateViewHolder inflates that layout, and the type factory builds the matching holder.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations.CompletedDownloadsManager
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations.DateDownloadsHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations.DowloadsDiffUtil
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations.DownloadInProgressManager
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations.DownloadsListUpdater

class DownloadsAdapter(
    context: Context,
    callback: RecyclerViewActionsCallback<in BaseRecyclerViewModel>,
) : RecyclerView.Adapter<BaseRecyclerViewHolder<in BaseRecyclerViewModel>>() {

    private var factory: BaseRecyclerViewTypeFactory =
        BaseRecyclerViewTypeFactoryImpl(callback)

    private val updater: DownloadsListUpdater = DownloadsListUpdater(
            DownloadInProgressManager(context.applicationContext),
            CompletedDownloadsManager(DateDownloadsHeaderItemManager()),
        )

    /**
     * Holds the list actually displayed; every position lookup below reads its currentList, so
     * positions match the notifications the differ has already sent.
     */
    private val differ: AsyncListDiffer<BaseRecyclerViewModel> =
        AsyncListDiffer(this, DowloadsDiffUtil())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BaseRecyclerViewHolder<in BaseRecyclerViewModel> {

        val view: View = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        // The factory's holder type is not tied to a model type, so this cast is unchecked; it
        // holds as long as the view type came from getItemViewType for a matching model.
        @Suppress("UNCHECKED_CAST")
        return factory.getHolder(viewType, view) as BaseRecyclerViewHolder<in BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<in BaseRecyclerViewModel>, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)
        // Not every item layout has this container; findViewById then returns null and the safe
        // call skips hiding it.
        holder.itemView.findViewById<LinearLayout>(R.id.document_menu_container)?.makeGone()
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type(factory, false)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Returns the updater's list, which can be ahead of the displayed currentList while a diff is
     * still running.
     */
    fun getItemsList(): List<BaseRecyclerViewModel> {
        return updater.getItems()
    }

    /**
     * Nothing is submitted to the differ here, so the displayed rows stay unchanged until the next
     * update call.
     */
    fun reset() = updater.reset()

    fun updateDownloadsInProgressWith(downloads: List<DocumentDownloadModel>) {
        updater.updateDownloadsInProgressWith(downloads)
        // toMutableList always creates a new list; AsyncListDiffer ignores a submission of the
        // instance it already holds, so the copy makes sure each update is diffed.
        differ.submitList(updater.getItems().toMutableList())
    }

    fun updateFinishedDownloadsWith(downloads: List<DocumentModel>) {
        updater.updateCompletedDownloadsWith(downloads)
        differ.submitList(updater.getItems().toMutableList())
    }
}
