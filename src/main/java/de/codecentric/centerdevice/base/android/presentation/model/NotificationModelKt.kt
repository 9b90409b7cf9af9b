/*
 * Turns a notification's document names into one comma-separated text string.
 */
@file:JvmName("NotificationModelKt")

package de.codecentric.centerdevice.base.android.presentation.model

fun NotificationModel.toSharedDocuments(): String = this.notificationModelData?.documentNames?.joinToString { it }.toString()
