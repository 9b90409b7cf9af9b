/*
 * Carries a field and an order string, and reads or writes them as a JSON object through Gson's
 * streaming reader and writer. fromJson loops over the object's members and passes each, with the
 * index from optimizedJsonReader's b call, to fromJsonField. toJson opens the object and lets
 * toJsonBody emit the members. Index 13 belongs to field and 22 to order on both sides, so the two
 * sides must stay in step.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

class Fulltext {
    var field: String? = null
        private set
    var order: String? = null
        private set

    constructor(field: String, order: String) {
        this.field = field
        this.order = order
    }

    /**
     * The empty constructor lets fromJson fill in an instance after it is created.
     */
    constructor() {
    }

    fun fromJson(gson: Gson, reader: JsonReader, optimizedJsonReader: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            val jsonElementIndex = optimizedJsonReader.b(reader)
            fromJsonField(gson, reader, jsonElementIndex)
        }
        reader.endObject()
    }
    protected fun fromJsonField(gson: Gson, reader: JsonReader, jsonElementIndex: Int) {
        // Null is checked once up front, but a JSON null must still be consumed with nextNull so
        // the reader moves on.
        val isNotNullElement = reader.peek() != JsonToken.NULL

        // Unknown indices have their value skipped, so the loop in fromJson can go on to the next
        // member.
        when (jsonElementIndex) {
            13 -> {
                if (isNotNullElement) {
                    // A boolean token is accepted and stored as its text, so true becomes "true".
                    field = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean()!!.toString()
                } else {
                    field = null
                    reader.nextNull()
                }
            }
            22 -> {
                if (isNotNullElement) {
                    order = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean()!!.toString()
                } else {
                    order = null
                    reader.nextNull()
                }
            }
             else -> reader.skipValue()

        }
    }
    fun toJson(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {
        writer.beginObject()
        toJsonBody(gson, writer, optimizedJsonWriter)
        writer.endObject()
    }
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, optimizedJsonWriter: _OptimizedJsonWriter) {
        if ((this as Any) !== field) {
            optimizedJsonWriter.b(writer, 13)
            writer.value(this.field)
        }
        if ((this as Any) !== order) {
            optimizedJsonWriter.b(writer, 22)
            writer.value(this.order)
        }
    }

}
