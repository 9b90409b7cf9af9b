/*
 * Turns exceptions thrown by the data layer into localized, user-facing error strings. create
 * sorts an exception into a broad family (network, user, document, collection, folder, missing
 * resource) and hands document, collection and folder errors to private helpers that pick a
 * message for each operation. Anything unrecognized gets the generic message. createCheckMessage
 * first looks for a server-supplied message encoded as JSON in the exception text and only falls
 * back to create when there is none. handlePublicLinkException is a separate mapping for
 * public-link cache errors, and no state is kept between calls because every string is resolved
 * through the Context passed in.
 */
package de.codecentric.centerdevice.base.android.presentation.exception

import android.content.Context

import com.google.gson.Gson

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.CollectionPublicLinkAlreadyExistsException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.DeleteNonExistingPublicLinkException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.DocumentPublicLinkAlreadyExistsException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.FolderPublicLinkAlreadyExistsException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.SavePublicLinkNonExistingCollectionException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.SavePublicLinkNonExistingDocumentException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.SavePublicLinkNonExistingFolderException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.UpdateNonExistingPublicLinkException
import de.codecentric.centerdevice.base.android.data.exception.CollectionException
import de.codecentric.centerdevice.base.android.data.exception.CreateCollectionException
import de.codecentric.centerdevice.base.android.data.exception.CreateFolderException
import de.codecentric.centerdevice.base.android.data.exception.CreateFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.DeleteCollectionException
import de.codecentric.centerdevice.base.android.data.exception.DeleteFolderException
import de.codecentric.centerdevice.base.android.data.exception.DeleteFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.DeviceOfflineRenameAttemptException
import de.codecentric.centerdevice.base.android.data.exception.DocumentException
import de.codecentric.centerdevice.base.android.data.exception.DocumentNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.data.exception.EraseCollectionException
import de.codecentric.centerdevice.base.android.data.exception.EraseFolderException
import de.codecentric.centerdevice.base.android.data.exception.EraseFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.ErrorWhileSharingFolder
import de.codecentric.centerdevice.base.android.data.exception.ErrorWhileUnSharingFolder
import de.codecentric.centerdevice.base.android.data.exception.FolderException
import de.codecentric.centerdevice.base.android.data.exception.FolderNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.NetworkConnectionException
import de.codecentric.centerdevice.base.android.data.exception.NotOwnedCollectionRenameAttemptException
import de.codecentric.centerdevice.base.android.data.exception.RenameCollectionException
import de.codecentric.centerdevice.base.android.data.exception.RenameFolderException
import de.codecentric.centerdevice.base.android.data.exception.RenameFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.ResourceNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.ShareCollectionException
import de.codecentric.centerdevice.base.android.data.exception.ShareCollectionWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.ShareDocumentException
import de.codecentric.centerdevice.base.android.data.exception.ShareDocumentExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.ShareDocumentListExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.ShareFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.UnShareCollectionException
import de.codecentric.centerdevice.base.android.data.exception.UnShareCollectionWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.UnShareDocumentExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.UnShareDocumentListExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.UnShareFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.UnknownCollectionActionError
import de.codecentric.centerdevice.base.android.data.exception.UnshareDocumentException
import de.codecentric.centerdevice.base.android.data.exception.UserNotFoundException
import de.codecentric.centerdevice.base.android.presentation.exception.resterrormodel.RestErrorResponse

import timber.log.Timber

/**
 * A stateless singleton, so callers may use it from anywhere without setup. Strings are looked up
 * through the caller's Context on every call, so the language of the result follows that Context's
 * resources. Each `when` below tries its branches from top to bottom and takes the first matching
 * type. A subtype listed below one of its supertypes would never be reached, so keep that in mind
 * when adding branches.
 */
object ErrorMessageFactory {

    /**
     * Creates a String representing an error message.
     *
     * @param context Context needed to retrieve string resources.
     * @param exception An exception used as a condition to retrieve the correct error message.
     * @return [String] an error message.
     */
    fun create(context: Context, exception: Exception) =
        when (exception) {
            is NetworkConnectionException -> context.getString(R.string.exception_message_no_connection)
            is UserNotFoundException -> context.getString(R.string.exception_message_user_not_found)
            is DocumentException -> handleDocumentException(context, exception)
            is CollectionException -> handleCollectionException(context, exception)
            is FolderException -> handleFolderException(context, exception)
            is ResourceNotFoundException -> context.getString(R.string.exception_message_resource_does_not_exist)
            else -> context.getString(R.string.exception_message_generic)
        }

    /**
     * Only reached from create, after the exception has already matched DocumentException. The
     * listed subtypes each get their own message. DocumentRelatedException and every
     * DocumentException not listed both end up at the document delete-error string, not the
     * generic one. A new document subtype therefore shows that delete message until it gets a
     * branch of its own.
     */
    private fun handleDocumentException(context: Context, e: DocumentException) = when(e) {
        is DocumentNotFoundException -> context.getString(R.string.document_could_not_be_loaded)
        is DocumentRelatedException -> context.getString(R.string.exception_message_document_delete_error)
        is UnshareDocumentException -> context.getString(R.string.un_share_document_error_message)
        is UnShareDocumentExceptionWhileOffline -> context.getString(R.string.un_share_document_in_offline_mode_error_message)
        is UnShareDocumentListExceptionWhileOffline -> context.getString(R.string.un_share_documents_in_offline_mode_error_message)
        is ShareDocumentException -> context.getString(R.string.share_documents_error_message)
        is ShareDocumentExceptionWhileOffline -> context.getString(R.string.share_document_in_offline_mode_error_message)
        is ShareDocumentListExceptionWhileOffline -> context.getString(R.string.share_documents_in_offline_mode_error_message)
        else -> context.getString(R.string.exception_message_document_delete_error)
    }

    /**
     * Prefers a message from the server over the app's own mapping. The exception's message text
     * is parsed as a RestErrorResponse, and the parsed message is returned when one is present.
     * Parse failures never escape this method, so it always returns a string.
     */
    fun createCheckMessage(context: Context, exception: Exception): String {
        // Null here means the exception carried no usable server response, either because parsing
        // failed or because Gson produced no object.
        val restErrorResponse: RestErrorResponse? = try {
            // Gson returns null for a null message and throws for text that cannot be read as a
            // JSON object. The catch below handles that second case.
            Gson().fromJson(exception.message, RestErrorResponse::class.java)
        } catch (e: Exception) {
            // The parse error is only logged, not rethrown, so a plain-text exception message
            // still falls through to the normal mapping.
            Timber.e(e)
            // A failed parse is treated the same as a missing response, which sends control to
            // create at the return.
            null
        }

        // Example: an exception whose message is plain text such as "timeout" fails to parse, so
        // restErrorResponse is null and create picks the text from the exception type. If the JSON
        // parses but its message field is null, the result is the same. Only a non-null parsed
        // message bypasses the type mapping.
        return restErrorResponse?.message ?: create(context, exception)
    }

    /**
     * Takes a Throwable rather than an Exception, so any error from a public-link flow can be
     * passed straight in. The three save-on-missing-target types (document, collection, folder)
     * share one "unable to create" message. The three already-exists types each name what is
     * already linked. Any other throwable, including unrelated ones, gets the generic message.
     */
    fun handlePublicLinkException(context: Context, exception: Throwable): String =
        when (exception) {
            is FolderPublicLinkAlreadyExistsException -> context.getString(R.string.folder_already_referenced_by_public_link_message)
            is DeleteNonExistingPublicLinkException -> context.getString(R.string.delete_public_link_error_message)
            is UpdateNonExistingPublicLinkException -> context.getString(R.string.update_public_link_error_message)
            is SavePublicLinkNonExistingDocumentException,
            is SavePublicLinkNonExistingCollectionException,
            is SavePublicLinkNonExistingFolderException -> context.getString(R.string.unable_to_create_public_link)
            is DocumentPublicLinkAlreadyExistsException -> context.getString(R.string.document_already_referenced_by_public_link_message)
            is CollectionPublicLinkAlreadyExistsException -> context.getString(R.string.collection_already_referenced_by_public_link_message)
            else -> context.getString(R.string.exception_message_generic)
        }

    /**
     * Only reached from create for FolderException. Each operation (create, rename, delete, erase,
     * share, unshare) has separate online and offline messages. The offline rename branch is
     * listed before the plain rename branch, so if one type extends the other, that order decides
     * which message wins. Unlisted folder subtypes fall back to the generic message.
     */
    private fun handleFolderException(context: Context, e: FolderException) = when(e) {
        is FolderNotFoundException -> context.getString(R.string.folders_not_found_error_message)
        is CreateFolderException -> context.getString(R.string.create_folder_error_message)
        is CreateFolderWhileOfflineException -> context.getString(R.string.create_folder_offline_error_message)
        is RenameFolderWhileOfflineException -> context.getString(R.string.rename_folder_in_offline_mode_error_message)
        is RenameFolderException -> context.getString(R.string.rename_folder_error_message)
        is DeleteFolderException -> context.getString(R.string.delete_folder_error_message)
        is DeleteFolderWhileOfflineException -> context.getString(R.string.delete_folder_in_offline_mode_error_message)
        is EraseFolderException -> context.getString(R.string.erase_folder_error_message)
        is EraseFolderWhileOfflineException -> context.getString(R.string.erase_folder_in_offline_mode_error_message)
        is ErrorWhileSharingFolder -> context.getString(R.string.error_while_sharing_the_folder)
        is ShareFolderWhileOfflineException -> context.getString(R.string.error_unable_to_share_folder_offline)
        is UnShareFolderWhileOfflineException -> context.getString(R.string.error_un_share_folder_offline)
        is ErrorWhileUnSharingFolder -> context.getString(R.string.error_un_sharing_folder)
        else -> context.getString(R.string.exception_message_generic) // FolderException is open, not sealed
    }

    /**
     * Only reached from create for CollectionException. NotOwnedCollectionRenameAttemptException
     * is checked before RenameCollectionException, and the offline unshare case before the plain
     * unshare case. Because the first match wins, reordering these could change the message if the
     * types are related. UnknownCollectionActionError gets its own "unknown" text, while unlisted
     * collection subtypes get the generic message.
     */
    private fun handleCollectionException(context: Context, e: CollectionException) = when(e) {
        is NotOwnedCollectionRenameAttemptException -> context.getString(R.string.rename_not_owned_collection_error_message)
        is RenameCollectionException -> context.getString(R.string.rename_collection_error_message)
        is DeviceOfflineRenameAttemptException -> context.getString(R.string.rename_collection_in_offline_mode_error_message)
        is CreateCollectionException -> context.getString(R.string.create_collection_error_message)
        is DeleteCollectionException -> context.getString(R.string.delete_collection_error_message)
        is EraseCollectionException -> context.getString(R.string.erase_collection_error_message)
        is UnknownCollectionActionError -> context.getString(R.string.exception_message_unknown_generic)
        is ShareCollectionException -> context.getString(R.string.share_collection_error_message)
        is ShareCollectionWhileOfflineException -> context.getString(R.string.share_collection_in_offline_mode_error_message)
        is UnShareCollectionWhileOfflineException -> context.getString(R.string.un_share_collection_in_offline_mode_error_message)
        is UnShareCollectionException -> context.getString(R.string.un_share_collection_error_message)
        else -> context.getString(R.string.exception_message_generic) // CollectionException is open, not sealed
    }
}
