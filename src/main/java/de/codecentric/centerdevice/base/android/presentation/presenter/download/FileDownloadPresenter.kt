/*
 * Copies the content behind a list of content URIs into files in the app cache directory on an IO
 * thread, then hands the files to an attached FileDownloadView on the main thread.
 * downloadRequestedFiles subscribes to the Observable from downloadFile. For each non-empty URI,
 * saveToTempFile resolves a target path from the provider's display name, and
 * getFileFromInputStream fills that file. The view's loading state is shown before the work starts
 * and hidden on both success and error. The disposable field holds only the latest subscription,
 * which detachView disposes.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import javax.inject.Inject
import org.apache.commons.io.FileUtils
import timber.log.Timber

class FileDownloadPresenter @Inject constructor() {

    private var fileDownloadView: FileDownloadView? = null
    /**
     * Starts empty so that detachView can dispose it before any download has begun.
     */
    private var disposable: Disposable = Disposables.empty()

    private fun downloadFile(uris: List<Uri>, context: Context): Observable<List<File>> {
        // Emits a single list of all files and then completes. Any exception during the copies
        // ends the stream with onError instead.
        return Observable.create { emitter ->

            if (!emitter.isDisposed) {
                try {
                    // This list can be shorter than uris. URIs with no display name, with a path
                    // outside the cache directory, or with a failed query add nothing.
                    val files: MutableList<File> = ArrayList()

                    uris.forEach { uri ->
                        if (uri != Uri.EMPTY) {
                            val file = getFileFromInputStream(uri, context)
                            if (file != null) {
                                files.add(file)
                            }
                        }
                    }

                    files.forEach { file ->
                        if (!file.exists()) {
                            // One copy that failed and was deleted fails the whole batch here,
                            // even if the other files were copied.
                            throw FileNotFoundException("unable to get file!")
                        }
                    }

                    emitter.onNext(files)
                    emitter.onComplete()
                } catch (exception: Exception) {
                    emitter.onError(exception)
                }
            }
        }
    }

    /**
     * A failed copy is logged and any stale or partial target file is deleted, but the target
     * file is still returned. The exists check in downloadFile is what turns a copy that never
     * produced a file into an error.
     */
    private fun getFileFromInputStream(uri: Uri?, context: Context): File? {
        var file: File? = null
        uri?.let { androidUri ->
            val tmpFile = saveToTempFile(androidUri, context)
            tmpFile?.let {
                var inputStream: InputStream? = null
                // Assigned before the copy, so the path is returned even when the copy throws.
                file = tmpFile
                try {
                    inputStream = context.contentResolver.openInputStream(androidUri)
                    file?.let { safelyCnvertedToFile ->
                        FileUtils.copyInputStreamToFile(inputStream, safelyCnvertedToFile)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    file?.delete()
                } finally {
                    // Runs whether or not openInputStream or the copy threw.
                    inputStream?.close()
                }
            }
        }
        return file
    }

    /**
     * Creates no file. It only resolves a path in the cache directory, or null.
     */
    private fun saveToTempFile(uri: Uri?, context: Context): File? {
        var cursor: Cursor? = null
        var file: File? = null
        if (uri != null) {
            try {
                // Null projection, so all provider columns are returned, including DISPLAY_NAME
                // when the provider has it.
                cursor = context.contentResolver.query(uri, null, null, null, null, null)
                cursor?.let { androidCursor ->
                    if (androidCursor.moveToFirst()) {
                        val index = androidCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (!androidCursor.isNull(index)) {
                            val fileName = androidCursor.getString(index)
                            val candidate = File(context.cacheDir, fileName)
                            // The trailing separator keeps a sibling directory whose name merely
                            // starts with the cache directory's name from passing the prefix test.
                            // For example, a display name of "../shared_prefs/a.xml" canonicalizes
                            // outside cache/, so file stays null.
                            val basePath = context.cacheDir.canonicalPath + File.separator
                            if (candidate.canonicalPath.startsWith(basePath)) {
                                file = candidate
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                // Any failure in the query or path resolution is logged and yields null.
                // downloadFile then skips that URI.
                Timber.e(exception)
            } finally {
                // Closed on every path, including when moveToFirst is false.
                cursor?.close()
            }
        }
        return file
    }

    fun downloadRequestedFiles(context: Context, uris: List<Uri>) {
        // Called synchronously on the caller's thread, before the work is scheduled.
        fileDownloadView?.showLoading()
        // Replaces the previous subscription without disposing it, so only the latest one is
        // cancelled by detachView.
        disposable = downloadFile(uris, context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ files ->
                fileDownloadView?.let {
                    it.hideLoading()
                    it.presentDownloadedFilePath(files)
                }
            }, { exception ->
                Timber.e(exception)
                fileDownloadView?.let {
                    it.hideLoading()
                    // Falls back to toString when the exception has no message.
                    it.showError(exception.message ?: exception.toString())
                }
            })
    }

    fun attachView(view: FileDownloadView) {
        fileDownloadView = view
    }

    fun detachView(view: FileDownloadView) {
        fileDownloadView = null
        disposable.dispose()
    }
}
