/*
 * Drives a RecyclerView of scanned page images followed by one trailing add tile. It keeps two
 * parallel lists: imagePaths holds the file paths, and images holds the same entries as list items
 * plus the add tile. Every mutation edits both lists and then submits a fresh copy of images to an
 * AsyncListDiffer. The differ's current list is what RecyclerView reads. Taps reach the
 * ScanActionListener through the holders, and drags arrive through onViewMoved.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.ScanCreateImageHolderLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.util.inflateView

class ScanCreateDocumentAdapter(
        initialImagePath: String,
        private val actionListener: ScanActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DragAndDropHelper.DragAndDropListener {

    /**
     * Index i here matches index i in images, because the add tile is always last.
     */
    private val imagePaths = mutableListOf(initialImagePath)

    private val images = mutableListOf<ScanImageListItem>(
            ScanImageItem(
                    filePath = initialImagePath
            ),
            AddNewScanImage
    )

    private val differ = AsyncListDiffer(this, ScanImagesDiffUtil())

    init {
        // A copy is submitted every time, since AsyncListDiffer ignores a list that is the same
        // instance it already holds, and later in-place edits would otherwise corrupt its state.
        differ.submitList(images.toMutableList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(ScanImageListItem.getLayout(viewType))
        return when (viewType) {
            SCAN_IMAGE_LIST_ITEM -> ScanImageViewHolder(
                    binding = ScanCreateImageHolderLayoutBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false),
                    actionListener = actionListener
            )
            ADD_NEW_IMAGE_ITEM -> AddScanImageViewHolder(
                    holderView = view,
                    actionListener = actionListener
            )
            else -> error("Unknown view type for list of comments.")
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add tile's holder needs no data, so only image holders are bound.
        when (holder) {
            is ScanImageViewHolder -> holder.bind(differ.currentList[position] as ScanImageItem)
        }
    }

    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is ScanImageItem -> SCAN_IMAGE_LIST_ITEM
        is AddNewScanImage -> ADD_NEW_IMAGE_ITEM
    }

    /**
     * An empty input leaves only the add tile, and isEmpty then reports true.
     */
    fun addImages(listOfImages: List<String>) {
        imagePaths.clear()
        images.clear()
        listOfImages.takeIf { it.isNotEmpty() }?.let {
            imagePaths.addAll(listOfImages)
            for (path in imagePaths) {
                images.add(ScanImageItem(
                        filePath = path
                ))
            }
        }
        images.add(AddNewScanImage)
        differ.submitList(images.toMutableList())
    }

    fun getImages() = imagePaths

    /**
     * Removal is by value, so with duplicate paths the first matching path and the first equal
     * item are removed.
     */
    fun removeImage(imageItem: ScanImageItem) {
        if (imagePaths.isEmpty()) {
            return
        }
        if (images.isEmpty()) {
            return
        }
        imagePaths.remove(imageItem.filePath)
        images.remove(imageItem)
        differ.submitList(images.toMutableList())
    }

    fun addImage(filePath: String) {
        imagePaths.add(filePath)
        images.clear()
        for (path in imagePaths) {
            images.add(ScanImageItem(
                    filePath = path
            ))
        }
        images.add(AddNewScanImage)
        differ.submitList(images.toMutableList())
    }

    override fun onViewMoved(fromPosition: Int, toPosition: Int) {
        // Rejects drops onto or past the add tile. With [A, B, add] the count is 3, so moving 0→2
        // is ignored and 0→1 gives [B, A, add].
        if (toPosition >= getItemCount() - 1) {
            return
        }
        // Dragging the add tile itself fails this check and changes nothing.
        images[fromPosition].takeIf { it is ScanImageItem }?.let {
            val movedImageFilePath = (it as? ScanImageItem)?.filePath
            movedImageFilePath?.let { imageFilePath ->
                images.removeAt(fromPosition)
                images.add(toPosition, ScanImageItem(filePath = imageFilePath))
                imagePaths.removeAt(fromPosition)
                imagePaths.add(toPosition, imageFilePath)
            }
            differ.submitList(images.toMutableList())
        }
    }

    fun isEmpty() = imagePaths.isEmpty()

    companion object {

        // These codes must equal the ones in ScanImageListItem, which maps them to layouts.
        private const val SCAN_IMAGE_LIST_ITEM: Int = 10
        private const val ADD_NEW_IMAGE_ITEM: Int = 20
    }
}
