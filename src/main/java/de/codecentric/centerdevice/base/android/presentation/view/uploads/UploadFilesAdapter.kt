/*
 * Shows local files queued for upload, one row each with name, size, preview and a delete button,
 * and keeps the files on disk in step with the list. View holders read the adapter's list when
 * binding, both to find a file's current index and to hide deletion when one file is left. Taps
 * leave through the two lambdas, while updateFile and removeFile change disk and list and then
 * notify the view.
 */
package de.codecentric.centerdevice.base.android.presentation.view.uploads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FileToUploadBinding
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import java.io.File
import org.apache.commons.io.FileUtils

class UploadFilesAdapter(val renameListener: (File, Int) -> Unit,
                         val deleteListener: (Int) -> Unit) : RecyclerView.Adapter<UploadFilesAdapter.ViewHolder>() {
    /**
     * Shared by the adapter and its view holders; a file's position in this list is its adapter
     * position.
     */
    val files = mutableListOf<File>()

    fun addFiles(list: List<File>) {
        files.clear()
        files.addAll(list)
        notifyDataSetChanged()
    }

    fun removeFile(index: Int) {
        val fileToRemove = files[index]
        FileUtils.deleteQuietly(fileToRemove)
        files.removeAt(index)
        // With one file left, a full refresh rebinds that row so bindFile hides its delete button;
        // notifyItemRemoved alone would leave the button shown.
        if (files.size == 1) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(index)
        }
    }

    fun updateFile(oldFile: File, name: String, index: Int) {
        if (name != oldFile.name) {
            val newFile = oldFile.resolveSibling(name)
            // Renaming copies to a sibling with overwrite and then deletes the original, so a file
            // already holding the new name is replaced.
            oldFile.copyTo(newFile, true)
            FileUtils.deleteQuietly(oldFile)

            files[index] = newFile
            notifyItemChanged(index, newFile)
        }
    }

    fun cleanFilesFromDisk() {
        // Deletes from disk only; the list and the view are left as they are.
        files.forEach { FileUtils.deleteQuietly(it) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): UploadFilesAdapter.ViewHolder {
        val binding = FileToUploadBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(viewHolder: UploadFilesAdapter.ViewHolder, position: Int) = viewHolder.bindFile(files[position])

    inner class ViewHolder(val binding: FileToUploadBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindFile(file: File) {
            with(binding) {
                fileUploadName.text = file.name
                fileUploadSize.text = StringUtils.getReadableSizeFromFile(file.length())
                // The index is looked up at tap time rather than captured at bind time, since
                // earlier removals shift positions; a file no longer in the list gives -1.
                itemView.setOnClickListener { renameListener(file, files.indexOf(file)) }
                fileDeleteUploadButton.setOnClickListener { deleteListener(files.indexOf(file)) }
                ViewUtils.loadImage(fileUploadPlaceholder, file, R.drawable.ic_document_preview_placeholder, R.drawable.ic_document_preview_placeholder)
                // The last remaining file cannot be deleted
                if (files.size == 1) {
                    makeGone(fileDeleteUploadButton)
                } else {
                    fileDeleteUploadButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
