/*
 * Holds two nested sort specs, fulltext and filter, and reads and writes them as a JSON object
 * through the streaming API. fromJson$0 loops over the members and passes each member's id to
 * fromJsonField$0. There id 16 fills fulltext, id 10 fills filter and other ids are skipped, with
 * Gson adapters reading the nested objects. toJson$0 wraps toJsonBody$0 in an object. equals,
 * hashCode and toString cover both fields.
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

class DocumentSortModeSettings
{
    private var fulltext: Fulltext? = null
    private var filter: Filter? = null

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is DocumentSortModeSettings) return false

        if (fulltext != other.fulltext) return false
        if (filter != other.filter) return false

        return true
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$0`(gson: Gson, reader: JsonReader, fieldId: Int)
    {
        // peek does not consume the token, so the value is still there for the adapter or for
        // nextNull below.
        val isPresent = reader.peek() != JsonToken.NULL

        when (fieldId)
        {
            16 -> if (isPresent)
            {
                fulltext = gson.getAdapter(Fulltext::class.java).read(reader)
            } else
            {
                fulltext = null
                reader.nextNull()
            }

            // The adapter must consume exactly one whole value, so the member loop in fromJson$0
            // stays aligned with the next name.
            10 -> if (isPresent)
            {
                filter = gson.getAdapter(Filter::class.java).read(reader)
            } else
            {
                filter = null
                reader.nextNull()
            }

            else -> reader.skipValue()
        }
    }

    override fun hashCode(): Int
    {
        // Example: a null fulltext and a null filter give 0, then 31*0+0 = 0.
        var result = fulltext?.hashCode() ?: 0
        result = 31 * result + (filter?.hashCode() ?: 0)
        return result
    }

    @Throws(IOException::class)
    fun `fromJson$0`(gson: Gson, reader: JsonReader, optimizedJsonReader: _OptimizedJsonReader)
    {
        reader.beginObject()
        while (reader.hasNext())
        {
            `fromJsonField$0`(gson, reader, optimizedJsonReader.b(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    fun `toJson$0`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter)
    {
        writer.beginObject()
        `toJsonBody$0`(gson, writer, optimizedJsonWriter)
        writer.endObject()
    }

    // Writes fulltext before filter, each preceded by its id through optimizedJsonWriter.b.
    @Throws(IOException::class)
    protected fun `toJsonBody$0`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter)
    {
        // Both tests compare a field with this, which no field can be, so both ids and values are
        // written on each call, even when a field is null.
        if ((this as Any) !== fulltext)
        {
            optimizedJsonWriter.b(writer, 16)
            _GsonUtil.getTypeAdapter(
                    gson,
                    Fulltext::class.java,
                    fulltext
            ).write(writer, fulltext)
        }
        if ((this as Any) !== filter)
        {
            optimizedJsonWriter.b(writer, 10)
            _GsonUtil.getTypeAdapter(
                    gson,
                    Filter::class.java,
                    filter
            ).write(writer, filter)
        }
    }

    override fun toString(): String
    {
        // Nested values print through their own toString.
        return "DocumentSortModeSettings(fulltext=$fulltext, filter=$filter)"
    }
}
