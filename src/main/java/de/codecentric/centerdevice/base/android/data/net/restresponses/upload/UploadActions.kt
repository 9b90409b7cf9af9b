/*
 * Stands for a JSON object whose members are never kept. Reading walks the object and discards
 * every member, and writing emits an empty object. Both directions follow the same layout as the
 * other streamed types: open the object, handle the members, close it.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.upload

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.IOException

class UploadActions {
    @Throws(IOException::class)
    fun `fromJson$11`(gson: Gson, reader: JsonReader, optimizedJsonReader: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            `fromJsonField$11`(gson, reader, optimizedJsonReader.b(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$11`(gson: Gson, reader: JsonReader, jsonField: Int) {
        // Each member's value is skipped whatever its number, so any content is accepted and none
        // of it reaches this object.
        reader.skipValue()
    }

    @Throws(IOException::class)
    fun `toJson$11`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {
        writer.beginObject()
        `toJsonBody$11`(gson, writer, optimizedJsonWriter)
        writer.endObject()
    }

    /**
     * The body is empty, so toJson$11 always writes {}.
     */
    protected fun `toJsonBody$11`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {}
}
