/*
 * Gson TypeToken carrying List<Object>, so element types are left to Gson's defaults.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CollectionFilterParamsResponsenamedTypeToken extends TypeToken<List<Object>> {
}
