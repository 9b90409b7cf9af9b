package de.codecentric.centerdevice.base.android.domain.model

/**
 * The ids joined by commas, the form the API takes for a list of ids, e.g. [a, b] -> "a,b".
 */
val List<String>.pathIdsToCSVString: String
    get() = joinToString(",")
