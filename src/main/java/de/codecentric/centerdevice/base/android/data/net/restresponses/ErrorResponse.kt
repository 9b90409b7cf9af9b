/*
 * Holds an error's code and message, read and written with Gson streaming code. fromJson$8 walks
 * an object's members and hands each one to fromJsonField$8 along with an int that picks the
 * field: 3 fills code, 7 fills message, and any other value is skipped. toJson$8 opens the object
 * and lets toJsonBody$8 write both members in the same order.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

class ErrorResponse {
    var code: Int? = null
        private set
    var message: String? = null
        private set

    constructor() {}

    @Throws(IOException::class)
    fun `fromJson$8`(gson: Gson, jsonReader: JsonReader, optimizedJsonReader: _OptimizedJsonReader) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            // Each pass consumes exactly one member, so the loop ends when the object has no more;
            // an unknown member is skipped, not rejected.
            `fromJsonField$8`(gson, jsonReader, optimizedJsonReader.b(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$8`(gson: Gson, jsonReader: JsonReader, i: Int) {
        // Peeked before any value is read, so a JSON null can be consumed with nextNull and stored
        // as null.
        val isPresent = jsonReader.peek() != JsonToken.NULL
        if (i != 3) {
            if (i != 7) {
                jsonReader.skipValue()
                return
            } else if (isPresent) {
                // A boolean token is kept as its text, so "message": true gives message "true";
                // strings and numbers go through nextString.
                if (jsonReader.peek() != JsonToken.BOOLEAN) {
                    message = jsonReader.nextString()
                    return
                } else {
                    message = jsonReader.nextBoolean().toString()
                    return
                }
            } else {
                message = null
                jsonReader.nextNull()
                return
            }
        } else if (isPresent) {
            // code goes through Gson's Integer adapter, so a quoted number such as "404" is read
            // as 404.
            code = gson.getAdapter(Int::class.javaObjectType).read(jsonReader)
            return
        } else {
            code = null
            jsonReader.nextNull()
            return
        }
    }

    @Throws(IOException::class)
    fun `toJson$8`(gson: Gson, jsonWriter: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {
        jsonWriter.beginObject()
        `toJsonBody$8`(gson, jsonWriter, optimizedJsonWriter)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$8`(
        gson: Gson,
        jsonWriter: JsonWriter,
        optimizedJsonWriter: _OptimizedJsonWriter
    ) {
        // Null values are handed to the writer as well.
        optimizedJsonWriter.b(jsonWriter, 3)
        _GsonUtil.getTypeAdapter(gson, Int::class.javaObjectType, code)
            .write(jsonWriter, code)
        optimizedJsonWriter.b(jsonWriter, 7)
        jsonWriter.value(message)
    }
}
