/*
 * Feeds a recycler view from a mutable list of search suggestions and gives each row a view holder
 * that reports clicks to one shared listener. Every change to the list redraws all rows with
 * `notifyDataSetChanged` instead of reporting single positions.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.searchSuggestion

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.SuggestionsItemLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.util.replaceAllWith
import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionModel

/**
 * Adapter for the suggestions
 */
class SearchSuggestionAdapter(
    private val searchSuggestionsActionListener: SearchSearchSuggestionActionListener,
    private val suggestions: MutableList<SearchSuggestionModel> = mutableListOf()
) : RecyclerView.Adapter<SearchSuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSuggestionViewHolder {
        val binding = SuggestionsItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The same listener is passed to every holder, so all rows report to one place.
        return SearchSuggestionViewHolder(binding, searchSuggestionsActionListener)
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, position: Int) {
        holder.bind(suggestions[position])
    }

    fun loadSuggestions(newSuggestions: List<SearchSuggestionModel>) {
        // Replaces the whole content with the new suggestions rather than appending.
        this.suggestions.replaceAllWith(newSuggestions)
        notifyDataSetChanged()
    }

    fun clear() {
        suggestions.clear()
        notifyDataSetChanged()
    }

    fun delete(model: SearchSuggestionModel) {
        // Removes the first equal suggestion; if none matches, the list stays the same but is
        // still redrawn.
        suggestions.remove(model)
        notifyDataSetChanged()
    }
}
