// Stand-in for the unavailable library Reprint (com.github.ajalt.reprint): only the members this app calls.
package com.github.ajalt.reprint.rxjava2

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.github.ajalt.reprint.core.AuthenticationResult
import com.github.ajalt.reprint.core.AuthenticationResult.Status
import com.github.ajalt.reprint.core.Reprint
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

@Suppress("DEPRECATION")
object RxReprint {

    /** Listens for a fingerprint; emits each failed try, and ends with success or a fatal failure. */
    @JvmStatic
    fun authenticate(): Flowable<AuthenticationResult> = Flowable.create({ emitter ->
        val fingerprints = Reprint.fingerprints
        if (fingerprints == null || !fingerprints.isHardwareDetected) {
            // Only a status is reported here, unlike Reprint's own AuthenticationResult, which
            // also carries a failure reason and an error message.
            emitter.onNext(AuthenticationResult(Status.FATAL_FAILURE))
            emitter.onComplete()
            return@create
        }
        val cancel = CancellationSignal()
        emitter.setCancellable { cancel.cancel() }
        fingerprints.authenticate(null, 0, cancel, object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                emitter.onNext(AuthenticationResult(Status.SUCCESS))
                emitter.onComplete()
            }

            override fun onAuthenticationFailed() = emitter.onNext(AuthenticationResult(Status.NONFATAL_FAILURE))

            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) =
                emitter.onNext(AuthenticationResult(Status.NONFATAL_FAILURE))

            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                Reprint.logger?.log(errString?.toString())
                emitter.onNext(AuthenticationResult(Status.FATAL_FAILURE))
                emitter.onComplete()
            }
        }, null)
    }, BackpressureStrategy.BUFFER)
}
