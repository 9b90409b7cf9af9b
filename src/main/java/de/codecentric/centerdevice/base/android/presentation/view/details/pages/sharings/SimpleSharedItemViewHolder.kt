/*
 * Shows one user or group entry as a circular image with the entry's label. bind stores the model
 * and looks up share_image and share_label inside the item view on every call. It then branches on
 * the runtime type: a GroupModel gets a plain circle, in its avatar color when one is set. A
 * UserModel gets its avatar loaded through ViewUtils.loadImage, with a circle of its initials
 * passed along. The circles are 48 px for groups and 50 px for users, scaled by the px extension.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.sharings

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import de.codecentric.centerdevice.base.android.presentation.util.createCircularBitmap
import de.codecentric.centerdevice.base.android.presentation.util.createCircularBitmapWithText
import de.codecentric.centerdevice.base.android.presentation.util.px
import de.codecentric.centerdevice.base.android.presentation.util.toInitialsOrMonkeyCharacter
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

class SimpleSharedItemViewHolder(
    private val view: View,
    callback: RecyclerViewActionsCallback<in UsersOrGroupsRecyclerViewModel>
) : BaseRecyclerViewHolder<UsersOrGroupsRecyclerViewModel>(view) {

    private var model: UsersOrGroupsRecyclerViewModel? = null

    override fun bind(type: UsersOrGroupsRecyclerViewModel) {
        model = type
        val shareImage = view.findViewById<AppCompatImageView>(R.id.share_image)
        // These are two separate checks; a model that is neither type keeps whatever image the
        // recycled view showed last, and only its label changes.
        if (type is GroupModel) {
            loadGroupImage(shareImage, type)
        }
        if (type is UserModel) {
            loadUserImage(shareImage, type, type)
        }
        view.findViewById<TextViewCustom>(R.id.share_label).text = type.label
    }

    private fun loadUserImage(
        view: AppCompatImageView,
        model: UsersOrGroupsRecyclerViewModel,
        customModel: UsersOrGroupsRecyclerViewModel
    ) {
        // The label becomes initials or a single fallback character, drawn in Lato into a 50 by 50
        // circle; that bitmap is the last argument to ViewUtils.loadImage.
        val initialsOrMonkeyCharacter = model.label.toInitialsOrMonkeyCharacter()
        val bitmap = createCircularBitmapWithText(
            50.px,
            50.px,
            initialsOrMonkeyCharacter,
            typeface = ViewUtils.createTypeFace(view, "fonts/Lato-Regular.ttf")
        )
        // Requires avatarPictureUrl to be non-null and CustomGlideUrl.getUrl to return a value, or
        // !! throws NullPointerException.
        ViewUtils.loadImage(
            view,
            CustomGlideUrl.getUrl(customModel.avatarPictureUrl!!)!!,
            true,
            bitmap
        )
    }

    private fun loadGroupImage(
        view: AppCompatImageView,
        model: UsersOrGroupsRecyclerViewModel
    ) {
        val avatarColor = model.avatarColor
        // Without a color, the two-argument createCircularBitmap is used; the size is 48 by 48
        // either way.
        if (avatarColor == null) {
            val px = 48.px
            view.setImageBitmap(createCircularBitmap(px, 48.px))
        } else {
            view.setImageBitmap(createCircularBitmap(48.px, 48.px, avatarColor))
        }
    }
}
