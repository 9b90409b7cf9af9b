/*
 * Reads single entries from TimelineModel.fullDetails by fixed key. Most functions call toString()
 * on the lookup, so a missing key gives the text "null" rather than null or an empty string. The
 * is...Set functions only check that the key exists, whatever its value is.
 */
@file:JvmName("TimelineModelKt")

package de.codecentric.centerdevice.base.android.presentation.model

fun TimelineModel.getDocumentId() = fullDetails["document-id"].toString()

fun TimelineModel.getDate() = fullDetails["date"].toString()

fun TimelineModel.getAction() = fullDetails["action"].toString()

fun TimelineModel.getAmount() = fullDetails["amount"].toString()

/**
 * This function and getFilename both read the "filename" key, so they return the same value.
 */
fun TimelineModel.getDocumentName() = fullDetails["filename"].toString()

/**
 * The single "name" key serves for both folder and collection names.
 */
fun TimelineModel.getFolderOrCollectionName() = fullDetails["name"].toString()

fun TimelineModel.getVersion() = fullDetails["version"].toString()

fun TimelineModel.getRevertedVersion() = fullDetails["reverted-version"].toString()

fun TimelineModel.getCollectionId() = fullDetails["collection"].toString()

fun TimelineModel.getFolderId() = fullDetails["folder"].toString()

fun TimelineModel.getFolderName() = fullDetails["folder-name"].toString()

fun TimelineModel.previousFilename() = fullDetails["previous-filename"].toString()

fun TimelineModel.previousName() = fullDetails["previous-name"].toString()

fun TimelineModel.previousFolderName() = fullDetails["previous-folder-name"].toString()

/**
 * The previous folder id is stored under "previous-parent", not under a "previous-folder" key.
 */
fun TimelineModel.previousFolderId() = fullDetails["previous-parent"].toString()

fun TimelineModel.previousParentFolderName() = fullDetails["previous-parent-name"].toString()

fun TimelineModel.parentFolderName() = fullDetails["parent-name"].toString()

fun TimelineModel.previousCollectionId() = fullDetails["previous-collection"].toString()

fun TimelineModel.parentFolderId() = fullDetails["parent"].toString()

fun TimelineModel.getFileSize() = fullDetails["size"].toString()

fun TimelineModel.getFilename() = fullDetails["filename"].toString()

fun TimelineModel.getComment() = fullDetails["text"].toString()

fun TimelineModel.getTag() = fullDetails["tag"].toString()

fun TimelineModel.previousText() = fullDetails["previous-text"].toString()

fun TimelineModel.isMaxDownloadsSet() = fullDetails.containsKey("max-downloads")

fun TimelineModel.isExpiryDateSet() = fullDetails.containsKey("expiry-date")

fun TimelineModel.getExpiryType() = fullDetails["expiry"].toString()

/**
 * toBoolean is true only for "true" in any letter case, so "TRUE" gives true, "yes" gives false,
 * and a missing key gives false.
 */
fun TimelineModel.isPasswordEnabled() = fullDetails["password"]?.toBoolean() ?: false

/**
 * This returns true whenever the "view-only" key is present, even if its value is "false".
 */
fun TimelineModel.isDownloadsSet() = fullDetails.containsKey("view-only")
