/*
 * Activity that shows one web page: newIntent stores the URL as an intent extra and onCreate loads
 * it into the layout's WebView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.webBrowser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity

class WebBrowserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_web_browser_layout)

        // A missing extra becomes an empty string handed straight to loadUrl.
        val urlToLoad = intent.getStringExtra(W3B_URL_KEY) ?: ""
        val webView = findViewById<WebView>(R.id.webView)
        webView.loadUrl(urlToLoad)
    }

    /**
     * Connectivity changes are ignored here; the page is not reloaded.
     */
    override fun onConnectionChange(isOnline: Boolean) { }

    companion object {
        private const val W3B_URL_KEY = "w3b_ur1_key"

        fun newIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra(W3B_URL_KEY, url)
            return intent
        }
    }
}
