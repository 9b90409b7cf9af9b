/*
 * Boots the process-wide state. On creation it publishes itself as a static instance, builds the
 * dependency graph and injects its own fields, then attaches itself as the core presenter's view
 * and asks it to initialise app data with the known SHA-256 pin fingerprints. It then sets up
 * shared preferences, replaces the SERIF typeface with an asset font, and configures the PDF
 * library. When the presenter later reports setup through isSetupSuccess, the download and upload
 * controllers are started. Injection must come before any use of the lateinit fields.
 */
package de.codecentric.centerdevice.base.android.presentation

import android.app.Application
import android.content.Context
import android.view.WindowManager

import androidx.multidex.MultiDex

import com.qoppa.android.pdfProcess.PDFDocument
import com.qoppa.android.pdfViewer.fonts.StandardFontTF

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.notifications.NotificationsController
import de.codecentric.centerdevice.base.android.presentation.injection.components.AppComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerAppComponent
import de.codecentric.centerdevice.base.android.presentation.injection.modules.AppModule
import de.codecentric.centerdevice.base.android.presentation.manager.TypefaceManager
import de.codecentric.centerdevice.base.android.presentation.presenter.core.CoreAppPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.core.CoreView
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.authorization.ssl.SPKIPinUtil

import javax.inject.Inject

import timber.log.Timber

class CDApplication : Application(), CoreView {

  @Inject
  lateinit var coreAppPresenter: CoreAppPresenter

  lateinit var appComponent: AppComponent

  @Inject
  lateinit var notificationsController: NotificationsController

  @Inject
  lateinit var downloadsController: DownloadController

  @Inject
  lateinit var uploadController: UploadController

  @Inject
  lateinit var windowManager: WindowManager

  override fun attachBaseContext(base: Context?) {
    super.attachBaseContext(base)
    // Installs the secondary dex files before onCreate runs, so classes outside the primary dex
    // can be loaded on older Android versions.
    MultiDex.install(this)
  }



  override fun onCreate() {
    super.onCreate()
    // Set first, so anything that reads CDApplication.instance during the rest of setup finds it
    // initialised.
    instance = this

    // initialize dagger
    appComponent = DaggerAppComponent.builder()
        .appModule(AppModule(this))
        .build()
    // Fills the @Inject lateinit fields; reading any of them before this line throws
    // UninitializedPropertyAccessException.
    appComponent.inject(this)

    // Attached before initAppData so the presenter can deliver its result to isSetupSuccess.
    coreAppPresenter.attachView(this)

    // setup fingerprintStringList
    val fingerprintStrings: Array<String> = SPKIPinUtil.knownFingerprintStringsSha_256
    coreAppPresenter.initAppData(fingerprintStrings)
    PresentationSharedPreferences.init(this)
    val context: Context = applicationContext
    val typefaceKey: String = "SERIF"
    val pathToTypeface: String = "fonts/Lato-Regular.ttf"
    TypefaceManager.overrideFont(context, typefaceKey, pathToTypeface)

    // The licence key comes from string resources, and the application is passed as the context.
    PDFDocument.setKey(getString(R.string.qoppa_key), this)

    StandardFontTF.mAssetMgr = assets

    initializeDebugDetection()
  }

  private fun initializeDebugDetection() {
  }

  /**
   * Both controllers start whatever value success has; the value is only logged, at error level.
   */
  override fun isSetupSuccess(success: Boolean) {
    Timber.e("isSetupSuccess: $success")
    downloadsController.start()
    uploadController.start()
  }

  override fun getAppContext(): Context {
    return this
  }

  companion object {

    lateinit var instance: Context
      /**
       * Only this class can assign it; reading it before onCreate has run throws.
       */
      private set

  }


}
