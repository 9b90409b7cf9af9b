/*
 * Callback contract for a search screen: a context, loading and error hooks, and the whole result
 * as one SearchModel.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.search;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.SearchModel;

/**
 * Shows a search result.
 */
public interface SearchView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentSearchResult(SearchModel searchViewModel);
}
