/*
 * Converts Filter to and from JSON for Gson as an object of two plain strings. The strings are
 * written directly with out.value, not through nested adapters. Filter is built through its
 * constructor, so read first gathers both strings in locals and creates the Filter only after the
 * whole object has been consumed.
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
 * Reads and writes Filter as {"field":...,"order":...}, with the field indices of the optimized
 * reader and writer (13 field, 22 order).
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
        if (value == null)
        {
            out.nullValue();
            return;
        }
        out.beginObject();
        optimizedJsonWriter.b(out, 13);
        // Field is written before order; read accepts the two members in either order.
        out.value(value.getField());
        optimizedJsonWriter.b(out, 22);
        out.value(value.getOrder());
        out.endObject();
    }

    @Override
    public Filter read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Both start as null, so a member missing from the input reaches the Filter constructor as
        // null; for an object holding only order, field stays null.
        String field = null;
        String order = null;
        in.beginObject();
        while (in.hasNext())
        {
            // Other values skip their member's value, and if a member repeats, the last string
            // read is kept.
            switch (optimizedJsonReader.b(in))
            {
                case 13:
                    field = in.nextString();
                    break;
                case 22:
                    order = in.nextString();
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return new Filter(field, order);
    }
}
