/*
 * Keeps the strings for one distribution, environment and locale, loading them from a cache file
 * at construction and replacing them after a download. updateRelease parses the XML, swaps in a
 * new MemoryRepository, writes the file named by getFileName and records the version in shared
 * preferences. getCurrentVersion later reads that record for the download query, and getString
 * answers from memory only.
 */
package com.ixmevel.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

class TranslationRepository {
  private Context context;
  private String distribution;
  private String environment;
  private String locale;

  private MemoryRepository memoryStringRepository;

  public TranslationRepository(Context context, String distribution, String environment, String locale) {
    this.context = context;
    this.distribution = distribution;
    this.environment = environment;
    this.locale = locale;

    this.memoryStringRepository = new MemoryRepository(locale);
    loadTranslations();
  }

  private String getFileName(String locale) {
    // Every character other than a letter, digit, dot or hyphen becomes an underscore, so
    // distribution "my app", environment "prod" and locale "de" give "my_app-prod_de.xml".
    return (distribution + "-" + environment + "_" + locale + ".xml").replaceAll("[^a-zA-Z0-9.-]", "_");
  }

  private void loadTranslations() {
    String filename = getFileName(this.locale);

    File file = new File(context.getCacheDir(), filename);

    // Fall back to a file named by the locale alone.
    if (!file.exists()) {
      filename = this.locale + ".xml";
      file = new File(context.getCacheDir(), filename);
    }

    // With no cached file the memory stays empty, and lookups return null until a download.
    if (!file.exists()) {
      return;
    }

    try {
      byte[] bytes = Utils.getBytesFromStream(new FileInputStream(file));
      String translations = new String(bytes);
      try {
        Map<String, String> strings = Parser.parse(translations);
        memoryStringRepository.setTranslations(strings);
      } catch (ParserException e) {
        // A malformed file is logged and ignored; read errors are ignored silently.
        Log.e(Phrase.LOG_TAG, "Failed to parse XML: " + e);
      }
    } catch (IOException e) {}
  }

  private void saveLocale(String locale, String translation) {
    String filename = getFileName(locale);

    File file = new File(context.getCacheDir(), filename);
    try {
      // Overwrites any earlier file for this locale; write errors are ignored.
      FileWriter fw = new FileWriter(file.getAbsoluteFile());
      BufferedWriter bw = new BufferedWriter(fw);
      try {
        bw.write(translation);
      } finally {
        bw.close();
      }
    } catch (IOException e) {}
  }

  /**
   * The record holds version, locale, distribution, environment and "xml", separated by ";". The
   * version is returned only when the record splits into exactly five parts and its locale
   * matches, so "12;de;app;prod;xml" gives "12" for locale "de" and null for "en".
   */
  String getCurrentVersion() {
    SharedPreferences sharedPref = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
    String current = sharedPref.getString("PREF_CURRENT_VERSION", null);

    if (current != null) {
      String[] currentVersion = current.split(";");
      if (currentVersion.length != 5) {
        return null;
      }
      String locale = currentVersion[1];

      if (locale.equals(this.locale)) {
        return currentVersion[0];
      }
    }

    return null;
  }

  synchronized void saveCurrentVersion(String version) {
    SharedPreferences sharedPref = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("PREF_CURRENT_VERSION", version + ";" + locale + ";" + distribution + ";" + environment + ";xml");
    editor.commit();
  }

  public String getString(String name) {
    return memoryStringRepository.getString(name);
  }

  public void updateRelease(String version, String locale, String translations) throws ParserException {
    Map<String, String> strings = Parser.parse(translations);
    // The locale switches to the downloaded one before the version is saved, so the stored record
    // names it.
    this.locale = locale;
    memoryStringRepository = new MemoryRepository(locale);
    memoryStringRepository.setTranslations(strings);

    saveLocale(locale, translations);
    saveCurrentVersion(version);
    Phrase.saveLastUpdateTime();
  }
}
