package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import androidx.annotation.StringRes

/**
 * Error state for folder creation, holding the message to show.
 */
class CreateFolderError(@StringRes val message: Int) : CreateFolderStatus()
