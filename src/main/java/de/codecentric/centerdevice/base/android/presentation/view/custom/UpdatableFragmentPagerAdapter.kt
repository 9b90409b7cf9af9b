/*
 * Keeps a ViewPager's pages as fragments keyed by getItemId rather than by position, so a page's
 * fragment and saved state stay with its id when pages move. instantiateItem and destroyItem queue
 * adds and removes on one shared FragmentTransaction, which finishUpdate commits and clears, so
 * those calls belong between startUpdate and finishUpdate. When a page is destroyed, its state
 * goes into savedStatesList under its id, as long as getItemPosition still reports it. That state
 * is handed back through setInitialSavedState when the id is instantiated again. saveState and
 * restoreState carry both maps through a Bundle: states under the bare id string, and live
 * fragments under "f" plus the id.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import timber.log.Timber

abstract class UpdatableFragmentPagerAdapter(
  private val fragmentManager: FragmentManager,
  private val lifecycle: Lifecycle
) : PagerAdapter() {

  /**
   * State of destroyed pages by item id; a value may be null when the fragment manager returns no
   * state.
   */
  private var savedStatesList: LongSparseArray<Fragment.SavedState?> =
    LongSparseArray<Fragment.SavedState?>()
  /**
   * Fragments currently instantiated, by item id; destroyItem removes entries, so only pages
   * ViewPager still holds remain.
   */
  private var fragmentList: LongSparseArray<Fragment> = LongSparseArray<Fragment>()

  /**
   * Shared pending transaction, created lazily by instantiateItem or destroyItem and set back to
   * null in finishUpdate.
   */
  private var currentTransaction: FragmentTransaction? = null
  private var currentPrimaryItem: Fragment? = null

  abstract fun getItem(position: Int): Fragment

  override fun startUpdate(container: ViewGroup) {
    // Fragments are added into the container by its view id, so a container without one cannot
    // host them.
    if (container.id == View.NO_ID) {
      throw IllegalStateException("ViewPager with listAdapter " + this + " requires a view id")
    }
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // If we already have this item instantiated, there is nothing
    // to do.  This can happen when we are restoring the fragment manager
    // with its fragments, but ViewPager has not yet called listAdapter#instantiateItem(View, int).
    val itemId = getItemId(position)
    // The lookup uses the item id, not the position, so a page that moved keeps its existing
    // fragment.
    val fragmentItem = fragmentList.get(itemId)
    if (fragmentItem != null) return fragmentItem

    if (currentTransaction == null) {
      currentTransaction = fragmentManager.beginTransaction()
    }
    val fragment = getItem(position)
    // A page destroyed earlier gets its saved state back before it is added, so it resumes where
    // it left off.
    val fragmentSavedState = savedStatesList.get(itemId)
    if (fragmentSavedState != null) {
      fragment.setInitialSavedState(
        fragmentSavedState
      )
    }
    // New pages start hidden; only setPrimaryItem turns menu and visibility hint on.
    fragment.setMenuVisibility(false)
    fragment.userVisibleHint = false
    // Save using id as key
    fragmentList.put(itemId, fragment)

    // The tag is "f" plus the id, e.g. id 7 gives "f7", the same pattern saveState uses.
    currentTransaction?.add(container.id, fragment, "f" + itemId)
    return fragment
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    val removeFragment = obj as Fragment
    // The adapter's answer for this fragment decides below whether its state is kept or dropped.
    val positionAtFragment = getItemPosition(removeFragment)
    val index = fragmentList.indexOfValue(removeFragment)
    val fragmentId: Long = if (index != -1) {
      //Get saved fragmentId
      val fragmentId = fragmentList.keyAt(index)
      // Remove this item as ViewPager handles keeping only a few item in memory
      fragmentList.removeAt(index)
      fragmentId
    } else -1L

    // A fragment that is no longer added, or that the adapter reports as POSITION_NONE, loses its
    // state, so a new fragment under that id starts fresh.
    if (removeFragment.isAdded && positionAtFragment != PagerAdapter.POSITION_NONE) {
      // Save the state of the item using fragmentID as key
      savedStatesList.put(fragmentId, fragmentManager.saveFragmentInstanceState(removeFragment))
    } else {
      // Fragment no longer exists, should not save its state
      savedStatesList.remove(fragmentId)
    }

    if (currentTransaction == null) {
      currentTransaction = fragmentManager.beginTransaction()
    }
    currentTransaction?.remove(removeFragment)
  }

  /**
   * override for set unique itemId in custom updatable pagerAdapter
   */
  open fun getItemId(position: Int): Long {
    // By default the id is the position, e.g. page 3 gets id 3; subclasses return ids that stay
    // with their item when pages move.
    return position.toLong()
  }

  override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
    val fragment = obj as Fragment
    // Switching only on change avoids toggling visibility on every scroll callback; the old
    // primary is hidden before the new one is shown.
    if (fragment != currentPrimaryItem) {
      currentPrimaryItem?.let { item ->
        item.setMenuVisibility(false)
        item.userVisibleHint = false
      }
      fragment.setMenuVisibility(true)
      fragment.userVisibleHint = true
      currentPrimaryItem = fragment
    }
  }

  override fun finishUpdate(container: ViewGroup) {
    // A plain commit throws once the host has saved its state, so below RESUMED the transaction is
    // committed allowing state loss.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && currentTransaction != null) {
      currentTransaction?.commit()
    } else {
      //commitAllowingStateLoss -> Not guaranateed, if fragment saved it state
      currentTransaction?.commitAllowingStateLoss()
    }
    //Reset
    currentTransaction = null
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // Compared by identity, so only the fragment's own root view matches.
    return (obj as Fragment).view === view
  }

  override fun saveState(): Parcelable? {
    var state: Bundle? = null
    // A Bundle is created only when there is something to store; with no saved states and no added
    // fragments the result is null.
    if (savedStatesList.size() > 0) {
      // save fragment states
      state = Bundle()
      val savedKeys = LongArray(savedStatesList.size())
      for (i in 0 until savedStatesList.size()) {
        val savedState = savedStatesList.valueAt(i)
        savedKeys[i] = savedStatesList.keyAt(i)
        // Each state is keyed by its id as a decimal string, e.g. 7 becomes "7".
        state.putParcelable(savedKeys[i].toString(), savedState)
      }
      state.putLongArray("states", savedKeys)
    }
    for (i in 0 until fragmentList.size()) {
      val fragment = fragmentList.valueAt(i)
      if (fragment?.isAdded == true) {
        if (state == null) {
          state = Bundle()
        }
        val key = "f" + fragmentList.keyAt(i)
        // putFragment stores a reference that getFragment in restoreState resolves against the
        // same fragment manager.
        fragmentManager.putFragment(state, key, fragment)
      }
    }
    return state
  }

  /**
   * Restore saved State.
   */
  override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
    if (parcelable != null) {
      // clear all past references
      savedStatesList.clear()
      fragmentList.clear()
      val keepState: Bundle = parcelable as Bundle
      // Load persisted states before reloading any Fragments
      keepState.classLoader = loader
      val savedKeys: LongArray? = keepState.getLongArray("states")
      savedKeys?.forEach { key ->
        val fragmentSavedState: Fragment.SavedState? =
          keepState.getParcelable(key.toString());
        savedStatesList.put(key, fragmentSavedState)
      }

      //reload fragments
      val fragmentKeys = keepState.keySet()
      fragmentKeys?.let { keyList ->

        val filteredFragmentKeys = mutableListOf<String>() // Stores the filtered keys

        for (key in keyList) {
          // Only fragment references start with "f"; state keys are bare numbers and the id list
          // is "states", so neither is picked up.
          if (key.startsWith("f")) filteredFragmentKeys.add(key)
        }

        filteredFragmentKeys.forEach { keyFragment ->
          val fragment: Fragment? = fragmentManager.getFragment(keepState, keyFragment)
          if (fragment == null) {
            Timber.w("Bad getOptionsDrawerFragment at key %s", keyFragment)
            return@forEach
          }
          //Set default menu visability
          fragment.setMenuVisibility(false)
          // Dropping the "f" prefix gives the id back, e.g. "f7" becomes 7.
          val fragmentSavedId = keyFragment.substring(1).toLong()
          fragmentList.put(fragmentSavedId, fragment)
        }
      }
    }
  }
}
