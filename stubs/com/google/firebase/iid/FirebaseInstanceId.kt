// Stand-in for Firebase Instance ID (a cloud service that can't be reached here): an id for this
// app instance, made once per process.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {
    val id: String = UUID.randomUUID().toString()

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance() = instance
    }
}
