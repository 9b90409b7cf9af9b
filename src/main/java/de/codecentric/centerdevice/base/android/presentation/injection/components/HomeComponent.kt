/*
 * Declares the Dagger component for the home screen and its related activities, fragments and
 * tenant dialogs. Like the other activity components it is scoped @PerActivity, depends on
 * AppComponent for application-wide bindings and installs ActivityModule. Each inject method fills
 * the @Inject fields of its target, so a screen that calls inject must be listed here with its own
 * type. Fragments hosted by these activities are injected through the same component, so a
 * @PerActivity binding is shared among the activity and its fragments for the life of one
 * component instance.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.ExpiredTestTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.SelectTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.TenantMFAEnforcedFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.CollectionsAndFoldersFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.DownloadsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.favorites.FavoritesFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.AllDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.MyDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.CollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionDetailsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.FolderFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.collectionsandfolders.CollectionOrFolderActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.settings.SettingsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.TenantsDrawerFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details.TimelineViewCollectionOrFolderActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.uploads.UploadsFragment
import de.codecentric.centerdevice.base.android.presentation.view.searchCollection.SearchFolderCollectionsFragment
import de.codecentric.centerdevice.base.android.presentation.view.searchCollection.SearchFoldersAndCollectionsActivity
import de.codecentric.centerdevice.base.android.presentation.view.searchFavorites.SearchFavoritesFragment

import dagger.Component

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface HomeComponent {

    fun inject(target: ExpiredTestTenantFragmentDialog)
    /**
     * Unlike the check-in and details components, this one can also inject the tenant selection
     * dialog.
     */
    fun inject(target: SelectTenantFragmentDialog)
    fun inject(target: TenantMFAEnforcedFragmentDialog)

    /**
     * Fields declared in a subclass are not filled by this method; Dagger's members injection only
     * covers HomeBaseFragment and its superclasses, so each subclass with its own fields needs its
     * own overload below.
     */
    fun inject(target: HomeBaseFragment)

    fun inject(target: HomeActivity)

    fun inject(target: CollectionsAndFoldersFragment)

    fun inject(target: DownloadsFragment)

    fun inject(target: FavoritesFragment)

    fun inject(target: AllDocumentsFragment)

    fun inject(target: MyDocumentsFragment)

    fun inject(target: CollectionFragment)

    fun inject(target: BottomSheetCollectionDetailsFragment)

    fun inject(target: FolderFragment)

    /**
     * Activities outside HomeActivity are listed too, so they must build an instance of this
     * component to be injected.
     */
    fun inject(target: CollectionOrFolderActivity)

    fun inject(target: SettingsFragment)

    fun inject(target: TenantsDrawerFragment)

    fun inject(target: TimelineViewCollectionOrFolderActivity)

    /**
     * The uploads fragment is injected here, while the upload work itself runs in the singleton
     * UploadController from the app-wide graph.
     */
    fun inject(target: UploadsFragment)

    fun inject(target: SearchFolderCollectionsFragment)

    fun inject(target: SearchFoldersAndCollectionsActivity)

    /**
     * A new home screen or fragment needs an overload added here, or calling inject with it fails
     * to compile.
     */
    fun inject(target: SearchFavoritesFragment)

}
