/*
 * Runs the home screen: a toolbar with a drawer toggle, a drawer whose container swaps between an
 * options list and a tenant list, a view pager driven by a HomePageNavigator, and a floating
 * button that opens an action menu. Startup goes from onCreate through an authorization check or a
 * notification tenant id to onCurrentTenant, which picks the first screen from notification flags,
 * a deep link, or the drawer option stored in PresentationSharedPreferences. A deep link or
 * notification for another tenant starts a tenant switch, and its callbacks feed back into the
 * same navigation path. Drawer clicks are only recorded; they are acted on in onDrawerClosed.
 * Uploads start from camera, video, file or scan actions, come back through onActivityResult, may
 * first download cloud files through FileDownloadPresenter, and end in a rename dialog, the PDF
 * editor or a multi-upload screen, all tagged with uploadPair, which navigation keeps pointing at
 * the current destination.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityHomeBinding
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.controllers.LoginController
import de.codecentric.centerdevice.base.android.presentation.controllers.LogoutController
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantControllerCallback
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerHomeComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.MultiUploadCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameUploadCallback
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.CAPTURE_AND_UPLOAD_IMAGE_OR_FILE
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadView
import de.codecentric.centerdevice.base.android.presentation.presenter.download.MainPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.MainPresenterView
import de.codecentric.centerdevice.base.android.presentation.presenter.users.UsersView
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.applyCustomFont
import de.codecentric.centerdevice.base.android.presentation.util.getSnackBar
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.checkin.DeepLink
import de.codecentric.centerdevice.base.android.presentation.view.custom.SlidingTabLayout
import de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload.BottomSheetActionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.CollectionsAndFoldersFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.favorites.FavoritesCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.HomePageNavigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.HomePageNavigatorCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Navigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.RestorableScreen
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.isContainer
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.isInRoot
import de.codecentric.centerdevice.base.android.presentation.view.home.optionsdrawer.OptionDrawerFragmentCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.optionsdrawer.OptionsDrawerCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.optionsdrawer.OptionsDrawerFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.settings.SettingsViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.TenantsDrawerFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsDrawerCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate.UploadType
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions.BottomUploadOptionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions.BottomUploadOptionsMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.Scan
import de.codecentric.centerdevice.base.android.presentation.viewmodel.groups.GroupsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.users.UsersViewModel

import io.reactivex.subjects.PublishSubject

import java.io.File
import javax.inject.Inject

import timber.log.Timber

/**
 * Base activity of the application containing navigation drawer, list of all collections and favorites
 **/
class HomeActivity :
    CollectionsFoldersBaseActivity(),
    View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback,
    DrawerLayout.DrawerListener,
    LoginController.LoginCallback,
    LogoutController.Callback,
    TenantControllerCallback,
    HasComponent<HomeComponent>,
    MultiUploadCallback,
    RenameUploadCallback,
    FileDownloadView,
    MainPresenterView,
    UsersView,
    HomeCallback,
    LogoutListener,
    BottomSheetActionMenuCallback,
    FavoritesCallback,
    HomePageNavigatorCallback,
    OptionsDrawerCallback,
    TenantsDrawerCallback,
    BottomUploadOptionMenuCallback {

    /**
     * Created in setActionBarAndDrawer during onCreate; onOptionsItemSelected dereferences it with
     * !!, so menu events must not arrive before that setup.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Owns the pager's screen stack; it stays null until onCreate builds it, and every call goes
     * through ?. so early calls do nothing.
     */
    private var navigator: Navigator? = null
    /**
     * Set when the logout drawer item is clicked and consumed in onDrawerClosed, which shows the
     * logout dialog and clears the flag again.
     */
    private var isLogout = false
    /**
     * True only when the clicked drawer option differs from the current one; onDrawerClosed
     * navigates in that case and always resets it to false.
     */
    private var doReactWhenDrawerClose = false
    @Inject
    lateinit var fileDownloadPresenter: FileDownloadPresenter
    @Inject
    lateinit var mainPresenterView: MainPresenter
    /**
     * True when onCreate received saved state, and set to true again after a deep link is consumed
     * in onTenantSwitched; onCurrentTenant chooses a starting screen only while it is false.
     */
    private var isActivityRecreated = false
    /**
     * Read from the launch intent in onFirstStart and cleared in onFcmStart once the notification
     * target is handled, so later onCurrentTenant calls take the normal path.
     */
    private var isFcmStart = false
    /**
     * Tenant id carried by a notification launch; if a notification launch has none, onFirstStart
     * finishes the activity.
     */
    private var receivedTenantId: String? = null
    /**
     * Seeded from preferences; it decides which title the switch-view menu item shows and is
     * written back whenever the layout mode changes.
     */
    private var isGrid = PresentationSharedPreferences.isGrid
    /**
     * Inflated first in onCreate; every view access below goes through it, so nothing may touch it
     * before onCreate runs.
     */
    internal lateinit var activityHomeBinding: ActivityHomeBinding
    /**
     * Drawer option id restored from preferences; back presses pop the pager only while it holds
     * the collections option, and reactOnSelectedOption uses it as its default.
     */
    private var selectedDrawerOption = PresentationSharedPreferences.selectedScreen
    /**
     * Non-null while the options list fills the drawer container; onClick uses its nullness to
     * decide whether to swap in the tenant list or the options list.
     */
    private var optionsDrawerFragmentCallback: OptionDrawerFragmentCallback? = null
    /**
     * Scan options sheet shown by onScanDocument; onStop dismisses it and drops the reference.
     */
    private var bottomUploadSheet: BottomUploadOptionsMenuFragment? = null
    private var tenantsDrawerFragment: TenantsDrawerFragment? = null
    /**
     * The three view models are fetched in onCreate, scoped to this activity, and only read
     * through ?. afterwards.
     */
    private var usersViewModel: UsersViewModel? = null
    private var groupsViewModel: GroupsViewModel? = null
    private var settingsViewModel: SettingsViewModel? = null
    /**
     * Indefinite "switching tenant" bar from onTenantSelected; it is dismissed when the switch
     * completes, on showError and in onDestroy.
     */
    private var snackBar: Snackbar? = null

    private val homeComponent: HomeComponent by lazy {
        DaggerHomeComponent.builder()
            .appComponent(getAppComponent())
            .activityModule(getActivityModule())
            .build()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true makes the inflated menu visible; titles are fixed up later in
        // onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            val switchViewItem = menu.findItem(R.id.action_switch_view)
            // The item offers the mode that is not active: in grid mode it reads
            // switch_view_to_list, in list mode switch_view_to_grid.
            switchViewItem?.title =
                if (isGrid) getString(R.string.switch_view_to_list) else getString(R.string.switch_view_to_grid)
            applyCustomFont(this, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle handles the home button first, so a tap on the drawer icon opens the drawer
        // instead of reaching the cases below.
        if (drawerToggle!!.onOptionsItemSelected(item)) {
            return true
        }

        when (item.itemId) {
            R.id.action_switch_view -> {
                // The new mode comes from the title shown at tap time: in list mode the title is
                // switch_view_to_grid, so isGrid becomes true; in grid mode the comparison fails
                // and isGrid becomes false.
                isGrid = item.title.toString() == getString(R.string.switch_view_to_grid)
                PresentationSharedPreferences.isGrid = isGrid
                // Subscribers to the companion subject get the new mode at once;
                // updateSwitchViewItem changes the mode without emitting here.
                switchViewSubject.onNext(isGrid)
                // The title now has to offer the other mode again.
                invalidateOptionsMenu()
                return true
            }
            R.id.action_new_collection -> {
                // Consumes the event with a short message and no further action.
                showMessage(this, "not implemented")
                return true
            }
            // Returning false lets the event continue to the fragments, which handle search,
            // select and sort.
            R.id.action_search ->
                return false
            R.id.action_select ->
                return false
            R.id.action_sort_by ->
                return false
        }


        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before setActionBarAndDrawer, which
        // reads toolbar and drawer views from it.
        activityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(activityHomeBinding.root)
        // Clears the window background so only the layout's own backgrounds are drawn.
        window.decorView.background = null

        // Injection has to come before the attachView calls below, since both presenters are
        // lateinit fields.
        homeComponent.inject(this)
        setActionBarAndDrawer()
        // Keeps up to 50 pages on each side of the current page alive instead of recreating them.
        activityHomeBinding.homeViewPager.offscreenPageLimit = 50

        // The navigator gets the fragment manager, pager and lifecycle, and uses this activity as
        // its HomePageNavigatorCallback.
        navigator = HomePageNavigator(
            supportFragmentManager,
            activityHomeBinding.homeViewPager,
            lifecycle,
            this
        )
        fileDownloadPresenter.attachView(this)
        // Each controller gets this activity as callback; onDestroy detaches them in the same
        // group.
        tenantController.init(this)
        loginController.init(this)
        logoutController.init(this)
        mainPresenterView.attachView(this)

        usersViewModel = ViewModelProviders.of(this, viewModelFactory).get(UsersViewModel::class.java)
        groupsViewModel = ViewModelProviders.of(this, viewModelFactory).get(GroupsViewModel::class.java)
        settingsViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)

        usersViewModel?.usersLiveData?.observe(this, Observer {
            Timber.i("Users fetched")
        })

        // Groups are requested in onAuthSuccess; users are fetched only once groups arrive, so the
        // two loads always run in that order.
        groupsViewModel?.groupsLiveData?.observe(this, Observer {
            Timber.i("Groups fetched")
            usersViewModel?.getAllUsers()
        })

        // The presenter's multi-upload warning flag follows the stored dialog setting on every
        // change.
        settingsViewModel?.loadMultiuploadDialogSettings()?.observe(this, Observer { settings ->
            mainPresenterView.isUserWarnedAboutMultiupload = settings.isEnabled
        })

        // Runs on every create, recreation included, and starts either the tenant lookup or the
        // authorization check.
        onFirstStart()

        activityHomeBinding.drawerLayout.homeDrawerUserContainer.setOnClickListener(this)
        activityHomeBinding.homeFab.setOnClickListener(this)
        // Set last; onCurrentTenant skips its starting-screen choice on a recreated activity,
        // because restoreState navigates from the saved screens instead.
        isActivityRecreated = savedInstanceState != null
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called after onCreate, so the navigator and controllers exist by the time saved state is
        // applied.
        restoreState(savedInstanceState)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // Keys here mirror those written in onSaveInstanceState; a missing file path leaves the
        // pending upload file untouched.
        val fileName: String? = savedInstanceState.getString("file_to_save")
        if (fileName != null) uploadDelegate?.setFileToUpload(File(fileName))

        val screens =
            savedInstanceState.getParcelableArrayList<RestorableScreen>("restorable_screens_key")
                ?: emptyList()
        // A bundle without the screen list restores an empty stack.
        navigator?.onRestoreScreens(screens)

        // Missing upload values fall back to location 0 and an empty id, so uploadPair is never
        // left unset.
        val pairFirstValue = savedInstanceState.getInt("state_upload_location", 0)
        val pairSecondValue = savedInstanceState.getString("state_upload_id") ?: ""
        uploadPair = pairFirstValue to pairSecondValue

        // The tenant is restored before navigating so screens built next can see it.
        tenantController.currentTenant = savedInstanceState.getParcelable("state_tenant")
        // With no current screen the method stops; collection and folder containers are not
        // navigated again, only top-level screens.
        val screen = navigator?.currentScreen() ?: return
        if (!screen.isContainer) navigateTo(screen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the keys read by restoreState; a null tenant or null pending file is simply not
        // stored.
        super.onSaveInstanceState(outState)
        tenantController.currentTenant?.let { outState.putParcelable("state_tenant", it) }
        uploadDelegate?.fileToUpload?.let { outState.putString("file_to_save", it.absolutePath) }
        val screens = navigator?.restorableScreens ?: emptyList()
        // putParcelableArrayList needs an ArrayList, hence the copy of the navigator's list.
        outState.putParcelableArrayList("restorable_screens_key", ArrayList(screens))
        outState.putInt("state_upload_location", uploadPair.first)
        outState.putString("state_upload_id", uploadPair.second)
    }


    /**
     * A notification launch looks up the current tenant directly, whose result goes through
     * onCurrentTenant to onFcmStart; a normal launch runs the authorization check, answered by
     * onAuthorized or onFailedToLogin.
     */
    private fun onFirstStart() {
        isFcmStart = intent.getBooleanExtra("is_started_from_notification", false)
        if (isFcmStart) {
            receivedTenantId = intent.getStringExtra("received_tenant_id")
            // Without a tenant id a notification launch cannot pick a tenant, so the activity
            // closes.
            if (receivedTenantId != null) tenantController.getCurrentTenant()
            else finish()
        } else loginController.checkIfAuthorized()
    }

    private fun setActionBarAndDrawer() {
        setSupportActionBar(activityHomeBinding.includedHomeToolbar.homeToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The toggle is bound to the drawer and toolbar, with open and close strings for
        // accessibility.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            activityHomeBinding.homeDrawerLayout,
            activityHomeBinding.includedHomeToolbar.homeToolbar,
            R.string.drawer_open, R.string.drawer_close
        )
        drawerToggle.isDrawerIndicatorEnabled = true
        // The activity itself, not the toggle, is the drawer listener, so drawer events reach
        // onDrawerClosed below.
        activityHomeBinding.homeDrawerLayout.addDrawerListener(this)
        initOptionsDrawerFragment()
        // Stored only at the end, after the options drawer fragment is installed.
        this.drawerToggle = drawerToggle
    }

    /**
     * Drops the tenant list reference and installs a fresh options list; called at startup, after
     * each successful authorization, and when the drawer header is tapped while the tenant list is
     * shown.
     */
    private fun initOptionsDrawerFragment() {
        tenantsDrawerFragment = null
        optionsDrawerFragmentCallback = OptionsDrawerFragment()
        replaceFragment(
            R.id.home_drawer_fragment_container,
            optionsDrawerFragmentCallback!!.getOptionsDrawerFragment()
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncs the drawer icon after state restore so it matches whether the drawer is open.
        drawerToggle?.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded so the toggle can update its icon for the new configuration.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onStop() {
        super.onStop()
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state has been
        // saved; the sheet is dropped so onScanDocument builds a new one.
        bottomUploadSheet?.dismissAllowingStateLoss()
        bottomUploadSheet = null
    }

    override fun onDestroy() {
        // Tears down in the reverse sense of onCreate: controllers, navigator and presenters are
        // detached, and open dialogs and the snackbar are dismissed.
        super.onDestroy()
        loginController.detach()
        logoutController.detach()
        tenantController.detach()
        navigator?.onDestroy()
        fileDownloadPresenter.detachView(this)
        mainPresenterView.detachView(this)
        dialogManager.dismiss()
        snackBar?.dismiss()
    }

    override fun getComponent(): HomeComponent {
        // Returns the lazily built component so callers share the activity's injection graph.
        return homeComponent
    }

    override fun getAppContext(): Context {
        return applicationContext
    }

    override fun onBackPressed() {
        // While collections is selected, back only pops the pager stack and never reaches super,
        // so back does not close the activity from that option.
        if (selectedDrawerOption == R.id.option_drawer_collections) {
            popLastFragmentInHomePagerController()
        } else super.onBackPressed()
    }

    /**
     * Each attaching CollectionsAndFoldersFragment, including those re-created after a
     * configuration change, gets this activity as its listener.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is CollectionsAndFoldersFragment) fragment.setOnWorkflowMainFragmentListener(
            this
        )
    }

    override fun onFavoritesRefresh() {
        // Pushes a value into the shared favorites reload subject so its subscribers reload.
        favoritesReloadSubject.onNext(2)
    }


    /**
     * After a 300 ms delay the navigator goes back one screen and the toolbar title is set from
     * the screen that is now current.
     */
    private fun popLastFragmentInHomePagerController() {
        val handler = Handler()
        handler.postDelayed({
            navigator?.goBack()
            navigator?.currentScreen()?.let(this::updateActionBarTextFor)
        }, 300)
    }


    /**
     * Loading, hiding and token callbacks from the presenters need no UI here.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onFcmTokenRegistered() {}

    /**
     * Dismisses the snackbar and progress dialog, shows the message in a dialog, and unlocks the
     * orientation that setMultiSelectMode may have locked.
     */
    override fun showError(message: String) {
        Timber.e(message)
        snackBar?.dismiss()
        progressDialog.hide()
        dialogManager.displayFailedDocumentsDeleteDialog(this, message)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
    }

    /**
     * Sets the title first, then shows the tab strip after 200 ms for screens that need tabs or
     * hides it, sets the button's visibility, and finally moves the navigator.
     */
    private fun navigateTo(screen: Screen) {
        updateActionBarTextFor(screen)
        if (screen.requiresTabs) activityHomeBinding.homeTabs.postDelayed({
            show(activityHomeBinding.homeTabs)
        }, 200) else activityHomeBinding.homeTabs.makeGone()
        activityHomeBinding.homeFab.updateVisibility(screen.requiresFab)
        navigator?.navigateTo(screen)
    }

    /**
     * Lets navigateTo drive the button from a boolean using the button's own show and hide.
     */
    private fun FloatingActionButton.updateVisibility(show: Boolean) {
        if (show) show() else hide()
    }

    /**
     * Reconfigures the tab strip each time it is shown and binds it to the home pager.
     */
    internal fun show(layout: SlidingTabLayout) {
        layout.setContentDescriptions(getContentDescriptionForHomeTabs())
        layout.makeVisible()
        layout.distributeEvenly = true
        layout.setViewPager(activityHomeBinding.homeViewPager)
        layout.setSelectedIndicatorColors(Color.WHITE)
    }

    /**
     * Gives the two tabs, at indexes 0 and 1, their content descriptions.
     */
    private fun getContentDescriptionForHomeTabs(): SparseArray<String> {
        val newDescription = SparseArray<String>()
        newDescription.append(0, "First")
        newDescription.append(1, "Second")
        return newDescription
    }

    /**
     * Entering multi-select hides the button, collapses the app bar and locks orientation; leaving
     * reverses all three.
     */
    override fun setMultiSelectMode(activated: Boolean) {
        val orientation: Int
        if (activated) {
            activityHomeBinding.homeFab.hide()
            activityHomeBinding.homeAppBar.setExpanded(false, true)
            orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            activityHomeBinding.homeFab.show()
            activityHomeBinding.homeAppBar.setExpanded(true, true)
            orientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        setRequestedOrientation(orientation)
    }

    override fun onCollectionClick(model: CollectionOrFolderModel) {
        // Collections open in a separate activity rather than inside the pager.
        intentController.navigateToCollectionOrFolderActivity(this, model)
    }

    override fun onFolderClick(folderViewModel: FolderModel) {
        // Only the folder id is carried over, flagged with isFolder so the target treats it as a
        // folder.
        intentController.navigateToCollectionOrFolderActivity(
            this,
            CollectionOrFolderModel(folderViewModel.id, isFolder = true)
        )
    }

    /**
     * Keeps the stored mode and menu title in step when a fragment changes the layout; unlike the
     * menu path it does not emit on switchViewSubject.
     */
    override fun updateSwitchViewItem(isGrid: Boolean) {
        this.isGrid = isGrid
        PresentationSharedPreferences.isGrid = this.isGrid
        invalidateOptionsMenu()
    }

    override fun openSearchView(tag: String, availableDocuments: String, resourceId: String) {
        // The collection list and favorites screens open the collections and folders search; every
        // other tag opens document search scoped by the tag and resource id.
        if (tag == "CollectionsListScreen" || tag == "FavoritesScreen") {
            intentController.navigateToSearchCollectionsFoldersActivity(
                this,
                tag
            )
        } else {
            intentController.navigateToSearchActivity(
                this,
                Pair(tag, resourceId),
                availableDocuments
            )
        }
    }

    override fun onTenantSelected(tenantViewModel: TenantModel) {
        // The drawer closes in every case; choosing the current tenant does nothing else, and with
        // no current tenant the empty-string id never matches a selected id.
        activityHomeBinding.homeDrawerLayout.closeDrawers()
        if (tenantController.currentTenant?.tenantId.orEmpty() != tenantViewModel.tenantId) {
            snackBar = getSnackBar(
                activityHomeBinding.homeCoordinatorLayout,
                "${getString(R.string.switching_tenant)} ${tenantViewModel.tenantName}",
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                // The indefinite snackbar stays until onTenantSwitched or onDestroy dismisses it.
                show()
            }
            activityHomeBinding.homeFab.hide()
            // The switch starts 300 ms later; the button hidden here is shown again in
            // onTenantSwitched.
            Handler().postDelayed({
                tenantController.switchTenant(tenantViewModel)
            }, 300)
        }
    }

    /**
     * Only drawer closing matters here; slide, state and open events are ignored.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerOpened(drawerView: View) {}

    override fun onOptionDrawerFragmentActive() {
        // When the options list becomes active it highlights the drawer option currently selected
        // in this activity.
        optionsDrawerFragmentCallback?.setOptionsDrawerSelectedItem(selectedDrawerOption, true)
    }

    /**
     * Logout only sets a flag; other options are stored and persisted at once, but navigation
     * waits for the drawer to close. Example: with collections selected, clicking collections
     * leaves doReactWhenDrawerClose false and nothing navigates.
     */
    override fun onOptionsMenuItemClick(optionId: Int) {
        if (optionId == R.id.option_drawer_logout) {
            isLogout = true
        } else {
            doReactWhenDrawerClose = selectedDrawerOption != optionId
            this.selectedDrawerOption = optionId
            PresentationSharedPreferences.selectedScreen = this.selectedDrawerOption
        }
        activityHomeBinding.homeDrawerLayout.closeDrawers()
    }


    /**
     * Loads groups, which in turn loads users, resets the header arrow and options list, and asks
     * for the current tenant, whose answer comes back in onCurrentTenant.
     */
    private fun onAuthSuccess() {
        groupsViewModel?.getAllGroups()
        activityHomeBinding.drawerLayout.homeDrawerArrow.setImageResource(R.drawable.ic_triangle_down)
        initOptionsDrawerFragment()
        tenantController.getCurrentTenant()
    }

    override fun onAuthorized() {
        onAuthSuccess()
    }

    override fun onFailedToLogin(errorResId: Int) {
        // A failed authorization sends the user to check-in.
        intentController.navigateToCheckInActivity(this)
    }

    override fun onLoggedOut() {
        // Stored preferences are cleared before returning to check-in.
        PresentationSharedPreferences.clear()
        intentController.navigateToCheckInActivity(this)
    }

    override fun onLogoutFailure() {
        showMessage(this, getString(R.string.error_unable_to_logout))
    }

    /**
     * Refreshed from onResume; with zero or one tenant the arrow is hidden and the header stops
     * responding, so the tenant list cannot be opened.
     */
    override fun onAllTenants(tenants: List<TenantModel>) {
        if (tenants.size > 1) {
            activityHomeBinding.drawerLayout.homeDrawerArrow.setImageResource(R.drawable.ic_triangle_down)
        } else {
            activityHomeBinding.drawerLayout.homeDrawerArrow.makeGone()
            activityHomeBinding.drawerLayout.homeDrawerUserContainer.setOnClickListener(null)
        }
    }

    override fun onTenantSwitched(currenTenant: TenantModel) {
        onTenantSwitched()
    }

    /**
     * Dismisses the switching snackbar and shows the button, then consumes a pending deep link or
     * falls back to the selected option; onAuthSuccess then reloads groups and asks for the
     * current tenant again.
     */
    private fun onTenantSwitched() {
        snackBar?.dismiss()
        activityHomeBinding.homeFab.show()
        if (intent?.hasExtra("deep_link_key") == true) {
            intent?.run {
                // return@run only leaves this block, so the extra is still removed and the
                // recreated flag still set below.
                val deepLinkKey = getParcelableExtra<DeepLink>("deep_link_key") ?: return@run
                val screen = deepLinkKey.deepLinkScreen() ?: return@run
                reactOnSelectedOption(R.id.option_drawer_collections)
                navigateToDeepLinkedFolderOrCollection(screen)
            }
            intent?.removeExtra("deep_link_key")
            // Marks the deep link as consumed so the next onCurrentTenant does not choose a
            // starting screen again.
            isActivityRecreated = true
        } else reactOnSelectedOption(selectedDrawerOption)
        onAuthSuccess()
    }

    private fun handleWorkflowMenuVisibility() {
        // Shows or hides the workflow entries in the options list according to the stored workflow
        // flag.
        optionsDrawerFragmentCallback?.toggleWorkflowMenu(PresentationSharedPreferences.isWorkflowEnabled)
    }

    override fun onExpiredTestTenantSwitched(currenTenant: TenantModel) {
        // Expired test tenants get a dialog that offers another tenant to switch to.
        showExpiredTestTenantDialog()
    }

    override fun onMfaEnforcedTenantSwitched(currenTenant: TenantModel) {
        // The tenant picked in the MFA dialog is switched to by id.
        dialogManager.displayMfaEnforcedDialog(this,
            onTenantSelected = { switchTenant ->
                tenantController.switchToTenantWith(switchTenant.tenantId)
            })
    }

    private fun showExpiredTestTenantDialog() {
        dialogManager.displayExpiredTestTenantDialog(this,
            onTenantSelected = { switchTenant ->
                tenantController.switchToTenantWith(switchTenant.tenantId)
            })
    }

    override fun onTenantSwitchFailed() {
        // When a deep link cannot be opened in this session, its URL is handed to any app that
        // views it and this activity closes; without a deep link only a message is shown.
        if (intent?.hasExtra("deep_link_key") == true) {
            Timber.d("This deep link is not possible to open in current session. We are opening the browser")
            val deepLink: DeepLink = intent?.extractDeepLink() ?: return
            intent?.removeExtra("deep_link_key")
            // This local intent shadows the activity's intent property for the rest of the block.
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(deepLink.url))
            startActivity(intent)
            finish()
        } else showMessage(this, "Unable to switch tenant! Try again")
    }

    override fun onTenantSwitchTenantNotFound() {
        // A tenant that cannot be found leads to a dialog for picking a tenant, which is then
        // switched to by id.
        showSwitchTenantDialog()
    }

    private fun showSwitchTenantDialog() {
        dialogManager.displaySelectTenantDialog(this, this,
            onTenantSelected = { switchTenant ->
                tenantController.switchToTenantWith(switchTenant.tenantId)
            })
    }


    override fun onCurrentTenant(currentTenant: TenantModel) {
        // Header texts are refreshed on every answer, before any routing.
        activityHomeBinding.drawerLayout.homeDrawerTenantName.text = currentTenant.tenantName
        activityHomeBinding.drawerLayout.homeDrawerUsername.text = currentTenant.userName
        when {
            // A notification launch takes priority over deep links and the stored option.
            isFcmStart -> onFcmStart(currentTenant, intent)

            !isActivityRecreated -> {
                isActivityRecreated = false
                if (intent != null && intent.hasExtra("deep_link_key")) {
                    val deepLink: DeepLink = intent?.extractDeepLink() ?: return
                    // A deep link for the current tenant opens at once; one for another tenant
                    // starts a switch that ends in onTenantSwitched or onTenantSwitchFailed.
                    if (deepLink.tenantId == currentTenant.tenantId) {
                        intent?.removeExtra("deep_link_key")
                        deepLink.deepLinkScreen()?.let { screen ->
                            reactOnSelectedOption(R.id.option_drawer_collections)
                            navigateToDeepLinkedFolderOrCollection(screen)
                        }
                    } else tenantController.switchToTenantWith(deepLink.tenantId)
                } else reactOnSelectedOption(selectedDrawerOption)
            }
        }
        // Reached in every case except when a deep link extra holds no readable deep link.
        handleWorkflowMenuVisibility()
    }

    /**
     * Collection and folder screens open their own activity after the collections root is shown;
     * any other deep-linked screen does nothing here, and a null model would throw on !!.
     */
    private fun navigateToDeepLinkedFolderOrCollection(screen: Screen) {
        when (screen) {
            is Screen.Container.Collection -> intentController.navigateToCollectionOrFolderActivity(
                this,
                CollectionOrFolderModel(screen.model!!.id)
            )
            is Screen.Container.Folder -> intentController.navigateToCollectionOrFolderActivity(
                this,
                CollectionOrFolderModel(screen.model!!.id, isFolder = true)
            )
            else -> {}
        }
    }

    private fun onFcmStart(currentTenant: TenantModel, intent: Intent) {
        // Checks run in order: downloads flag, uploads flag, then a tenant switch, then documents.
        // Example: with no flags set, received "B" and current "A", the app switches to B;
        // received "summary_no_tenant" instead falls through to documents.
        when {
            intent.getBooleanExtra("notification_open_downloads", false) -> reactOnSelectedOption(
                R.id.option_drawer_downloads
            )
            intent.getBooleanExtra("notification_open_uploads", false) -> reactOnSelectedOption(
                R.id.option_drawer_uploads
            )
            !intent.getBooleanExtra("notification_open_documents", false) &&
                receivedTenantId != "summary_no_tenant" && currentTenant.tenantId != receivedTenantId ->
                tenantController.switchToTenantWith(receivedTenantId!!)
            else -> reactOnSelectedOption(R.id.option_drawer_documents)
        }
        // Clears both the intent extra and the field so a later onCurrentTenant, as after
        // onAuthSuccess, does not repeat this routing.
        intent.putExtra("is_started_from_notification", false)
        isFcmStart = false
    }

    /**
     * Returns the parcelable stored under the deep link key, or null when the intent has none.
     */
    private fun Intent.extractDeepLink(): DeepLink? {
        val deepLinkIsCollection: Boolean = this.getBooleanExtra("is_collection_deep_link_key", false)
        return getParcelableExtra<DeepLink>("deep_link_key")
    }

    override fun onLogoutInitiated() {
        // Entry point passed to the logout dialog as listener; it starts the logout through the
        // controller.
        logoutController.doLogout()
    }

    /**
     * Runs deferred drawer actions: a pending logout wins over a pending navigation, and the
     * navigation flag is reset either way.
     */
    override fun onDrawerClosed(drawerView: View) {
        when {
            isLogout -> {
                dialogManager.displayLogoutDialog(this, this)
                isLogout = false
            }
            doReactWhenDrawerClose -> reactOnSelectedOption()
        }
        doReactWhenDrawerClose = false
    }

    /**
     * Maps a drawer option id to its screen, with any unknown id falling back to the collections
     * root, then records that id as selected.
     */
    private fun reactOnSelectedOption(optionToBeSelected: Int = this.selectedDrawerOption) {
        when (optionToBeSelected) {
            R.id.option_drawer_documents -> navigateTo(Screen.Documents.AllDocuments)
            R.id.option_drawer_collections -> navigateTo(Screen.CollectionAndFavorites.Root)
            R.id.option_drawer_to_do ->
                navigateTo(Screen.ToDos.Started)
            R.id.option_drawer_my_requests ->
                navigateTo(Screen.MyRequests.Started)
            R.id.option_drawer_timeline ->
                navigateTo(Screen.Timeline)
            R.id.option_drawer_uploads ->
                navigateTo(Screen.Uploads)
            R.id.option_drawer_downloads ->
                navigateTo(Screen.Downloads)
            R.id.option_drawer_settings ->
                navigateTo(Screen.Settings)
            else ->
                navigateTo(Screen.CollectionAndFavorites.Root)
        }
        markMenuItemAsSelected(optionToBeSelected)
    }

    private fun markMenuItemAsSelected(selectedOption: Int) {
        // Keeps the drawer highlight, the stored preference and the field in step.
        optionsDrawerFragmentCallback?.setOptionsDrawerSelectedItem(selectedOption, true)
        PresentationSharedPreferences.selectedScreen = selectedOption
        this.selectedDrawerOption = selectedOption
    }

    /**
     * Only a successful result for request REQUEST_CODE_CAPTURE with a current tenant is handled.
     * Permissions are revoked and the pending file is cleared on every result, including cancelled
     * ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The upload branch runs only for a successful capture request while a current tenant is
        // set.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentController.REQUEST_CODE_CAPTURE &&
            resultCode == Activity.RESULT_OK &&
            tenantController.currentTenant != null &&
            resultCode != Activity.RESULT_CANCELED
        ) {

            // A photo taken by this activity goes straight to the presenter; otherwise the result
            // holds files chosen by the user.
            if (uploadDelegate!!.isPhotoTaken()) {
                mainPresenterView.handlePhotoTaken(uploadDelegate?.getFileForUpload(data))
            } else {
                handleFileSelection(data)
            }
        }
        // Runs on every result, including cancelled ones, so granted URI permissions and the
        // pending file never outlive the request.
        uploadDelegate?.revokePermissions()
        uploadDelegate?.setFileToUpload(null)
    }

    private fun handleFileSelection(data: Intent?) {
        // One URI takes the single-file path; zero or several take the multi-file path, where an
        // empty list gives a null first path.
        val uriList = FileUtil.getSelectedUrisFromData(data)
        if (uriList.size == 1) {
            val file = FileUtil.getFileForUpload(uploadDelegate?.fileToUpload, data, appContext)
            mainPresenterView.handleSingleFileSelected(data, file)
        } else {
            val filePath = FileUtil.getRealPathFromUri(this, uriList.firstOrNull())
            mainPresenterView.multipleFilesSelected(data, filePath, uriList)
        }
    }

    override fun displayedCloudDownloadFileWarningDialog(data: Intent, filesQuantity: Int) {
        // Shows the cloud download warning with the file count; the activity receives the confirm,
        // cancel and remember-choice answers.
        dialogManager.displayCloudDownloadFileWarningDialog(
            this,
            activityHomeBinding.homeCoordinatorLayout,
            data,
            this,
            filesQuantity
        )
    }

    override fun onUploadConfirmed(data: Intent) {
        // On confirmation the URIs are read again from the original result intent and downloaded.
        startMultipleFileDownloadFromCloud(FileUtil.getSelectedUrisFromData(data))
    }

    override fun onRememberChoiceChecked(isChecked: Boolean) {
        // Ticking the remember box turns the multi-upload warning off; unticking turns it back on.
        if (isChecked) {
            settingsViewModel?.disableMultiuploadDialog()
        } else {
            settingsViewModel?.enableMultiuploadDialog()
        }
    }

    override fun onUploadCanceled() {}

    override fun startMultipleFileDownloadFromCloud(uris: List<Uri>) {
        // The progress dialog shown here is hidden in presentDownloadedFilePath once downloads
        // finish.
        progressDialog.show()
        fileDownloadPresenter.downloadRequestedFiles(applicationContext, uris)
    }

    /**
     * Opens the rename dialog for one file, anchored to the coordinator layout.
     */
    override fun renameAndUploadFile(file: File) {
        dialogManager.displayRenameFileDialog(
            this,
            activityHomeBinding.homeCoordinatorLayout,
            file,
            this
        )
    }


    override fun presentDownloadedFilePath(files: List<File>) {
        progressDialog.hide()
        // Exactly one file takes the single path; any other count, including zero, goes to the
        // multi-upload screen.
        if (files.size == 1) uploadSingleFile(files)
        else uploadMultipleFiles(files)
    }


    private fun uploadMultipleFiles(files: List<File>) {
        // The current screen's model name labels the upload; screens without a model use the My
        // Documents name.
        val currentScreenName =
            navigator?.currentScreen()?.model?.name
                ?: getString(R.string.my_documents_screen_name)
        intentController.navigateToMultiUploadsActivity(
            this,
            IntentController.IntentWrapper(ArrayList(files), uploadPair, currentScreenName)
        )
    }

    private fun uploadSingleFile(files: List<File>) {
        // Scan mode sends the file to the PDF editor; otherwise the user renames it first; with no
        // tenant neither is possible.
        if (mainPresenterView.isScanCreateMode && tenantController.currentTenant != null)
            openEditPDFScreen(files.first())
        else if (tenantController.currentTenant != null) {
            dialogManager.displayRenameFileDialog(
                this,
                activityHomeBinding.homeCoordinatorLayout,
                files.first(),
                this
            )
        } else {
            showMessage(this, "Something went wrong")
        }
    }

    override fun onConnectionChange(connected: Boolean) {
        // Regaining a connection restarts the application's upload controller; losing it does
        // nothing here.
        if (connected) {
            (appContext as CDApplication).uploadController.start()
        }
    }

    override fun updateToolbarText(title: String) {
        // Changes only the title; uploadPair is written back with its current values.
        updateActionBarText(uploadPair.first, uploadPair.second, title)
    }

    /**
     * uploadPair becomes the screen id plus the model id, or an empty id when the screen has no
     * model; for example a screen without a model gives (screenId, "").
     */
    override fun updateActionBarTextFor(screen: Screen) {
        val id = screen.screenId
        val model = screen.model
        val uploadDestination = model?.id ?: ""
        val barName = screen.toolbarTitle(this)
        updateActionBarText(id, uploadDestination, barName)
    }

    private fun updateActionBarText(id: Int, uploadDestination: String, barName: String) {
        // Both updates run on the main thread, so uploadPair changes only when the title does.
        runOnUiThread {
            uploadPair = id to uploadDestination
            activityHomeBinding.includedHomeToolbar.homeToolbar.title = barName
        }
    }

    override fun onTenantBlocked() {
        // A blocked tenant logs the user out.
        logoutController.doLogout()
    }

    override fun onTenantExpired() {
        // Reuses the expired-test-tenant dialog, but only when a current tenant is known.
        tenantController.currentTenant?.let(::onExpiredTestTenantSwitched)
    }

    override fun onTenantMFAEnforced() {
        dialogManager.displayMfaEnforcedDialog(this,
            onTenantSelected = { switchTenant ->
                tenantController.switchToTenantWith(switchTenant.tenantId)
            })
    }

    override fun closeApp() {
        finish()
    }

    /**
     * Queues the renamed file for the current tenant and destination held in uploadPair, then
     * clears the pending file; a null current tenant would throw on !!.
     */
    override fun onUploadRenamed(filePath: String) {
        Timber.e("path$filePath")
        Timber.e("${tenantController.currentTenant} $uploadPair")
        val uploadController = (application as CDApplication).uploadController
        uploadController.addUploadRequest(filePath, tenantController.currentTenant!!, uploadPair)
        uploadDelegate?.setFileToUpload(null)
    }

    internal fun openSettingsScreen() {
        intentController.startSettingsIntent(this)
    }

    /**
     * Pairs each permission with its result by index; the request counts as granted when none is
     * denied, which also holds for an empty result. Any denial shows a dialog that can open the
     * app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        val requestedPermission = AppPermission.get(requestCode)
        val permissionsWithGrantResults = permissions.mapIndexed { index, permission ->
            permission to grantResults[index]
        }
        val allPermissionsGranted = permissionsWithGrantResults.none { (_, result) ->
            result == PackageManager.PERMISSION_DENIED
        }
        if (allPermissionsGranted) {
            when (requestedPermission) {
                is CAPTURE_AND_UPLOAD_IMAGE_OR_FILE -> uploadDelegate?.setRequestsEnabled()
                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else dialogManager.showPermissionDeniedDialogFor(requestedPermission, this) { openSettingsScreen() }
    }

    override fun onResume() {
        super.onResume()
        // Resumes any pending upload request and refreshes the tenant list, whose size decides the
        // drawer header in onAllTenants.
        uploadDelegate?.executeUploadRequest()
        tenantController.getAllTenants()
        Timber.e("resume")
    }

    override fun closeCurrentScreen() {
        // Closing a screen uses the same delayed back step as the back button.
        popLastFragmentInHomePagerController()
    }

    override fun onCreateFolder() {
        // Pushes a value into the folder creation subject so its subscribers start creating a
        // folder.
        createFolderSubject.onNext(1)
    }

    override fun onCreateCollection() {
        // Pushes a value into the collection creation subject so its subscribers start creating a
        // collection.
        createCollectionSubject.onNext(0)
    }

    override fun onClick(view: View) {
        when (view) {
            activityHomeBinding.homeFab -> {
                // The menu gets two flags: whether the collections root is showing, and whether
                // creation is allowed, which holds in root screens and containers.
                val currentScreen: Screen? = navigator?.currentScreen()
                val isInRoot: Boolean = currentScreen is Screen.CollectionAndFavorites.Root
                val isCreationAllowed: Boolean = currentScreen?.isInRoot == true || currentScreen?.isContainer == true
                dialogManager.showActionMenu(supportFragmentManager, isInRoot, isCreationAllowed)
            }
            activityHomeBinding.drawerLayout.homeDrawerUserContainer -> {
                // Tapping the header swaps the drawer between the options list and the tenant
                // list, flipping the arrow to match.
                if (optionsDrawerFragmentCallback != null) {
                    activityHomeBinding.drawerLayout.homeDrawerArrow.setImageResource(R.drawable.ic_triangle_up)
                    optionsDrawerFragmentCallback = null
                    tenantsDrawerFragment = TenantsDrawerFragment()
                    replaceFragment(R.id.home_drawer_fragment_container, tenantsDrawerFragment!!)
                } else {
                    activityHomeBinding.drawerLayout.homeDrawerArrow.setImageResource(R.drawable.ic_triangle_down)
                    initOptionsDrawerFragment()
                }
            }
        }
    }

    override fun onTakePicture() {
        requestPermissionFor(UploadType.PHOTO)
    }

    override fun onTakeVideo() {
        requestPermissionFor(UploadType.VIDEO)
    }

    override fun onChooseFile() {
        requestPermissionFor(UploadType.FILE)
    }

    override fun onTakePictureWithCamera() {
        // Scan mode makes a taken photo open the PDF editor instead of the rename dialog;
        // openEditPDFScreen clears it again.
        mainPresenterView.isScanCreateMode = true
        onTakePicture()
    }

    override fun onChooseImageFromDevice() {
        mainPresenterView.isScanCreateMode = true
        requestPermissionFor(UploadType.IMG_FILE)
    }

    /**
     * The current screen's upload destination title names the scan, or an empty string when there
     * is none; the scan carries the file path, uploadPair and current tenant.
     */
    override fun openEditPDFScreen(file: File) {
        var currentName = ""
        if (navigator != null && navigator?.currentScreen() != null && navigator?.currentScreen()
                ?.uploadDestinationTitle(this) != null
        ) {
            currentName = navigator?.currentScreen()?.uploadDestinationTitle(this).orEmpty()
        }
        intentController.navigateToEditPDFActivity(
            this,
            Scan.newModel(file.absolutePath, uploadPair, currentName, tenantController.currentTenant!!)
        )
        mainPresenterView.isScanCreateMode = false
    }

    override fun openRenameFileDialog(file: File) {
        dialogManager.displayRenameFileDialog(
            this,
            activityHomeBinding.homeCoordinatorLayout,
            file,
            this
        )
    }

    override fun onScanDocument() {
        // A fresh sheet is built each time; onStop dismisses it.
        bottomUploadSheet = BottomUploadOptionsMenuFragment.newInstance()
        bottomUploadSheet?.show(supportFragmentManager, "")
    }

    companion object {
        /**
         * Companion subjects are shared across the process and outlive any single activity
         * instance, so subscribers must dispose of them themselves.
         */
        val switchViewSubject: PublishSubject<Boolean> = PublishSubject.create()
        val createCollectionSubject: PublishSubject<Int> = PublishSubject.create()
        val favoritesReloadSubject: PublishSubject<Int> = PublishSubject.create()

        /**
         * Plain launch intent with no extras, which leads to the authorization check in
         * onFirstStart.
         */
        fun getCallingIntent(context: Context) = Intent(context, HomeActivity::class.java)

        /**
         * Both deep link intents carry the deep link under the same key and differ only in the
         * collection flag.
         */
        fun getCollectionDeepLinkIntent(
            context: Context,
            deepLink: DeepLink
        ): Intent = Intent(context, HomeActivity::class.java)
            .putExtra("is_collection_deep_link_key", true)
            .putExtra("deep_link_key", deepLink)


        fun getFolderDeepLinkIntent(
            context: Context,
            deepLink: DeepLink
        ): Intent = Intent(context, HomeActivity::class.java)
            .putExtra("is_collection_deep_link_key", false)
            .putExtra("deep_link_key", deepLink)
    }

}
