/*
 * Binds one upload row. It sets the file name and picks either dimmed, pending styling or
 * clickable styling, depending on whether the inflated layout has a progress label. It then loads
 * a preview image with Glide. While the model reports an upload in progress, the holder subscribes
 * to UploadController.uploadSubject and updates its label from events for its own document,
 * keeping the subscription so the next bind of this reused holder disposes it first.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.holder

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.util.humanReadableByteCount
import de.codecentric.centerdevice.base.android.presentation.util.makeInvisible
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.ScaleImageViewTarget
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.UploadRecyclerViewAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File

class UploadViewHolder(private val view: View, callback: UploadRecyclerViewAction<in DocumentUploadsModel>) :
    BaseRecyclerViewHolder<DocumentUploadsModel>(view) {

    val callback = callback as UploadRecyclerViewAction<DocumentUploadsModel>
    private val uploadImage: AppCompatImageView = view.findViewById(R.id.upload_image)
    private val uploadIcon: AppCompatImageView = view.findViewById(R.id.upload_download)
    private val uploadMenuContainer = view.findViewById<LinearLayout>(R.id.upload_menu_container)
    /**
     * cancelUpload and uploadProgress are nullable because the layout may lack those views, and
     * bind uses their presence to choose the row's behaviour.
     */
    private val cancelUpload: AppCompatImageView? = view.findViewById(R.id.cancel_upload)
    private val uploadFilename: TextView = view.findViewById(R.id.upload_filename)
    private val uploadProgress: TextView? = view.findViewById(R.id.upload_progress)
    private val uploadContainer: RelativeLayout = view.findViewById(R.id.upload_item)
    private var uploadDisposable: Disposable? = null

    override fun bind(viewModel: DocumentUploadsModel) {
        val context = uploadFilename.context
        // Trimming with it <= ' ' strips spaces and control characters from both ends.
        uploadFilename.text = viewModel.fileName?.trim { it <= ' ' }
        // A row with a progress label starts at half opacity with no click handler, and the first
        // matching progress event restores full opacity.
        uploadProgress?.let {
            it.text = context.getString(R.string.upload_pending)
            uploadContainer.alpha = 0.5f
            uploadContainer.setOnClickListener(null)
        } ?: kotlin.run { uploadContainer.alpha = 1f
            uploadContainer.setOnClickListener { callback.onItemClick(viewModel) }
        }
        cancelUpload?.let { it.setOnClickListener { callback.onCancelUploadClicked(viewModel) }}
        makeInvisible(uploadMenuContainer)
        makeVisible(uploadIcon)
        // Holders are reused for other rows, so the old subscription is dropped before it could
        // write another document's progress into this row.
        uploadDisposable?.dispose()
        uploadDisposable = null
        if (viewModel.isUploadInProgress()) {
            uploadDisposable = UploadController.uploadSubject.observeOn(AndroidSchedulers.mainThread()).subscribe({ domain ->
                if (domain.documentId == viewModel.documentId) {
                    uploadProgress?.let { progress -> setUploadProgress(progress, domain) }
                    if (uploadContainer.alpha == 0.5f) {
                        uploadContainer.alpha = 1f
                    }
                }
            }, { obj -> obj.printStackTrace() })

            // An upload in progress uses the local file as its preview; without a filePath, no
            // image load is started.
            viewModel.filePath?.let { loadImage(uploadImage, File(it)) }
        } else {
            loadImage(uploadImage, viewModel.documentPreviewImageUrl())
        }

        // The rotating icon animation restarts on every bind and repeats without end.
        val rotationAnimation = AnimationUtils.loadAnimation(uploadIcon.context, R.anim.rotation)
        rotationAnimation.repeatCount = Animation.INFINITE
        uploadIcon.startAnimation(rotationAnimation)
    }

    private fun setUploadProgress(view: TextView, domain: StatProgressDomain) {
        // A paused upload shows the pending text instead of byte counts.
        if (!domain.isPaused()) {
            uploadProgress?.let { it.text = progressLabel(domain, view.context) }
        } else {
            uploadProgress?.let { it.text = view.context.getString(R.string.upload_pending) }
        }
    }

    private fun progressLabel(domain: StatProgressDomain, context: Context): String {
        // For example, bytesRead 512 and size 2048 are each formatted by parseValue and joined
        // around the file_progress_of string.
        return (parseValue(domain.bytesRead) + context.getString(R.string.file_progress_of)
                + parseValue(domain.size))
    }

    private fun parseValue(l: Long): String {
        // The !! holds because this is reached only through setUploadProgress, which runs only
        // when uploadProgress exists; the label's text locale drives the number formatting.
        return humanReadableByteCount(uploadProgress!!.textLocale, l, false)
    }

    private fun loadImage(imageView: ImageView, file: File) {
        // Using the application context ties the load to the application rather than to a screen.
        // The same placeholder shows while loading and on error, and dontAnimate skips the fade.
        Glide.with(imageView.context.applicationContext).load(file).placeholder(R.drawable.ic_document_preview_placeholder)
            .error(R.drawable.ic_document_preview_placeholder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(ScaleImageViewTarget(imageView))
    }

    private fun loadImage(imageView: ImageView, url: String) {
        // This is the same request as the file overload, but the source is the preview URL wrapped
        // by CustomGlideUrl.getUrl.
        Glide.with(imageView.context.applicationContext).load(CustomGlideUrl.getUrl(url)).placeholder(R.drawable.ic_document_preview_placeholder)
            .error(R.drawable.ic_document_preview_placeholder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(ScaleImageViewTarget(imageView))
    }
}
