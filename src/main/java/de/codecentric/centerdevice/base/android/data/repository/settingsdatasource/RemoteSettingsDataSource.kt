/*
 * Loads user settings from the server through settingsService, checks each response with
 * settingsResponseValidator and stores the result in settingsCache. Read methods follow one chain:
 * network call, then a validation flatMap, then a cache write in doOnSuccess, then a flatMap that
 * reads the value back from the cache. So what they emit is whatever the cache holds after the
 * write. Write methods send a request and update the cache from the request values only when the
 * response reports success; otherwise they fail with ServerException. Multi-upload and deep-link
 * settings skip the network and go through the cache alone.
 */
package de.codecentric.centerdevice.base.android.data.repository.settingsdatasource

import de.codecentric.centerdevice.base.android.data.cache.settings.DeepLinkSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.DocumentDateModeSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.DocumentSortModeSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.FavoritesEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.MultiuploadSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.SearchHistorySettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.SettingsCache
import de.codecentric.centerdevice.base.android.data.cache.settings.WorkflowSettingsEntity
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.net.apiservices.SettingsApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.CollectionsAndFolders
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.FavoritesRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.SettingsRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.WorkflowSettingsRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.WorkflowSettingsRootRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.FavoritesResponse
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implements SettingDataStore over the remote API, sharing settingsCache with the caller that
 * built it, so writes made here are visible to anything else reading that cache.
 */
class RemoteSettingsDataSource(private val settingsService: SettingsApiService,
                               private val settingsCache: SettingsCache,
                               private val settingsResponseValidator: UserSettingsResponseValidator) : SettingDataStore {

    /**
     * If validation fails, the chain ends before doOnSuccess runs, so the cache keeps its previous
     * workflow settings and the Single emits the error.
     */
    override fun getWorkflowSettings(): Single<WorkflowSettingsEntity> {
        // Because of the !! on workflowSettings, confirmationMode and visibility, a response
        // missing any of them throws inside doOnSuccess. That fails the Single with a
        // NullPointerException and the cache is not written.
        return settingsService.getWorkflowSettings()
                .flatMap { response -> settingsResponseValidator.validateWorkflowSettings(response) }
                .doOnSuccess{ response ->
                           settingsCache.applyWorklfowSettings(WorkflowSettingsEntity(
                                    confirmationMode = response.workflowSettings!!.confirmationMode!!,
                                    shareWithOthers = response.workflowSettings!!.shareWithOthers,
                                    visibility = response.workflowSettings!!.visibility!!))
                }
                .flatMap({ Single.just(settingsCache.workfowSettings) })
    }

    /**
     * Completes only after the server accepts the update; the cache is touched only on that
     * success path.
     */
    override fun applyWorkflowSettings(userId: String, workflowSettingsRequest: WorkflowSettingsRequest): Completable {
        return settingsService.updateWorkflowSettings(userId, WorkflowSettingsRootRequest(workflowSettingsRequest))
                .flatMapCompletable {
                    response ->  if(response.isSuccessful){
                                     // The entity is built from workflowSettingsRequest rather
                                     // than from the response body, so the cache mirrors exactly
                                     // what was sent.
                                     settingsCache.applyWorklfowSettings(WorkflowSettingsEntity(
                                             confirmationMode =  workflowSettingsRequest.confirmationMode,
                                             shareWithOthers = workflowSettingsRequest.shareWithOthers,
                                             visibility = workflowSettingsRequest.visibility))
                                     Completable.complete()
                                 } else {
                                     // On a non-successful response the cache is left unchanged
                                     // and subscribers receive ServerException.
                                     Completable.error(ServerException("Unable to change workflow setting"))
                                 }
                }
    }

    /**
     * Unlike the other reads, this emits the validated FavoritesResponse itself, not a value
     * re-read from settingsCache.
     */
    override fun getGetFavorites(): Single<FavoritesResponse> {
        return settingsService.getFavorites()
                .flatMap { response -> settingsResponseValidator.validateFavoritesResponse(response) }
                .doOnSuccess{
                        Single.just(
                                FavoritesEntity(
                                collections = it.favorites!!.collections,
                                folders = it.favorites!!.folders)
                    )
                }
    }

    /**
     * Maps the response status to completion or ServerException; settingsCache is not updated by
     * this call.
     */
    override fun setFavorites(userId: String, favoritesEntity: FavoritesEntity): Completable {
        return settingsService.setFavorites(userId, FavoritesRequest(
                favorites = CollectionsAndFolders(collections = favoritesEntity.collections, folders = favoritesEntity.folders)
        )).flatMapCompletable {
            if(it.isSuccessful){
                Completable.complete()
            } else {
                Completable.error(ServerException("Unable to update favorites."))
            }
        }
    }

    /**
     * Only documentDateModeEnabled is taken from the validated response; the emitted entity is
     * read back from the cache after the write.
     */
    override fun getDocumentDateModeSettings(): Single<DocumentDateModeSettingsEntity> {
        return settingsService.getDocumentDateModeSettings()
                .flatMap { response -> settingsResponseValidator.validateDocumentDataModeSettings(response) }
                .doOnSuccess{ response -> settingsCache.applyDocumentDateModeSettings(
                        DocumentDateModeSettingsEntity(documentDateModeEnabled = response.documentDateModeEnabled)
                ) }
                .flatMap { Single.just(settingsCache.documentDateModeSettings) }
    }

    /**
     * The validated response is passed as-is to applyDocumentSortModeSettings, so the validator's
     * result type must be the one the cache accepts.
     */
    override fun getDocumentSortModeSettings(): Single<DocumentSortModeSettingsEntity> {
        return settingsService.getDocumentSortModeSettings()
                .flatMap { response -> settingsResponseValidator.validateDocumentSortDataModeSettings(response) }
                .doOnSuccess{ response -> settingsCache.applyDocumentSortModeSettings(
                              response
                ) }
                .flatMap { Single.just(settingsCache.documentSortModeSetings) }
    }

    /**
     * Search history comes from the general user-settings endpoint; only useSearchHistory is kept
     * and written to the cache as isEnabled.
     */
    override fun getSearchHistorySetting(): Single<SearchHistorySettingsEntity> {
        return settingsService.getUserSettings()
                .flatMap { response -> settingsResponseValidator.validateUsetSettings(response) }
                .doOnSuccess{ response -> settingsCache.applySearchHistorySettings(
                        SearchHistorySettingsEntity(isEnabled = response.useSearchHistory)
                ) }
                .flatMap { Single.just(settingsCache.searchHistorySetting) }
    }

    /**
     * Sends only isEnabled in SettingsRequestBody; on success the same flag is written to the
     * cache, and on failure the cache stays as it was.
     */
    override fun applySearchHistorySettings(userId: String, searchHistorySetting: SearchHistorySetting): Completable {
        return settingsService.updateUserSettings(userId, SettingsRequestBody(searchHistorySetting.isEnabled))
                .flatMapCompletable {
                    response ->  if(response.isSuccessful){
                                    settingsCache.applySearchHistorySettings(SearchHistorySettingsEntity(
                                            isEnabled = searchHistorySetting.isEnabled))
                                     Completable.complete()
                                 }else{
                                     Completable.error(ServerException("Unable to change search history setting"))
                                 }
                }
    }

    /**
     * Single.just evaluates its argument immediately, so the value is the cache content at call
     * time, not at subscription time.
     */
    override fun getMultiUploadDialogSetting(): Single<MultiuploadSettingsEntity> {
        return Single.just(settingsCache.multiuploadDialogSettings)
    }

    override fun applyMultiUploadDialogSettings(multiUploadDialogSetting: MultiuploadDialogSetting): Completable {
        // fromCallable defers the cache write until subscription, so nothing changes if the
        // Completable is never subscribed, and an exception from the cache becomes onError.
        return Completable.fromCallable({
            val settingsEntity = MultiuploadSettingsEntity(isEnabled = multiUploadDialogSetting.isEnabled)
            settingsCache.applyMultiUploadSettings(settingsEntity)
        })
    }

    /**
     * Reads the cache when the method is called, not later at subscription, for the same
     * Single.just reason as the multi-upload read.
     */
    override fun getDeepLinkSettings(): Single<DeepLinkSettingsEntity> {
        return Single.just(settingsCache.deepLinkSettings)
    }

    override fun applyDeepLinkSettings(deepLinkSettings: DeepLinkSettings): Completable {
        // The deep-link write runs only on subscription, and a thrown exception is delivered as an
        // error.
        return Completable.fromCallable {
            val deepLinkSettingsEntity =  DeepLinkSettingsEntity(isEnabled = deepLinkSettings.isEnabled)
            settingsCache.applyDeepLinkSettings(deepLinkSettingsEntity)
        }
    }
}
