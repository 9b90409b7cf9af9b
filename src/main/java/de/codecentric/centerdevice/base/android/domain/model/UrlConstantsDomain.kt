/*
 * Groups the REST, auth and redirect URLs, client id and secret, certificate strings and a
 * production flag in one object.
 */
package de.codecentric.centerdevice.base.android.domain.model

class UrlConstantsDomain(val restUrl: String,
                         val authUrl: String,
                         val redirectUrl: String,
                         val clientId: String,
                         val clientSecret: String,
                         val certificates: Array<String>,
                         val isProduction:Boolean) {

}
