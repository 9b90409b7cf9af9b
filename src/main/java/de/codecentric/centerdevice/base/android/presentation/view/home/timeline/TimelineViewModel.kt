/*
 * Fetches timeline entries through the GetTimeline use case and publishes them as mapped
 * TimelineModel items in a live data field. Each call sends its event, user and date filters to
 * the use case as Params. The use case instance is started in getTimeline and disposed in
 * clearAll, so the view model holds it across calls.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import de.codecentric.centerdevice.base.android.domain.interactor.GetTimeline
import de.codecentric.centerdevice.base.android.domain.model.TimelineResponseDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.TimelineModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.util.livedata.ActionLiveData
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt
import io.reactivex.observers.DisposableSingleObserver
import timber.log.Timber

class TimelineViewModel(
    private val getTimeline: GetTimeline,
    private val mapper: TimelineModelMapper
) : ViewModelExt() {

    /**
     * Set only on success, with the mapper's output; a failed fetch leaves it untouched.
     */
    val timelineLiveData = ActionLiveData<List<TimelineModel>>()

    /**
     * All three filters default to empty values and are passed unchanged, in this order, into
     * GetTimeline.Params.
     */
    fun getTimeline(
        filterEventList: List<String> = emptyList(),
        filterUsers: List<String> = emptyList(),
        filterDate: Pair<String, String> = Pair("", "")
    ) {
        getTimeline.execute(object : DisposableSingleObserver<List<TimelineResponseDomain>>() {

            override fun onSuccess(result: List<TimelineResponseDomain>) {
                // The domain list is converted by the mapper before observers see it.
                timelineLiveData.value = mapper.timelineDomainToModel(result)
            }

            // Errors are only logged at debug level; no error state reaches the UI.
            override fun onError(e: Throwable) {
                Timber.d("This happened: ${e.message}")
            }
        },
            GetTimeline.Params(
                filterEventList,
                filterUsers,
                filterDate
            )
        )
    }

    override fun clearAll() {
        getTimeline.dispose()
    }

}
