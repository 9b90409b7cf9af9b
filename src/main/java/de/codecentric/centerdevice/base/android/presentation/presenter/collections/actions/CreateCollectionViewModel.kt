/*
 * Runs the create-collection use case and publishes the outcome through LiveData. A loading flag
 * is set before the call and cleared afterwards, and the status becomes either CollectionCreated
 * or CreateCollectionError.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.collection.CreateCollection

import io.reactivex.observers.DisposableObserver

class CreateCollectionViewModel(private val createCollection: CreateCollection): ViewModel(), LifecycleObserver {

  private val createCollectionLiveData = MutableLiveData<CreateCollectionStatus>()

  private val loadingLiveData = MutableLiveData<Boolean>()

  fun createCollection(collectionName: String) {
    // Set before execute so loading is already on when the first callback arrives.
    loadingLiveData.value = true
    createCollection.setData(collectionName)
    createCollection.execute(object : DisposableObserver<String>() {
      override fun onComplete() {
        loadingLiveData.value = false
      }

      override fun onNext(collectionId: String) {
        // Combines the id emitted by the use case with the name captured from the call.
        createCollectionLiveData.value = CollectionCreated(collectionId, collectionName)
      }

      override fun onError(e: Throwable) {
        // RxJava calls no onComplete after onError, so loading is cleared here too.
        loadingLiveData.value = false
        // Only a fixed string resource is exposed; the Throwable itself is dropped.
        createCollectionLiveData.value = CreateCollectionError(R.string.create_collection_error_message)
      }
    })
  }

  fun createCollectionLiveData(): LiveData<CreateCollectionStatus> = createCollectionLiveData

  /**
   * The annotation also runs this on ON_PAUSE of an observed lifecycle, which disposes the use
   * case before the ViewModel is cleared.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public override fun onCleared() {
    createCollection.dispose()
    super.onCleared()
  }
}
