/*
 * CollectionException subtype that passes its message plus null to the superclass constructor.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnShareCollectionWhileOfflineException(message: String)  : CollectionException(message, null)
