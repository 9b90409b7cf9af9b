/*
 * Gives Gson a TypeAdapter for UploadActions that maps null to JSON null in both directions and
 * otherwise defers to the object: toJson$11 writes an existing instance, and fromJson$11 fills one
 * created here. Both calls get this adapter's Gson instance plus the reader or writer helper
 * passed to the constructor.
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
 * Reads and writes UploadActions through its own fromJson$11/toJson$11 methods.
 */
public final class OptimizedUploadActionsTypeAdapter extends TypeAdapter<UploadActions> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedUploadActionsTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, UploadActions value) throws IOException
    {
        // Writing JSON null for a null value keeps arrays and objects that contain an absent
        // UploadActions valid.
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$11(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public UploadActions read(JsonReader in) throws IOException
    {
        // A JSON null is consumed and returned as null before any UploadActions is created.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        UploadActions value = new UploadActions();
        value.fromJson$11(gson, in, optimizedJsonReader);
        return value;
    }
}
