/*
 * Serves as the base for activities: onCreate injects dependencies from the application's
 * AppComponent, registers a connectivity receiver and builds the UploadDelegate, and onDestroy
 * unregisters the receiver and releases the dialogs and subscriptions. Connectivity broadcasts are
 * filtered and forwarded to the abstract onConnectionChange, which subclasses implement.
 * Subclasses also get fragment replacement that picks commit or commitAllowingStateLoss by
 * lifecycle state, and an upload request that first passes through the runtime permission checks.
 * Injected fields and uploadDelegate are only usable after onCreate has run; lazy helpers such as
 * the dialogs, Gson and the upload/download delegate are built on first use.
 */
package de.codecentric.centerdevice.base.android.presentation.view.base

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.google.gson.Gson

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.controllers.LoginController
import de.codecentric.centerdevice.base.android.presentation.controllers.LogoutController
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantController
import de.codecentric.centerdevice.base.android.presentation.injection.components.AppComponent
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogManager
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.CAPTURE_AND_UPLOAD_IMAGE_OR_FILE
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.isNetworkAvailable
import de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate.UploadDelegate
import de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate.UploadType
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelFactory

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built on first use; onDestroy calls dismiss on it, which creates it there if nothing used it
     * before.
     */
    val dialogManager: DialogManager by lazy {
        DialogManager()
    }

    /**
     * Filled by appComponent.inject(this) in onCreate; reading any of these lateinit fields
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var loginController: LoginController

    @Inject lateinit var logoutController: LogoutController

    @Inject lateinit var tenantController: TenantController

    @Inject lateinit var viewModelFactory: ViewModelFactory

    @Inject lateinit var intentController: IntentController

    internal var openDocumentExternally: Boolean = false

    internal var exportDocumentCopy: Boolean = false

    /**
     * Null until onCreate, so every use goes through a safe call; only this class assigns it.
     */
    internal var uploadDelegate: UploadDelegate? = null
        private set

    /**
     * Subclasses add their subscriptions here; it is disposed once in onDestroy, and anything
     * added after that is disposed at once.
     */
    internal val disposable = CompositeDisposable()

    internal val gson by lazy {
        Gson()
    }

    /**
     * Create an object responsible for upload and download requests, can be used by all activies that extend {@link BaseActivity}
     */
    internal val udDelegate by lazy {
        // Receives the Application rather than the activity.
        BaseUploadDownloadDelegate(application)
    }

    val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage(getString(R.string.common_loading_message))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //inject all dependencies
        appComponent.inject(this)

        // Paired with unregisterReceiver in onDestroy; the receiver is ready here because property
        // initializers run during construction, before onCreate.
        registerReceiver(connectionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Must follow injection, because the delegate takes the injected intentController.
        uploadDelegate = UploadDelegate(intentController,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onCreate having completed.
        unregisterReceiver(connectionReceiver)
        // If the progress dialog was never shown, this line first constructs it and then dismisses
        // it.
        progressDialog.dismiss()
        dialogManager.dismiss()
        disposable.dispose()
    }

    protected fun replaceFragment(containerRes: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerRes, fragment)

        // check if activity is still in foreground/active and therefore the transaction can be committed or 'commitAllowingStateLoss' has to be used.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            transaction.commit()
        } else {
            // Once state is saved, commit() would throw IllegalStateException; this variant
            // applies the change but it may be lost if the activity is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Same as the two-argument version, plus an optional unnamed back-stack entry that
     * popBackFromStack can later undo.
     */
    protected fun replaceFragment(containerRes: Int, fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerRes, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            transaction.commit()
        } else {
            transaction.commitAllowingStateLoss()
        }
    }

    protected fun popBackFromStack() {
        // Pops only when at least one entry exists.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }


    private val connectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                // isInitialStickyBroadcast is true for the last sticky broadcast replayed at
                // registration, so subclasses only hear changes that happen afterwards.
                if (ConnectivityManager.CONNECTIVITY_ACTION == action && !isInitialStickyBroadcast) {
                    val isConnected: Boolean = isNetworkAvailable()

                    onConnectionChange(isConnected)
                }
            }
        }
    }

    /**
     * Called for each non-sticky connectivity broadcast with the current network availability.
     */
    abstract fun onConnectionChange(connected: Boolean)

    /**
     * Returns the application-wide component
     */
    fun getAppComponent() = (application as CDApplication).appComponent

    /** The same component, for the callers that read it as a property. */
    val appComponent: AppComponent
        /**
         * The distinct JVM name keeps this getter from clashing with getAppComponent(), which
         * would otherwise compile to the same signature.
         */
        @JvmName("appComponent") get() = getAppComponent()

    fun getActivityModule() = ActivityModule(this)

    /** A new module, for the callers that read it as a property. */
    val activityModule: ActivityModule
        /**
         * Each read builds a new ActivityModule for this activity.
         */
        @JvmName("activityModule") get() = getActivityModule()

    protected fun handleInvalidIntentParams(logMsg: String) {
        Timber.e(logMsg)
    }

    /**
     * Flow: flag the type on the delegate, then upload at once when isLollipopOrBellow() is true
     * or the permission is already granted; otherwise request the permission, optionally after a
     * rationale dialog, and start no upload here.
     */
    internal fun requestPermissionFor(uploadType: UploadType) {
        // Runs on every path, before any upload or permission request.
        uploadDelegate?.enableRequestFor(uploadType)

        if (isLollipopOrBellow()) {
            uploadDelegate?.executeUploadRequest(uploadType)

        } else {
            val appPermission: AppPermission = CAPTURE_AND_UPLOAD_IMAGE_OR_FILE()
            if (PermissionHandler.isPermissionGranted(this@BaseActivity, appPermission)) {

                uploadDelegate?.executeUploadRequest(uploadType)

            } else {

                if (PermissionHandler.isRationaleNeeded(this@BaseActivity, appPermission)) {
                    // The dialog hands a permission to the callback as it, and the callback
                    // requests that one.
                    dialogManager.showRationaleDialogFor(appPermission, this@BaseActivity) {
                        PermissionHandler.requestPermission(this@BaseActivity, it)
                    }

                } else {
                    PermissionHandler.requestPermission(this@BaseActivity, appPermission)
                }
            }
        }
    }

    companion object
}
