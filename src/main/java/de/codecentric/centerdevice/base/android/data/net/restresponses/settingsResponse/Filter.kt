/*
 * Holds a filter sort spec as two strings, field and order, and converts it to and from JSON
 * through the streaming API. fromJson$13 reads an object and passes each member id to
 * fromJsonField$13, where 13 sets field and 22 sets order. toJson$13 writes both back under the
 * same ids. Equality and hash use both strings.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

class Filter
{
    private var field: String? = null
    private var order: String? = null

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is Filter) return false

        if (field != other.field) return false
        if (order != other.order) return false

        return true
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$13`(gson: Gson, reader: JsonReader, fieldId: Int)
    {
        val isPresent = reader.peek() != JsonToken.NULL

        // Ids other than 13 and 22 have their whole value skipped.
        when (fieldId)
        {
            13 -> if (isPresent)
            {
                // A JSON boolean is kept as its text, so true becomes "true". A number comes
                // through nextString as its text, and an object or array makes nextString throw.
                if (reader.peek() === JsonToken.BOOLEAN)
                {
                    field = reader.nextBoolean().toString()
                } else
                {
                    field = reader.nextString()
                }
            }
            else
            {
                field = null
                reader.nextNull()
            }

            22 -> if (isPresent)
            {
                if (reader.peek() === JsonToken.BOOLEAN)
                {
                    order = reader.nextBoolean().toString()
                } else
                {
                    order = reader.nextString()
                }
            }
            else
            {
                order = null
                reader.nextNull()
            }

            else -> reader.skipValue()
        }
    }

    override fun hashCode(): Int
    {
        // Example: a null field and order "x" give 0, then 31*0 + 120 = 120.
        var result = field?.hashCode() ?: 0
        result = 31 * result + (order?.hashCode() ?: 0)
        return result
    }

    @Throws(IOException::class)
    fun `fromJson$13`(gson: Gson, reader: JsonReader, optimizedJsonReader: _OptimizedJsonReader)
    {
        reader.beginObject()
        while (reader.hasNext())
        {
            `fromJsonField$13`(gson, reader, optimizedJsonReader.b(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    fun `toJson$13`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter)
    {
        writer.beginObject()
        `toJsonBody$13`(gson, writer, optimizedJsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$13`(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter)
    {
        // No string equals this, so field and then order are always written, and writer.value with
        // null emits a JSON null.
        if ((this as Any) !== field)
        {
            optimizedJsonWriter.b(writer, 13)
            writer.value(field)
        }
        if ((this as Any) !== order)
        {
            optimizedJsonWriter.b(writer, 22)
            writer.value(order)
        }
    }

    override fun toString(): String
    {
        return "Filter(field=$field, order=$order)"
    }
}
