/*
 * Classifies an incoming Intent and hands the work to IntentController. Shared files go to the
 * uploads receiver, VIEW intents go through deep link parsing, and anything else opens the home
 * screen. Callers build a Destination with from and then call navigate with the current activity.
 */
package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.app.Activity
import android.content.Intent
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import timber.log.Timber

/**
 * Provides a sum type view on different destinations that are possibly receiving intents from outside.
 */
sealed class Destination {
    companion object {
        /**
         * Send intents are checked before VIEW intents. An intent that is neither, including one
         * with a null action, falls back to MainScreenDestination.
         */
        fun from(intent: Intent, settings: DeepLinkSettings): Destination {
            Timber.e("Incoming intent ${intent.dataString}, ${intent.action}, ${intent.categories}")
            return if (intent.isSendFileIntent()) UploadFilesDestination(intent)
            else if (intent.isDeepLinkIntent()) DeepLinkDestination(intent, settings)
            else MainScreenDestination
        }
    }

    abstract fun navigate(intentController: IntentController, activity: Activity)

    /**
     * Handles the deep links coming from outside.
     */
    class DeepLinkDestination(private val intent: Intent, private val settings: DeepLinkSettings) : Destination() {
        override fun toString(): String {
            return intent.dataString ?: "No deepLinkData"
        }

        override fun navigate(intentController: IntentController, activity: Activity) {

            // An intent without a data string is dropped without navigating anywhere.
            val deepLinkData = intent.dataString ?: return
            val deepLink = DeepLinkParser.parse(deepLinkData)

            // A link that does not parse skips the settings check and is opened in the browser
            // using the raw data string at the end of this method.
            if (deepLink != null) {
                // check if the user has deep links disabled.
                if (!settings.isEnabled) { // --> open deep link in external browser
                    intentController.openWebUrl(activity, deepLink.url)
                    return
                }

                when {
                    // The branches are tested in the order document, collection, folder, and the
                    // first matching flag decides the in-app target.
                    deepLink.isDocumentDeepLink -> {
                        intentController.deepLinkToDocumentDetails(activity, deepLink)
                        return
                    }

                    deepLink.isCollectionDeepLink -> {
                        intentController.deepLinkToCollectionScreen(activity, deepLink)
                        return
                    }

                    deepLink.isFolderDeepLink -> {
                        intentController.deepLinkToFolderScreen(activity, deepLink)
                        return
                    }
                }
            }

            // open deep link in external browser
            intentController.openWebUrl(activity, deepLinkData)
        }
    }

    /**
     * Handles incoming file share intents.
     */
    class UploadFilesDestination(private val intent: Intent) : Destination() {

        /**
         * The whole incoming intent is passed on, so the receiver gets the shared content from the
         * intent itself.
         */
        override fun navigate(intentController: IntentController, activity: Activity) {
            intentController.navigateToUploadsReceiverActivity(activity, intent)
        }
    }

    /**
     * Handles when the user taps directly the app icon.
     */
    object MainScreenDestination : Destination() {

        override fun navigate(intentController: IntentController, activity: Activity) {
            intentController.navigateToHomeActivity(activity)
        }

    }
}
