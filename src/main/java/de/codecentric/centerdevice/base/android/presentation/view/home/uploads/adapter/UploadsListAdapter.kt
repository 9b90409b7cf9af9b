/*
 * Shows uploads in a RecyclerView. UploadsListUpdater holds the upload data, and each change
 * submits its derived item list to an AsyncListDiffer, which compares it with the previous list
 * and notifies this adapter. A model's view type is also the layout resource that
 * onCreateViewHolder inflates before the factory creates the holder.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations.UploadsDiffUtil
import de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations.UploadsListUpdater

class UploadsListAdapter(context: Context, callback: RecyclerViewActionsCallback<in BaseRecyclerViewModel>) :
    RecyclerView.Adapter<BaseRecyclerViewHolder<in BaseRecyclerViewModel>>() {

    private val updater = UploadsListUpdater(context)
    private val typeFactory = BaseRecyclerViewTypeFactoryImpl(callback)
    /**
     * All position-based reads go through differ.currentList, so the item count and the bindings
     * match the last list the differ has applied.
     */
    private val differ = AsyncListDiffer(this, UploadsDiffUtil())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        // viewType comes from getItemViewType and is used directly as a layout resource ID.
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return typeFactory.getHolder(viewType, view) as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<in BaseRecyclerViewModel>, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type(typeFactory, false)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * IDs equal positions, so an item reports a new ID whenever it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only the updater is cleared; the shown list changes on the next submit.
     */
    fun reset() {
        updater.reset()
    }

    fun getUploadsList(): List<DocumentUploadsModel> = updater.getUploads()

    fun updateUploads(uploadsViewModels: List<DocumentUploadsModel>) {
        // The updater must change before the submit, because submitList receives the updater's
        // items as they stand at that moment.
        updater.updateUploadsWith(uploadsViewModels)
        differ.submitList(updater.getItems())
    }

    fun deleteUpload(uploadId: String) {
        updater.deleteUpload(uploadId)
        differ.submitList(updater.getItems())
    }
}
