/*
 * Holds an id, a version string and an UploadActions object, and reads and writes them as one JSON
 * object through Gson streaming calls. Reading opens the object, passes each member to
 * fromJsonField$3 keyed by an int from the reader helper, and then closes the object. Writing
 * wraps toJsonBody$3 in beginObject and endObject. The same ints tag each field in both
 * directions: 19 for id, 8 for version and 20 for uploadActions.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.upload

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.IOException

class NewUploadResponse(
    id: String? = null,
    version: String? = "1",
    uploadActions: UploadActions? = null
) {
    /**
     * Callers can read it but only this class can set it, either through the constructor or
     * through fromJsonField$3.
     */
    var id: String? = id
        private set

    /**
     * Defaults to "1" only when it is left out of the constructor; a JSON null for this field
     * still sets it to null.
     */
    var version: String? = version
        private set

    /**
     * Private with no getter, so outside code reaches it only through the JSON read and write
     * methods.
     */
    private var uploadActions: UploadActions? = uploadActions



    @Throws(IOException::class)
    fun `fromJson$3`(gson: Gson, reader: JsonReader, optimizedJsonReader: _OptimizedJsonReader) {
        reader.beginObject()
        // Each pass must consume exactly one member's value, and every branch of fromJsonField$3
        // does so, including the skip; otherwise the reader would fall out of step with the
        // object.
        while (reader.hasNext()) {
            `fromJsonField$3`(gson, reader, optimizedJsonReader.b(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$3`(gson: Gson, reader: JsonReader, jsonField: Int) {
        // Peeked before dispatch while the value token is still unread, so each null branch must
        // consume the token itself with nextNull.
        val isSet = reader.peek() != JsonToken.NULL
        when (jsonField) {
            8 -> {
                if (isSet) {
                    // A JSON boolean is kept as its text, so true becomes "true". Other tokens go
                    // through nextString, which in Gson also takes numbers, so 2 becomes "2".
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        version = reader.nextString()
                    } else {
                        version = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    version = null
                    reader.nextNull()
                }
            }
            19 -> {
                if (isSet) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        id = reader.nextString()
                    } else {
                        id = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    id = null
                    reader.nextNull()
                }
            }
            20 -> {
                if (isSet) {
                    // The nested object is read by whatever adapter Gson holds for UploadActions,
                    // so that adapter decides what is kept.
                    uploadActions = gson.getAdapter<UploadActions>(UploadActions::class.java).read(reader)
                } else {
                    uploadActions = null
                    reader.nextNull()
                }
            }
            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$3`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {
        writer.beginObject()
        // The body writes only member entries, so it must run inside the object opened here.
        `toJsonBody$3`(gson, writer, optimizedJsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$3`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {
        // These identity checks are always true, so every field is written, also when null.
        if ((this as Any) !== id) {
            // The helper call that carries a field's int always comes before its value. Output
            // order is fixed as id, version, uploadActions, whatever order the input had.
            optimizedJsonWriter.b(writer, 19)
            writer.value(this@NewUploadResponse.id)
        }
        if ((this as Any) !== version) {
            optimizedJsonWriter.b(writer, 8)
            writer.value(this@NewUploadResponse.version)
        }
        if ((this as Any) !== uploadActions) {
            optimizedJsonWriter.b(writer, 20)
            // The adapter is looked up from both the declared class and the current value, which
            // may be null here.
            _GsonUtil.getTypeAdapter(gson, UploadActions::class.java, this@NewUploadResponse.uploadActions).write(writer, this@NewUploadResponse.uploadActions)
        }
    }
}
