/*
 * Declares the notification calls: reading one notification by id, and registering or
 * unregistering the device's push token.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.firebase.FirebaseTokenRegisterRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.firebase.FirebaseTokenUnregisterRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface NotificationApiService {

    @GET("notification/{id}")
    fun getNotification(@Path("id") notificationId: String): Single<Response<NotificationResponse>>

    @POST("push-token")
    fun registerToken(@Body request: FirebaseTokenRegisterRequest): Observable<Response<ResponseBody>>

    @HTTP(method = "DELETE", path = "push-token", hasBody = true)
    fun unregisterToken(@Body request: FirebaseTokenUnregisterRequest): Observable<Response<ResponseBody>>
}
