/*
 * Shows a titled group of filter chips plus a button that opens a dialog listing all items, and
 * records which items the user selected. It finds the filter and button views once inflation
 * finishes, so setAdapter and addItems only take effect after that and while a filter view was
 * found. setAdapter registers this picker as the filter's listener, so chip taps arrive in
 * onFilterSelected and onFilterDeselected, which update the selection and notify the state
 * listener. build runs a configuration block, then applies the title and rebuilds the filter with
 * the item limit. Picks from the dialog and restored state feed into the same adapter and
 * selection list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.DialogManager
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.Filter
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.adapter.FilterAdapter
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners.FilterListener
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners.FilterSelectionStateChangeListener
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel

class SearchFilterPicker<T: FilterModel> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): RelativeLayout(context, attrs, defStyle), FilterListener<T> {

    private var showAllItemsBtn: Button? = null
    private var dialogManager: DialogManager? = null
    /**
     * The limit passed to the filter on every build; it also decides whether the show-all button
     * is visible.
     */
    private var maxItems = 0
    private var filter: Filter<T>? = null
    private var title = ""
    private var filterStateChangeListener: FilterSelectionStateChangeListener? = null
    /**
     * Filled by selections and by restored state and emptied only by reset; its order is the order
     * retrieveSelectedItems returns.
     */
    private val selectedItems = mutableListOf<T>()
    /**
     * The full list from the last addItems call, used as the source for the show-all dialog.
     */
    private var items = listOf<T>()

    init {
        isSaveEnabled = true
    }

    fun setListener(filterStateChangeListener: FilterSelectionStateChangeListener) {
        this.filterStateChangeListener = filterStateChangeListener
    }

    fun limitNumberOfItemsToShow(maxItems: Int) {
        this.maxItems = maxItems
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Has no effect if the filter view was not found; otherwise chip selection changes are
     * reported back to this picker.
     */
    fun setAdapter(filterAdapter: FilterAdapter<T>){
        filter?.let {
            it.adapter = filterAdapter
            it.listener = this
        }
    }

    /**
     * Runs inside build, so the header and filter are refreshed after the items are loaded. The
     * limit should be set first: with maxItems 5, eight items show the button and five items hide
     * it.
     */
    fun addItems(items: List<T>) = build {
        updateShowAllItemsBtnVisibility(items)
        this@SearchFilterPicker.items = items
        filter?.let {
            it.adapter?.let { adapter ->
                adapter.clear()
                addAll(adapter, items)
            }
        }
    }

    fun build(init: SearchFilterPicker<T>.() -> Unit) {
        init()
        findViewById<TextViewCustom>(R.id.search_filter_header_text).setText(title)
        filter?.build(maxItems)
    }

    fun reset() {
        selectedItems.clear()
        filter?.reset()
    }

    /**
     * Maps each selected model to its value, keeping selection order.
     */
    fun retrieveSelectedItems() = selectedItems.map { it.value }

    override fun onFinishInflate() {
        super.onFinishInflate()
        isInEditMode
        dialogManager = DialogManager()
        isSaveEnabled = true

        filter = findViewById(R.id.filter)
        showAllItemsBtn = findViewById<Button>(R.id.search_filter_show_all_btn)?.apply {
            setOnClickListener {
                // Offer only the items that are not selected yet
                val filteredList = items.filter { !selectedItems.contains(it) }
                // The view must be hosted in an AppCompatActivity, or this cast throws when the
                // button is clicked.
                dialogManager?.displaySelectTagDialog(this@SearchFilterPicker.context as AppCompatActivity, filteredList, title) {
                    onDialogItemSelected(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // onFinishInflate does not run again after detaching, so the manager is kept: it only
        // dismisses its dialog and can show another once the view is attached again.
        dialogManager?.dismiss()
    }

    /**
     * Selects the picked item in the adapter with a newly created chip view, rebuilds so the chip
     * appears, then records the selection and notifies the listener.
     */
    private fun onDialogItemSelected(viewModel: T) {
        filter?.let {
            it.adapter?.apply {
                select(viewModel, createView(viewModel))
            }
            it.build(maxItems)
        }
        onFilterSelected(viewModel)
    }

    /**
     * Adds to the current selection without clearing it, then selects each value in the adapter
     * and rebuilds once at the end; unlike onFilterSelected, the state listener is not notified.
     */
    fun onRestoreViewState(filterValues: List<T>) {
        selectedItems.addAll(filterValues)

        filter?.apply {
            filterValues.forEach { value ->
                adapter?.apply {
                    select(value, createView(value))
                }
            }
            build(maxItems)
        }
    }

    override fun onFilterSelected(item: T) {
        selectedItems.add(item)
        filterStateChangeListener?.onFilterSelectionStateChanged()
    }

    override fun onFilterDeselected(item: T) {
        // Removes only the first element equal to the item.
        selectedItems.remove(item)
        filterStateChangeListener?.onFilterSelectionStateChanged()
    }

    private fun updateShowAllItemsBtnVisibility(items: List<T>) {
        showAllItemsBtn?.apply {
            // Strictly greater, so a list exactly as long as the limit hides the button.
            if (items.size > maxItems) {
                ViewUtils.setVisible(this, true)
            } else {
                ViewUtils.setVisible(this, false)
            }
        }
    }


    private fun addAll(adapter: FilterAdapter<T>, list: List<T>) {
        for (item in list) {
            adapter.add(item)
        }
    }
}
