/*
 * Holds one timeline entry: its id, type, timestamp, creator id and a details map of raw string
 * ids. The user, group, collection and owner-name fields stay null until the entry is filled in.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.HashMap

/**
 * The resolved fields default to null, so an entry can be built from ids alone.
 */
data class TimelineResponseDomain(val id: String,
                                  val type: String,
                                  val timestamp: String,
                                  val creator: String,
                                  val details: HashMap<String,String>,
                                  val creatorUser: UserDomain? = null,
                                  val sharedWithGroup: GroupDomain? = null,
                                  val sharedWithUser: UserDomain? = null,
                                  val collection: CollectionDomain? = null,
                                  val parentCollection: CollectionDomain? = null,
                                  val previousOwnerName: String? = null,
                                  val currentOwnerName: String? = null
)
