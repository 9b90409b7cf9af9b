/*
 * Turns a JSON property name read from a stream into a small integer id, so callers can branch on
 * a number instead of comparing strings. The ids come from one static table that is built when the
 * class loads and is shared by all instances.
 */
package proguard.optimize.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class _OptimizedJsonReaderImpl implements _OptimizedJsonReader
{
    /**
     * This map is built once and only read afterwards; ids 0 to 22 match the positions in the
     * writer's name array.
     */
    private static final Map<String, Integer> fieldIds = buildFieldIds();

    private static Map<String, Integer> buildFieldIds()
    {
        final HashMap<String, Integer> aMap = new HashMap<String, Integer>();
        aMap.put("deep", 0);
        aMap.put("time-from", 1);
        aMap.put("named", 2);
        aMap.put("code", 3);
        aMap.put("folders", 4);
        aMap.put("time-span", 5);
        aMap.put("owners", 6);
        aMap.put("message", 7);
        aMap.put("version", 8);
        aMap.put("tags", 9);
        aMap.put("filter", 10);
        aMap.put("extensions", 11);
        aMap.put("documents-sort-mode", 12);
        aMap.put("field", 13);
        aMap.put("time-to", 14);
        aMap.put("collections", 15);
        aMap.put("fulltext", 16);
        aMap.put("ids", 17);
        aMap.put("text", 18);
        aMap.put("id", 19);
        aMap.put("upload-actions", 20);
        aMap.put("mimetypes", 21);
        aMap.put("order", 22);
        return aMap;
    }

    @Override
    public int b(JsonReader in) throws IOException
    {
        final String fieldName = in.nextName();
        Integer anInteger = fieldIds.get(fieldName);
        // A name missing from the table gives -1, and the name has been consumed from the reader
        // either way.
        return anInteger == null ? -1 : anInteger;
    }
}
