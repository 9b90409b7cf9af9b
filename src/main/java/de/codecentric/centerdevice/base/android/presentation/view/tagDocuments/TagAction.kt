/*
 * Names the two tag screen modes and pairs each with an action string and the bundle key its data
 * travels under. from maps an incoming action string to one of three singletons, and callers
 * branch on the predicates, where each object answers true to exactly one.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

sealed class TagAction(val action: String, val bundleDataKey: String) {
    abstract fun isSelectionAction(): Boolean
    abstract fun isTagDocumentsAction(): Boolean
    abstract fun isUnknown(): Boolean

    object SelectTagsAction : TagAction(SELECT_TAGS_ACTION_KEY, PRESELECTED_TAGS_KEY) {
        override fun isSelectionAction(): Boolean = true
        override fun isTagDocumentsAction(): Boolean = false
        override fun isUnknown(): Boolean = false
    }

    object TagDocumentsAction : TagAction(TAG_DOCUMENTS_ACTION_KEY, DOCUMENTS_KEY) {
        override fun isSelectionAction(): Boolean = false
        override fun isTagDocumentsAction(): Boolean = true
        override fun isUnknown(): Boolean = false
    }

    object UnknownTagAction : TagAction(UNKNOWN_ACTION_KEY, NO_DATA_KEY) {
        override fun isSelectionAction(): Boolean = false
        override fun isTagDocumentsAction(): Boolean = false
        override fun isUnknown(): Boolean = true
    }

    override fun toString(): String {
        // Uses the runtime class name, e.g. SelectTagsAction(action='select_tags_action',
        // bundleDataKey='preselected_tags_key').
        return "${javaClass.simpleName}(action='$action', bundleDataKey='$bundleDataKey')"
    }

    companion object {
        /**
         * Action strings are the values from matches; the keys below only travel as bundleDataKey.
         */
        private const val SELECT_TAGS_ACTION_KEY = "select_tags_action"
        private const val TAG_DOCUMENTS_ACTION_KEY = "tag_documents_action"
        private const val UNKNOWN_ACTION_KEY = "unknown_tag_action"
        private const val PRESELECTED_TAGS_KEY = "preselected_tags_key"
        private const val DOCUMENTS_KEY = "documents_key"
        private const val NO_DATA_KEY = "no_data"

        /**
         * Exact, case-sensitive match; any other string, including an empty one, yields
         * UnknownTagAction with the "no_data" key.
         */
        fun from(action: String): TagAction {
            return when {
                action == SELECT_TAGS_ACTION_KEY -> SelectTagsAction
                action == TAG_DOCUMENTS_ACTION_KEY -> TagDocumentsAction
                else -> UnknownTagAction
            }
        }
    }
}
