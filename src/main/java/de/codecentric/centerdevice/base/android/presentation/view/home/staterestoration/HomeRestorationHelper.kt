/*
 * Saves and restores a home list's scroll position, item count and starting screen rotation
 * through a Bundle, keyed by tag. Call setTag before saveState and restoreSavedState, and call
 * setOnStartRotation before isRotated, because that check compares the rotation stored in the
 * model with the current startRotation.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration

import android.os.Bundle
import android.view.WindowManager

import timber.log.Timber

class HomeRestorationHelper(private val windowManager: WindowManager) {

    companion object {
        private const val DEFAULT_ITEMS_NUMBER = 50
    }

    /**
     * Starts non-null, and restoreSavedState only ever replaces it with a non-null value, so the
     * !! in getItemsSize cannot fail.
     */
    private var model: HomeRestorationModel? = HomeRestorationModel()
    var tag: String? = null
        /**
         * The JVM name avoids a clash with the explicit setTag(String).
         */
        @JvmName("tagAssign") set
    /**
     * -1 means no rotation has been recorded yet, matching the model's default orientation.
     */
    private var startRotation = -1


    @Suppress("DEPRECATION")
    private fun getCurrentRotation(): Int =
            windowManager.defaultDisplay.rotation

    /**
     * True when the model is missing or its orientation differs from startRotation. For example,
     * saved 0 and current 1 gives true; after resetRotationAndListRelatedValues both are -1, so it
     * gives false.
     */
    fun isRotated() = !(model?.orientation == startRotation)

    fun getPositionInList() = model?.listPosition ?: 0

    /**
     * The stored -1 default is mapped to 50, so a fresh helper reports 50 items but position -1.
     */
    fun getItemsSize() = if (model?.listSize == -1) DEFAULT_ITEMS_NUMBER else model!!.listSize

    /** The values above as properties, the way most screens read them. */
    val isRotated: Boolean
        /**
         * The JVM names on these accessors keep them from colliding with the same-named functions
         * above.
         */
        @JvmName("isRotatedValue") get() = isRotated()

    val positionInList: Int
        @JvmName("positionInListValue") get() = getPositionInList()

    var itemsSize: Int
        @JvmName("itemsSizeValue") get() = getItemsSize()
        @JvmName("itemsSizeAssign") set(value) = setItemsSize(value)

    fun setItemsSize(size: Int) {
        model?.listSize = size
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setOnStartRotation() {
        startRotation = getCurrentRotation()
    }

    fun saveState(bundle: Bundle?, position: Int, size: Int) {
        model?.listSize = size
        model?.listPosition = position
        // Saves startRotation, not the live rotation, so setOnStartRotation must already have run.
        model?.orientation = startRotation

        bundle?.putParcelable(tag, model)
    }

    fun restoreSavedState(bundle: Bundle?) {
        // Nothing happens if the bundle or tag is null, and a missing entry keeps the current
        // model.
        bundle?.let { tag?.let { model = bundle.getParcelable<HomeRestorationModel>(it) ?: model } }
        Timber.e(tag)
    }

    fun resetRotationAndListRelatedValues() {
        model?.let {
            it.orientation = -1
            it.listPosition = 0
            it.listSize = DEFAULT_ITEMS_NUMBER
        }
        startRotation = -1
    }
}
