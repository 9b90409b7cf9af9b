/*
 * Converts Retrofit responses for user, workflow, document date mode, document sort mode and
 * favorites settings into RxJava Singles. Each method follows the same rule. A response whose
 * status is 2xx (isSuccessful) becomes a Single that emits its body. Any other status becomes a
 * failed Single carrying a ServerException whose message names the kind of settings. The class
 * holds no state, so its methods can be called in any order on one shared instance.
 */
package de.codecentric.centerdevice.base.android.data.repository.settingsdatasource

import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentDateModeResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentSortModeResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.FavoritesResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.SettingsResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.WorkflowSettingsResponse
import io.reactivex.Single
import retrofit2.Response

class UserSettingsResponseValidator {

    /**
     * Only the status decides the result, and the error body is never read, so a 404 and a 500
     * both end in the same ServerException message.
     */
    fun validateUsetSettings(response: Response<SettingsResponse>): Single<SettingsResponse> {
        if (response.isSuccessful) {
            return Single.just(response.body())
        } else {
            return Single.error(ServerException("Unable to load user settings."))
        }
    }

    fun validateWorkflowSettings(response: Response<WorkflowSettingsResponse>): Single<WorkflowSettingsResponse> {
        if (response.isSuccessful) {
            return Single.just(response.body())
        } else {
            return Single.error(ServerException("Unable to load workflow settings."))
        }
    }

    fun validateDocumentDataModeSettings(response: Response<DocumentDateModeResponse>): Single<DocumentDateModeResponse> {
        if (response.isSuccessful) {
            return Single.just(response.body())
        } else {
            return Single.error(ServerException("Unable to load document date mode settings."))
        }
    }

    fun validateDocumentSortDataModeSettings(response: Response<DocumentSortModeResponse>): Single<DocumentSortModeResponse> {
        if (response.isSuccessful) {
            return Single.just(response.body())
        } else {
            return Single.error(ServerException("Unable to load document sort settings."))
        }
    }

    fun validateFavoritesResponse(response: Response<FavoritesResponse>): Single<FavoritesResponse> {
        if (response.isSuccessful) {
            return Single.just(response.body())
        } else {
            return Single.error(ServerException("Unable to load favorites."))
        }
    }
}
