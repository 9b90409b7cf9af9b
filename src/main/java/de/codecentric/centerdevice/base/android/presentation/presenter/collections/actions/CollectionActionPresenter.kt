/*
 * Runs the create, rename, delete and erase collection use cases on behalf of every attached
 * CollectionActionView. Each action first checks that at least one view is attached and shows
 * loading on all of them. It then sets the use case's data and executes it with a matching inner
 * observer. That observer sends results, errors and completion to all views in the set as it is at
 * callback time. Detaching a view disposes all four use cases before the view is removed.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.CreateCollection
import de.codecentric.centerdevice.base.android.domain.interactor.collection.DeleteCollection
import de.codecentric.centerdevice.base.android.domain.interactor.collection.EraseCollection
import de.codecentric.centerdevice.base.android.domain.interactor.collection.RenameCollection
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionDeletionStatus
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory

import javax.inject.Inject
import timber.log.Timber

class CollectionActionPresenter @Inject constructor(private val createCollection: CreateCollection,
                                private val renameCollection: RenameCollection,
                                private val deleteCollection: DeleteCollection,
                                private val eraseCollection: EraseCollection) {

  /**
   * Shared by the presenter and all inner observers; being a set, attaching the same view twice
   * keeps a single entry.
   */
  private val collectionActionViews: HashSet<CollectionActionView> = hashSetOf()

  fun attachView(view: CollectionActionView) {
    collectionActionViews.add(view)
  }

  fun detachView(view: CollectionActionView) {
    // All four use cases are disposed when any single view detaches, even if other views are still
    // attached.
    createCollection.dispose()
    renameCollection.dispose()
    deleteCollection.dispose()
    eraseCollection.dispose()
    removeView(view)
  }

  fun createCollection(collectionName: String) {
    // With no attached view there is nowhere to show loading or results, so the call throws before
    // the use case runs.
    if (collectionActionViews.isEmpty()) {
      throw IllegalArgumentException("Not initialized view in ${CollectionActionPresenter::class.java.simpleName}")
    }
    collectionActionViews.forEach {
      it.showLoading()
    }
    // setData must come before execute so the run uses this name.
    createCollection.setData(collectionName)
    createCollection.execute(CreateCollectionObserver())
  }

  fun renameCollection(collectionId: String, collectionName: String) {
    if (collectionActionViews.isEmpty()) {
      throw IllegalArgumentException("Not initialized view in ${CollectionActionPresenter::class.java.simpleName}")
    }
    collectionActionViews.forEach {
      it.showLoading()
    }
    renameCollection.setData(collectionId, collectionName)
    renameCollection.execute(RenameCollectionObserver())
  }

  /**
   * Picks the use case by subclass: DELETE goes to the delete use case and ERASE to the erase use
   * case, and each has its own observer and result type.
   */
  fun deleteCollection(collectionId: String, action: DeleteAction) {
    when(action) {
      is DeleteAction.DELETE -> deleteCollection(collectionId)
      is DeleteAction.ERASE -> eraseCollection(collectionId)
    }
  }

  private fun eraseCollection(collectionId: String) {
    if (collectionActionViews.isEmpty()) {
      throw IllegalArgumentException("Not initialized view in ${CollectionActionView::class.java.simpleName}")
    }
    collectionActionViews.forEach {
      it.showLoading()
    }
    eraseCollection.setData(collectionId)
    eraseCollection.execute(EraseCollectionObserver())
  }

  private fun deleteCollection(collectionId: String) {
    if (collectionActionViews.isEmpty()) {
      throw IllegalArgumentException("Not initialized view in ${CollectionActionView::class.java.simpleName}")
    }
    collectionActionViews.forEach {
      it.showLoading()
    }
    deleteCollection.setData(collectionId)
    deleteCollection.execute(DeleteCollectionObserver())
  }

  private fun removeView(view: CollectionActionView) {
    // Removing from an empty set throws, while removing an absent view from a non-empty set does
    // nothing.
    if (collectionActionViews.isEmpty()) {
      throw IllegalStateException("Trying to remove view from empty set in ${CollectionActionPresenter::class.java.simpleName}")
    }
    collectionActionViews.remove(view)
  }

  private inner class CreateCollectionObserver : DefaultObserver<String>() {
    override fun onComplete() {
      collectionActionViews.forEach {
        it.hideLoading()
      }
    }

    /**
     * The error path repeats the empty-set check because the message below needs a view's
     * appContext.
     */
    override fun onError(exception: Throwable) {
      if (collectionActionViews.isEmpty()) {
        throw IllegalArgumentException("Not initialized view in ${CollectionActionPresenter::class.java.simpleName}")
      }
      Timber.e(exception)
      // The message is built once from the first view's context and shown on every view; the cast
      // throws ClassCastException if the Throwable is not an Exception.
      val errorMessage = ErrorMessageFactory.create(collectionActionViews.first().appContext,
          DefaultErrorBundle(exception as Exception).exception)
      // Loading is hidden here as well as in onComplete, so the error path also resets the views.
      collectionActionViews.forEach {
        it.hideLoading()
        it.showError(errorMessage)
      }
    }

    /**
     * Forwards the created collection's result string unchanged to each view.
     */
    override fun onNext(result: String) {
      collectionActionViews.forEach { it.onCollectionCreated(result) }
    }
  }

  private inner class RenameCollectionObserver : DefaultObserver<Pair<String, String>>() {
    override fun onComplete() {
      collectionActionViews.forEach {
        it.hideLoading()
      }
    }

    override fun onError(exception: Throwable) {
      if (collectionActionViews.isEmpty()) {
        throw IllegalArgumentException("Not initialized view in ${CollectionActionPresenter::class.java.simpleName}")
      }
      Timber.e(exception)
      val errorMessage = ErrorMessageFactory.create(collectionActionViews.first().appContext,
          DefaultErrorBundle(exception as Exception).exception)
      collectionActionViews.forEach {
        it.hideLoading()
        it.showError(errorMessage)
      }
    }

    /**
     * The pair from the rename use case is passed on as-is without unpacking.
     */
    override fun onNext(result: Pair<String, String>) {
      collectionActionViews.forEach { it.onCollectionRenamed(result) }
    }
  }

  private inner class EraseCollectionObserver : DefaultObserver<CollectionDeletionStatus>() {
    override fun onComplete() {
      collectionActionViews.forEach { it.hideLoading() }
    }

    override fun onError(exception: Throwable) {
      if (collectionActionViews.isEmpty()) {
        throw IllegalArgumentException("Not initialized view in ${CollectionActionPresenter::class.java.simpleName}")
      }
      Timber.e(exception)
      val errorMessage = ErrorMessageFactory.create(collectionActionViews.first().appContext,
          DefaultErrorBundle(exception as Exception).exception)
      collectionActionViews.forEach {
        it.hideLoading()
        it.showError(errorMessage)
      }
    }

    /**
     * As an expression body this when must be exhaustive: owned-only deletion maps to
     * onCollectionOwnedContentErased, and full deletion maps to onCollectionAndAllContentErased.
     */
    override fun onNext(result: CollectionDeletionStatus) = when(result) {
      is CollectionDeletionStatus.OnlyOwnedCollectionContentDeleted ->
        collectionActionViews.forEach { it.onCollectionOwnedContentErased() }
      is CollectionDeletionStatus.AllCollectionContentDeleted ->
        collectionActionViews.forEach { it.onCollectionAndAllContentErased() }
    }
  }

  private inner class DeleteCollectionObserver : DefaultObserver<String>() {
    override fun onComplete() {
      collectionActionViews.forEach { it.hideLoading() }
    }

    override fun onError(exception: Throwable) {
      if (collectionActionViews.isEmpty()) {
        throw IllegalArgumentException("Not initialized view in ${CollectionActionPresenter::class.java.simpleName}")
      }
      Timber.e(exception)
      val errorMessage = ErrorMessageFactory.create(collectionActionViews.first().appContext,
          DefaultErrorBundle(exception as Exception).exception)
      collectionActionViews.forEach {
        it.hideLoading()
        it.showError(errorMessage)
      }
    }

    /**
     * Each view receives the delete use case's result string.
     */
    override fun onNext(result: String) {
      collectionActionViews.forEach { it.onCollectionDeleted(result) }
    }
  }
}
