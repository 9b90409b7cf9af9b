/*
 * Converts DocumentSortModeSettings to and from JSON for Gson. The fulltext and filter members are
 * passed on to the adapters that Gson holds for Fulltext and Filter. write emits both members in a
 * fixed order. read walks the object member by member and switches on the value that
 * optimizedJsonReader.b returns.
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
 * Reads and writes DocumentSortModeSettings as {"fulltext":...,"filter":...}, with the field
 * indices of the optimized reader and writer (16 fulltext, 10 filter). A member that is absent
 * keeps its default.
 */
public final class OptimizedDocumentSortModeSettingsTypeAdapter extends TypeAdapter<DocumentSortModeSettings> implements _OptimizedTypeAdapter
{
    /**
     * Asked for the Fulltext and Filter adapters on each call; this class keeps no adapter of its
     * own.
     */
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedDocumentSortModeSettingsTypeAdapter(Gson gson,
                                  _OptimizedJsonReader optimizedJsonReader,
                                  _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, DocumentSortModeSettings value) throws IOException
    {
        // A null settings object becomes a JSON null rather than an empty object, so read gives
        // null back for it.
        if (value == null)
        {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Both members are written on every call, even when getFulltext or getFilter returns null;
        // how a null nested value appears is up to that nested adapter.
        optimizedJsonWriter.b(out, 16);
        gson.getAdapter(Fulltext.class).write(out, value.getFulltext());
        optimizedJsonWriter.b(out, 10);
        gson.getAdapter(Filter.class).write(out, value.getFilter());
        out.endObject();
    }

    @Override
    public DocumentSortModeSettings read(JsonReader in) throws IOException
    {
        // The null token has to be consumed with nextNull before returning, or the reader would
        // stay on it.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        DocumentSortModeSettings value = new DocumentSortModeSettings();
        in.beginObject();
        while (in.hasNext())
        {
            // Any other value goes to default, where skipValue consumes that member's value so the
            // loop stays on the next name. If a member appears twice, the later one overwrites the
            // earlier one through the setter.
            switch (optimizedJsonReader.b(in))
            {
                case 16:
                    value.setFulltext(gson.getAdapter(Fulltext.class).read(in));
                    break;
                case 10:
                    value.setFilter(gson.getAdapter(Filter.class).read(in));
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return value;
    }
}
