/*
 * Checked exception with no fields and only the default constructor.
 */
package com.ixmevel.android.sdk;

class FailedUpdateException extends Exception {
}
