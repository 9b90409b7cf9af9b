package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import android.content.Context

/**
 * Told how many finished uploads were cleared.
 */
interface ClearUploadedCallback {

    fun getAppContext(): Context

    fun onClearUploaded(uploadsRemoved: Int)
}
