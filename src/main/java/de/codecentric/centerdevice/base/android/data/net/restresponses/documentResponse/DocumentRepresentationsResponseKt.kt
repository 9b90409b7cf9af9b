/*
 * Boolean checks on a DocumentResponse's representations, exposed to Java as static methods of
 * DocumentRepresentationsResponseKt.
 */
@file:JvmName("DocumentRepresentationsResponseKt")

package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

private const val EXPECTED_VALUE = "yes"

/**
 * Kotlin's nullable equals gives false when representations or jpg is null, and also for "Yes",
 * because the match is case-sensitive.
 */
fun DocumentResponse.isJpg() = representations?.jpg.equals(EXPECTED_VALUE)

fun DocumentResponse.isPng() = representations?.png.equals(EXPECTED_VALUE)

fun DocumentResponse.isMp4() = representations?.mp4.equals(EXPECTED_VALUE)

fun DocumentResponse.isPdf() = representations?.pdf.equals(EXPECTED_VALUE)

fun DocumentResponse.isFulltext() = representations?.fulltext.equals(EXPECTED_VALUE)
