/*
 * Loads a document's comments through a streaming observer, maps each comment to a model and
 * publishes them with the user id on commentsLiveData, while loadingLiveData tracks the request.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.comment.GetAllComments
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.CommentModelMapper

import io.reactivex.observers.DisposableObserver

/**
 * Loads the comments of a document together with the id of the signed-in user.
 */
class GetAllCommentsViewModel(
    private val getAllComments: GetAllComments,
    private val mapper: CommentModelMapper
) : ViewModel() {

    val commentsLiveData = MutableLiveData<GetAllCommentsState>()

    val loadingLiveData = MutableLiveData<Boolean>()

    fun getCommentsFor(documentId: String) {
        // Loading is turned on before the request and turned off only on error or completion, not
        // on each emitted list.
        showLoading()
        getAllComments.execute(object : DisposableObserver<Pair<List<CommentDomain>, String>>() {
            override fun onNext(commentsAndUserId: Pair<List<CommentDomain>, String>) {
                commentsLiveData.value =
                    GetCommentsSuccess(commentsAndUserId.second, commentsAndUserId.first.map { mapper.transform(it) })
            }

            override fun onError(e: Throwable) {
                hideLoading()
                // Loading is hidden before the error is published; a null message becomes an empty
                // string.
                commentsLiveData.value = GetCommentsError(e.message ?: "")
            }

            override fun onComplete() {
                hideLoading()
            }
        }, GetAllComments.QueryParams.from(documentId))
    }

    fun showLoading() {
        loadingLiveData.value = true
    }

    fun hideLoading() {
        loadingLiveData.value = false
    }

    override fun onCleared() {
        super.onCleared()
        getAllComments.dispose()
    }
}
