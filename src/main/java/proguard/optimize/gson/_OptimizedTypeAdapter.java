package proguard.optimize.gson;

/**
 * Marks the type adapters that _OptimizedTypeAdapterFactory creates, so that _GsonUtil can tell
 * them from custom ones.
 */
public interface _OptimizedTypeAdapter
{
}
