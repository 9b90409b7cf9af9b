package de.codecentric.centerdevice.base.android.data.cache.notificationcache

/**
 * Notifications kept on the device; nothing is cached yet.
 */
interface NotificationCache
