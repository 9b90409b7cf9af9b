/*
 * Serializes and deserializes Filter for Gson, turning a null into JSON null and back. Other
 * values go through Filter's own toJson$13 on write. On read, a new Filter from the no-argument
 * constructor is passed to fromJson$13 together with the reader.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse;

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
 * Reads and writes Filter through its own fromJson$13/toJson$13 methods.
 */
public final class OptimizedFilterTypeAdapter extends TypeAdapter<Filter> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedFilterTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Filter value) throws IOException
    {
        // The null case writes a single JSON null token, so an enclosing object or array stays
        // well formed.
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$13(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Filter read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Each read returns a new Filter, so callers never receive an instance shared with another
        // read.
        Filter value = new Filter();
        value.fromJson$13(gson, in, optimizedJsonReader);
        return value;
    }
}
