package de.codecentric.centerdevice.base.android.presentation.view.authorization.ssl

import android.util.Base64

import java.security.MessageDigest
import java.security.cert.X509Certificate

/**
 * Public key pinning: a certificate is known when the SHA-256 hash of its public key (the
 * Subject Public Key Info), in Base64, is one of the pinned fingerprints. No fingerprints are
 * pinned in this build, so no certificate is known.
 */
object SPKIPinUtil {

    val knownFingerprintStringsSha_256: Array<String> = arrayOf()

    fun isKnownCertificate(certificate: X509Certificate): Boolean =
        knownFingerprintStringsSha_256.contains(fingerprintOf(certificate))

    private fun fingerprintOf(certificate: X509Certificate): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded)
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
