/*
 * Maps each sort menu choice to the field and order strings the API takes, and turns a field and
 * order pair back into a choice.
 */
package de.codecentric.centerdevice.base.android.domain.model

/**
 * The sort field and order the API takes for each choice of the sort menus.
 */
enum class SortCriteria(private val sortField: String, private val sortOrder: String) {
    FILENAME_ASC("filename", "asc"),
    FILENAME_DESC("filename", "desc"),
    VERSION_DATE_ASC("version-date", "asc"),
    VERSION_DATE_DESC("version-date", "desc"),
    DOCUMENT_DATE_ASC("document-date", "asc"),
    DOCUMENT_DATE_DESC("document-date", "desc"),
    DOWNLOAD_DATE_ASC("download-date", "asc"),
    DOWNLOAD_DATE_DESC("download-date", "desc"),
    /**
     * RELEVANCE is the only choice without an ascending twin; it always sorts by score,
     * descending.
     */
    RELEVANCE("score", "desc");

    fun field() = sortField

    fun order() = sortOrder
}

/**
 * Any order other than exactly "asc" counts as descending, so ("filename", "ASC", false) yields
 * FILENAME_DESC.
 */
fun toSortCriteria(field: String, order: String, isCollection: Boolean): SortCriteria {
    return when (field) {
        "filename" -> if (order == "asc") {
            SortCriteria.FILENAME_ASC
        } else {
            SortCriteria.FILENAME_DESC
        }
        "version-date" -> getDocumentDateSort(order, isCollection)
        "download-date" -> if (order == "asc") {
            SortCriteria.DOWNLOAD_DATE_ASC
        } else {
            SortCriteria.DOWNLOAD_DATE_DESC
        }
        "score" -> SortCriteria.RELEVANCE
        "document-date" -> if (order == "asc") {
            SortCriteria.DOCUMENT_DATE_ASC
        } else {
            SortCriteria.DOCUMENT_DATE_DESC
        }
        else -> getDocumentDateSort(order, isCollection)
    }
}

private fun getDocumentDateSort(
    order: String,
    isCollection: Boolean
): SortCriteria {
    return if (isCollection) {
        if (order == "asc") {
            SortCriteria.DOCUMENT_DATE_ASC
        } else {
            SortCriteria.DOCUMENT_DATE_DESC
        }
    } else {
        if (order == "asc") {
            SortCriteria.VERSION_DATE_ASC
        } else {
            SortCriteria.VERSION_DATE_DESC
        }
    }
}
