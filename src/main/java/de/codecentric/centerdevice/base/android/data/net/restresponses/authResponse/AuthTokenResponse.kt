package de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults. When expires_in is absent, expiresInSeconds stays 0 and the string
 * tokens stay null.
 */
class AuthTokenResponse(
    /**
     * Type of your returned token.
     */
    @field:SerializedName("token_type") val tokenType: String? = null,
    /**
     * Expire time in seconds.
     */
    @field:SerializedName("expires_in") val expiresInSeconds: Long = 0,
    @field:SerializedName("refresh_token") val refreshToken: String? = null,
    /**
     * Your required Access Token.
     */
    @field:SerializedName("access_token") val accessToken: String? = null
)
