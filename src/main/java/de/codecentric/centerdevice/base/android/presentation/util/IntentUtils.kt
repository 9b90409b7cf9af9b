/*
 * Builds a chooser intent that leaves out activities from forbidden packages. It queries the
 * activities matching the prototype's action and type, drops the forbidden ones, sorts the rest by
 * label and clones the prototype once per activity. One clone becomes the chooser target and the
 * others are passed as initial intents.
 */
@file:JvmName("IntentUtils")

package de.codecentric.centerdevice.base.android.presentation.util

import android.content.Context
import android.content.Intent
import android.os.Parcelable

fun Context.createFilteredIntentChooser(
    prototype: Intent,
    forbiddenChoices: Array<String>,
    titleId: Int
): Intent {
    val initialIntents = ArrayList<Intent>()
    val resInfo: MutableList<HashMap<String, String>> = ArrayList()
    val intent = Intent(prototype.action)
    intent.type = prototype.type
    // Only the action and MIME type are copied into the query intent, so the prototype's data,
    // extras and categories do not narrow the match.
    val list = packageManager.queryIntentActivities(intent, 0)

    if (list.isNotEmpty()) {
        for (resolveInfo in list) {
            if (resolveInfo.activityInfo == null || forbiddenChoices.contains(
                    resolveInfo.activityInfo.packageName
                )
            ) {
                continue
            }
            val info = HashMap<String, String>()
            info["packageName"] = resolveInfo.activityInfo.packageName
            info["className"] = resolveInfo.activityInfo.name
            info["simpleName"] = resolveInfo.activityInfo.loadLabel(packageManager).toString()
            resInfo.add(info)
        }
        if (resInfo.isNotEmpty()) {
            // Orders the choices alphabetically by display label; every map added above sets
            // simpleName, so both lookups find a value.
            resInfo.sortWith { map, t1 ->
                map["simpleName"]!!
                    .compareTo(
                        t1["simpleName"]!!
                    )
            }

            for (chooserInfo in resInfo) {
                val finalIntent = prototype.clone() as Intent
                finalIntent.setPackage(chooserInfo["packageName"])
                finalIntent.setClassName(chooserInfo["packageName"]!!, chooserInfo["className"]!!)
                initialIntents.add(finalIntent)
            }

            // The last sorted intent becomes the chooser target and is removed so it is not listed
            // twice; with A, B, C, the target is C and A, B become initial intents.
            val chooserIntent = Intent.createChooser(initialIntents.removeAt(initialIntents.size - 1),
                getString(titleId))
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                initialIntents.toTypedArray<Parcelable>()
            )
            return chooserIntent
        }
    }
    // Reached when no activity matches or every match is forbidden, giving an unfiltered chooser.
    return Intent.createChooser(prototype, getString(titleId))
}
