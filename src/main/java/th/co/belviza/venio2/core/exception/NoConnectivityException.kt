/*
 * Message-only IOException subtype; handlers that catch IOException also catch this.
 */
package th.co.belviza.venio2.core.exception

import java.io.IOException

class NoConnectivityException(message: String) : IOException(message)
