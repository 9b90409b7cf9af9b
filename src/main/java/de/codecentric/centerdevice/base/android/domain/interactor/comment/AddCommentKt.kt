/*
 * Builds an AddComment.Comment stamped with the current time, leaving both dates to the class
 * defaults.
 */
@file:JvmName("AddCommentKt")

package de.codecentric.centerdevice.base.android.domain.interactor.comment

fun comment(
        documentId: String,
        text: String,
        authorId: String): AddComment.Comment =
        AddComment.Comment(
                documentId = documentId,
                text = text,
                authorId = authorId)
