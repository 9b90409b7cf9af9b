/*
 * Turns each navigation step or outside action into an Intent and starts it from the Activity or
 * Fragment passed in, so any result returns to that caller's onActivityResult. The class holds no
 * state. The companion's request codes link each start made here to the branch of the caller that
 * reads its result, and isRefreshRequestCode lets callers test for the reload case. Screen intents
 * mostly come from the target screen's own builder; several builders may return null, and then the
 * call starts nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.intent

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowUserRespondedModel
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.getUriAndMimeTypeFrom
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.AddToFolderOrCollectionActivity
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity
import de.codecentric.centerdevice.base.android.presentation.view.checkin.DeepLink
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview.DetailsPreviewActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.collectionsandfolders.CollectionOrFolderActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details.TimelineDetailsActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details.TimelineViewCollectionOrFolderActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.TimelineFilterActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.TimelineFilterDateTimeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.TimelineFilterEventListActivity
import de.codecentric.centerdevice.base.android.presentation.view.publiclink.PublicLinkActivity
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.ScanCreateDocumentActivity
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.EditPDFActivity
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.Scan
import de.codecentric.centerdevice.base.android.presentation.view.search.SearchActivity
import de.codecentric.centerdevice.base.android.presentation.view.searchCollection.SearchFoldersAndCollectionsActivity
import de.codecentric.centerdevice.base.android.presentation.view.share.search.ShareRelatedSearchActivity
import de.codecentric.centerdevice.base.android.presentation.view.share.list.ShareActivity
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagActivity
import de.codecentric.centerdevice.base.android.presentation.view.uploads.UploadFilesActivity
import de.codecentric.centerdevice.base.android.presentation.view.workflow.WorkflowActivity
import de.codecentric.centerdevice.base.android.presentation.view.workflow.WorkflowRequestCommentResponsesActivity
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SearchUsersOrGroupsActivity

import java.io.File

import javax.inject.Inject

/**
 * Every hop between the app's screens and every intent to the outside: camera, file chooser,
 * other apps to open or send a file, the app settings, the browser and the notifications.
 *
 * Screens that change a document are started for a result with [REQUEST_CODE_REFRESH]; share
 * screens with [REQUEST_CODE_SHARE]. The screen started from a fragment reports back to that
 * fragment.
 */
class IntentController @Inject constructor() {

    /**
     * The files to upload together, the upload destination (screen id and resource id) and the
     * name of the destination.
     */
    class IntentWrapper(val files: ArrayList<File>, val uploadPair: Pair<Int, String>, val screenName: String)

    /**
     * Starts without awaiting a result; nothing here finishes the calling screen.
     */
    fun navigateToCheckInActivity(activity: Activity) {
        activity.startActivity(CheckInActivity.getCallingIntent(activity))
    }

    fun navigateToHomeActivity(activity: Activity) {
        activity.startActivity(HomeActivity.getCallingIntent(activity))
    }

    /**
     * Hands a file or files another app shared with this one to the upload screen.
     */
    fun navigateToUploadsReceiverActivity(activity: Activity, intent: Intent) {
        // The copy keeps the action, type, extras and flags of the received intent, so the shared
        // content arrives unchanged; only the target class becomes UploadFilesActivity.
        activity.startActivity(Intent(intent).setClass(activity, UploadFilesActivity::class.java))
    }

    fun navigateToMultiUploadsActivity(activity: Activity, wrapper: IntentWrapper) {
        // The action string marks a batch chosen inside the app, as opposed to an intent shared by
        // another app. The files travel as one Serializable ArrayList, and uploadPair splits into
        // its screen id (first) and resource id (second) extras.
        activity.startActivity(
            Intent(activity, UploadFilesActivity::class.java)
                .setAction("action.upload.multiple")
                .putExtra("upload_uri_string_list", wrapper.files)
                .putExtra("upload_destination_key", wrapper.uploadPair.first)
                .putExtra("upload_destination_id", wrapper.uploadPair.second)
                .putExtra("upload_destination_name", wrapper.screenName)
        )
    }

    /**
     * The target screen builds the intent from the DeepLink; like the two hops below, this awaits
     * no result.
     */
    fun deepLinkToDocumentDetails(activity: Activity, deepLink: DeepLink) {
        activity.startActivity(DocumentDetailsBaseActivity.newDeepLinkIntent(activity, deepLink))
    }

    fun deepLinkToCollectionScreen(activity: Activity, deepLink: DeepLink) {
        activity.startActivity(HomeActivity.getCollectionDeepLinkIntent(activity, deepLink))
    }

    fun deepLinkToFolderScreen(activity: Activity, deepLink: DeepLink) {
        activity.startActivity(HomeActivity.getFolderDeepLinkIntent(activity, deepLink))
    }

    /**
     * Opens the url in the browser.
     */
    fun openWebUrl(activity: Activity, url: String) {
        // ACTION_VIEW with the parsed url leaves the choice of app to the system.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun navigateToCollectionOrFolderActivity(activity: Activity, model: CollectionOrFolderModel) {
        // getCallingIntent may return null, and then no screen opens.
        CollectionOrFolderActivity.getCallingIntent(activity, model)?.let { activity.startActivity(it) }
    }

    fun navigateToDetailsActivity(activity: Activity, documentId: String) {
        // Started with REQUEST_CODE_REFRESH, so the caller's isRefreshRequestCode check matches
        // when the details screen returns.
        activity.startActivityForResult(DocumentDetailsBaseActivity.getCallingIntent(activity, documentId), REQUEST_CODE_REFRESH)
    }

    fun navigateToDetailsActivity(fragment: Fragment, documentId: String) {
        // The fragment starts it, so the result reaches the fragment's own onActivityResult; a
        // null intent starts nothing.
        DocumentDetailsBaseActivity.getCallingIntent(fragment, documentId)?.let { fragment.startActivityForResult(it, REQUEST_CODE_REFRESH) }
    }

    /**
     * Opens the details of the version with the requests tab shown.
     */
    fun navigateToDetailsActivityFromWorkflowRequests(fragment: Fragment, documentId: String, version: Int) {
        // The version goes to the intent builder. putExtra returns the same intent, so the tab
        // index is added before the start.
        DocumentDetailsBaseActivity.getCallingIntent(fragment, documentId, version)?.let {
            fragment.startActivityForResult(it.putExtra("go_to_workflow_request_screen", WORKFLOW_REQUESTS_TAB), REQUEST_CODE_REFRESH)
        }
    }

    /**
     * The public link overloads differ only in the model type and in whether a fragment or an
     * activity starts the screen; all start for REQUEST_CODE_REFRESH.
     */
    fun navigateToPublicLinkActivity(model: DocumentModel, fragment: Fragment) {
        PublicLinkActivity.getCallingIntent(fragment, model)?.let { fragment.startActivityForResult(it, REQUEST_CODE_REFRESH) }
    }

    fun navigateToPublicLinkActivity(model: DocumentModel, activity: Activity?) {
        // A null activity returns at once, before any intent is built.
        activity ?: return
        PublicLinkActivity.getCallingIntent(activity, model)?.let { activity.startActivityForResult(it, REQUEST_CODE_REFRESH) }
    }

    fun navigateToPublicLinkActivity(model: DocumentDetailsModel, activity: Activity) {
        PublicLinkActivity.getCallingIntent(activity, model)?.let { activity.startActivityForResult(it, REQUEST_CODE_REFRESH) }
    }

    fun navigateToPublicLinkActivity(model: CollectionOrFolderModel, fragment: Fragment?) {
        // Both the intent builder and the start accept a null fragment; with no fragment, nothing
        // starts.
        PublicLinkActivity.getCallingIntent(fragment, model)?.let { fragment?.startActivityForResult(it, REQUEST_CODE_REFRESH) }
    }

    fun navigateToPublicLinkActivity(model: CollectionModel, fragment: Fragment) {
        PublicLinkActivity.getCallingIntent(fragment, model)?.let { fragment.startActivityForResult(it, REQUEST_CODE_REFRESH) }
    }

    fun navigateToPublicLinkActivity(model: FolderModel, fragment: Fragment) {
        // Unlike the overloads above, the intent goes to the start without a null check.
        fragment.startActivityForResult(PublicLinkActivity.getCallingIntent(fragment, model), REQUEST_CODE_REFRESH)
    }

    fun navigateToShareActivity(fragment: Fragment, collectionId: String) {
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // result still returns to the fragment under REQUEST_CODE_SHARE.
        fragment.startActivityForResult(ShareActivity.getCallingIntent(fragment.requireActivity(), collectionId), REQUEST_CODE_SHARE)
    }

    fun navigateToShareActivity(activity: Activity, collectionId: String) {
        activity.startActivityForResult(ShareActivity.getCallingIntent(activity, collectionId), REQUEST_CODE_SHARE)
    }

    /**
     * Shares several documents at once; the id list goes to ShareActivity's list builder.
     */
    fun navigateToShareDocumentsActivity(activity: Activity, ids: List<String>) {
        activity.startActivityForResult(ShareActivity.getCallingIntent(activity, ids), REQUEST_CODE_SHARE)
    }

    fun navigateToShareDocumentsActivity(fragment: Fragment, ids: List<String>) {
        fragment.startActivityForResult(ShareActivity.getCallingIntent(fragment.requireActivity(), ids), REQUEST_CODE_SHARE)
    }

    /**
     * Folder shares use their own intent builder but the same request code.
     */
    fun navigateToShareFolderActivity(fragment: Fragment, folderId: String) {
        fragment.startActivityForResult(ShareActivity.getCallingIntentForShareFolder(fragment.requireActivity(), folderId), REQUEST_CODE_SHARE)
    }

    /** Opens the user and group search of the share screen; ShareActivity waits for request 106. */
    fun navigateToShareRelatedSearchActivity(activity: Activity, collectionId: String) {
        activity.startActivityForResult(ShareRelatedSearchActivity.getCallingIntent(activity, collectionId), REQUEST_CODE_SHARE)
    }

    /**
     * Uses the same request code as the collection variant, so one result branch in the share
     * screen handles every search.
     */
    fun navigateToShareRelatedSearchActivity(activity: Activity, documentIds: List<String>) {
        activity.startActivityForResult(ShareRelatedSearchActivity.getCallingIntent(activity, documentIds), REQUEST_CODE_SHARE)
    }

    fun navigateToShareFolderRelatedSearchActivity(activity: Activity, folderId: String) {
        activity.startActivityForResult(ShareRelatedSearchActivity.getCallingIntentForShareFolder(activity, folderId), REQUEST_CODE_SHARE)
    }

    fun navigateToTagsActivity(fragment: Fragment, documentIds: List<String>) {
        // ArrayList(documentIds) copies the ids into the type TagActivity.newIntent takes, so a
        // read-only List can be passed in.
        fragment.startActivityForResult(TagActivity.newIntent(fragment.requireActivity(), ArrayList(documentIds)), REQUEST_CODE_REFRESH)
    }

    fun navigateToTagsActivity(activity: Activity, documentIds: List<String>) {
        activity.startActivityForResult(TagActivity.newIntent(activity, ArrayList(documentIds)), REQUEST_CODE_REFRESH)
    }

    /**
     * Lets the user pick tags for a document still to be made; the result comes back with
     * [REQUEST_CODE_SELECT_TAGS].
     */
    fun requestTagsForDocument(activity: Activity, preselectedTags: List<String>) {
        activity.startActivityForResult(TagActivity.newSelectTagsIntent(activity, preselectedTags), REQUEST_CODE_SELECT_TAGS)
    }

    fun navigateToAddDocumentToActivity(activity: Activity, documentIds: ArrayList<String>) {
        // Started for REQUEST_CODE_REFRESH, so the caller's refresh check matches when it returns.
        activity.startActivityForResult(AddToFolderOrCollectionActivity.getCallingIntent(activity, documentIds), REQUEST_CODE_REFRESH)
    }

    /**
     * Wraps the single id in a one-element list, so "d1" becomes [d1], and reuses the list
     * variant.
     */
    fun navigateToAddDocumentToActivity(activity: Activity, documentId: String) =
        navigateToAddDocumentToActivity(activity, arrayListOf(documentId))

    /**
     * Lets the user pick the collection or folder an upload goes to; the result comes back with
     * [REQUEST_CODE_DESTINATION].
     */
    fun getDestinationFromAddDocumentToActivity(activity: Activity) {
        activity.startActivityForResult(AddToFolderOrCollectionActivity.getDestinationIntent(activity), REQUEST_CODE_DESTINATION)
    }

    fun navigateToWorkflowActivity(activity: Activity, documentId: String, documentVersion: Int) {
        // documentId and documentVersion both go to WorkflowActivity.newIntent; the return is read
        // as a refresh.
        activity.startActivityForResult(WorkflowActivity.newIntent(activity, documentId, documentVersion), REQUEST_CODE_REFRESH)
    }

    fun navigateToWorkflowResponsesActivity(activity: Activity, userResponses: WorkflowUserRespondedModel, currentUserId: String?) {
        // Started without a result code; currentUserId may be null and is passed on as it is.
        activity.startActivity(WorkflowRequestCommentResponsesActivity.getCallingIntent(activity, userResponses, currentUserId))
    }

    /**
     * shouldOnlyLoadUsers is false when the caller leaves it out; the choice returns under
     * REQUEST_CODE_USERS_OR_GROUPS.
     */
    fun navigateToSearchUsersOrGroupsActivity(activity: Activity, selectedIds: List<String>, shouldOnlyLoadUsers: Boolean = false) {
        activity.startActivityForResult(
            SearchUsersOrGroupsActivity.getCallingIntent(activity, selectedIds, shouldOnlyLoadUsers),
            REQUEST_CODE_USERS_OR_GROUPS
        )
    }

    /**
     * Searches the documents of a screen: searchInfo holds the screen's tag and the id of the
     * collection, folder or user it shows.
     */
    fun navigateToSearchActivity(activity: Activity, searchInfo: Pair<String, String>, screenName: String) {
        // For searchInfo = Pair(tag, id), tag goes under current_screen_tag and id under
        // current_id_value_key, beside the screen name.
        activity.startActivityForResult(
            Intent(activity, SearchActivity::class.java)
                .putExtra("current_screen_tag", searchInfo.first)
                .putExtra("current_id_value_key", searchInfo.second)
                .putExtra("current_screen_name_key", screenName),
            REQUEST_CODE_REFRESH
        )
    }

    fun navigateToSearchCollectionsFoldersActivity(activity: Activity, screenTag: String) {
        // Only the screen tag is sent, under the same key that SearchActivity receives.
        activity.startActivityForResult(
            Intent(activity, SearchFoldersAndCollectionsActivity::class.java).putExtra("current_screen_tag", screenTag),
            REQUEST_CODE_REFRESH
        )
    }

    fun navigateToTimelineDetailsActivity(activity: Activity, model: TimelineModel) {
        // A null intent from the builder starts nothing.
        TimelineDetailsActivity.getCallingIntent(activity, model)?.let { activity.startActivity(it) }
    }

    fun navigateToTimelineViewCollectionOrFolderActivity(activity: Activity?, model: CollectionOrFolderModel?) {
        // Both activity and model may be null; the builder receives them as they are, and a null
        // activity starts nothing.
        TimelineViewCollectionOrFolderActivity.getCallingIntent(activity, model)?.let { activity?.startActivity(it) }
    }

    fun navigateToTimelineFilterActivity(fragment: Fragment) {
        // requireContext throws when the fragment is detached; the filter choice returns to the
        // fragment under REQUEST_CODE_TIMELINE_FILTER.
        fragment.startActivityForResult(Intent(fragment.requireContext(), TimelineFilterActivity::class.java), REQUEST_CODE_TIMELINE_FILTER)
    }

    fun navigateToTimelineFilterTimeActivity(activity: Activity, timeFrom: Long, timeTo: Long) {
        // timeFrom and timeTo go to the builder unchanged.
        activity.startActivityForResult(
            TimelineFilterDateTimeActivity.getCallingIntent(activity, timeFrom, timeTo),
            REQUEST_CODE_TIMELINE_FILTER_TIME
        )
    }

    fun navigateToFilterEventLogActivity(activity: Activity, selectedEvents: List<String>) {
        // The events already selected go along, and the new selection returns under
        // REQUEST_CODE_TIMELINE_FILTER_EVENTS.
        activity.startActivityForResult(
            TimelineFilterEventListActivity.getCallingIntent(activity, selectedEvents),
            REQUEST_CODE_TIMELINE_FILTER_EVENTS
        )
    }

    fun navigateToEditPDFActivity(activity: Activity, model: Scan.Model) {
        // Starts the editor without a result code, unlike the scan variant below.
        activity.startActivity(EditPDFActivity.newInstance(activity, model))
    }

    /**
     * Edits a further page of a scan; the page comes back with [REQUEST_CODE_SCAN_PAGE].
     */
    fun navigateToEditPDFActivityFromScanActivity(activity: Activity, model: Scan.Model) {
        activity.startActivityForResult(EditPDFActivity.newInstance(activity, model), REQUEST_CODE_SCAN_PAGE)
    }

    fun navigateToScanCreateActivity(
        activity: Activity,
        absolutePath: String,
        uploadPair: Pair<Int, String>,
        initialUploadDestination: String,
        tenantModel: TenantModel
    ) {
        // All five arguments go unchanged to the target's builder, and no result is awaited.
        activity.startActivity(
            ScanCreateDocumentActivity.getCallingIntent(activity, absolutePath, uploadPair, initialUploadDestination, tenantModel)
        )
    }

    fun startPreviewActivity(fragment: Fragment, model: DocumentDetailsModel?) {
        // A null model, or a null intent from the builder, starts nothing; the preview gets the
        // model's own version.
        model?.let { DetailsPreviewActivity.getCallingIntent(fragment, it, it.version)?.let { intent -> fragment.startActivity(intent) } }
    }

    /**
     * Opens the system settings of this app, where a denied permission can be granted.
     */
    fun startSettingsIntent(activity: Activity) {
        // Uri.fromParts yields package:<this package>, the form the app details settings screen
        // reads. FLAG_ACTIVITY_NEW_TASK opens settings in a task of its own.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Opens a downloaded file in another app, chosen by the user.
     */
    fun openFileExternally(activity: Activity, filePath: String) {
        // The extension resolves the path to a uri and its MIME type, taken apart here as a pair.
        val (uri, mimeType) = activity.getUriAndMimeTypeFrom(filePath)
        // The read grant lets the chosen app open the uri. The chooser, titled with the app name,
        // asks every time instead of using a default app.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }

    /**
     * Sends a copy of a downloaded file to another app, chosen by the user.
     */
    fun sendLocalFileCopyToOtherApp(activity: Activity, filePath: String) {
        val (uri, mimeType) = activity.getUriAndMimeTypeFrom(filePath)
        // ACTION_SEND carries the uri in EXTRA_STREAM rather than in the data, and the MIME type
        // narrows the apps offered.
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }

    /**
     * Starts the camera; the photo is written to the returned file, and the camera reports back
     * with [REQUEST_CODE_CAPTURE].
     */
    fun takePhoto(activity: Activity): File {
        // The file must exist before the camera starts, because its FileProvider uri is what the
        // camera writes into.
        val file = FileUtil.createImageFile(activity)
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths the
        // provider is set up to share.
        val uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file)
        // The read and write grants let the camera app open the uri to store the photo.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE)
        // With EXTRA_OUTPUT set, the camera need not return the image in its result, so the caller
        // keeps this file to find the photo.
        return file
    }

    fun recordVideo(activity: Activity) {
        // Without EXTRA_OUTPUT, the camera app chooses where the video goes and returns its uri in
        // the result's data. The request code is the same as for photos and picked files.
        activity.startActivityForResult(Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CODE_CAPTURE)
    }

    /**
     * Lets the user pick one or more files of any type.
     */
    fun openFileChooser(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.app_name)), REQUEST_CODE_CAPTURE)
    }

    fun chooseImage(activity: Activity) {
        // Like the file chooser, but limited to images and to a single pick.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.app_name)), REQUEST_CODE_CAPTURE)
    }

    /**
     * The intent a notification opens: it marks the start as one from a notification and names
     * the tenant the notification belongs to.
     */
    fun getFcmIntentWithDefaultExtras(context: Context, activityClass: Class<*>, tenantId: String?, tenantName: String?): Intent =
        Intent(context, activityClass)
            .putExtra("is_started_from_notification", true)
            .putExtra("received_tenant_id", tenantId)
            .putExtra("received_tenant_name", tenantName)

    /**
     * Each notification id gets its own pending intent, so the extras of one notification do not
     * replace those of another. The intent keeps the activity it names (a notification about a
     * document opens its details); activityClass is opened only when there is no intent.
     */
    fun getFcmPendingIntent(context: Context, activityClass: Class<*>, intent: Intent?, notificationId: Int): PendingIntent =
        PendingIntent.getActivity(
            context,
            notificationId,
            intent ?: Intent(context, activityClass),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Each start made here uses one of these codes, and the caller tells results apart by it.
     */
    companion object {
        // Shared by photo, video, file and image picks.
        const val REQUEST_CODE_CAPTURE = 103
        // The code of every start after which the caller reloads; isRefreshRequestCode tests for
        // it.
        const val REQUEST_CODE_REFRESH = 105
        // Shared by the share screens and their user and group search.
        const val REQUEST_CODE_SHARE = 106
        // Result of picking the destination of an upload.
        const val REQUEST_CODE_DESTINATION = 107
        // Result of picking tags for a document not yet created.
        const val REQUEST_CODE_SELECT_TAGS = 109
        // Timeline filter screen, started from a fragment.
        const val REQUEST_CODE_TIMELINE_FILTER = 110
        // Event list of the timeline filter.
        const val REQUEST_CODE_TIMELINE_FILTER_EVENTS = 111
        // A further scan page returned from the PDF editor.
        const val REQUEST_CODE_SCAN_PAGE = 111
        // Time range of the timeline filter.
        const val REQUEST_CODE_TIMELINE_FILTER_TIME = 112
        // Result of the user or group search.
        const val REQUEST_CODE_USERS_OR_GROUPS = 11

        /** Position of the requests tab among the details tabs. */
        private const val WORKFLOW_REQUESTS_TAB = 2

        // Must equal the authority of a FileProvider the app declares, or getUriForFile fails.
        private const val FILE_PROVIDER_AUTHORITY = "de.centerdevice.android.provider"

        /**
         * Whether the result comes from a screen after which the document is to be reloaded.
         */
        @JvmStatic
        fun isRefreshRequestCode(requestCode: Int) = requestCode == REQUEST_CODE_REFRESH
    }
}
