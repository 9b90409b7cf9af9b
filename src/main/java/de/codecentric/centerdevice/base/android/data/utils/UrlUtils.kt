/*
 * Strips the scheme, the mantest. or api. host prefix and everything from :443 on.
 */
package de.codecentric.centerdevice.base.android.data.utils

fun String.createOkhttpAcceptableDomainPattern(): String {
    return if (this.contains("mantest")) {
        this.replace("https://mantest.", "")
            .substringBefore(":443")
    } else {
        this.replace("https://api.", "")
            .substringBefore(":443")
    }
}
