/*
 * Checked exception that carries the underlying cause of a failed strings parse.
 */
package com.ixmevel.android.sdk;

class ParserException extends Exception {
  ParserException(Throwable cause) {
    super(cause);
  }
}
