/*
 * Lets Gson handle DocumentSortModeSettings values, mapping JSON null and a null reference onto
 * each other. Member-level reading and writing belongs to the class's own fromJson$0 and toJson$0,
 * which receive this adapter's Gson instance and the matching reader or writer helper.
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
 * Reads and writes DocumentSortModeSettings through its own fromJson$0/toJson$0 methods.
 */
public final class OptimizedDocumentSortModeSettingsTypeAdapter extends TypeAdapter<DocumentSortModeSettings> implements _OptimizedTypeAdapter
{
    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * The three arguments are stored as given; every later write or read forwards the Gson
     * instance and one helper to the settings object.
     */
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
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            value.toJson$0(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public DocumentSortModeSettings read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // The object is built only after the null check, so a JSON null never produces a settings
        // object with default values; fromJson$0 then works on this fresh instance.
        DocumentSortModeSettings value = new DocumentSortModeSettings();
        value.fromJson$0(gson, in, optimizedJsonReader);
        return value;
    }
}
