/*
 * Reads and writes a JSON object whose only mapped member is message, using Gson's streaming
 * reader and writer together with the _OptimizedJsonReader and _OptimizedJsonWriter helpers.
 * fromJson$6 walks the object's members and passes each one, with the integer index the reader
 * helper gives for it, to fromJsonField$6. toJson$6 wraps toJsonBody$6 in object braces.
 */
package de.codecentric.centerdevice.base.android.presentation.exception.resterrormodel

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

class RestErrorResponse {

    var message: String? = null
        private set



    @Throws(IOException::class)
    fun `fromJson$6`(gson: Gson, reader: JsonReader, jsonReader: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            `fromJsonField$6`(gson, reader, jsonReader.b(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$6`(gson: Gson, reader: JsonReader, field: Int) {
        // Index 7 is message. A JSON null clears message and consumes the null token. A boolean
        // becomes the text "true" or "false". Anything else is read with nextString, which Gson
        // also allows for numbers.
        val fieldIsValid = reader.peek() != JsonToken.NULL
        when (field) {
            7 -> if (fieldIsValid) {
                if (reader.peek() != JsonToken.BOOLEAN) {
                    message = reader.nextString()
                } else {
                    message = reader.nextBoolean().toString()
                }
            } else {
                message = null
                reader.nextNull()
            }
            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$6`(gson: Gson, writer: JsonWriter, jsonWriter: _OptimizedJsonWriter) {
        writer.beginObject()
        `toJsonBody$6`(gson, writer, jsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$6`(gson: Gson, writer: JsonWriter, jsonWriter: _OptimizedJsonWriter) {
        var skip: Boolean?

        skip = (this@RestErrorResponse as Any) == message
        if (skip != null && java.lang.Boolean.valueOf(skip)) {
            return
        } else {
            // Writes the name for index 7 and then the message, passing it to writer.value even
            // when it is null.
            jsonWriter.b(writer, 7)
            writer.value(message)
        }
    }
}
