package de.codecentric.centerdevice.base.android.domain.model

/**
 * Only userId is fixed; the var fields can change later, and label follows them. For example,
 * firstName "Ada" with lastName null gives "Ada".
 */
class UserDomain(val userId: String,
                 var firstName: String? = null,
                 var lastName: String? = null,
                 var email: String? = null,
                 var tenantId: String? = null,
                 var role: String? = null,
                 var status: String? = null) {
    // Full name, falling back to the email address when no name is set
    val label: String
        get() = if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            (email ?: "").trim()
        } else {
            "${firstName ?: ""} ${lastName ?: ""}".trim()
        }
}
