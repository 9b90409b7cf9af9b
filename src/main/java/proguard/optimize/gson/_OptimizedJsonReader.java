package proguard.optimize.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads the next field name of a JSON object and gives the index that the optimized models use
 * for it.
 */
public interface _OptimizedJsonReader
{
    int b(JsonReader in) throws IOException;
}
