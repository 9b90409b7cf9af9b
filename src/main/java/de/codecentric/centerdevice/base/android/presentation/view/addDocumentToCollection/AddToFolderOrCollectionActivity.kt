/*
 * A picker screen whose page stack is a list of Screen values kept by the pager adapter. Pages
 * call openCollection and openFolder through AddToCollectionCallback to push a page, and back pops
 * one. Each change is followed by showLastPage, which moves the pager to the last page and titles
 * the toolbar from the last Screen. The list is saved in onSaveInstanceState and handed back to
 * the adapter when the activity is recreated. The buttons reach the pages as events on
 * AddToActionViewModel. The only exception is a confirm without documents, which this activity
 * answers itself with a result intent.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityAddToCollectionBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.AddToCollectionOrFolderComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerAddToCollectionOrFolderComponent
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen as HomeScreen
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel

/**
 * Picks a collection or folder: the root list first, then the collections and folders opened in
 * it, one page each. Started with documents, confirming adds them to the collection or folder
 * shown; started without, confirming returns the collection or folder as an upload destination.
 * The add button creates a collection or folder on the page shown.
 */
class AddToFolderOrCollectionActivity : BaseActivity(), HasComponent<AddToCollectionOrFolderComponent>, AddToCollectionCallback {

    private lateinit var binding: ActivityAddToCollectionBinding
    private lateinit var pagerAdapter: AddToFolderOrCollectionViewPagerAdapter
    private lateinit var actionViewModel: AddToActionViewModel
    /**
     * Empty when started through getDestinationIntent, and also when the extra is missing; either
     * way an empty list puts confirm into upload-destination mode.
     */
    private var documentIds: List<String> = emptyList()

    /**
     * Built on first access from getAppComponent() and getActivityModule(), then reused for the
     * lifetime of this activity instance.
     */
    private val addToComponent: AddToCollectionOrFolderComponent by lazy {
        DaggerAddToCollectionOrFolderComponent.builder()
            .appComponent(getAppComponent())
            .activityModule(getActivityModule())
            .build()
    }

    /**
     * Fragments hosted here can reach this component by casting the activity to HasComponent, as
     * BaseBottomSheetFragment.getComponent does.
     */
    override fun getComponent(): AddToCollectionOrFolderComponent = addToComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddToCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getStringArrayListExtra gives null when the extra was never put, as with
        // getDestinationIntent, and the fallback turns that into an empty list.
        documentIds = intent.getStringArrayListExtra(DOCUMENT_IDS_KEY) ?: emptyList()
        // Scoped to this activity, so fragments that request AddToActionViewModel with the
        // activity as owner share this instance and see the same events.
        actionViewModel = ViewModelProviders.of(this, viewModelFactory).get(AddToActionViewModel::class.java)

        setSupportActionBar(binding.homeToolbarInclude.homeToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.homeToolbarInclude.homeToolbar.setNavigationOnClickListener { onBackPressed() }

        pagerAdapter = AddToFolderOrCollectionViewPagerAdapter(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = pagerAdapter
        // On recreation the saved list replaces the adapter's pages before showLastPage reads
        // them. showLastPage calls last(), which throws on an empty list, so the adapter must
        // always hold at least one screen.
        savedInstanceState?.getParcelableArrayList<Screen>(SCREENS_KEY)?.let {
            pagerAdapter.restoreFragments(it.toTypedArray())
        }
        showLastPage()

        // The add button always goes to the pages as an event, whereas confirm is decided in
        // onConfirm.
        binding.fab.setOnClickListener { actionViewModel.onCreate() }
        binding.addToActionCancel.setOnClickListener { finish() }
        binding.addToActionConfirm.setOnClickListener { onConfirm() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(SCREENS_KEY, pagerAdapter.getScreens())
    }

    override fun openCollection(collectionId: String, collectionName: String) {
        // The type strings must match the ones onConfirm and showLastPage compare against: "root",
        // "collection" and "folder".
        pagerAdapter.addCollection(Screen(collectionName, collectionId, "collection"))
        showLastPage()
    }

    override fun openFolder(folderId: String, folderName: String) {
        pagerAdapter.addFolder(Screen(folderName, folderId, "folder"))
        showLastPage()
    }

    /**
     * Back leaves the page shown; on the root list it closes the screen.
     */
    override fun onBackPressed() {
        // Two or more pages means a collection or folder is open. For example, root plus one
        // collection pops the collection and shows root again.
        if (pagerAdapter.count > 1) {
            pagerAdapter.popLastScreen()
            showLastPage()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConnectionChange(connected: Boolean) {}

    /**
     * Tells the screen that started this one to reload the document.
     */
    fun createRefreshIntent(): Intent =
        Intent().putExtra("refresh_obj", RefreshScreenModel(documentIds.firstOrNull() ?: "", RefreshScreenModel.REFRESH))

    private fun showLastPage() {
        // Smooth scroll to the last index, so opening a page slides to it and popping one slides
        // back.
        binding.viewPager.setCurrentItem(pagerAdapter.count - 1, true)
        val screen = pagerAdapter.getScreens().last()
        // Only the root page uses the fixed collections title; every other page shows its
        // collection or folder name.
        supportActionBar?.title = if (screen.itemType == "root") getString(R.string.home_title_collections) else screen.itemName
    }

    /**
     * On the root list there is nothing to add to: documents stay, an upload goes to the user's
     * documents.
     */
    private fun onConfirm() {
        val screen = pagerAdapter.getScreens().last()
        // In document mode the ids are passed to the pages as a confirm event and the activity
        // stays open; on the root page the press does nothing.
        if (documentIds.isNotEmpty()) {
            if (screen.itemType != "root") actionViewModel.onConfirm(documentIds)
            return
        }
        // Destination mode, for example Screen("Reports", "f1", "folder"), gives the extras
        // FOLDER_SCREEN_ID, "f1" and "Reports". A root page falls through to the all-documents
        // screen id.
        val result = when (screen.itemType) {
            "collection" -> destinationIntent(COLLECTION_SCREEN_ID, screen.itemId, screen.itemName)
            "folder" -> destinationIntent(FOLDER_SCREEN_ID, screen.itemId, screen.itemName)
            else -> destinationIntent(HomeScreen.Documents.AllDocuments.screenId, "1", getString(R.string.my_documents))
        }
        // The caller that started this screen for a result reads the three upload_destination
        // extras written by destinationIntent.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun destinationIntent(screenId: Int, id: String, name: String): Intent =
        Intent().putExtra("upload_destination_key", screenId)
            .putExtra("upload_destination_id", id)
            .putExtra("upload_destination_name", name)

    companion object {
        private const val DOCUMENT_IDS_KEY = "add_to_document_ids"
        private const val SCREENS_KEY = "add_to_screens"

        /** The screen ids of a collection and of a folder, as uploads name their destination. */
        private const val COLLECTION_SCREEN_ID = 9
        private const val FOLDER_SCREEN_ID = 10

        // Starts the picker in document mode; the list has to be an ArrayList because
        // putStringArrayListExtra requires one.
        fun getCallingIntent(context: Context, documentIds: ArrayList<String>): Intent =
            Intent(context, AddToFolderOrCollectionActivity::class.java).putStringArrayListExtra(DOCUMENT_IDS_KEY, documentIds)

        // Starts the picker with no document ids, so confirming returns a destination instead of
        // adding documents.
        fun getDestinationIntent(context: Context): Intent = Intent(context, AddToFolderOrCollectionActivity::class.java)
    }
}
