/*
 * Shows one suggestion's term in a row and sends its text and delete-button clicks, with that
 * suggestion, to the listener.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.searchSuggestion

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.SuggestionsItemLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionModel

/**
 * ViewHolder for suggestions.
 */
class SearchSuggestionViewHolder(
    private val binding: SuggestionsItemLayoutBinding,
    private val searchSuggestionActionListener: SearchSearchSuggestionActionListener
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Called again each time a recycled holder shows another row, so the text and both click
     * listeners are reset each time.
     */
    fun bind(searchSuggestion: SearchSuggestionModel) {
        binding.searchSuggestionTextview.text = searchSuggestion.term
        binding.searchSuggestionTextview.setOnClickListener {
            // The lambda holds the suggestion from this bind call, so a click reports the row's
            // current suggestion and not an earlier one.
            searchSuggestionActionListener.onSearchSuggestionClicked(searchSuggestion)
        }
        binding.deleteSearchSuggestionButton.setOnClickListener {
            searchSuggestionActionListener.onDeleteSearchSuggestionClicked(searchSuggestion)
        }
    }
}
