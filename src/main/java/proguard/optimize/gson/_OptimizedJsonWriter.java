package proguard.optimize.gson;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes the field name that the optimized models know by the given index.
 */
public interface _OptimizedJsonWriter
{
    void b(JsonWriter out, int fieldIndex) throws IOException;
}
