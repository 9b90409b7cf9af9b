/*
 * Shows one of the current user's own comments in the right-side layout. It adds a processing
 * indicator and the creation time, and passes long clicks on with the bound model.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.DetailsCommentRightItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.util.getHumanReadableTimeFormat
import de.codecentric.centerdevice.base.android.presentation.util.setVisible
import de.codecentric.centerdevice.base.android.presentation.util.toCalendar

class UserCommentViewHolder(
    private val binding: DetailsCommentRightItemBinding,
    onCommentLongClick: ((CommentModel) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var commentModel: CommentModel

    /**
     * Set once, the listener reads commentModel at click time, so it reports the comment bound
     * most recently. A long click before the first bind throws on the lateinit field. Returning
     * true consumes the event.
     */
    init {
        binding.root.setOnLongClickListener {
            onCommentLongClick?.invoke(commentModel)
            true
        }
    }

    fun bind(model: CommentModel) {
        commentModel = model

        // The progress bar stays visible while the comment is not yet processed.
        binding.processingCommentProgressBar.setVisible(!model.isProcessed)

        binding.detailsCommentLocalUserText.text = model.content?.trim()
        binding.detailsCommentLocalUserTime.text = model.dateCreated?.toCalendar()?.getHumanReadableTimeFormat()
    }
}
