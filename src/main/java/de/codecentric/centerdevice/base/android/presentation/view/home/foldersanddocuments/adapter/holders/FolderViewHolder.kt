/*
 * Shows one folder row in a RecyclerView list. Each call to bind looks up the row's views by id,
 * sets the folder icon and name, and wires the row and its menu area to the callback. The default
 * icon is read once at construction and reused by every later bind.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class FolderViewHolder(
    private val view: View,
    callback: RecyclerViewActionsCallback<in FolderModel>
) : BaseRecyclerViewHolder<FolderModel>(view) {

    val callback: RecyclerViewActionsCallback<FolderModel> =
        callback as RecyclerViewActionsCallback<FolderModel>

    /**
     * Captured once, before any bind has replaced the image, so it stays the drawable the layout
     * was inflated with. Reading it from the ImageView later would return the shared icon on a
     * recycled row.
     */
    private val defaultFolderIcon =
        view.findViewById<AppCompatImageView>(R.id.folder_image)?.drawable

    override fun bind(type: FolderModel) {
        // Resolved from resources on every bind, even for folders that are not shared.
        val sharedFolderIcon =
            ContextCompat.getDrawable(view.context, R.drawable.ic_shared_folder)
        // Only shared folders get the shared icon here; other folders get back the icon the
        // layout was inflated with.
        if (type.isShared()) {
            view.findViewById<AppCompatImageView>(R.id.folder_image)?.apply {
                setImageDrawable(sharedFolderIcon)
            }
        } else {
            view.findViewById<AppCompatImageView>(R.id.folder_image)?.apply {
                setImageDrawable(defaultFolderIcon)
            }
        }

        view.findViewById<TextViewCustom>(R.id.folder_name)?.apply {
            text = type.name
        }

        // Listeners are replaced on every bind, so a recycled row reports the folder it now shows
        // and not one bound earlier.
        view.findViewById<RelativeLayout>(R.id.folder_item)?.apply {
            setOnClickListener {
                callback.onItemClick(type)
            }
        }

        // The tapped menu view is passed to the callback together with the folder.
        view.findViewById<LinearLayout>(R.id.folder_menu_container)?.apply {
            setOnClickListener { v ->
                callback.onItemMenuClick(type, v)
            }
        }
    }
}
