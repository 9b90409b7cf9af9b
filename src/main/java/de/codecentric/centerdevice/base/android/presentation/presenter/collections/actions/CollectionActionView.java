/*
 * Callback contract for collection mutations: a context, loading and error hooks, then one
 * callback per action; create and delete pass the collection id, rename a pair of strings, and
 * both erase callbacks pass nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions;

import android.content.Context;

import kotlin.Pair;

/**
 * Receives the results of creating, renaming, deleting and erasing collections.
 */
public interface CollectionActionView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onCollectionCreated(String collectionId);

    void onCollectionRenamed(Pair<String, String> value);

    void onCollectionDeleted(String collectionId);

    void onCollectionOwnedContentErased();

    void onCollectionAndAllContentErased();
}
