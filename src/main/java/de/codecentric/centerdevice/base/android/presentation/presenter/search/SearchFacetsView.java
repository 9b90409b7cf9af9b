package de.codecentric.centerdevice.base.android.presentation.presenter.search;

import android.content.Context;

import kotlin.Pair;

import de.codecentric.centerdevice.base.android.presentation.model.SearchModel;

/**
 * Shows the facets of a search with the hit count.
 */
public interface SearchFacetsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentFacetsResult(Pair<Long, SearchModel.FacetViewModel> result);
}
