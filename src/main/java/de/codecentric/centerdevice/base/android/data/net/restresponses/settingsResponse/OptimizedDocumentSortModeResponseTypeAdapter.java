/*
 * Bridges DocumentSortModeResponse and Gson. A null value is written as JSON null and a JSON null
 * is read as null, while any other value is serialized by its own toJson$10 and populated by its
 * own fromJson$10. The adapter holds no state of its own beyond the Gson instance and the two
 * helpers it forwards.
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
 * Reads and writes DocumentSortModeResponse through its own fromJson$10/toJson$10 methods.
 */
public final class OptimizedDocumentSortModeResponseTypeAdapter extends TypeAdapter<DocumentSortModeResponse> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedDocumentSortModeResponseTypeAdapter(Gson gson,
                                     _OptimizedJsonReader optimizedJsonReader,
                                     _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, DocumentSortModeResponse value) throws IOException
    {
        // Without this branch, toJson$10 would be called on null and throw a NullPointerException.
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$10(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public DocumentSortModeResponse read(JsonReader in) throws IOException
    {
        // nextNull consumes the null token, leaving the reader at the following value or at the
        // end of the enclosing structure.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        DocumentSortModeResponse value = new DocumentSortModeResponse();
        value.fromJson$10(gson, in, optimizedJsonReader);
        return value;
    }
}
