/*
 * Describes every screen the home view can show as a sealed hierarchy. Each variant supplies its
 * titles, from string resources or from its model, along with the fragment to display, whether a
 * floating action button and tabs are wanted, and which screens count as its children. A screen is
 * rebuilt from a RestorableScreen through from, which turns the stored resource id and name into a
 * Model and then picks a creator by screenId. Fixed screens are singleton objects, while Folder
 * and Collection are classes built around a Model, so each instance carries its own id and name.
 * Several variants share a screenId, so that id alone does not always tell them apart.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.CollectionsAndFoldersFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.DownloadsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.favorites.FavoritesFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.AllDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.MyDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.CollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.FolderFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.settings.SettingsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.TimelineFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.uploads.UploadsFragment
import de.codecentric.centerdevice.base.android.presentation.view.searchCollection.SearchFolderCollectionsFragment
import de.codecentric.centerdevice.base.android.presentation.view.searchFavorites.SearchFavoritesFragment
import de.codecentric.centerdevice.base.android.presentation.view.workflow.myrequest.MyRequestCompletedFragment
import de.codecentric.centerdevice.base.android.presentation.view.workflow.myrequest.MyRequestStartedFragment
import de.codecentric.centerdevice.base.android.presentation.view.workflow.todo.ToDoCompletedFragment
import de.codecentric.centerdevice.base.android.presentation.view.workflow.todo.ToDoStartedFragment

/**
 * screenId is the key screenCreatorMap uses to restore a screen. model is null for every object
 * variant and set only for Folder and Collection. Screen overrides no equals, so Folder and
 * Collection instances compare by identity, while the object variants are singletons.
 */
sealed class Screen(val screenId: Int, val model: Model? = null) {

    /**
     * Settings is a single fixed screen with no tabs, no floating action button, no children and
     * an empty upload destination title.
     */
    object Settings : Screen(2) {
        /**
         * This Int field shares its name with the toolbarTitle(Context) function; a call with a
         * Context argument resolves to the function, which looks this resource up.
         */
        @StringRes
        val toolbarTitle: Int = R.string.home_title_settings

        override fun isParentOf(screen: Screen): Boolean = false

        override val requiresFab: Boolean = false
        /**
         * Reuses the toolbar text, so the tab and the toolbar show the same string.
         */
        override fun tabTitle(context: Context): String = toolbarTitle(context)

        override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

        /**
         * Returns an empty string directly, since no upload destination resource is assigned to
         * this screen.
         */
        override fun uploadDestinationTitle(context: Context): String = ""

        override fun fragment(): Fragment = SettingsFragment()

        override val requiresTabs: Boolean = false
    }

    /**
     * Downloads, screenId 5, is built like Settings but gets its fragment through
     * DownloadsFragment.newInstance.
     */
    object Downloads : Screen(5) {
        @StringRes
        val toolbarTitle: Int = R.string.home_title_downloads

        override val requiresFab: Boolean = false
        override fun isParentOf(screen: Screen): Boolean = false

        override fun tabTitle(context: Context): String = toolbarTitle(context)

        override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

        override fun uploadDestinationTitle(context: Context): String =""

        override fun fragment(): Fragment = DownloadsFragment.newInstance()

        override val requiresTabs: Boolean = false
    }

    /**
     * Uploads, screenId 6, is a fixed screen like Settings and Downloads.
     */
    object Uploads : Screen(6) {
        @StringRes
        val toolbarTitle: Int = R.string.home_title_uploads

        override val requiresTabs: Boolean = false
        /**
         * Among the standalone objects, only Uploads asks for the floating action button.
         */
        override val requiresFab: Boolean = true
        override fun isParentOf(screen: Screen): Boolean = false

        override fun tabTitle(context: Context): String = toolbarTitle(context)

        override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

        override fun uploadDestinationTitle(context: Context): String = ""

        override fun fragment(): Fragment = UploadsFragment.newInstance()
    }

    /**
     * Timeline, screenId 14, is fixed, with no tabs, no floating action button and no children.
     */
    object Timeline : Screen(14) {

        @StringRes
        val toolbarTitle: Int = R.string.home_title_timeline

        override fun isParentOf(screen: Screen): Boolean = false

        override val requiresTabs: Boolean = false
        override val requiresFab: Boolean = false
        override fun tabTitle(context: Context): String = toolbarTitle(context)

        override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

        override fun uploadDestinationTitle(context: Context): String =""

        override fun fragment(): Fragment = TimelineFragment()
    }

    /**
     * Both document variants share screenId 7 and the same toolbar title, differing only in tab
     * title and fragment.
     */
    sealed class Documents(screenId: Int):Screen(screenId) {
        /**
         * A documents screen never parents another screen.
         */
        override fun isParentOf(screen: Screen): Boolean {  return false }

        override val requiresTabs: Boolean = true
        override val requiresFab: Boolean = true

        object AllDocuments : Documents(7) {
            @StringRes
            val toolbarTitle: Int = R.string.home_title_documents

            @StringRes
            val tabTitle: Int = R.string.all_documents_screen_title

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun tabTitle(context: Context): String = context.getString(tabTitle)

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = AllDocumentsFragment.newInstance()
        }
        /**
         * Because it reuses screenId 7, restoring through from yields AllDocuments rather than
         * this object.
         */
        object MyDocuments : Documents(7) {
            @StringRes
            val toolbarTitle: Int = R.string.home_title_documents

            @StringRes
            val tabTitle = R.string.my_documents_screen_name

            /**
             * Uses the same upload destination string as AllDocuments.
             */
            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun tabTitle(context: Context): String = context.getString(tabTitle)

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = MyDocumentsFragment.newInstance()
       }
    }

    /**
     * Started and Completed share screenId 13 and the toolbar title. from maps 13 to Started only,
     * so a restored Completed tab comes back as Started.
     */
    sealed class MyRequests(screenId: Int): Screen(screenId) {
        override fun isParentOf(screen: Screen): Boolean =false

        override val requiresFab: Boolean = false
        override val requiresTabs: Boolean = true


        /**
         * The two MyRequests variants differ only in tab title and fragment.
         */
        object Started : MyRequests(13) {

            @StringRes
            val toolbarTitle: Int = R.string.home_title_my_requests

            @StringRes
            val tabTitle = R.string.workflow_started

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun tabTitle(context: Context): String = context.getString(tabTitle)

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = MyRequestStartedFragment.newInstance()
        }

        object Completed : MyRequests(13) {

            @StringRes
            val toolbarTitle: Int = R.string.home_title_my_requests

            @StringRes
            val tabTitle = R.string.workflow_completed

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun tabTitle(context: Context): String = context.getString(tabTitle)

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = MyRequestCompletedFragment.newInstance()
        }
    }
    sealed class ToDos(screenId: Int): Screen(screenId) {
        override fun isParentOf(screen: Screen): Boolean =false

        override val requiresFab: Boolean = false
        override val requiresTabs: Boolean = true


        object Started : ToDos(12) {

            @StringRes
            val toolbarTitle: Int = R.string.home_title_todo

            @StringRes
            val tabTitle = R.string.workflow_started

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun tabTitle(context: Context): String = context.getString(tabTitle)

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = ToDoStartedFragment.newInstance()
        }
        object Completed : ToDos(12) {

            @StringRes
            val toolbarTitle: Int = R.string.home_title_todo

            @StringRes
            val tabTitle = R.string.workflow_completed

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun tabTitle(context: Context): String = context.getString(tabTitle)

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = ToDoCompletedFragment.newInstance()
        }
    }

    /**
     * Root (8) and Favorites (15) have distinct ids, so each is restored as itself. Both show tabs
     * and the floating action button.
     */
    sealed class CollectionAndFavorites(screenId: Int):Screen(screenId) {
        override fun isParentOf(screen: Screen): Boolean {
            return false
        }

        override val requiresTabs: Boolean = true
        override val requiresFab: Boolean = true

        /**
         * The tab title equals the toolbar title, so the collections tab and toolbar read the
         * same.
         */
        object Root : CollectionAndFavorites(8) {
            @StringRes
            val toolbarTitle: Int = R.string.home_title_collections

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun tabTitle(context: Context): String = toolbarTitle(context)

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = CollectionsAndFoldersFragment()
        }
        object Favorites : CollectionAndFavorites(15) {
            @StringRes
            val toolbarTitle: Int = R.string.home_title_favorites

            override fun toolbarTitle(context: Context): String = context.getString(toolbarTitle)

            override fun tabTitle(context: Context): String = toolbarTitle(context)

            @StringRes
            val uploadDestinationTitle = R.string.all_documents_screen_title

            override fun uploadDestinationTitle(context: Context): String = context.getString(uploadDestinationTitle)

            override fun fragment(): Fragment = FavoritesFragment.newInstance()
        }
    }

    /**
     * Covers screens that show a container's contents or search results. Only Folder and
     * Collection receive a Model and can act as parents.
     */
    sealed class Container(screenId: Int, model: Model? = null): Screen(screenId, model) {

        /**
         * The constructor takes a non-null Model, but the inherited model property is Model?, so
         * the members below use safe calls with elvis fallbacks.
         */
        class Folder(model: Model) : Container(10, model) {

            /**
             * The title is the model's name, or an empty string when no model is present.
             */
            override fun toolbarTitle(context: Context): String = model?.name ?: ""

            override fun tabTitle(context: Context): String = toolbarTitle(context)

            override fun uploadDestinationTitle(context: Context): String = model?.name ?: ""

            /**
             * Passes the model's id and name to the fragment and throws IllegalStateException if
             * the model is absent.
             */
            override fun fragment(): FolderFragment {
                val id = model?.id ?: throw IllegalStateException("Model mustn't be null")
                val name = model?.name ?: throw IllegalStateException("Model mustn't be null")
                return FolderFragment.newInstance(id, name)
            }

            /**
             * Any Folder screen counts as a child of a folder; the models of the two screens are
             * not compared.
             */
            override fun isParentOf(screen: Screen): Boolean = screen is Folder

            override val requiresTabs = false
            override val requiresFab = true
        }

        /**
         * Collection, screenId 9, takes its titles and fragment arguments from the model, just as
         * Folder does.
         */
        class Collection(model: Model) : Container(9, model) {
            override fun toolbarTitle(context: Context): String =  model?.name ?: ""

            override fun tabTitle(context: Context): String = toolbarTitle(context)

            override fun uploadDestinationTitle(context: Context): String = model?.name ?: ""

            override fun fragment(): CollectionFragment {
                val id = model?.id ?: throw IllegalStateException("Model mustn't be null")
                val name = model?.name ?: throw IllegalStateException("Model mustn't be null")
                return CollectionFragment.newInstance(id, name)
            }

            /**
             * A non-smart collection parents any Folder screen; a smart one parents nothing. For
             * example, with isSmart true the result is false whatever screen is passed. isSmart is
             * read from the model on each call.
             */
            override fun isParentOf(screen: Screen): Boolean {
                val isSMart=model?.isSmart ?: throw IllegalStateException("Model mustn't be null")
                return !isSMart
                        && screen is Folder
            }

            override val requiresTabs = false
            /**
             * In this initializer, model is the constructor parameter rather than the nullable
             * property, so no null check is needed; the value is fixed when the Collection is
             * created.
             */
            override val requiresFab = !model.isSmart
        }

        /**
         * Search screen with no model and empty titles. Id 11 has no entry in screenCreatorMap, so
         * from throws for it.
         */
        object SearchFoldersCollections : Container(11, null) {
            override fun toolbarTitle(context: Context): String = ""
            override fun tabTitle(context: Context): String = toolbarTitle(context)

            override fun uploadDestinationTitle(context: Context): String = ""

            override fun fragment(): Fragment = SearchFolderCollectionsFragment.newInstance()

            override fun isParentOf(screen: Screen): Boolean = false

            override val requiresTabs = false
            override val requiresFab = false
        }
        /**
         * Like SearchFoldersCollections; its id 16 is also absent from screenCreatorMap.
         */
        object SearchFavorites : Container(16, null) {
            override fun toolbarTitle(context: Context): String = ""
            override fun tabTitle(context: Context): String = toolbarTitle(context)

            override fun uploadDestinationTitle(context: Context): String = ""

            override fun fragment(): Fragment = SearchFavoritesFragment.newInstance()

            override fun isParentOf(screen: Screen): Boolean = false

            override val requiresTabs = false
            override val requiresFab = false
        }
    }

    companion object {
        // Restores a screen from its persisted screen id
        private val screenCreatorMap = mapOf<Int, (Model?) -> Screen>(
                8  to { Screen.CollectionAndFavorites.Root },
                15 to { Screen.CollectionAndFavorites.Favorites },
                10 to {  sc -> Screen.Container.Folder(sc ?: throw IllegalStateException("Model must be passed for FOLDER screen"))  },
                9  to {  sc -> Screen.Container.Collection(sc ?: throw IllegalStateException("Model must be passed for Collection screen"))  },
                7  to { Documents.AllDocuments },
                2  to { Settings },
                5  to { Downloads },
                6  to { Uploads },
                14 to { Timeline },
                12 to { ToDos.Started },
                13 to { MyRequests.Started }
        )


        /**
         * Wraps a FolderModel for use by a Folder screen. The getters read folderModel on every
         * access rather than storing the values when the Model is created.
         */
        fun newScreenModel(folderModel: FolderModel): Model = object : Model {
            override val id: String get() = folderModel.id
            override val name: String get() = folderModel.name
            override val isCollection: Boolean get() = false // a FolderModel is always a folder
            override val isSmart: Boolean get() = false
        }


        /**
         * Returns null when resourceId or name is missing; fixed screens accept this, but the
         * Folder and Collection creators then throw. id and name are captured once into locals,
         * while isCollection and isSmart are read from restorableScreen on every access.
         */
        fun newScreenModel(restorableScreen: RestorableScreen): Model? {

            val resourceId = restorableScreen.resourceId ?: return null
            val name = restorableScreen.name ?: return null

            return object : Model {
                override val id: String get() = resourceId
                override val name: String get() = name
                override val isCollection: Boolean get() = restorableScreen.isCollection
                override val isSmart: Boolean get() = restorableScreen.isSmart
            }
        }

        /**
         * Throws IllegalStateException for an id with no creator. For example, screenId 9 with
         * resourceId and name set yields a new Collection whose requiresFab is the negation of the
         * stored isSmart, while screenId 9 with name null produces a null Model and the creator
         * throws.
         */
        fun from(restorableScreen: RestorableScreen): Screen {

            val screenModel = newScreenModel(restorableScreen)

            return screenCreatorMap[restorableScreen.screenId]?.invoke(screenModel)
                    ?: throw IllegalStateException("Unknown screen constant")
        }
    }

    /**
     * Holds the data a container screen needs: id and name feed the fragment arguments and titles,
     * and isSmart drives Collection's parenting and floating action button. No Screen member here
     * reads isCollection.
     */
    interface Model {
        val id: String
        val name: String
        val isCollection: Boolean
        val isSmart: Boolean
    }

    /**
     * Only Folder and Collection can return true; every other variant returns false.
     */
    abstract fun isParentOf(screen: Screen): Boolean
    /**
     * Resolved against a Context at call time. Container variants return the model name or an
     * empty string instead of a resource.
     */
    abstract fun tabTitle(context: Context): String
    abstract fun toolbarTitle(context: Context): String
    abstract fun uploadDestinationTitle(context: Context): String
    /**
     * Folder and Collection narrow the return type to their own fragment class and throw
     * IllegalStateException if their model is null.
     */
    abstract fun fragment(): Fragment
    /**
     * True for Uploads, both Documents variants, both CollectionAndFavorites variants, Folder, and
     * any Collection that is not smart.
     */
    abstract val requiresFab: Boolean
    abstract val requiresTabs: Boolean
}
