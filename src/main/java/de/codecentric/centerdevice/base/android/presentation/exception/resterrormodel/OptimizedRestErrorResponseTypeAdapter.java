/*
 * Plugs RestErrorResponse into Gson as a TypeAdapter that handles only null itself and hands all
 * field work to the response object. The Gson instance and the optimized reader and writer are
 * fixed at construction and passed through unchanged on every call.
 */
package de.codecentric.centerdevice.base.android.presentation.exception.resterrormodel;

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
 * Reads and writes RestErrorResponse through its own fromJson$6/toJson$6 methods.
 */
public final class OptimizedRestErrorResponseTypeAdapter extends TypeAdapter<RestErrorResponse> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedRestErrorResponseTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, RestErrorResponse value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$6(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public RestErrorResponse read(JsonReader in) throws IOException
    {
        // Without consuming the null token through nextNull, the reader would stay positioned on
        // it and the next read would fail. The caller then receives null instead of an empty
        // object.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // A fresh, empty instance is filled in place by fromJson$6, so any field the JSON omits
        // keeps its constructor default.
        RestErrorResponse value = new RestErrorResponse();
        value.fromJson$6(gson, in, optimizedJsonReader);
        return value;
    }
}
