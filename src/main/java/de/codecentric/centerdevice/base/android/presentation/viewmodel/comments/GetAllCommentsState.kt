package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

/**
 * Result of loading the comments of a document: [GetCommentsSuccess] or [GetCommentsError].
 */
sealed class GetAllCommentsState
