/*
 * Declares the local store for tags, handled as plain name strings in both reads and writes.
 */
package de.codecentric.centerdevice.base.android.data.cache.tagcache;

import java.util.List;

import io.reactivex.Observable;

/**
 * Tag names of the selected tenant.
 */
public interface TagCache {

    Observable<String> getBy(String id);

    Observable<List<String>> getAll();

    void put(String response);

    void putAll(List<String> responses);

    void deleteAll();
}
