/*
 * Hosts the folder and collection search inside a view pager that a navigator drives. The start
 * screen is one of two search screens, picked from an intent extra. Clicking a collection or
 * folder pushes a container screen and shows the toolbar. Back presses go through a delayed
 * navigator step that also refreshes the toolbar. Tenant expiry and MFA callbacks open dialogs
 * whose chosen tenant is switched to by id.
 */
package de.codecentric.centerdevice.base.android.presentation.view.searchCollection

import android.os.Bundle
import android.os.Handler

import de.codecentric.centerdevice.base.android.databinding.ActivitySearchFoldersAndCollectionsBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerHomeComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.CollectionNavigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.HomePageNavigatorCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Navigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen

class SearchFoldersAndCollectionsActivity : BaseActivity(),
    HasComponent<HomeComponent>,
    TextChangedListener,
    HomeCallback,
    HomePageNavigatorCallback,
    SearchFoldersCollectionsCallback {

    /**
     * Built lazily on first access from the base activity's app component and activity module;
     * getComponent and the inject call in onCreate share this one instance.
     */
    private val homeCollectionComponent: HomeComponent by lazy {
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .activityModule(activityModule)
            .build()
    }

    /**
     * Stays null until onCreate creates it, so every earlier navigator?. call does nothing.
     */
    private var navigator: Navigator? = null

    override fun getComponent(): HomeComponent {
        return homeCollectionComponent
    }

    private lateinit var searchFoldersAndCollectionsBinding: ActivitySearchFoldersAndCollectionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchFoldersAndCollectionsBinding =
            ActivitySearchFoldersAndCollectionsBinding.inflate(layoutInflater)
        setContentView(searchFoldersAndCollectionsBinding.root)

        // Fills this activity's injectable fields from the shared component before the navigator
        // is created.
        homeCollectionComponent.inject(this)

        //  setup the toolbar.
        with(searchFoldersAndCollectionsBinding.searchActivityToolbarIncluded.searchActivityToolbar) {
            setNavigationOnClickListener {
                onBackPressed()
            }
            setNavigationIcon(de.centerdevice.android.R.drawable.ic_back_white)
        }

        // Starts hidden because both possible start screens are search screens; the click handlers
        // and updateActionBarTextFor show it again.
        makeGone(searchFoldersAndCollectionsBinding.searchActivityToolbarIncluded.searchActivityToolbar)

        //  Set the offscreen page number to 50.
        searchFoldersAndCollectionsBinding.searchCollectionsFolderViewPager.offscreenPageLimit = 50

        // The activity is passed as the navigator's callback, which is how updateActionBarTextFor
        // and the other callback methods get called.
        navigator = CollectionNavigator(
            supportFragmentManager,
            searchFoldersAndCollectionsBinding.searchCollectionsFolderViewPager,
            lifecycle,
            this
        )

        //  Navigate to the corresponding screen on start
        if (intent.getStringExtra("current_screen_tag") == "CollectionsListScreen") {
            navigator?.navigateTo(Screen.Container.SearchFoldersCollections)
        } else {
            // Any other value, including a missing extra (getStringExtra then gives null), opens
            // the favorites search.
            navigator?.navigateTo(Screen.Container.SearchFavorites)
        }
    }


    /**
     * Does not call super, so a back press never finishes the activity directly; it only steps the
     * navigator back.
     */
    override fun onBackPressed() = popLastFragmentInHomePagerController()

    override fun onBackInSearchClicked() {
        onBackPressed()
    }

    /**
     * The toolbar is shown before navigating because the collection screen is not a search screen.
     */
    override fun onCollectionClick(collectionOrFolderViewModel: CollectionOrFolderModel) {
        makeVisible(searchFoldersAndCollectionsBinding.searchActivityToolbarIncluded.searchActivityToolbar)
        val screen = Screen.Container.Collection(collectionOrFolderViewModel.toScreenModel())
        navigator?.navigateTo(screen)
    }

    /**
     * Same as a collection click, but wraps the folder through Screen.newScreenModel.
     */
    override fun onFolderClick(folderViewModel: FolderModel) {
        makeVisible(searchFoldersAndCollectionsBinding.searchActivityToolbarIncluded.searchActivityToolbar)
        val screen =
            Screen.Container.Folder(Screen.newScreenModel(folderViewModel))
        navigator?.navigateTo(screen)
    }

    override fun updateActionBarTextFor(screen: Screen) {
        with(searchFoldersAndCollectionsBinding.searchActivityToolbarIncluded.searchActivityToolbar) {
            // Visibility comes from the navigator's current screen, not from the screen argument,
            // while the title comes from the argument: if the current screen is SearchFavorites
            // the toolbar is hidden even though its title is still set.
            val isVisible = !isSearchScreen(navigator?.currentScreen())
            ViewUtils.setVisible(this, isVisible)
            title = screen.toolbarTitle(this@SearchFoldersAndCollectionsActivity)
        }
    }

    override fun onTenantExpired() {
        // With no current tenant, an expiry notice is ignored and no dialog appears.
        if (tenantController.currentTenant != null)
            showExpiredTestTenantDialog()
    }

    override fun updateToolbarText(title: String) {
        searchFoldersAndCollectionsBinding.searchActivityToolbarIncluded.searchActivityToolbar.title =
            title
    }

    private fun showExpiredTestTenantDialog() {
        // Whatever tenant the user picks in the dialog is switched to by its tenantId.
        dialogManager.displayExpiredTestTenantDialog(
            this
        ) { tenantModel ->
            tenantController.switchToTenantWith(tenantModel.tenantId)
        }
    }

    override fun onTenantBlocked() {}

    override fun onTenantMFAEnforced() {
        dialogManager.displayMfaEnforcedDialog(
            this
        ) { tenantModel ->
            tenantController.switchToTenantWith(tenantModel.tenantId)
        }
    }

    override fun closeCurrentScreen() {
    }

    override fun afterTextChanged(searchText: String) {
    }

    override fun onConnectionChange(isConnected: Boolean) {
    }

    override fun openSearchView(tag: String, screenName: String, resourceId: String) {
    }

    override fun setMultiSelectMode(isEnabled: Boolean) {
    }

    override fun updateSwitchViewItem(isChecked: Boolean) {
    }

    override fun closeApp() {
        finish()
        // Called right after finish so the back animations replace the default exit transition.
        overridePendingTransition(
            de.centerdevice.android.R.anim.activity_back_in_animation,
            de.centerdevice.android.R.anim.activity_back_out_animation
        )
    }

    private fun popLastFragmentInHomePagerController() {
        // Handler() with no argument posts to the current thread's looper. After 100 ms it steps
        // back and then updates the toolbar for the new current screen. If the navigator reports
        // no screen, let skips the update.
        Handler().postDelayed({
            navigator?.goBack()
            navigator?.currentScreen()?.let(::updateActionBarTextFor)
        }, 100)
    }

    private fun isSearchScreen(screen: Screen?): Boolean {
        // A null screen counts as a non-search screen, so updateActionBarTextFor makes the toolbar
        // visible when the navigator has no current screen.
        if (screen == null) return false

        return screen is Screen.Container.SearchFoldersCollections || screen is Screen.Container.SearchFavorites
    }

}
