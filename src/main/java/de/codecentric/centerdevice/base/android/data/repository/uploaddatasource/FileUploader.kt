/*
 * Uploads one document as a multipart request and reports its progress as a stream of UploadStatus
 * values. On subscription, upload() checks the file, builds a metadata part and a document part,
 * and emits UploadStarted. It emits UploadInProgress as bytes are written, and finally emits the
 * status parsed from the server reply, followed by completion. The HTTP call blocks the
 * subscribing thread, and each request is tagged with its document id so it can be cancelled by
 * tag. parseResponse reads the upload stored by upload(), so the two share that field.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import com.google.gson.Gson
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.net.cancelAllCallsWith
import de.codecentric.centerdevice.base.android.data.net.restrequests.ProgressRequestBody
import de.codecentric.centerdevice.base.android.data.net.restresponses.upload.NewUploadResponse
import de.codecentric.centerdevice.base.android.data.utils.FileMetadata
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection

class FileUploader(private val uploadService: OkHttpClient) {
    private val fileMetadata = FileMetadata()

    /**
     * Set at each subscription and read by parseResponse to build the final status, so one
     * instance holds only the most recently started upload.
     */
    private lateinit var upload: DocumentUploadDomain

    fun upload(upload: DocumentUploadDomain): Observable<UploadStatus> {
        return Observable.create { emitter ->
            this.upload = upload
            val requestTag = upload.documentId

            // If the subscriber disposed before work began, calls already tagged with this
            // document id are cancelled and nothing is emitted.
            if (emitter.isDisposed) {
                cancelAllUploadsWith(requestTag)
                return@create
            }

            val fileToUpload = File(upload.filePath)
            val fileMimeType = fileMetadata.extractMimeType(fileToUpload)

            // A missing file ends the stream with an IOException before any status is emitted.
            if (!fileToUpload.exists()) {
                emitter.onError(IOException("File does not exist"))
                return@create
            }

            // The target URL is derived from the upload itself together with the configured server
            // URL.
            val url = upload.uploadUrl(DataPrefProvider.restServerUrl)
            // Runs while the body is written and stops emitting once the subscriber has disposed;
            // for example, 512 of 2048 bytes written becomes UploadInProgress(id, 512, 2048,
            // scheduleDate).
            val multiPartBody = createUploadBodyMultiParts(upload, fileMimeType, fileToUpload) { uploadProgress ->
                if (!emitter.isDisposed) {
                    val inProgressStats = UploadInProgress(upload.documentId, uploadProgress.fileBytesUploaded, uploadProgress.fileSizeInBytes, upload.scheduleDate)
                    emitter.onNext(inProgressStats)
                }
            }
            val request = UploadRequest.Builder()
                    .url(url)
                    .addMultiParts(multiPartBody)
                    .tag(requestTag)
                    .build()
            // Reports 0 bytes of upload.size before the blocking call starts.
            emitter.onNext(UploadStarted(upload.documentId, 0, upload.size, upload.scheduleDate))
            // execute() blocks until the server answers; an IOException thrown here leaves the
            // create block, and RxJava delivers it as an error.
            val response = uploadService.newCall(request).execute()
            try {

                // parseResponse either returns a final status, which is emitted with completion,
                // or throws, which ends the stream with that exception.
                completeUpload(emitter, parseResponse(response))
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }

    }

    fun cancelAll() {
        // Cancels every queued and running call of this client, not only uploads.
        uploadService.dispatcher.cancelAll()
    }

    fun cancelAllUploadsWith(requestTag: String) {
        // upload() tags each request with its document id, so passing that id targets that
        // document's calls.
        uploadService.cancelAllCallsWith(requestTag)
    }

    /**
     * The final state is emitted before completion, because nothing is delivered after onComplete.
     */
    private fun completeUpload(emitter: ObservableEmitter<UploadStatus>, newState: UploadStatus) {
        emitter.onNext(newState)
        emitter.onComplete()
    }

    /**
     * The metadata goes out as JSON text, and the file body is wrapped in ProgressRequestBody so
     * that writing bytes reports progress to changeListener.
     */
    private fun createUploadBodyMultiParts(domain: DocumentUploadDomain, mimetype: String, uploadFile: File, changeListener: (uploadProgress: ProgressRequestBody.UploadProgress) -> Unit): List<MultipartBody.Part> {
        val metaData = RequestBody.create("application/json".toMediaTypeOrNull(), domain.metadata)
        val documentBody = RequestBody.create(mimetype.toMediaTypeOrNull(), uploadFile)
        val progressListener = ProgressRequestBody(documentBody, changeListener)
        return createUploadBodyMultiPartsFrom(metaData, progressListener, domain.fileName)
    }

    private fun createUploadBodyMultiPartsFrom(metaData: RequestBody, progressListener: ProgressRequestBody, filename: String?): List<MultipartBody.Part> {
        // The parts are in a fixed order: first "metadata" with no filename, then "document" with
        // the given filename.
        return listOf(MultipartBody.Part.createFormData("metadata", null, metaData), MultipartBody.Part.createFormData("document", filename, progressListener))
    }

    /**
     * The finally block closes the response whichever branch returns or throws.
     */
    private fun parseResponse(response: okhttp3.Response): UploadStatus {
        try {
            return when (response.code) {
                HttpURLConnection.HTTP_CREATED -> {
                    // On 201 the body is parsed as NewUploadResponse, and the upload is reported
                    // with bytes done equal to the full size.
                    UploadDone(upload.documentId, upload.size, upload.size, upload.scheduleDate, Gson().fromJson(response.body!!.string(), NewUploadResponse::class.java))
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    // A missing body becomes the text null, which JSONObject rejects with an
                    // exception, as it also does when the code field is absent.
                    val jsonObject = JSONObject(response.body?.string().toString())
                    val errorCode = jsonObject.get("code")
                    // Server error codes 107 to 109 are reported as an invalid upload request
                    if ((107..109).contains(errorCode)) {
                        // Returned as a normal status, so the stream completes rather than ending
                        // with an error.
                        return InvalidUploadRequestError(upload.documentId, upload.scheduleDate)
                    }
                    throw ServerException("Error while uploading document.")
                }
                else -> {
                    // Any other status, for example 500, becomes a ServerException that includes
                    // the code.
                    throw ServerException("Error while uploading document.\n${response.code}\n${response.body}")
                }
            }
        } finally {
            response.close()
        }
    }
}
