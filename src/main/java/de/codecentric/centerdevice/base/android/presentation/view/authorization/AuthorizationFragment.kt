/*
 * Runs sign-in inside a WebView and then continues to tenant selection. The page URL is built from
 * serverUrl plus a fixed query and loaded with an Accept-Language header. Values emitted on the
 * web view client's authRequestSubject go to loginController.attemptLogin. onAuthorized and
 * onFcmTokenRegistered both start tenantController.initTenants, and a successful tenant switch
 * navigates through the shared NavigationViewModel. Most failures restart the client and reload
 * the page. Controllers are initialised when the page loads and detached in onDestroy.
 */
package de.codecentric.centerdevice.base.android.presentation.view.authorization

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.AuthorizationFragmentLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.controllers.LoginController
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantController
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantControllerCallback
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity
import de.codecentric.centerdevice.base.android.presentation.view.checkin.NavigationViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.Locale
import javax.inject.Inject

class AuthorizationFragment : BaseFragment(), LoginController.LoginCallback,
    TenantControllerCallback {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: AuthorizationFragmentLayoutBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var loginController: LoginController

    @Inject
    lateinit var tenantController: TenantController

    private var authorizationUrl: String? = null
    private lateinit var navigationViewModel: NavigationViewModel
    private var webViewHeaders: MutableMap<String, String>? = null
    /**
     * Starts as an empty disposable, so onDestroy can dispose it even if the page was never
     * loaded.
     */
    private var authRequestObserver: Disposable = Disposables.empty()
    private var loginPageClient: AuthorizationWebView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AuthorizationFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Injection has to come before loadLoginWebPage, which uses the injected controllers and the
     * view model factory.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context?.applicationContext as CDApplication).appComponent.inject(this)
        // Scoped to the activity, so the fragment and its host share one NavigationViewModel.
        navigationViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(NavigationViewModel::class.java)
        loadLoginWebPage()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadLoginWebPage() {
        // Hands this fragment to both controllers before any login attempt can call back.
        loginController.init(this)
        tenantController.init(this)

        authorizationUrl = serverUrl("https://auth.docservice.example:443/") +
                "authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https://www.docservice.example/&response_type=code"
        // Capacity 1, because the only header is the device language, for example "de" on a German
        // locale.
        webViewHeaders = HashMap(1)
        webViewHeaders?.put("Accept-Language", Locale.getDefault().language)

        // The fallbacks are never used, because both values were assigned just above.
        val authorizationWebViewClient =
            AuthorizationWebView(webViewHeaders ?: mutableMapOf(), authorizationUrl ?: "")

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        webView.settings.setAppCacheEnabled(false)
        webView.settings.builtInZoomControls = false
        webView.setBackgroundColor(
            ContextCompat.getColor(
                webView.context,
                R.color.authorization_fragment_background_color
            )
        )
        webView.settings.setSupportZoom(false)
        webView.webViewClient = authorizationWebViewClient
        // Kept so that the failure callbacks can restart the client before the page reloads.
        loginPageClient = authorizationWebViewClient
        webView.loadUrl(authorizationUrl!!, webViewHeaders!!)
        // Each emitted value is treated as an authorization code. Errors are only printed, and the
        // subscription lives until onDestroy.
        authRequestObserver = authorizationWebViewClient.authRequestSubject.subscribe(
            { code ->
                loginController.attemptLogin(
                    code,
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET"
                )
            }, { it.printStackTrace() })
    }

    /**
     * Controller cleanup happens here instead of in onDestroyView; the binding is cleared
     * separately there.
     */
    override fun onDestroy() {
        super.onDestroy()
        authRequestObserver.dispose()
        authorizationUrl = null
        webViewHeaders = null
        tenantController.detach()
        loginController.detach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onTenantSwitched(newTenant: TenantModel) {
        // Navigation waits for the view model to deliver a destination, and a null destination
        // does nothing.
        navigationViewModel.onNavigateToDestination().observe(this, {
            it?.navigate(intentController, requireActivity())
        })
    }

    /**
     * A failed switch and a missing tenant both send the user back to a fresh login page.
     */
    override fun onTenantSwitchFailed() {
        loginPageClient?.restart()
        binding.webView.reload()
    }

    override fun onTenantSwitchTenantNotFound() {
        loginPageClient?.restart()
        binding.webView.reload()
    }

    override fun onAuthorized() {
        tenantController.initTenants()
    }

    /**
     * Codes -4 and -3 go to the host activity, which must be a CheckInActivity or the cast throws;
     * any other code reloads the login page.
     */
    override fun onFailedToLogin(errorCode: Int) {
        when (errorCode) {
            -4, -3 -> (activity as CheckInActivity).onFailedToLogin(errorCode)
            else -> {
                loginPageClient?.restart()
                binding.webView.reload()
            }
        }
    }

    override fun onAllTenants(tenants: List<TenantModel>) {
    }

    /**
     * A registered FCM token leads to the same tenant loading as a successful authorization.
     */
    override fun onFcmTokenRegistered() {
        tenantController.initTenants()
    }

    override fun onCurrentTenant(tenant: TenantModel) {
    }

    override fun onExpiredTestTenantSwitched(tenantModel: TenantModel) {
    }

    override fun onMfaEnforcedTenantSwitched(tenantModel: TenantModel) {
    }
}
