/*
 * Shows the pages of one collection or folder, passed in through the launch Intent, in a view
 * pager driven by a CollectionNavigator. onCreate inflates the binding, injects the lazily built
 * HomeComponent, and creates the toolbar and navigator. It then reads the extra and navigates to a
 * Folder or Collection container, or shows a toast and finishes if the extra is absent. Clicks on
 * nested collections or folders send further containers through the same navigator. Back presses
 * ask it to go back and retitle the toolbar from its current screen.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityTimelineCollectionAndFragmentBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerHomeComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.CollectionNavigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.HomePageNavigatorCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Navigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen

class TimelineViewCollectionOrFolderActivity : BaseActivity(), HasComponent<HomeComponent>, HomeCallback, HomePageNavigatorCallback {

    private lateinit var timelineCollectionOrFolderBinding: ActivityTimelineCollectionAndFragmentBinding

    private var navigator: Navigator? = null

    /**
     * Built once on first access from the base activity's appComponent and activityModule, so
     * getComponent and the inject call in onCreate share one instance.
     */
    private val homeCollectionComponent: HomeComponent by lazy {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .activityModule(activityModule)
                .build()
    }

    override fun getComponent(): HomeComponent = homeCollectionComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        timelineCollectionOrFolderBinding = ActivityTimelineCollectionAndFragmentBinding.inflate(layoutInflater)
        setContentView(timelineCollectionOrFolderBinding.root)
        homeCollectionComponent.inject(this)

        setupToolbar()
        // Must run before the extra is read: navigator stays null until here, and the safe call
        // below would silently skip the first navigation.
        setupViewPager()

        // also returns its receiver, so the elvis branch runs only when the extra is missing. This
        // includes an Intent built by getCallingIntent with a null model.
        intent.getParcelableExtra<CollectionOrFolderModel>(DATA_EXTRA)?.also {
            // Both branches wrap the same toScreenModel result; only isFolder decides which
            // container type the navigator receives.
            val container = when (it.isFolder) {
                true -> Screen.Container.Folder(it.toScreenModel())
                false -> Screen.Container.Collection(it.toScreenModel())
            }
            navigator?.navigateTo(container)
        } ?: handleErrorDataLoading()
    }

    private fun setupToolbar() = with(timelineCollectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar) {
        setNavigationOnClickListener { onBackPressed() }
        setNavigationIcon(R.drawable.ic_back_white)
    }

    private fun setupViewPager() {
        // Keeps up to 50 pages on each side of the current one alive instead of recreating them
        // when the user pages back.
        timelineCollectionOrFolderBinding.timelineViewPager.setOffscreenPageLimit(50)
        // This activity is passed as homeCallback, so the navigator can reach back into the
        // callback overrides below, such as closeCurrentScreen and updateActionBarTextFor.
        navigator = CollectionNavigator(
                fragmentManager = supportFragmentManager,
                viewPager = timelineCollectionOrFolderBinding.timelineViewPager,
                lifecycle = lifecycle,
                homeCallback = this,
        )
    }

    override fun onCollectionClick(collectionOrFolderViewModel: CollectionOrFolderModel) {
        val collectionScreen = Screen.Container.Collection(collectionOrFolderViewModel.toScreenModel())
        navigator?.navigateTo(collectionScreen)
    }

    override fun onFolderClick(folderViewModel: FolderModel) {
        // Unlike onCollectionClick, the screen model comes from Screen.newScreenModel rather than
        // a toScreenModel conversion.
        val folderScreen = Screen.Container.Folder(Screen.newScreenModel(folderViewModel))
        navigator?.navigateTo(folderScreen)
    }

    override fun closeCurrentScreen() = finish()

    override fun updateActionBarTextFor(screen: Screen) {
        timelineCollectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.title = screen.toolbarTitle(context = this)
    }

    override fun openSearchView(tag: String, screenName: String, resourceId: String) = TODO("Not yet implemented")

    /**
     * The default back handling is not called, so whether the activity closes depends on what the
     * navigator does in goBack.
     */
    override fun onBackPressed() = popLastFragmentInHomePagerController()

    private fun popLastFragmentInHomePagerController() {
        navigator?.goBack()
        // With no navigator or no current screen, the toolbar keeps its previous title.
        val currentScreen = navigator?.currentScreen() ?: return
        updateActionBarTextFor(currentScreen)
    }

    override fun closeApp() {
        finish()
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_back_in_animation, R.anim.activity_back_out_animation)
    }

    private fun handleErrorDataLoading() {
        Toast.makeText(applicationContext, "Error happened while trying to load collection of folder data", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun updateToolbarText(title: String) {
        timelineCollectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.title = title
    }

    override fun setMultiSelectMode(multiSelectEnabled: Boolean) = TODO("Not yet implemented")

    // region Not used callbacks

    override fun onConnectionChange(connected: Boolean) = Unit

    override fun onTenantExpired() = Unit

    override fun onTenantBlocked() = Unit

    override fun onTenantMFAEnforced() = Unit

    override fun updateSwitchViewItem(gridViewEnabled: Boolean) = Unit

    // endregion

    companion object {
        private const val DATA_EXTRA = "timeline_collection_or_folder_model"

        /**
         * Yields null when activity is null. A null model is still put into the Intent, and
         * onCreate then treats it as a loading error.
         */
        fun getCallingIntent(
                activity: Activity?,
                model: CollectionOrFolderModel?,
        ): Intent? = activity?.let {
            Intent(it, TimelineViewCollectionOrFolderActivity::class.java).putExtra(DATA_EXTRA, model)
        }
    }
}
