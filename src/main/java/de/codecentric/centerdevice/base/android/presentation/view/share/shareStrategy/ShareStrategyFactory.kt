/*
 * Returns one of three anonymous ShareStrategy objects, chosen by ShareType. Each strategy
 * attaches the given view to the share or unshare presenter and then sends the request with the
 * ids captured at construction. Since the ids are fixed when the factory is built, one factory
 * serves exactly one set of items.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.shareStrategy

import de.codecentric.centerdevice.base.android.presentation.presenter.share.SharePresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.share.ShareView
import de.codecentric.centerdevice.base.android.presentation.presenter.share.UnSharePresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.share.UnShareView

/**
 * Builds the [ShareStrategy] for the kind of item the ids name.
 */
class ShareStrategyFactory(
    private val sharePresenter: SharePresenter,
    private val unSharePresenter: UnSharePresenter,
    private val ids: List<String>
) {

    enum class ShareType {
        COLLECTION,
        DOCUMENTS,
        FOLDER
    }

    /**
     * The when over the enum must cover every case, so a new ShareType does not compile until it
     * gets a branch here.
     */
    fun createStrategyFor(shareType: ShareType): ShareStrategy = when (shareType) {
        ShareType.COLLECTION -> object : ShareStrategy {
            override fun share(users: List<String>, groups: List<String>, view: ShareView) {
                sharePresenter.attachView(view)
                // Collections and folders use only the first id; an empty ids list makes first()
                // throw NoSuchElementException.
                sharePresenter.shareCollection(ids.first(), users, groups)
            }

            override fun unShare(users: List<String>, groups: List<String>, view: UnShareView) {
                unSharePresenter.attachView(view)
                unSharePresenter.unshareCollection(ids.first(), users, groups)
            }
        }
        // One document goes through the single-document requests, several through the list ones.
        ShareType.DOCUMENTS -> object : ShareStrategy {
            override fun share(users: List<String>, groups: List<String>, view: ShareView) {
                sharePresenter.attachView(view)
                // Example: ids ["a"] calls shareDocument("a", …), while ids ["a", "b"] calls
                // shareDocuments with the whole list. An empty list also goes to shareDocuments,
                // because its size is not 1.
                if (ids.size == 1) sharePresenter.shareDocument(ids.first(), users, groups)
                else sharePresenter.shareDocuments(ids, users, groups)
            }

            override fun unShare(users: List<String>, groups: List<String>, view: UnShareView) {
                unSharePresenter.attachView(view)
                if (ids.size == 1) unSharePresenter.unshareDocument(ids.first(), users, groups)
                else unSharePresenter.unshareDocuments(ids, users, groups)
            }
        }
        ShareType.FOLDER -> object : ShareStrategy {
            override fun share(users: List<String>, groups: List<String>, view: ShareView) {
                sharePresenter.attachView(view)
                sharePresenter.shareFolder(ids.first(), users, groups)
            }

            override fun unShare(users: List<String>, groups: List<String>, view: UnShareView) {
                unSharePresenter.attachView(view)
                unSharePresenter.unShareFolder(ids.first(), users, groups)
            }
        }
    }
}
