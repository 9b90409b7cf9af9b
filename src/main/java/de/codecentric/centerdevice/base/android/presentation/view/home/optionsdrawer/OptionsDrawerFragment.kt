package de.codecentric.centerdevice.base.android.presentation.view.home.optionsdrawer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentOptionsDrawerBinding
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment

import timber.log.Timber

/**
 * Fragment for the options drawer, shown at the left side of the screen as an overlay.
 *
 * This fragment will only work if the hosting activity implements the `OptionsDrawerCallback`; it is notified
 * about item clicks through the `onOptionsMenuItemClick(id)` method.
 *
 * The id of the clicked item is passed to the callback.
 */
class OptionsDrawerFragment : BaseFragment(), View.OnClickListener, OptionDrawerFragmentCallback {
    private var _binding: FragmentOptionsDrawerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws, so the
     * public setters check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Holds the `id` of the currently selected option from within the Options Drawer.
     *
     * Used to clear the highlight of this option when another one is selected.
     */
    private var currentlySelectedOption: Int = 0

    /**
     * Callback to request option selection from the hosting activity.
     */
    private var callback: OptionsDrawerCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        _binding = FragmentOptionsDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            optionDrawerCollections.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerDocuments.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerUploads.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerDownloads.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerLogout.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerSettings.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerMyRequests.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerToDo.setOnClickListener(this@OptionsDrawerFragment)
            optionDrawerTimeline.setOnClickListener(this@OptionsDrawerFragment)
        }
        // The selected id survives a view rebuild but its highlight does not, until
        // setOptionsDrawerSelectedItem is called again.
        resetColors()
    }

    private fun resetColors() {
        setItemColor(binding.optionDrawerCollections, false)
        setItemColor(binding.optionDrawerDocuments, false)
        setItemColor(binding.optionDrawerUploads, false)
        setItemColor(binding.optionDrawerMyRequests, false)
        setItemColor(binding.optionDrawerToDo, false)
        setItemColor(binding.optionDrawerDownloads, false)
        setItemColor(binding.optionDrawerLogout, false)
        setItemColor(binding.optionDrawerSettings, false)
        setItemColor(binding.optionDrawerTimeline, false)
    }

    override fun onResume() {
        super.onResume()
        if (activity !is OptionsDrawerCallback) {
            throw RuntimeException("$activity must implement OptionsDrawerCallback")
        }
        // The check above guarantees a non-null result. onOptionDrawerFragmentActive fires on
        // every resume, not only the first.
        callback = activity as? OptionsDrawerCallback
        callback?.onOptionDrawerFragmentActive()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so a host without the callback never reaches the click handlers.
        if (context !is OptionsDrawerCallback) {
            throw RuntimeException("$context must implement HomeCallback")
        }
        callback = context as OptionsDrawerCallback
    }

    override fun onDetach() {
        // Clicks arriving after detach reach no host.
        callback = null
        Timber.e("detach")
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the view hierarchy is gone before the binding reference is
        // cleared.
        _binding = null
    }

    /**
     * Sets the color for a given item.
     *
     * @param item Item in question.
     * @param selected Whether the item is the selected one within the drawer.
     */
    private fun setItemColor(item: AppCompatTextView?, selected: Boolean) {
        item?.apply {
            setTextColor(ContextCompat.getColor(context, if (selected) R.color.color_primary else android.R.color.black))
            // Index 0 is the left compound drawable. Every item needs one, or this line throws on
            // the missing entry.
            DrawableCompat.setTint(compoundDrawables[0].current, ContextCompat.getColor(context, if (!selected) R.color.option_drawer_icon_tint else R.color.color_primary))
        }
    }

    /**
     * Notify the callback that an option has been clicked by calling [OptionsDrawerCallback.onOptionsMenuItemClick]
     *
     * @param view [View] that notifies of a click event.
     */
    override fun onClick(view: View?) {
        view?.also {
            // Logout is never highlighted as the selected option.
            if (it.id != R.id.option_drawer_logout && currentlySelectedOption != it.id) {
                // The starting id 0 matches no case in setColorForOption, so the first click
                // clears nothing.
                setColorForOption(currentlySelectedOption, false)
                currentlySelectedOption = it.id
                setColorForOption(currentlySelectedOption, true)
            }
            // Runs for logout and for re-clicks on the current item, even though neither changes
            // the highlight.
            callback?.onOptionsMenuItemClick(it.id)
        }
    }

    /**
     * Ids not listed here, such as logout or 0, leave every item unchanged.
     */
    private fun setColorForOption(id: Int, selected: Boolean) {
        when (id) {
            R.id.option_drawer_collections -> {
                setItemColor(binding.optionDrawerCollections, selected)
            }
            R.id.option_drawer_documents -> setItemColor(binding.optionDrawerDocuments, selected)
            R.id.option_drawer_downloads -> setItemColor(binding.optionDrawerDownloads, selected)
            R.id.option_drawer_my_requests -> setItemColor(binding.optionDrawerMyRequests, selected)
            R.id.option_drawer_settings -> setItemColor(binding.optionDrawerSettings, selected)
            R.id.option_drawer_timeline -> setItemColor(binding.optionDrawerTimeline, selected)
            R.id.option_drawer_to_do -> setItemColor(binding.optionDrawerToDo, selected)
            R.id.option_drawer_uploads -> setItemColor(binding.optionDrawerUploads, selected)
        }
    }

    /**
     * Sets the currently selected item.
     *
     * @param currentlySelectedOption item id
     * @param selected whether the item is highlighted as selected
     */
    override fun setOptionsDrawerSelectedItem(currentlySelectedOption: Int, selected: Boolean) {
        // Callers may reach this while no view exists. The id is then not stored, and no highlight
        // is applied.
        if (_binding == null) return
        // Clears every item first, so only one stays highlighted. With selected false, the id is
        // still recorded but nothing is highlighted.
        resetColors()
        this.currentlySelectedOption = currentlySelectedOption
        setColorForOption(currentlySelectedOption, selected)
    }

    /**
     * Both workflow items are always shown or hidden together. Without a view, this does nothing.
     */
    override fun toggleWorkflowMenu(visible: Boolean) {
        if (_binding == null) return
        if (visible) {
            makeVisible(binding.optionDrawerMyRequests)
            makeVisible(binding.optionDrawerToDo)
        } else {
            makeGone(binding.optionDrawerMyRequests)
            makeGone(binding.optionDrawerToDo)
        }
    }

    override fun getOptionsDrawerFragment(): Fragment = this
}
