/*
 * Describes a request to open the PDF edit screen. Model holds the image path, the upload target,
 * the tenant and flags for where the image came from, and newModel builds an anonymous Model from
 * plain arguments. Request wraps a Model and turns it into the EditPDFActivity intent.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.app.Activity
import android.content.Intent

import de.codecentric.centerdevice.base.android.presentation.model.TenantModel

sealed class Scan(
        val model: Model?
) {

    class Request(
            model: Model
    ) : Scan(model) {

        fun getIntent(callingActivity: Activity): Intent {
            // Because the base property is nullable, let unwraps it before the intent is built,
            // and a null model raises IllegalStateException.
            return model?.let {
                EditPDFActivity.newInstance(callingActivity, it)
            } ?: throw IllegalStateException("Model mustn't be null")
        }
    }

    interface Model {
        val uploadPair: Pair<Int, String>?
        val initialUploadDestination: String?
        val isScanFromGallery: Boolean
        val isFromScanActivity: Boolean
        val absolutePath: String?
        val tenantModel: TenantModel?
    }

    companion object {
        /**
         * The arguments are non-null here but go into nullable properties, and both source flags
         * default to false when they are left out.
         */
        fun newModel(
                absolutePath: String,
                uploadPair: Pair<Int, String>?,
                initialUploadDestination: String,
                tenantModel: TenantModel,
                isScanFromGallery: Boolean = false,
                isFromScanActivity: Boolean = false
        ): Model {
            return object : Model {
                override val absolutePath: String? = absolutePath
                override val uploadPair: Pair<Int, String>? = uploadPair
                override val initialUploadDestination: String? = initialUploadDestination
                override val tenantModel: TenantModel? = tenantModel
                override val isScanFromGallery: Boolean = isScanFromGallery
                override val isFromScanActivity: Boolean = isFromScanActivity
            }
        }
    }
}
