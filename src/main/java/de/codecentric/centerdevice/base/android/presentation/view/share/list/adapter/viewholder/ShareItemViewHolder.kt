/*
 * Fills one share-list row from a users-or-groups model and sends taps back through the optional
 * actions callback. bind looks up the label, avatar and checkbox views, colors the label by the
 * model's selection state, draws the avatar, and wires the listeners. A tap on the checkbox, label
 * or avatar reports the same model to onItemClick. The checkbox's checked-change listener keeps
 * the label color in step with the box. loadGroupImage builds a circular bitmap, and uses the
 * model's color only when it has one.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.util.createCircularBitmap
import de.codecentric.centerdevice.base.android.presentation.util.px
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 *
 * View holder of the item in the recycler view describing user or group in the share section list.
 *
 */
class ShareItemViewHolder(itemView: View, private val actionsCallback: RecyclerViewActionsCallback<in UsersOrGroupsRecyclerViewModel>?) :
    BaseRecyclerViewHolder<UsersOrGroupsRecyclerViewModel>(itemView) {

    /**
     * Holds the model from the last bind call and stays null until bind first runs.
     */
    private var model: UsersOrGroupsRecyclerViewModel? = null

    override fun bind(type: UsersOrGroupsRecyclerViewModel) {
        model = type

        val itemLabel = itemView.findViewById<TextViewCustom>(R.id.share_item_label)
        val avatarImage = itemView.findViewById<AppCompatImageView>(R.id.share_avatar_image)
        val checkbox = itemView.findViewById<AppCompatCheckBox>(R.id.share_checkbox)
        val labelWrapper = itemView.findViewById<TextViewCustom>(R.id.share_item_label)

        itemLabel.text = type.label

        // Selected rows get the primary color and all others black, the same pair the
        // checked-change listener applies later.
        val colorId = if (type.isSelected) R.color.color_primary else android.R.color.black
        itemLabel.setTextColor(itemLabel.context.color(colorId))

        // A GroupModel gets a drawn circle, and a UserModel gets its picture or initials; any
        // other model leaves the avatar view as it was.
        when (type) {
            is GroupModel -> loadGroupImage(avatarImage, type)
            is UserModel -> {
                ViewUtils.loadUserImageOrInitialsToImageView(avatarImage, type.label, type.avatarPictureUrl)
            }
        }

        checkbox.isChecked = type.isSelected

        checkbox.setOnClickListener {
            actionsCallback?.onItemClick(type)
        }

        checkbox.setOnCheckedChangeListener { _, isChecked ->
            labelWrapper.setTextColor(checkbox.context.color(if (isChecked) R.color.color_primary else android.R.color.black))
        }

        // The checkbox toggles itself when tapped, so it only reports the click. Label and avatar
        // taps toggle the box first, which fires the checked-change listener and recolors the
        // label, and then report the click.
        val onClickListener = View.OnClickListener {
            checkbox.toggle()
            actionsCallback?.onItemClick(type)
        }
        labelWrapper.setOnClickListener(onClickListener)
        avatarImage.setOnClickListener(onClickListener)
    }

    private fun loadGroupImage(avatarImage: AppCompatImageView,
                               type: UsersOrGroupsRecyclerViewModel) {

        val avatarColor = type.avatarColor
        // With a color, the 48.px by 48.px circle is filled with it; without one,
        // createCircularBitmap gets the two sizes only.
        if (avatarColor != null) {
            avatarImage.setImageBitmap(
                createCircularBitmap(
                    48.px,
                    48.px,
                    avatarColor
                )
            )
        }
        else {
            val dimensionInPixels = 48.px
            avatarImage.setImageBitmap(
                createCircularBitmap(
                    48.px,
                    dimensionInPixels
                )
            )
        }
    }
}
