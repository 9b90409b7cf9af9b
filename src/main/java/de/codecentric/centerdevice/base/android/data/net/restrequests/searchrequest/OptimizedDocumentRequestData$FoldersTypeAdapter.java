/*
 * Converts DocumentRequestData.Folders to and from a JSON object of two members, and treats a JSON
 * null as a null Folders. Writing emits ids through Gson's own List<String> adapter and then deep.
 * Reading walks the object's members in any order, hands the known ones to setters and skips the
 * rest. The Gson instance and both helpers come in through the constructor and are only read
 * afterwards.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Reads and writes DocumentRequestData.Folders as {"ids":[...],"deep":...}, with the field indices
 * of the optimized reader and writer (17 ids, 0 deep).
 */
public final class OptimizedDocumentRequestData$FoldersTypeAdapter extends TypeAdapter<DocumentRequestData.Folders> implements _OptimizedTypeAdapter
{
    /**
     * The TypeToken keeps the String element type, so getAdapter returns the adapter for
     * List<String>. Because it is static, it is built once for all instances.
     */
    private static final TypeToken<List<String>> IDS_TYPE = new TypeToken<List<String>>() {};

    private final Gson gson;
    private final _OptimizedJsonReader optimizedJsonReader;
    private final _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedDocumentRequestData$FoldersTypeAdapter(Gson gson,
                                                           _OptimizedJsonReader optimizedJsonReader,
                                                           _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, DocumentRequestData.Folders value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Index 17 is passed ahead of the ids value and index 0 ahead of deep, and this fixed
        // order puts ids before deep in every output.
        optimizedJsonWriter.b(out, 17);
        gson.getAdapter(IDS_TYPE).write(out, value.getIds());
        optimizedJsonWriter.b(out, 0);
        out.value(value.getDeep());
        out.endObject();
    }

    @Override
    public DocumentRequestData.Folders read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Members that are missing from the JSON keep whatever the no-argument constructor sets.
        DocumentRequestData.Folders value = new DocumentRequestData.Folders();
        in.beginObject();
        while (in.hasNext())
        {
            // The int from the reader helper selects the member; any value other than 17 or 0 goes
            // to default.
            int field = optimizedJsonReader.b(in);
            // present is taken before any value is read. For a JSON null the setter gets null, and
            // the null token is consumed after the switch, so {"ids":null,"deep":true} yields ids
            // null and deep true.
            boolean present = in.peek() != JsonToken.NULL;
            switch (field)
            {
                case 17:
                    value.setIds(present ? gson.getAdapter(IDS_TYPE).read(in) : null);
                    break;
                case 0:
                    value.setDeep(present ? in.nextBoolean() : null);
                    break;
                default:
                    // Unknown members are skipped whole, nested arrays and objects included. The
                    // continue bypasses the null check below, because skipValue has already
                    // consumed the value, null or not.
                    in.skipValue();
                    continue;
            }
            // Without this step the unread null token would remain, and the next loop step would
            // meet a value where a member name is expected.
            if (!present)
            {
                in.nextNull();
            }
        }
        in.endObject();
        return value;
    }
}
