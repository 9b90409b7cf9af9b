package de.codecentric.centerdevice.base.android.presentation.view.share.shareStrategy

import de.codecentric.centerdevice.base.android.presentation.presenter.share.ShareView
import de.codecentric.centerdevice.base.android.presentation.presenter.share.UnShareView

/**
 * Shares with users and groups, or unshares, whatever the share screen was opened for: a
 * collection, documents or a folder. The view passed in is attached to receive the result.
 */
interface ShareStrategy {

    fun share(users: List<String>, groups: List<String>, view: ShareView)

    fun unShare(users: List<String>, groups: List<String>, view: UnShareView)
}
