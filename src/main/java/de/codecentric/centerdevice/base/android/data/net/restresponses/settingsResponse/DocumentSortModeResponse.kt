/*
 * Holds the document sort settings and streams them to and from JSON field by field with
 * JsonReader and JsonWriter. Reading starts at fromJson$10, which opens the object and hands each
 * member, with its numeric id, to fromJsonField$10. There id 12 fills documentSortMode through
 * Gson's adapter for DocumentSortModeSettings. Writing runs toJson$10, then toJsonBody$10, which
 * emits id 12 and the nested settings. equals and hashCode depend only on documentSortMode.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

class DocumentSortModeResponse
{
    private var documentSortMode: DocumentSortModeSettings? = null

    override fun toString(): String
    {
        // Yields this object's JSON from a fresh default Gson, not a listing of fields.
        return Gson().toJson(this)
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is DocumentSortModeResponse) return false

        if (documentSortMode != other.documentSortMode) return false

        return true
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$10`(gson: Gson, reader: JsonReader, fieldId: Int)
    {
        // Null is checked before dispatch, so a known id meeting an explicit null clears the field
        // and consumes the token with nextNull.
        val isPresent = reader.peek() != JsonToken.NULL

        // Unknown ids have their whole value skipped, so extra members in the payload don't break
        // reading.
        when (fieldId)
        {
            12 -> if (isPresent)
            {
                documentSortMode = gson.getAdapter(DocumentSortModeSettings::class.java).read(reader)
            } else
            {
                documentSortMode = null
                reader.nextNull()
            }

            else -> reader.skipValue()
        }
    }

    override fun hashCode(): Int
    {
        return documentSortMode?.hashCode() ?: 0
    }

    // Consumes a whole object, and optimizedJsonReader.b(reader) maps each member name to the id
    // dispatched on.
    @Throws(IOException::class)
    fun `fromJson$10`(gson: Gson, reader: JsonReader, optimizedJsonReader: _OptimizedJsonReader)
    {
        reader.beginObject()
        while (reader.hasNext())
        {
            `fromJsonField$10`(gson, reader, optimizedJsonReader.b(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    fun `toJson$10`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter)
    {
        writer.beginObject()
        `toJsonBody$10`(gson, writer, optimizedJsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$10`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter)
    {
        // No field value can be this very object, so this test always passes and id 12 and the
        // value, null included, are written on every call.
        if ((this as Any) !== documentSortMode)
        {
            optimizedJsonWriter.b(writer, 12)
            _GsonUtil.getTypeAdapter(
                    gson,
                    DocumentSortModeSettings::class.java,
                    documentSortMode
            ).write(writer, documentSortMode)
        }
    }
}
