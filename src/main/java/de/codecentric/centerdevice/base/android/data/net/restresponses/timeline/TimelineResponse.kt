/*
 * Holds one timeline entry: its id, type, timestamp text, creator and string key-value details.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.timeline

import java.util.HashMap

data class TimelineResponse (val id: String, val type: String, val timestamp: String, val creator: String, val details: HashMap<String, String>)
