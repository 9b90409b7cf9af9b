package de.codecentric.centerdevice.base.android.presentation.view.base

import android.content.Context
import android.os.Bundle

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.presenter.search.getFilterSortMode
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.HomeRestorationHelper

abstract class HomeBaseFragment : BaseFragment() {

    internal var restorationHelper: HomeRestorationHelper? = null

    internal var openExternally: Boolean = false

    internal var sendCopy: Boolean = false

    /**
     * Read once when the fragment is constructed, so each new instance picks up the current filter
     * sort mode.
     */
    internal var sortCriteria: SortCriteria = getFilterSortMode()

    internal var homeCallback: HomeCallback? = null
        /**
         * Assigned only in onAttach and cleared in onDetach, so a detached fragment holds no
         * reference to the activity.
         */
        private set

    /**
     * The host must implement HomeCallback or attaching fails with a RuntimeException. activity!!
     * throws if no host activity is set yet.
     */
    override fun onAttach(context: Context) {
        val windowManager = (activity!!.application as CDApplication).windowManager
        restorationHelper = HomeRestorationHelper(windowManager)
        super.onAttach(context)
        when (context) {
            is HomeCallback -> homeCallback = context
            else -> throw RuntimeException("$context must implement HomeCallback")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection runs before the superclass call, so injected members are set for the rest of
        // activity creation.
        getComponent(HomeComponent::class.java)?.inject(this)
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Uses the application's download controller directly, without going through udDelegate.
     */
    internal fun List<DocumentModel>.triggerDownloadOf() = triggerDownloadOf(this)

    internal fun triggerDownloadOf(documents: List<DocumentModel>) {
        (activity!!.application as CDApplication).downloadsController.addDownloadToQueue(documents)
    }

    override fun onDetach() {
        super.onDetach()
        homeCallback = null
    }
}
