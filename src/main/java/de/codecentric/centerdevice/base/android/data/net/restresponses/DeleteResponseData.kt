/*
 * Two string lists, deleted and notDeleted, both empty by default.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses

import java.util.ArrayList

class DeleteResponseData(
    var deleted: MutableList<String> = ArrayList(),
    var notDeleted: List<String> = ArrayList()
)
