/*
 * Keeps app settings in one private SharedPreferences store, exposing each entry as a typed
 * property. Each getter reads the store, and each setter writes through one shared editor that is
 * created on first use and committed with apply. init must run first. Getters using !! throw until
 * then, the others return defaults, and setters write nothing because the editor stays null. Three
 * string properties also keep the last written value in a backing field, which is used when the
 * store lacks the key.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentSortModel

object PresentationSharedPreferences {

    /**
     * Set only by init; every read and write goes through it.
     */
    private var pref: SharedPreferences? = null
    /**
     * Created on the first write and reused by every later setter and by clear.
     */
    private var editor: SharedPreferences.Editor? = null
    private var homeScreensList: String = pref?.getString("home_screens", "") ?: ""

    /**
     * Only the first call opens the store; a later call with another Context is ignored.
     */
    fun init(context: Context) {
        if (pref == null) {
            pref = context
                .getSharedPreferences("SettingsPreferences", Context.MODE_PRIVATE)
        }
    }

    /**
     * Defaults to true when the key is absent; like the next three getters, the !! makes it throw
     * NullPointerException before init.
     */
    @get:JvmName("showNotifications")
    var showNotifications: Boolean
        get() = pref?.getBoolean("all_notifications", true)!!
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putBoolean("all_notifications", value)
            editor?.apply()
        }

    var isGrid: Boolean
        get() = pref?.getBoolean("selected_grid", false)!!
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putBoolean("selected_grid", value)
            editor?.apply()
        }

    /**
     * When nothing is stored, this defaults to the drawer option id
     * R.id.option_drawer_collections.
     */
    var selectedScreen: Int
        get() = pref?.getInt("selected_screen", R.id.option_drawer_collections)!!
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putInt("selected_screen", value)
            editor?.apply()
        }

    var isWorkflowEnabled: Boolean
        get() = pref?.getBoolean("workfkow_enabled", false)!!
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putBoolean("workfkow_enabled", value)
            editor?.apply()
        }

    /**
     * This getter uses ?: instead of !!, so it returns false before init instead of throwing.
     */
    @set:JvmName("setDocumentDateMode")
    var isDocumentDateModeEnabled: Boolean
        get() = pref?.getBoolean("document_date_mode_enabled", false) ?: false
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putBoolean("document_date_mode_enabled", value)
            editor?.apply()
        }

    /**
     * Decodes the JSON saved by setDocumentSortMode with a fresh Gson; a missing or blank value
     * yields a default DocumentSortModel.
     */
    val documentSortSettings: DocumentSortModel
        get() {
            val savedPrefs = pref?.getString("document_sort_mode_enabled", "") ?: ""
            return if (savedPrefs.isNotBlank()) Gson().fromJson(savedPrefs, DocumentSortModel::class.java) else DocumentSortModel()
        }


    /**
     * Stores the string unchanged; it must be JSON that Gson can map to DocumentSortModel, or the
     * getter's fromJson throws.
     */
    fun setDocumentSortMode(documentSortMode: String) {
        if (editor == null) editor = pref?.edit()
        editor?.putString("document_sort_mode_enabled", documentSortMode)
        editor?.apply()
    }

    /**
     * The initializer runs while pref is still null, so the backing field starts empty; the getter
     * prefers the stored value and otherwise returns the last value set in this process.
     */
    var glideToken: String = pref?.getString("glide_token", "") ?: ""
        get() = pref?.getString("glide_token", null) ?: field
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putString("glide_token", value)
            editor?.apply()
            field = value
        }

    var addToScreensList: String = pref?.getString("add_to_screens", "") ?: ""
        get() = pref?.getString("add_to_screens", null) ?: field
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putString("add_to_screens", value)
            editor?.apply()
            field = value
        }

    var tenantId: String = pref?.getString("tenant_id", "") ?: ""
        get() = pref?.getString("tenant_id", null) ?: field
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putString("tenant_id", value)
            editor?.apply()
            field = value
        }

    /**
     * Saved as a string set, so duplicates collapse and list order is not kept; an absent key
     * gives an empty list.
     */
    var favoritesCollections: List<String>
        get() {
            return pref?.getStringSet("key_favorites_collections", setOf())?.toList() ?: listOf()
        }
        set(value) {
            if (editor == null) editor = pref?.edit()
            val valuesSet = HashSet<String>()
            valuesSet.addAll(value)
            editor?.putStringSet("key_favorites_collections", valuesSet)
            editor?.apply()
        }

    var favoritesFolders: List<String>
        get() {
            return pref?.getStringSet("key_favorites_folders", setOf())?.toList() ?: listOf()
        }
        set(value) {
            if (editor == null) editor = pref?.edit()
            val valuesSet = HashSet<String>()
            valuesSet.addAll(value)
            editor?.putStringSet("key_favorites_folders", valuesSet)
            editor?.apply()
        }

    var timelineFilterEventList: List<String>
        get() {
            return pref?.getStringSet("key_timeline_filter_event_list", setOf())?.toList() ?: listOf()
        }
        set(value) {
            if (editor == null) editor = pref?.edit()
            val valuesSet = HashSet<String>()
            valuesSet.addAll(value)
            editor?.putStringSet("key_timeline_filter_event_list", valuesSet)
            editor?.apply()
        }


    var timelineFilterUserList: List<String>
        get() {
            return pref?.getStringSet("key_timeline_filter_user_event_list", setOf())?.toList() ?: listOf()
        }
        set(value) {
            if (editor == null) editor = pref?.edit()
            val valuesSet = HashSet<String>()
            valuesSet.addAll(value)
            editor?.putStringSet("key_timeline_filter_user_event_list", valuesSet)
            editor?.apply()
        }

    /**
     * -1 marks an unset date, both as the read default and in resetTimelineFilter.
     */
    var timelineFilterDateFrom: Long
        get() {
            return pref?.getLong("key_timeline_filter_date_from", -1) ?: -1
        }
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putLong("key_timeline_filter_date_from", value)
            editor?.apply()
        }

    var timelineFilterDateTo: Long
        get() {
            return pref?.getLong("key_timeline_filter_date_to", -1) ?: -1
        }
        set(value) {
            if (editor == null) editor = pref?.edit()
            editor?.putLong("key_timeline_filter_date_to", value)
            editor?.apply()
        }

    /**
     * Each assignment runs its setter, so this makes four separate apply calls.
     */
    fun resetTimelineFilter() {
        timelineFilterEventList = listOf()
        timelineFilterUserList = listOf()
        timelineFilterDateFrom = -1
        timelineFilterDateTo = -1
    }

    /**
     * Removes every key in the store; the string properties' backing fields keep their last values
     * and are returned afterwards.
     */
    fun clear() {
        if (editor == null) editor = pref?.edit()
        editor?.clear()
        editor?.apply()
    }

}
