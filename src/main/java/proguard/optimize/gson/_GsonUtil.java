package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Looks up Gson type adapters for the runtime type of a value.
 * <p/>
 * If the adapter found for the runtime type is not a custom one, a custom
 * adapter registered for the declared type is preferred.
 */
@SuppressWarnings("all")
public final class _GsonUtil
{
    /**
     * Gets the adapter for the given type and value.
     */
    public static TypeAdapter getTypeAdapter(Gson gson, Class clazz, Object object)
    {
        // The runtime class replaces the declared class only when a value is present. With a null
        // value the declared class is used, and the second lookup below is skipped.
        Type type1 = getRuntimeTypeIfMoreSpecific(clazz, object);
        TypeAdapter typeAdapter1 = gson.getAdapter(TypeToken.get(type1));

        // A custom adapter registered for the declared class wins over an optimized or reflective
        // adapter found for the runtime class. Otherwise the runtime adapter is kept, so subclass
        // fields are not dropped.
        if (clazz != type1 &&
            !isCustomTypeAdapter(typeAdapter1))
        {
            TypeAdapter typeAdapter2 = gson.getAdapter(clazz);
            if (isCustomTypeAdapter(typeAdapter2))
            {
                return typeAdapter2;
            }
        }

        return typeAdapter1;
    }


    /**
     * Gets the adapter for the given type token and value.
     */
    public static TypeAdapter getTypeAdapter(Gson gson, TypeToken typeToken, Object object)
    {
        Type type1 = typeToken.getType();
        Type type2 = getRuntimeTypeIfMoreSpecific(type1, object);
        TypeAdapter typeAdapter1 = gson.getAdapter(TypeToken.get(type2));

        // The reference comparison works because the helper returns the same Type object when it
        // does not switch to the runtime class.
        if (type1 != type2 &&
            !isCustomTypeAdapter(typeAdapter1))
        {
            TypeAdapter typeAdapter2 = gson.getAdapter(typeToken);
            if (isCustomTypeAdapter(typeAdapter2))
            {
                return typeAdapter2;
            }
        }

        return typeAdapter1;
    }


    /**
     * Only plain classes and type variables are replaced. Parameterized, array and wildcard types
     * are returned unchanged, so their type arguments are kept.
     */
    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value)
    {
        if (value != null &&
            (type == Object.class ||
             type instanceof TypeVariable ||
             type instanceof Class))
        {
            type = value.getClass();
        }
        return type;
    }


    /**
     * Only optimized and reflective adapters count as non-custom. Any other adapter counts as
     * custom, Gson's built-in ones included.
     */
    private static boolean isCustomTypeAdapter(TypeAdapter typeAdapter)
    {
        return !(typeAdapter instanceof _OptimizedTypeAdapter) &&
               !(typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter);
    }
}
