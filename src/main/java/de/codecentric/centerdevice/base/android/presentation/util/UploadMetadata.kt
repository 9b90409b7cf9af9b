package de.codecentric.centerdevice.base.android.presentation.util

import org.json.JSONArray
import org.json.JSONObject

class UploadMetadata(private val uploadPair: Pair<Int,String>? = null) {

    fun createWith(fileName: String, tags: List<String> = emptyList(), size: Long): JSONObject {
        // With a destination pair, the result carries an "actions" object. Without one, tags are
        // dropped and only filename and size are sent.
        uploadPair?.let {
            return DocumentUploadMetadata(it).createWith(fileName, tags, size)
        }
        return DocumentVersionUploadMetadata().createWith(fileName, size)
    }

    class DocumentUploadMetadata(
        private val uploadPair: Pair<Int, String>
    ) {
        fun createWith(fileName: String, tags: List<String>, size: Long): JSONObject {
            val documentObject = JSONObject().put("filename", fileName).put("size", size)
            // Each step returns the object it was given, so the chain yields one "actions" object,
            // possibly empty, e.g. {"add-to-folder":["id"],"add-tag":["a","b"]}.
            val actionsObject = JSONObject().let {
                accumulateUploadDestination(it)
            }.let {
                val nodeKey = "add-tag"
                accumulateTags(it, nodeKey, tags)
            }
            // Both keys are new, so accumulate stores each value as is rather than building an
            // array.
            val metadataObject = JSONObject()
                .accumulate("document", documentObject)
                .accumulate("actions", actionsObject)
            return JSONObject().accumulate("metadata", metadataObject)
        }

        private fun accumulateUploadDestination(parent: JSONObject): JSONObject {
            val (addingLocationResId, nodeIdentifier) =
                uploadPair
            // Maps the upload destination type to the node key holding the destination ids.
            val newNodeKey = mapOf(
                9 to "add-to-collection",
                10 to "add-to-folder").get(addingLocationResId)
            // Types other than 9 and 10 add no destination key and leave the object unchanged.
            return if (newNodeKey == null) {
                parent
            } else {
                parent.put(newNodeKey, JSONArray().put(nodeIdentifier))
            }
        }

        /**
         * Puts the given tags in a new JSONArray that is put to the JSONObject as a value of tagsNodeKey.
         * If there are no tags, no JSONArray will be accumulated.
         * @param parent the destination to which the tags JSONArray may be put.
         * @param tagsNodeKey the key of the new JSONArray.
         * @param tags a list of tags to be wrapped into a JSONArray.
         */
        private fun accumulateTags(parent: JSONObject, tagsNodeKey: String, tags: List<String>): JSONObject {
            return if (tags.isEmpty()) parent else {
                // Tags keep their order and duplicates are not removed.
                val tagsArray = tags.fold(JSONArray()) { acc: JSONArray, curTag: String -> acc.put(curTag) }
                parent.put(tagsNodeKey, tagsArray)
            }
        }

    }

    class DocumentVersionUploadMetadata {
        fun createWith(fileName: String, size: Long): JSONObject {
            val documentObject = JSONObject().put("filename", fileName).put("size", size)
            val metadataObject = JSONObject()
                .accumulate("document", documentObject)
            return JSONObject().accumulate("metadata", metadataObject)
        }
    }
}
