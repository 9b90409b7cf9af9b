package de.codecentric.centerdevice.base.android.domain.exception

/**
 * Search history feature is disabled for the user
 */
data class SearchHistoryDisabledException(override val message: String = "Search history feature is disabled for the user") : Exception(message)
