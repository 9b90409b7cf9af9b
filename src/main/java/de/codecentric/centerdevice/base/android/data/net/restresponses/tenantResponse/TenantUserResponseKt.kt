/*
 * Joins first and last name with one space; a null part becomes the text "null".
 */
@file:JvmName("TenantUserResponseKt")

package de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse

val TenantUserResponse.fullName: String get() = first_name + " " + last_name
