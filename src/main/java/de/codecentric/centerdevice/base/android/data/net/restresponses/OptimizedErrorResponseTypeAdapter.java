/*
 * Adapts ErrorResponse between JSON and objects, keeping JSON null as a null reference in both
 * directions. For a non-null value, all field work happens inside ErrorResponse itself; this
 * adapter hands over the shared Gson instance and the reader or writer helper it was built with.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses;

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
 * Reads and writes ErrorResponse through its own fromJson$8/toJson$8 methods.
 */
public final class OptimizedErrorResponseTypeAdapter extends TypeAdapter<ErrorResponse> implements _OptimizedTypeAdapter
{
    /**
     * It is handed to ErrorResponse on every read and write, together with the matching helper.
     */
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedErrorResponseTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, ErrorResponse value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$8(gson, out, optimizedJsonWriter);
        }
    }

    /**
     * The null check must come before construction: a JSON null then gives null rather than an
     * empty ErrorResponse, and nextNull consumes the token so the enclosing read continues at the
     * next value.
     */
    @Override
    public ErrorResponse read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // The instance starts with its constructor defaults before fromJson$8 is handed the
        // reader.
        ErrorResponse value = new ErrorResponse();
        value.fromJson$8(gson, in, optimizedJsonReader);
        return value;
    }
}
