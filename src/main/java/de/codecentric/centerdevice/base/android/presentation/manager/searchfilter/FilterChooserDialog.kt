/*
 * Shows a full-screen dialog with a header, a text filter field and a list of FilterModel items,
 * and reports the item the user taps. The create factory fills title, items and callback before
 * the view exists. onViewCreated then builds the adapter over that same items list and wires up
 * the header, field and list. Typed text arrives through afterTextChanged and narrows the rows,
 * and a tap invokes the callback and dismisses the dialog.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.searchfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.custom.ClearingEditText
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel
import timber.log.Timber
import java.util.Locale

class FilterChooserDialog<T : FilterModel> : DialogFragment(), TextChangedListener {

    private var itemsListView: RecyclerView? = null
    private var adapter: FilterChooserAdapter<T>? = null
    private var filterInputField: ClearingEditText? = null
    private var headerTextField: TextView? = null
    private var title: String = ""
    /**
     * Handed to the adapter as its shown list, so filtering clears and refills this same list.
     */
    private var items = mutableListOf<T>()
    private var callback: ((T) -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // Stretches the dialog window to fill the screen each time it resumes.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_filter_chooser_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here, not at construction, so the items added by create are already present when
        // the adapter copies its full list.
        adapter = FilterChooserAdapter(items, onItemSelected = {
            Timber.e(it.toString())
            callback?.invoke(it)
            dismiss()
        })
        headerTextField = view.findViewById(R.id.filter_header_textview)
        headerTextField?.let {
            it.text = title
        }
        filterInputField = view.findViewById(R.id.filter_items_edittext)

        filterInputField?.let { filterInputEditText ->
            filterInputEditText.initViews(this, getString(R.string.search_hint), false)
            filterInputEditText.setBackgroundColor(color(filterInputEditText.context, android.R.color.transparent))
            filterInputEditText.setTextColor(color(filterInputEditText.context, android.R.color.black))
            // The hint uses the title lowercased in the default locale: title "Tags" gives "Filter
            // tags…".
            filterInputEditText.setHint("Filter " + title.lowercase(Locale.getDefault()) + "…")
        }

        itemsListView = view.findViewById(R.id.filter_list_view)
        itemsListView?.let { itemsRv ->
            itemsRv.layoutManager = LinearLayoutManager(itemsRv.context)
            itemsRv.adapter = adapter
            itemsRv.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }

    }

    /**
     * Each text change rebuilds the rows from the full set, and an empty string shows every item
     * again.
     */
    override fun afterTextChanged(searchText: String) {
        adapter?.filterItemsWith(searchText)
    }

    companion object {
        /**
         * Sets fields directly on a new instance. Call this before the dialog is shown, since
         * onViewCreated reads title and items.
         */
        fun <T : FilterModel> create(title: String, items: List<T>, callback: (T) -> Unit): FilterChooserDialog<T> {
            val d = FilterChooserDialog<T>()
            d.title = title
            d.items.addAll(items)
            d.callback = callback
            return d
        }
    }
}
