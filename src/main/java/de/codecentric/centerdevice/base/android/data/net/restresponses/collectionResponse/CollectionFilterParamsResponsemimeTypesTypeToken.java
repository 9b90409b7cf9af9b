/*
 * Subclassing TypeToken lets Gson recover List<String> from the superclass signature at runtime.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CollectionFilterParamsResponsemimeTypesTypeToken extends TypeToken<List<String>> {
}
