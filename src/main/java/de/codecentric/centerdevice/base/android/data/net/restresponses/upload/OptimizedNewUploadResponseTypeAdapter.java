/*
 * Translates NewUploadResponse to and from JSON for Gson. A null value or a JSON null passes
 * through as null. Any other value is written by its own toJson$3, and JSON is read into a newly
 * constructed instance by fromJson$3. The Gson instance and both helpers are supplied once, at
 * construction.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.upload;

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
 * Reads and writes NewUploadResponse through its own fromJson$3/toJson$3 methods.
 */
public final class OptimizedNewUploadResponseTypeAdapter extends TypeAdapter<NewUploadResponse> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNewUploadResponseTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, NewUploadResponse value) throws IOException
    {
        // Handling null here keeps toJson$3 from being invoked on a null reference.
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$3(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public NewUploadResponse read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // The new instance carries its constructor defaults when fromJson$3 receives it.
        NewUploadResponse value = new NewUploadResponse();
        value.fromJson$3(gson, in, optimizedJsonReader);
        return value;
    }
}
