/*
 * Serializes a revert action with a params object that carries the target version number.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest

import com.google.gson.annotations.SerializedName

/**
 * Because the constructor is private, callers must use create, which always keeps the action
 * "revert".
 */
data class RevertVersionRequestBody private constructor(@SerializedName("action") private val action: String = "revert", @SerializedName("params") private val params: Params = Params()) {

    data class Params(@SerializedName("version") private val version: Int = 0)

    companion object {
        /**
         * For example, create(3) serializes as action "revert" with params holding version 3.
         */
        fun create(version: Int): RevertVersionRequestBody {
            return RevertVersionRequestBody(params = Params(version))
        }
    }
}
