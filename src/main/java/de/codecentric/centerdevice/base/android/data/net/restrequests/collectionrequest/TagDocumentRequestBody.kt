/*
 * Builds Gson bodies that add or remove tags. The two companion factories each pair a fixed action
 * string, "add-tag" or "remove-tag", with Params holding the tags and an optional document list.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest

import com.google.gson.annotations.SerializedName

data class TagDocumentRequestBody(@SerializedName("action") private val action: String, @SerializedName("params") private val params: Params) {

    /**
     * With the private constructor, Params can be built only through paramsOf.
     */
    class Params private constructor(@SerializedName("tags") private val tags: List<String>, @SerializedName("documents") private val documents: List<String>?) {

        companion object {

            fun paramsOf(tags: List<String>, documents: List<String>?): Params {
                return Params(tags, documents)
            }
        }
    }

    companion object {

        /**
         * The documents argument defaults to null. Gson leaves out null fields unless
         * serializeNulls is turned on, so in that case the documents key is absent from the JSON.
         */
        fun createRemoveTagsRequestBody(tags: List<String>, documents: List<String>? = null): TagDocumentRequestBody {
            return TagDocumentRequestBody("remove-tag", Params.paramsOf(tags, documents))
        }

        fun createAddTagsRequestBody(tags: List<String>, documents: List<String>? = null): TagDocumentRequestBody {
            return TagDocumentRequestBody("add-tag", Params.paramsOf(tags, documents))
        }
    }
}
