/*
 * Shows folders as clickable rows in a RecyclerView. ListAdapter diffs each submitted list with
 * the given callback, which defaults to FolderDiffUtils. onCreateViewHolder inflates one row
 * layout per holder and passes it the click lambda. onBindViewHolder binds the FolderModel at that
 * position. A click calls the lambda with whichever folder the holder last bound, and add appends
 * a folder by submitting a new list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.folder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.FolderDiffUtils

class AddToFolderAdapter(
    diffUtil: DiffUtil.ItemCallback<FolderModel> = FolderDiffUtils(),
    private val onClickListener: (FolderModel) -> Unit
) : ListAdapter<FolderModel, AddToFolderAdapter.FolderViewHolder>(diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.add_to_item_viewholder_layout,
            parent,
            false
        )
        return FolderViewHolder(view, onClickListener)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folderModel = getItem(position)
        holder.bind(folderModel)
    }

    /**
     * Rebuilds the current list by reading each position in turn; it is empty when itemCount is 0.
     */
    private fun getItems(): List<FolderModel> {
        return (0 until itemCount).map { getItem(it) }
    }

    /**
     * Submits a new list instead of changing the old one, so the diff callback works out the
     * insertion; with 3 items the new folder lands at position 3. Duplicates are not filtered.
     */
    fun add(folder: FolderModel) {
        val list = getItems() + folder
        submitList(list)
    }

    class FolderViewHolder(itemView: View, onClickListener: (FolderModel) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Set only in bind; a click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var model: FolderModel
        private val containerView = itemView.findViewById<RelativeLayout>(R.id.add_to_list_item)
        private val itemName = itemView.findViewById<TextView>(R.id.add_to_list_item_name)
        private val itemDescription = itemView.findViewById<TextView>(R.id.add_to_list_item_description)
        private val itemIcon = itemView.findViewById<ImageView>(R.id.add_to_list_item_icon)

        /**
         * The listener is attached once per holder and reads model at click time, so a recycled
         * holder reports the folder it was last bound to.
         */
        init {
            containerView.setOnClickListener { onClickListener(model) }
        }

        fun bind(folder: FolderModel) {
            model = folder
            val context = itemName.context
            itemName.text = model.name
            // The icon and description are the same for every row; only the name comes from the
            // model.
            itemIcon.setImageResource(R.drawable.ic_folder)
            itemDescription.text = context.getString(R.string.folder_shared)
        }
    }
}
