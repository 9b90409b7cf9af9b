/*
 * Maps CollectionFilterParamsResponse to and from JSON, writing a null as JSON null and reading a
 * JSON null back as a null reference. For any other value, the type's own toJson$9 and fromJson$9
 * do the member work, given the Gson instance and the reader or writer helper fixed at
 * construction.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Reads and writes CollectionFilterParamsResponse through its own fromJson$9/toJson$9 methods.
 */
public final class OptimizedCollectionFilterParamsResponseTypeAdapter extends TypeAdapter<CollectionFilterParamsResponse> implements _OptimizedTypeAdapter
{
    /**
     * All three fields are set once in the constructor and only read afterwards, so one adapter
     * serves repeated reads and writes.
     */
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedCollectionFilterParamsResponseTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, CollectionFilterParamsResponse value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$9(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public CollectionFilterParamsResponse read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Each JSON object gets a new instance, and checking for null first keeps a JSON null from
        // becoming an empty object.
        CollectionFilterParamsResponse value = new CollectionFilterParamsResponse();
        value.fromJson$9(gson, in, optimizedJsonReader);
        return value;
    }
}
