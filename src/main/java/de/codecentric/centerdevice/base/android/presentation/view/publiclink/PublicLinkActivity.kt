/*
 * Runs the screen for creating, editing and showing a public link on one item: a
 * collection-or-folder, a collection, a document, document details or a folder, passed as an
 * intent extra. onCreate reads the extras and subscribes to subjects that live on the two link
 * view classes, so events from those views switch which view is visible. After a 200 ms delay,
 * onStartViewsInit picks the first non-null model and shows either the edit form (no link yet) or
 * the available-link view. onBackPressed either returns from an edit to that first view or
 * finishes with a RefreshScreenModel result, and the companion builds the matching launch intents.
 */
package de.codecentric.centerdevice.base.android.presentation.view.publiclink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerPublicLinkComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.PublicLinkComponent
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.util.isVisible
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel

class PublicLinkActivity : BaseActivity() {
    /**
     * All views and models start null; findViewById and the intent extras fill them in onCreate,
     * and a missing extra leaves its model null.
     */
    private var publicLinkToolbar: ToolbarCustom? = null
    private var editView: PublicLinkCreateEditView? = null
    private var availableView: PublicLinkAvailableView? = null
    private var docViewModel: DocumentModel? = null
    private var docDetailsViewModel: DocumentDetailsModel? = null
    private var collectionsViewModel: CollectionModel? = null
    private var collectionOrFolderViewModel: CollectionOrFolderModel? = null
    private var folderViewModel: FolderModel? = null

    /**
     * Set only when an edit event arrives, and cleared when back returns to the initial view;
     * onBackPressed reads it to decide whether to leave the screen.
     */
    private var isInEdit = false

    // region injection
    private val publicLinkComponent: PublicLinkComponent by lazy {
        // Built lazily, so the first caller creates the component, whether that is inject in
        // onCreate or a getSystemService lookup during layout inflation, and later calls reuse the
        // same instance.
        DaggerPublicLinkComponent.builder()
            .appComponent(getAppComponent())
            .activityModule(getActivityModule())
            .build()
    }

    // endregion

    override fun getSystemService(name: String): Any? = when (name) {
        "public_link_component" -> publicLinkComponent
        else -> super.getSystemService(name)
    }

    /**
     * Views are found and initialised before the extras are read, but the choice of which view to
     * show waits for the delayed onStartViewsInit.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_public_link)
        publicLinkComponent.inject(this)
        publicLinkToolbar = findViewById(R.id.link_toolbar)
        setSupportActionBar(publicLinkToolbar)
        publicLinkToolbar?.apply {
            setNavigationOnClickListener { onBackPressed() }
            setNavigationIcon(R.drawable.ic_back_black)
            title = getString(R.string.menu_external_link)
        }
        editView = findViewById<View>(R.id.create_edit_pl) as? PublicLinkCreateEditView
        availableView = findViewById<View>(R.id.available_pl) as? PublicLinkAvailableView
        editView?.initViews()
        availableView?.initViews()
        // Each key must match the key written by the getCallingIntent overload that launched the
        // screen; the folder model is read with an explicit type argument.
        intent?.apply {
            collectionOrFolderViewModel = getParcelableExtra("collection_all_arg")
            collectionsViewModel  = getParcelableExtra("collection_arg")
            docViewModel = getParcelableExtra("document_arg")
            docDetailsViewModel = getParcelableExtra("document_details_arg")
            folderViewModel = getParcelableExtra<FolderModel>("folder_arg")
        }
        // The delete subject is reached through the view class, not an instance. The handler
        // clears the stored link and reopens the edit form with a null link id. The elvis chain
        // stops at the first non-null model, because apply returns its receiver.
        disposable.add(
            PublicLinkAvailableView.deleteLinkSubject.subscribe({
                availableView.makeGone()
                editView.makeVisible()
                collectionOrFolderViewModel?.apply {
                    link = null
                    if (isFolder) {
                        editView?.initFolder(id, null)
                    } else {
                        editView?.initCollection(id, null)
                    }
                }
                    ?: collectionsViewModel?.apply {
                        link = null
                        editView?.initCollection(id, null)
                    }
                    ?: docViewModel?.apply {
                        link = null
                        editView?.initDoc(documentId, null)
                    }
                    ?: docDetailsViewModel?.apply {
                        publicLink = null
                        editView?.initDoc(documentId, null)
                    }
                    ?: folderViewModel?.apply {
                        publicLink = null
                        editView?.initFolder(id, null)
                    }
            }, Throwable::printStackTrace)
        )
        // Edit events reopen the form prefilled with the emitted link id. The stored form differs
        // by model: the collection-or-folder and document models keep only the linkId, while the
        // collection, document-details and folder models keep the whole emitted object.
        disposable.add(
            PublicLinkAvailableView.editLinkSubject.subscribe({
                availableView.makeGone()
                editView.makeVisible()
                collectionOrFolderViewModel?.apply {
                    link = it?.linkId
                    if (isFolder) {
                        editView?.initFolder(id, it?.linkId)
                    } else {
                        editView?.initCollection(id, it?.linkId)
                    }
                }
                    ?: collectionsViewModel?.apply {
                        link = it
                        editView?.initCollection(id, it?.linkId)
                    }
                    ?: docViewModel?.apply {
                        link = it?.linkId
                        editView?.initDoc(documentId, it?.linkId)
                    }
                    ?: docDetailsViewModel?.apply {
                        publicLink = it
                        editView?.initDoc(documentId, it?.linkId)
                    }
                    ?: folderViewModel?.apply {
                        publicLink = it
                        editView?.initFolder(id, it?.linkId)
                    }
                // Only edits set this, not deletes. After a delete, back goes straight to
                // finishing the screen instead of returning to the available view.
                isInEdit = true
            }, Throwable::printStackTrace)
        )
        // A create or update switches back to the available view and passes it the emitted value.
        disposable.add(
            PublicLinkCreateEditView.createUpdateSubject.subscribe({
                editView.makeGone()
                availableView.makeVisible()
                availableView?.init(it)
            }, Throwable::printStackTrace)
        )
        // Errors from either view show the message and then run the back logic. If an edit is open
        // and its view is visible, this returns to the initial view instead of closing the screen.
        disposable.add(
            PublicLinkCreateEditView.errorSubject.subscribe({
                showMessage(this, it)
                onBackPressed()
            }, Throwable::printStackTrace)
        )
        disposable.add(
            PublicLinkAvailableView.errorSubject.subscribe({
                showMessage(this, it)
                onBackPressed()
            }, Throwable::printStackTrace)
        )
        // Handler() binds to the main looper here. Until the delay expires, both views keep the
        // visibility set by the layout.
        Handler().postDelayed({ onStartViewsInit() }, 200L)
    }

    /**
     * Picks the first non-null model in this order and shows the available view if it has a link,
     * otherwise the edit form. The toolbar title is set to the model's name or file name. For
     * example, if both the collection-or-folder and document models were set, only the first is
     * shown here, while onBackPressed would report the document.
     */
    private fun onStartViewsInit() {
        collectionOrFolderViewModel?.apply {
            if (link == null) {
                availableView?.makeGone()
                editView?.makeVisible()
                if (isFolder) {
                    editView?.initFolder(collectionOrFolderViewModel?.id, collectionOrFolderViewModel?.link)
                } else {
                    editView?.initCollection(collectionOrFolderViewModel?.id, collectionOrFolderViewModel?.link)
                }
            } else {
                availableView?.makeVisible()
                editView?.makeGone()
                // The non-null check above guards this assertion; the collection-or-folder and
                // document models store the link id directly.
                availableView?.init(collectionOrFolderViewModel?.link!!)
            }
            publicLinkToolbar?.title = collectionOrFolderViewModel?.name
        }
            ?: collectionsViewModel?.apply {
                if (link == null) {
                    availableView?.makeGone()
                    editView?.makeVisible()
                    // Collection, document-details and folder models keep a link object, so their
                    // link id is read through linkId.
                    editView?.initCollection(collectionsViewModel?.id, collectionsViewModel?.link?.linkId)
                } else {
                    availableView?.makeVisible()
                    editView?.makeGone()
                    availableView?.init(collectionsViewModel?.link?.linkId!!)
                }
                publicLinkToolbar?.title = collectionsViewModel?.name
            }
            ?: docViewModel?.apply {
                if (link == null) {
                    availableView?.makeGone()
                    editView?.makeVisible()
                    editView?.initDoc(docViewModel?.documentId, docViewModel?.link)
                } else {
                    availableView?.makeVisible()
                    editView?.makeGone()
                    availableView?.init(docViewModel?.link!!)
                }
                publicLinkToolbar?.title = docViewModel?.fileName
            }
            ?: docDetailsViewModel?.apply {
                if (publicLink == null) {
                    availableView?.makeGone()
                    editView?.makeVisible()
                    editView?.initDoc(docDetailsViewModel?.documentId, docDetailsViewModel?.publicLink?.linkId)
                } else {
                    availableView?.makeVisible()
                    editView?.makeGone()
                    availableView?.init(docDetailsViewModel?.publicLink?.linkId!!)
                }
                publicLinkToolbar?.title = docDetailsViewModel?.fileName
            }
            ?: folderViewModel?.apply {
                if (publicLink == null) {
                    availableView?.makeGone()
                    editView?.makeVisible()
                    editView?.initFolder(folderViewModel?.id, folderViewModel?.publicLink?.linkId)
                } else {
                    availableView?.makeVisible()
                    editView?.makeGone()
                    availableView?.init(folderViewModel?.publicLink?.linkId!!)
                }
                publicLinkToolbar?.title = folderViewModel?.name
            }
    }

    /**
     * Going back from an open edit re-runs the initial view choice and stays on the screen. Any
     * other back press finishes with a result.
     */
    override fun onBackPressed() {
        if (isInEdit && editView?.isVisible!!) {
            onStartViewsInit()
            isInEdit = false
        } else {
            // Each present model overwrites refresh, so the last non-null one in this order wins.
            // Collection and folder ids pair with 18, document ids with REFRESH. With no model at
            // all, refresh stays null.
            var refresh: RefreshScreenModel? = null
            collectionOrFolderViewModel?.let {
                refresh = RefreshScreenModel(it.id, 18)
            }
            collectionsViewModel?.let {
                refresh = RefreshScreenModel(it.id, 18)
            }
            docViewModel?.let {
                refresh = RefreshScreenModel(it.documentId, RefreshScreenModel.REFRESH)
            }
            docDetailsViewModel?.let {
                refresh = RefreshScreenModel(it.documentId, RefreshScreenModel.REFRESH)
            }
            folderViewModel?.let {
                refresh = RefreshScreenModel(it.id, 18)
            }
            // The result code is always RESULT_OK, and the extra may hold null.
            setResult(Activity.RESULT_OK, Intent().putExtra("refresh_obj", refresh))
            finish()
        }
    }

    /**
     * This connectivity callback is inherited and does nothing on this screen.
     */
    override fun onConnectionChange(isConnected: Boolean) {
    }

    companion object {
        /**
         * Returns null when the activity is null. The extra key pairs with the "document_arg" read
         * in onCreate.
         */
        fun getCallingIntent(activity: Activity?, docViewModel: DocumentModel?): Intent? {
            return activity?.let {
                Intent(it, PublicLinkActivity::class.java).apply {
                    putExtra("document_arg", docViewModel)
                }
            }
        }

        /**
         * Returns null when the fragment or its context is null.
         */
        fun getCallingIntent(fragment: Fragment?, docViewModel: DocumentModel?): Intent? {
            return fragment?.context?.let {
                Intent(it, PublicLinkActivity::class.java).apply {
                    putExtra("document_arg", docViewModel)
                }
            }
        }

        /**
         * Uses the "document_details_arg" key, so onStartViewsInit reads the link from publicLink
         * instead of link.
         */
        fun getCallingIntent(activity: Activity?, docViewModel: DocumentDetailsModel?): Intent? {
            return activity?.let {
                Intent(it, PublicLinkActivity::class.java).apply {
                    putExtra("document_details_arg", docViewModel)
                }
            }
        }

        /**
         * The CollectionOrFolderModel goes under "collection_all_arg", and its isFolder flag later
         * decides between initFolder and initCollection.
         */
        fun getCallingIntent(fragment: Fragment?, collectionModel: CollectionOrFolderModel?): Intent? {
            return fragment?.context?.let {
                Intent(it, PublicLinkActivity::class.java).apply {
                    putExtra("collection_all_arg", collectionModel)
                }
            }
        }

        /**
         * The CollectionModel goes under "collection_arg", which onCreate reads into
         * collectionsViewModel.
         */
        fun getCallingIntent(fragment: Fragment?, collectionModel: CollectionModel?): Intent? {
            return fragment?.context?.let {
                Intent(it, PublicLinkActivity::class.java).apply {
                    putExtra("collection_arg", collectionModel)
                }
            }
        }

        /**
         * Unlike the other overloads, this one is non-null throughout, and requireContext throws
         * if the fragment is not attached.
         */
        fun getCallingIntent(fragment: Fragment, folderModel: FolderModel): Intent {
            return Intent(fragment.requireContext(), PublicLinkActivity::class.java).apply {
                putExtra("folder_arg", folderModel)
            }
        }
    }
}
