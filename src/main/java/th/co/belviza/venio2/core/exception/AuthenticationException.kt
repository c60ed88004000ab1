/*
 * Message-only IOException subtype, so handlers that catch IOException also catch it.
 */
package th.co.belviza.venio2.core.exception

import java.io.IOException

class AuthenticationException(message: String) : IOException(message)
