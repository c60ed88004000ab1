/*
 * Holds parsed translations in memory keyed by locale, but reads and writes only the locale given
 * at construction, so each instance serves one name-to-text map.
 */
package com.ixmevel.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

class MemoryRepository {
  private Map<String, Map<String, String>> translations = new LinkedHashMap<>();
  private String locale;

  public MemoryRepository(String locale) {
    this.locale = locale;
  }

  /**
   * Returns null when that locale has no map or the map lacks the name.
   */
  public String getString(String name) {
    if (translations.containsKey(locale) && translations.get(locale).containsKey(name)) {
      return translations.get(locale).get(name);
    }

    return null;
  }

  public void setTranslations(Map<String, String> translations) {
    this.translations.put(locale, translations);
  }
}
