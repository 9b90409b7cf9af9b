/*
 * Converts Fulltext to and from JSON for Gson. Null is handled here, and every real value is
 * handed to Fulltext's own toJson or fromJson together with this adapter's Gson and its optimized
 * writer or reader. Those two methods therefore only ever see a non-null value.
 */
package de.codecentric.centerdevice.base.android.presentation.model;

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
 * Reads and writes Fulltext through its own fromJson/toJson methods.
 */
public final class OptimizedFulltextTypeAdapter extends TypeAdapter<Fulltext> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedFulltextTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Fulltext value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            // This adapter writes nothing around the value, so its whole JSON form is whatever
            // toJson writes.
            value.toJson(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Fulltext read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Starts from an empty instance, so any part that fromJson does not set keeps the default
        // of a new Fulltext.
        Fulltext value = new Fulltext();
        value.fromJson(gson, in, optimizedJsonReader);
        return value;
    }
}
