/*
 * Collects an input stream into a byte array by copying 4096-byte chunks into a growing buffer
 * until read returns -1.
 */
package com.ixmevel.android.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class Utils {

  /**
   * Reads the stream to its end and closes it.
   */
  static byte[] getBytesFromStream(InputStream inputStream) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    try {
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
    } finally {
      // Because the close is in finally, the stream is closed even when a read throws, so callers
      // must not reuse it afterwards.
      inputStream.close();
    }
    return out.toByteArray();
  }
}
