/*
 * Writes a JSON property name picked by integer index, the reverse of the reader's name-to-id
 * table.
 */
package proguard.optimize.gson;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("unused")
public class _OptimizedJsonWriterImpl implements _OptimizedJsonWriter
{
    private static final String[] fieldNames = buildFieldNames();

    private static String[] buildFieldNames()
    {
        // Order matters: entry i must stay the name that the reader maps to id i, so the two
        // tables have to change together.
        return new String[]
        {
            "deep",
            "time-from",
            "named",
            "code",
            "folders",
            "time-span",
            "owners",
            "message",
            "version",
            "tags",
            "filter",
            "extensions",
            "documents-sort-mode",
            "field",
            "time-to",
            "collections",
            "fulltext",
            "ids",
            "text",
            "id",
            "upload-actions",
            "mimetypes",
            "order",
        };
    }

    @Override
    public void b(JsonWriter out, int fieldIndex) throws IOException
    {
        // An index outside 0 to 22 throws ArrayIndexOutOfBoundsException before anything is
        // written.
        out.name(fieldNames[fieldIndex]);
    }

}
