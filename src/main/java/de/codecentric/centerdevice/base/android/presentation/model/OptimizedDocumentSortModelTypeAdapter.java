/*
 * Converts DocumentSortModel to and from JSON for Gson. The object has one member, and its
 * contents are handled by the adapter Gson holds for DocumentSortModeSettings. write always emits
 * that member. read accepts extra members and ignores them.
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
 * Reads and writes DocumentSortModel as {"documents-sort-mode":...}, with the field index of the
 * optimized reader and writer (12). An absent member keeps the default settings.
 */
public final class OptimizedDocumentSortModelTypeAdapter extends TypeAdapter<DocumentSortModel> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedDocumentSortModelTypeAdapter(Gson gson,
                                  _OptimizedJsonReader optimizedJsonReader,
                                  _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, DocumentSortModel value) throws IOException
    {
        // Null maps to a JSON null, which read turns back into null.
        if (value == null)
        {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Written on every call, even when getDocumentSortMode returns null.
        optimizedJsonWriter.b(out, 12);
        gson.getAdapter(DocumentSortModeSettings.class).write(out, value.getDocumentSortMode());
        out.endObject();
    }

    @Override
    public DocumentSortModel read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Created before the object is read, so for input {} the result is a new DocumentSortModel
        // with its defaults rather than null.
        DocumentSortModel value = new DocumentSortModel();
        in.beginObject();
        while (in.hasNext())
        {
            // Only case 12 is read. Anything else is skipped whole with skipValue, and a repeated
            // member replaces the settings read earlier.
            if (optimizedJsonReader.b(in) == 12)
            {
                value.setDocumentSortMode(gson.getAdapter(DocumentSortModeSettings.class).read(in));
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();
        return value;
    }
}
