/*
 * Describes a user group with a label that is localised for the all-users group.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Locale

class GroupDomain(
        val groupId: String,
        var groupName:String? = null,
        var groupColor:Int = 0,
        val groupUsers: List<UserDomain> = emptyList()) {

    // Readable label of the group
    val label: String by lazy {
        // The lazy block runs once, so the locale in effect at first access decides the label for
        // this object's lifetime.
        val locale: Locale = Locale.getDefault()
        // The prefix test ignores case. Only the exact locales "de" and "de_DE" get German text,
        // so "de_AT" falls through to English.
        if (groupId.startsWith(prefix = "ALL_USERS_",ignoreCase = true)){
            if (locale == Locale.GERMAN || locale == Locale.GERMANY)
            {"Interne Benutzer"} else {"Internal users"}
        } else {groupName.toString().trim()}
    }
}
