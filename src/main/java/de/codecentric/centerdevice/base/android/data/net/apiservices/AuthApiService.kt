package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth token endpoint of the auth server. The client authenticates through the auth client's
 * basic authorization header.
 */
interface AuthApiService {

    @FormUrlEncoded
    @POST("token")
    fun getToken(
        @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String
    ): Observable<Response<AuthTokenResponse>>

    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Observable<Response<AuthTokenResponse>>

    /**
     * Swaps the access token for one of the same user in another tenant.
     */
    @FormUrlEncoded
    @POST("token")
    fun swapToken(
        @Field("grant_type") grantType: String,
        @Field("access_token") accessToken: String,
        @Field("user_id") userId: String
    ): Observable<Response<AuthTokenResponse>>
}
