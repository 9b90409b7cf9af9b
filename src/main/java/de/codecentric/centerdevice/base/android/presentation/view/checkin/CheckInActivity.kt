/*
 * Entry screen that checks Google Play Services, authorizes the user and then forwards to a
 * destination taken from the launching intent. onCreate injects dependencies, initializes the
 * tenant and logout controllers, hands the intent to NavigationViewModel and starts authorization.
 * Success moves through login callbacks: onAuthorized checks the FCM token, and
 * onFcmTokenRegistered starts observing the navigation target. A failed login either shows a
 * tenant dialog whose choice triggers a tenant switch, looping back into onAuthorized, or shows
 * the authorization screen, as a finished logout does.
 */
package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.controllers.LoginController
import de.codecentric.centerdevice.base.android.presentation.controllers.LogoutController
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantControllerCallback
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.CheckInComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerCheckInComponent
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.authorization.AuthorizationFragment
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.LogoutListener

class CheckInActivity : BaseActivity(),
        LoginController.LoginCallback,
        LogoutController.Callback,
        TenantControllerCallback,
        HasComponent<CheckInComponent>,
        LogoutListener {


    companion object {
        fun getCallingIntent(context: Context): Intent {
            val intent = Intent(context, CheckInActivity::class.java)
            // These flags start a fresh task with this activity as its root, clearing activities
            // already in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }

    private val api: GoogleApiAvailability? = GoogleApiAvailability.getInstance()
    lateinit private var navigationViewModel: NavigationViewModel

    private val checkInComponent: CheckInComponent by lazy {
        DaggerCheckInComponent.builder()
                .appComponent(appComponent)
                .activityModule(activityModule)
                .build()
    }

    override fun getComponent(): CheckInComponent {
        return checkInComponent
    }

    override fun onAuthorized() {
        loginController.init(this)
        loginController.checkForNewFcmApi()
    }

    override fun onFcmTokenRegistered() {
        // Navigation waits for FCM registration; each destination emitted while the activity is at
        // least started is navigated via intentController.
        navigationViewModel.onNavigateToDestination().observe(this, Observer {
                it?.navigate(intentController,this)
        })
    }

    override fun onFailedToLogin(errorCode: Int) {

        // Code -4 shows the MFA-enforced dialog and -3 the expired test tenant dialog, each
        // switching to the tenant passed back by the dialog; any other code clears notifications
        // and shows the authorization screen.
        when(errorCode) {
            -4 -> dialogManager.displayMfaEnforcedDialog(this){
                tenantController.switchToTenantWith(it.tenantId)
            }
            -3 -> dialogManager.displayExpiredTestTenantDialog(this){
                tenantController.switchToTenantWith(it.tenantId)
            }
            else -> {
                (application as CDApplication).notificationsController.clearAll()
                replaceFragment(R.id.base_container, AuthorizationFragment())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogManager.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_layout)
        // Injects into this activity before the controllers and the view model factory below are
        // used.
        checkInComponent.inject(this)
        tenantController.init(this)
        logoutController.init(this)
        navigationViewModel = ViewModelProviders.of(this, this.viewModelFactory)
                .get(NavigationViewModel::class.java).also {
                // The launching intent goes to the view model now, but its navigation result is
                // observed only after FCM registration.
                it.onIntentReceived(intent)
            }
        startAuthProcess()
    }

    private fun startAuthProcess() {
        try {
            // api is nullable, so status is null when no instance exists; then neither branch runs
            // and the activity stays open without authorizing.
            val status = api?.isGooglePlayServicesAvailable(this)
            if (status == ConnectionResult.SUCCESS) {
                // Play Services are available: subscribe to the "all" messaging topic, then let
                // the login controller check authorization.
                FirebaseMessaging.getInstance().subscribeToTopic("all")
                loginController.init(this)
                loginController.checkIfAuthorized()
                return
            } else if (api != null && status != null) {
                if (api.isUserResolvableError(status)) {
                    // Closing the Play Services error dialog closes the activity
                    api.getErrorDialog(this, status, 1000) {
                        finish()
                    }.show()
                    return
                }
                // For errors the user cannot resolve, ask Play Services to restore availability
                // and close this activity.
                api.makeGooglePlayServicesAvailable(this)
                finish()
                return
            }
        } catch (ex: Exception) {
            // Any exception during the check closes the activity.
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        loginController.detach()
    }

    override fun onLogoutInitiated() {
        logoutController.doLogout()
    }

    override fun onTenantSwitched(tenant: TenantModel) {
        // A successful tenant switch reruns authorization for the new tenant.
        onAuthorized()
    }

    override fun onTenantSwitchFailed() {}

    override fun onTenantSwitchTenantNotFound() {}

    override fun onLoggedOut() {
        dialogManager.dismiss()
        // After logout, shared preferences and notifications are wiped before the authorization
        // screen replaces the content.
        PresentationSharedPreferences.clear()
        (application as CDApplication).notificationsController.clearAll()
        replaceFragment(R.id.base_container, AuthorizationFragment())
    }

    override fun onAllTenants(tenants: List<TenantModel>) {}

    override fun onLogoutFailure() {
        showMessage(getString(R.string.error_unable_to_logout))
    }

    override fun onCurrentTenant(tenant: TenantModel) {}

    override fun onMfaEnforcedTenantSwitched(tenantModel: TenantModel) {}

    override fun onExpiredTestTenantSwitched(tenantModel: TenantModel) {}

    override fun onConnectionChange(isConnected: Boolean) {}

}
