/*
 * Fills one comment row from a CommentModel: avatar, author name, text and creation time. When
 * sameAsAbove is set, the avatar and name are hidden and only the text and time show.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.DetailsCommentLeftItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.getHumanReadableTimeFormat
import de.codecentric.centerdevice.base.android.presentation.util.setVisible
import de.codecentric.centerdevice.base.android.presentation.util.toCalendar

class CommentViewHolder(
    private val binding: DetailsCommentLeftItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var commentModel: CommentModel

    fun bind(model: CommentModel) {
        commentModel = model

        // Holds first and last name joined by a space, despite its name. The image loader receives
        // it untrimmed, while the label uses the trimmed form.
        val firstName = "${model.userFirstName} ${model.userLastName}"

        // Both branches set visibility explicitly because holders are recycled. A row that hid the
        // author for a previous comment must show it again here.
        if (model.sameAsAbove) {
            binding.detailsCommentUserImage.setVisible(false)
            binding.detailsCommentUserName.setVisible(false)
        } else {
            binding.detailsCommentUserImage.setVisible(true)
            binding.detailsCommentUserName.setVisible(true)
            ViewUtils.loadUserImageOrInitialsToImageView(
                binding.detailsCommentUserImage,
                firstName,
                commentModel.getAvatarPictureUrl()
            )
            binding.detailsCommentUserName.text = firstName.trim()
        }

        // Null content sets null text, which clears whatever a recycled row showed before.
        binding.detailsCommentUserText.text = model.content?.trim()

        // A null creation date leaves the time field empty.
        binding.detailsCommentUserTime.text = model.dateCreated
            ?.toCalendar()
            ?.getHumanReadableTimeFormat()
    }
}
