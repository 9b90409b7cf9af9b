/*
 * Keeps a stack of pager pages for choosing where to add a document, with the root chooser page
 * first and then one page for each opened folder or collection. Each Screen is turned into a
 * fragment by newInstance. Two lists, destinationScreens and pageList, are always changed
 * together, so getScreens can hand out the screen stack for saving and restoreFragments can
 * rebuild it. Every change calls notifyDataSetChanged, and getItemPosition then tells the pager
 * which fragments to keep.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter

import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.collection.AddDocumentToCollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.folder.AddDocumentToFolderFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.UpdatableFragmentPagerAdapter

class AddToFolderOrCollectionViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : UpdatableFragmentPagerAdapter(fm, lifecycle) {

    /**
     * Index-aligned with pageList: the fragment at index i was built from the Screen at index i.
     */
    private val destinationScreens = mutableListOf<Fragment>()
    private val pageList = mutableListOf<Screen>()

    init {
        destinationScreens.clear()
        pageList.clear()

        // The root screen has empty id fields, and newInstance maps its "root" type to the chooser
        // fragment.
        val screen = Screen("", "", "root")
        destinationScreens.add(newInstance(screen))
        pageList.add(screen)
    }

    fun addCollection(collectionScreen: Screen) {
        destinationScreens.add(newInstance(collectionScreen))
        pageList.add(collectionScreen)
        notifyDataSetChanged()
    }

    fun popLastScreen() {
        // At least one page must exist, because removeAt(-1) on an empty list throws.
        destinationScreens.removeAt(destinationScreens.lastIndex)
        pageList.removeAt(pageList.lastIndex)
        notifyDataSetChanged()
    }

    fun addFolder(folderScreen: Screen) {
        destinationScreens.add(newInstance(folderScreen))
        pageList.add(folderScreen)
        notifyDataSetChanged()
    }

    override fun getItem(i: Int): Fragment = destinationScreens[i]

    override fun getItemId(i: Int): Long {
        // Ids are positions, so a page that replaces another at the same index reports the same
        // id.
        return i.toLong()
    }

    fun restoreFragments(pagesList: Array<Screen>) {
        destinationScreens.clear()
        pageList.clear()

        // With an empty array, both lists stay cleared and no change is notified.
        if (pagesList.isNotEmpty()) {
            for (screen in pagesList) {
                destinationScreens.add(newInstance(screen))
                pageList.add(screen)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        val fragment = `object` as Fragment
        return when (fragment) {
            is ChooseDocumentDestinationFragment -> PagerAdapter.POSITION_UNCHANGED
            else -> {
                // A fragment still in the list keeps its index. After popLastScreen on three
                // pages, the third fragment is not found, so POSITION_NONE makes the pager drop
                // it.
                val code = `object`.hashCode()
                destinationScreens.indices
                        .filter { destinationScreens[it].hashCode() == code }
                        .forEach { return it }

                PagerAdapter.POSITION_NONE
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change pageList through it.
     */
    fun getScreens() = ArrayList(pageList)

    override fun getCount(): Int = destinationScreens.size

    fun newInstance(screen: Screen): Fragment {
        // Any type other than folder, collection or root throws.
        return when (screen.itemType) {
            "folder" -> AddDocumentToFolderFragment.newInstance(screen.itemId)
            "collection" -> AddDocumentToCollectionFragment.newInstance(screen.itemId)
            "root" -> ChooseDocumentDestinationFragment.newInstance()
            else -> throw RuntimeException("Unknown screen type")
        }
    }

    companion object

}
