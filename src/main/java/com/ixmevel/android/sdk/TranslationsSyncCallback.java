package com.ixmevel.android.sdk;

public interface TranslationsSyncCallback {
  /**
   * translationsChanged is false when the server had no newer release.
   */
  void onSuccess(boolean translationsChanged);

  void onFailure();
}
