/*
 * Dagger component for one search activity. It depends on AppComponent alone, with no
 * ActivityModule, so no Activity binding reaches its three targets.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.view.search.SearchActivity
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.SearchFiltersBaseView
import de.codecentric.centerdevice.base.android.presentation.view.search.results.SearchResultsView

import dagger.Component

/**
 * The search views reach it through SearchActivity's getSystemService("search_component").
 */
@PerActivity
@Component(dependencies = [AppComponent::class])
interface SearchComponent {

    fun inject(target: SearchActivity)

    fun inject(target: SearchFiltersBaseView)

    fun inject(target: SearchResultsView)
}
