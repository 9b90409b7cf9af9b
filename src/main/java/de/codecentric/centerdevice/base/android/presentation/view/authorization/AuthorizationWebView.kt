/*
 * Runs a login flow inside a WebView and reports the result through authRequestSubject. Every
 * navigation is intercepted: the first URL containing "?code=" has its code emitted, and the
 * mAuthorizationFinished flag then blocks further codes and halts new page starts until restart()
 * clears it. URLs containing "error" send the view back to authorizationUrl with the stored
 * headers. After each page finishes, and whenever the platform reports an SSL error, the X509
 * certificate is read from SslCertificate by reflection and checked with SPKIPinUtil; a failure
 * errors the subject and loads a bundled error page.
 */
package de.codecentric.centerdevice.base.android.presentation.view.authorization

import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.authorization.ssl.SPKIPinUtil

import io.reactivex.subjects.PublishSubject

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import timber.log.Timber

class AuthorizationWebView(private val headers: MutableMap<String, String>,
                           private val authorizationUrl: String) : WebViewClient() {

    /**
     * Set once a code has been emitted; while true, handleOverride skips its code branch and
     * onPageStarted stops every load. Only restart() clears it.
     */
    private var mAuthorizationFinished = false

    /**
     * Emits each extracted code; showSSLErrorPage calls onError on it, which ends the subject for
     * its subscribers.
     */
    val authRequestSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Lets the login page load again and a new code through, after the last one was refused.
     */
    fun restart() {
        mAuthorizationFinished = false
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        handleOverride(url, webView)
        // Returning true means the WebView never navigates by itself; handleOverride either
        // consumes the URL or loads it again, so the extra headers go with every request.
        return true
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // The WebResourceRequest overload; both overloads route to the same handler.
        handleOverride(request?.url.toString(), webView)
        return true
    }

    private fun handleOverride(url: String?, webView: WebView?) {
        url?.let { url ->
            webView?.let { webView ->
                when {
                    // The code check comes before the "error" check, so a URL with both counts as
                    // success while unfinished; once finished, a code URL falls through to the
                    // other branches.
                    !mAuthorizationFinished && url.contains("?code=") -> {
                        val code = url.split("code=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        authRequestSubject.onNext(code)
                        mAuthorizationFinished = true
                    }
                    // A URL containing "error" anywhere restarts the flow at authorizationUrl
                    // instead of loading that URL.
                    url.contains("error") -> {
                        webView.loadUrl(authorizationUrl, headers)
                    }
                    else -> {
                        webView.loadUrl(url, headers)
                    }
                }
            }
        }
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        url?.let { url ->
            webView?.let { webView ->
                if (!mAuthorizationFinished) {
                    // Catches code URLs on loads that never pass through shouldOverrideUrlLoading,
                    // such as those started by loadUrl; other URLs are left to load.
                    when {
                        url.contains("?code=") -> {
                            val code = url.split("code=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            authRequestSubject.onNext(code)
                            mAuthorizationFinished = true
                        }
                        url.contains("error") -> {
                            webView.loadUrl(authorizationUrl, headers)
                        }
                        else -> {
                        }
                    }
                } else {
                    // After a code has been emitted, every further page start is halted.
                    webView.stopLoading()
                }
            }
        }
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        try {
            // WebView returns no certificate for a page that was not loaded securely, so there is
            // nothing to check.
            val sslCertificate = webView?.certificate ?: return

            // Get the field by reflection.
            val field = sslCertificate.javaClass.getDeclaredField("mX509Certificate")
            // The field is not public, so access has to be forced before get().
            field.setAccessible(true)
            val x509Certificate = field.get(sslCertificate) as X509Certificate

            // Check whether the server certificate matches a pinned key.
            if (!SPKIPinUtil.isKnownCertificate(x509Certificate)) {
                // On failure the subject errors and the error page replaces the loaded content.
                showSSLErrorPage(webView, "Server connection has been found to be untrustworthy. Aborting connection.")
            }

        } catch (exception: CertificateException) {
            Timber.e(exception)
            showSSLErrorPage(webView, exception.localizedMessage)
        } catch (exception: IllegalAccessException) {
            Timber.e(exception)
            showSSLErrorPage(webView, exception.localizedMessage)
        } catch (exception: NoSuchFieldException) {
            Timber.e(exception)
            showSSLErrorPage(webView, exception.localizedMessage)
        }
    }

    private fun showSSLErrorPage(webView: WebView?, msg: String) {
        webView?.let {
            // The asset name is the asset_prefix string resource plus "-untrusted_server.html".
            val assetPrefix = "${webView.context.getString(R.string.asset_prefix)}-"
            // Ends the subject; restart() resets only the flag, so no later code reaches current
            // subscribers.
            authRequestSubject.onError(Exception("Unable to ascertain the identity of the login server, due to a problem when accessing the certificate: $msg"))
            webView.stopLoading()
            webView.loadUrl("file:///android_asset/${assetPrefix}untrusted_server.html")
            webView.requestFocus()
        }
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, httpError: SslError?) {
        // Used only as the error page text; four known error codes get a specific message, any
        // other keeps this default.
        var errorMsg = "SSL Certificate error."
        when (httpError?.primaryError) {
            SslError.SSL_NOTYETVALID -> errorMsg = "The certificate is not yet valid."
            SslError.SSL_EXPIRED -> errorMsg = "The certificate has expired."
            SslError.SSL_IDMISMATCH -> errorMsg = "The certificate Hostname mismatch."
            SslError.SSL_UNTRUSTED -> errorMsg = "The certificate authority is not trusted."

        }
        try {
            // The platform's own validation failed; the load continues only if the certificate
            // matches a pin.
            checkCertificateValidity(httpError?.certificate)
        } catch (e: CertificateException) {
            Timber.e(e)
            // Cancelling aborts the load before the error page is shown.
            handler?.cancel()
            showSSLErrorPage(webView, errorMsg)
            return
        }
        handler?.proceed()
    }


    @Throws(CertificateException::class)
    private fun checkCertificateValidity(sslCertificate: SslCertificate?) {
        var x509Certificate: X509Certificate? = null
        // A null certificate leaves x509Certificate null, which the check below rejects.
        sslCertificate?.let { sslCertificate ->
            try {
                // Get the field by reflection.
                val field = sslCertificate.javaClass.getDeclaredField("mX509Certificate")
                field.setAccessible(true)
                x509Certificate = field.get(sslCertificate) as X509Certificate

            } catch (exception: Exception) {
                // Reflection failures are only logged here; the null check below turns them into a
                // CertificateException.
                Timber.e(exception)
            }

        }

        // Only a pinned certificate may override the SSL error.
        val certificate = x509Certificate
        if (certificate == null || !SPKIPinUtil.isKnownCertificate(certificate)) {
            throw CertificateException("Server certificate is not trusted.")
        }
    }

    companion object

}
