/*
 * Carries a group's id, name, color and member list, with JSON key id filling groupId.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse

import com.google.gson.annotations.SerializedName

/**
 * groupId has no default, so the defaults for name, color and users apply only when this
 * constructor is called.
 */
class GroupResponse(groupId : String, var name : String? = null, var color : Int = 0,
                    users : List<String>? = listOf())
{
    @SerializedName("id")
    var groupId = groupId
        private set
    var users = users
        private set
}
