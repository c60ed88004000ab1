// Stand-in for the unavailable library Reprint (com.github.ajalt.reprint): only the members this app calls.
package com.github.ajalt.reprint.core

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/** Fingerprint state as the platform fingerprint service reports it. */
@Suppress("DEPRECATION")
object Reprint {

    interface Logger {
        fun log(message: String?)
        fun logException(throwable: Throwable?, message: String?)
    }

    internal var fingerprints: FingerprintManagerCompat? = null
    internal var logger: Logger? = null

    @JvmStatic
    fun initialize(context: Context, logger: Logger?) {
        fingerprints = FingerprintManagerCompat.from(context.applicationContext)
        this.logger = logger
    }

    @JvmStatic
    fun isHardwarePresent() = fingerprints?.isHardwareDetected == true

    @JvmStatic
    fun hasFingerprintRegistered() = fingerprints?.hasEnrolledFingerprints() == true
}
