/*
 * Carries a collection's filter settings (MIME types, a time span and date range, text, tags,
 * owners, collections, folders, extensions and a named list) and moves them to and from JSON with
 * Gson streaming code. fromJson$9 opens an object and hands each member, with an int code, to
 * fromJsonField$9, whose when picks the property to fill or skips the value. toJson$9 wraps
 * toJsonBody$9, which writes all eleven properties in a fixed order, each after an index call
 * carrying the same code the reader dispatches on.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData

import java.io.IOException
import java.util.Date

import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; lists start
 * empty, dates, text and folders null, timeSpan 0.
 */
class CollectionFilterParamsResponse(
    mimeTypes: List<String>? = emptyList(),
    timeSpan: Long = 0,
    timeFrom: Date? = null,
    timeTo: Date? = null,
    text: String? = null,
    tags: List<String>? = emptyList(),
    owners: List<String>? = emptyList(),
    collections: List<String>? = emptyList(),
    folders: DocumentRequestData.Folders? = null,
    extensions: List<String>? = emptyList(),
    named: List<Any>? = emptyList()
) {
    /**
     * Publicly readable, but inside this class only fromJsonField$9 assigns them after
     * construction.
     */
    var mimeTypes: List<String>? = mimeTypes
        private set
    var timeSpan: Long = timeSpan
        private set
    var timeFrom: Date? = timeFrom
        private set
    var timeTo: Date? = timeTo
        private set
    var text: String? = text
        private set
    var tags: List<String>? = tags
        private set
    var owners: List<String>? = owners
        private set
    var collections: List<String>? = collections
        private set
    var folders: DocumentRequestData.Folders? = folders
        private set
    var extensions: List<String>? = extensions
        private set
    /**
     * named has no public getter; it is read and written only by the JSON methods.
     */
    private var named: List<Any>? = named

    @Throws(IOException::class)
    fun `fromJson$9`(
        gson: Gson,
        jsonReader: JsonReader,
        optimizedJsonReader: _OptimizedJsonReader
    ) {
        // Reading fills this instance in place, so members absent from the JSON keep their current
        // values, constructor defaults included.
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            `fromJsonField$9`(gson, jsonReader, optimizedJsonReader.b(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$9`(
        gson: Gson,
        jsonReader: JsonReader,
        i: Int
    ) {
        // Peeked once before the when, so each branch can tell a JSON null from a value without
        // consuming it.
        val isPresent = jsonReader.peek() != JsonToken.NULL
        // Each code maps to one property, e.g. 21 to mimeTypes and 2 to named; a code not listed
        // falls to else.
        when (i) {
            21 -> if (isPresent) {
                // List properties use an adapter looked up through a type-token class named after
                // the field.
                mimeTypes = gson.getAdapter(CollectionFilterParamsResponsemimeTypesTypeToken()).read(jsonReader)
                return
            } else {
                mimeTypes = null
                jsonReader.nextNull()
                return
            }
            5 -> if (isPresent) {
                timeSpan =
                    gson.getAdapter(Long::class.javaObjectType)
                        .read(jsonReader)
                return
            } else {
                // Unlike the other branches, a null is consumed without assignment because
                // timeSpan cannot hold null, so it keeps its prior value, 0 by default.
                jsonReader.nextNull()
                return
            }
            1 -> if (isPresent) {
                // Dates go through the Date adapter of this Gson instance, so the accepted format
                // is whatever that adapter reads.
                timeFrom = gson.getAdapter(Date::class.java).read(jsonReader)
                return
            } else {
                timeFrom = null
                jsonReader.nextNull()
                return
            }
            14 -> if (isPresent) {
                timeTo = gson.getAdapter(Date::class.java).read(jsonReader)
                return
            } else {
                timeTo = null
                jsonReader.nextNull()
                return
            }
            18 -> if (isPresent) {
                // A boolean token is stored as its string, so "text": false gives "false".
                if (jsonReader.peek() != JsonToken.BOOLEAN) {
                    text = jsonReader.nextString()
                    return
                } else {
                    text = jsonReader.nextBoolean().toString()
                    return
                }
            } else {
                text = null
                jsonReader.nextNull()
                return
            }
            9 -> if (isPresent) {
                tags = gson.getAdapter(CollectionFilterParamsResponsetagsTypeToken()).read(jsonReader)
                return
            } else {
                tags = null
                jsonReader.nextNull()
                return
            }
            6 -> if (isPresent) {
                owners = gson.getAdapter(CollectionFilterParamsResponseownersTypeToken()).read(jsonReader)
                return
            } else {
                owners = null
                jsonReader.nextNull()
                return
            }
            15 -> if (isPresent) {
                collections = gson.getAdapter(CollectionFilterParamsResponsecollectionsTypeToken()).read(jsonReader)
                return
            } else {
                collections = null
                jsonReader.nextNull()
                return
            }
            4 -> if (isPresent) {
                folders =
                    gson.getAdapter(
                        DocumentRequestData.Folders::class.java
                    ).read(jsonReader)
                return
            } else {
                folders = null
                jsonReader.nextNull()
                return
            }
            11 -> if (isPresent) {
                extensions = gson.getAdapter(CollectionFilterParamsResponseextensionsTypeToken())
                    .read(jsonReader)
                return
            } else {
                extensions = null
                jsonReader.nextNull()
                return
            }
            2 -> if (isPresent) {
                named = gson.getAdapter(CollectionFilterParamsResponsenamedTypeToken()).read(jsonReader)
                return
            } else {
                named = null
                jsonReader.nextNull()
                return
            }
            else -> {
                // skipValue consumes the whole unknown value, leaving the reader at the next
                // member so the loop in fromJson$9 continues.
                jsonReader.skipValue()
                return
            }
        }
    }

    @Throws(IOException::class)
    fun `toJson$9`(
        gson: Gson,
        jsonWriter: JsonWriter,
        optimizedJsonWriter: _OptimizedJsonWriter
    ) {
        // The braces come from here; toJsonBody$9 writes only the members between them.
        jsonWriter.beginObject()
        `toJsonBody$9`(gson, jsonWriter, optimizedJsonWriter)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$9`(
        gson: Gson,
        jsonWriter: JsonWriter,
        optimizedJsonWriter: _OptimizedJsonWriter
    ) {
        // Null values are handed to the writer as well.
        optimizedJsonWriter.b(jsonWriter, 21)
        // Each index call sits right before its value, and the codes match those fromJsonField$9
        // dispatches on: 21 comes before mimeTypes here, and 21 fills mimeTypes there.
        _GsonUtil.getTypeAdapter(
            gson,
            CollectionFilterParamsResponsemimeTypesTypeToken(),
            mimeTypes
        )
            .write(jsonWriter, mimeTypes)
        optimizedJsonWriter.b(jsonWriter, 5)
        // Written with the primitive long type while reading uses the boxed Long; timeSpan is
        // written even when 0.
        _GsonUtil.getTypeAdapter(
            gson,
            java.lang.Long.TYPE,
            timeSpan
        )
            .write(jsonWriter, timeSpan)
        optimizedJsonWriter.b(jsonWriter, 1)
        _GsonUtil.getTypeAdapter(gson, Date::class.java, timeFrom)
            .write(jsonWriter, timeFrom)
        optimizedJsonWriter.b(jsonWriter, 14)
        _GsonUtil.getTypeAdapter(gson, Date::class.java, timeTo)
            .write(jsonWriter, timeTo)
        optimizedJsonWriter.b(jsonWriter, 18)
        // Written straight as a string, so text read from a boolean as "true" goes back out as the
        // string "true".
        jsonWriter.value(text)
        optimizedJsonWriter.b(jsonWriter, 9)
        _GsonUtil.getTypeAdapter(gson, CollectionFilterParamsResponsetagsTypeToken(), tags)
            .write(jsonWriter, tags)
        optimizedJsonWriter.b(jsonWriter, 6)
        _GsonUtil.getTypeAdapter(gson, CollectionFilterParamsResponseownersTypeToken(), owners)
            .write(jsonWriter, owners)
        optimizedJsonWriter.b(jsonWriter, 15)
        _GsonUtil.getTypeAdapter(
            gson,
            CollectionFilterParamsResponsecollectionsTypeToken(),
            collections
        )
            .write(jsonWriter, collections)
        optimizedJsonWriter.b(jsonWriter, 4)
        _GsonUtil.getTypeAdapter(
            gson,
            DocumentRequestData.Folders::class.java,
            folders
        )
            .write(jsonWriter, folders)
        optimizedJsonWriter.b(jsonWriter, 11)
        _GsonUtil.getTypeAdapter(gson, CollectionFilterParamsResponseextensionsTypeToken(), extensions)
            .write(jsonWriter, extensions)
        // Write order follows this method, not the codes: named, code 2, comes last.
        optimizedJsonWriter.b(jsonWriter, 2)
        _GsonUtil.getTypeAdapter(gson, CollectionFilterParamsResponsenamedTypeToken(), named)
            .write(jsonWriter, named)
    }
}
