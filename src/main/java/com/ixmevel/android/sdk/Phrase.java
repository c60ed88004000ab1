/*
 * Static entry point and shared configuration for translations updated over the air. setup stores
 * the application context, distribution, environment and optional locale, and on its first
 * successful call it creates the TranslationRepository and registers the view interceptor.
 * updateTranslations requires that setup, replaces the repository and starts a background
 * download. API reads the URL, timeout and query string from here, and wrap hands the current
 * repository to new contexts. The last update time and a generated identifier persist in the
 * "PREF_UNIQUE_ID" shared preferences file.
 */
package com.ixmevel.android.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixmevel.android.sdk.transformer.TranslationInterceptor;

import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;
import java.util.UUID;

public abstract class Phrase {

  private static String apiURL = "https://ota.example";
  private static String version;
  private static Context context;
  private static String distribution;
  private static String environment;
  private static String locale;
  private static String uniqueID;
  /**
   * Timeout in milliseconds, applied to both connecting and reading.
   */
  private static int timeout = 10000;
  private static boolean isSetup;

  private static TranslationRepository translationRepository;

  static final String LOG_TAG = "Translations OTA";
  static final String VERSION = "2.1.3";

  static String getAPIURL() {
    return apiURL;
  }

  private static void addViewInterceptor() {
    ViewPump.init(ViewPump.builder()
            .addInterceptor(new TranslationInterceptor())
            .build());
  }

  static String getDistribution() {
    return distribution;
  }

  static String getEnvironment() {
    return environment;
  }

  @NonNull
  static String getLocale() {
    // Without an explicit locale, the device default, such as "en_US", is used.
    if (locale == null) {
      return Locale.getDefault().toString();
    }

    return locale;
  }

  /**
   * Builds the encoded query for the download. Client, identifier and SDK version are always sent;
   * last update, the current version for this locale and the app version are added only when
   * known.
   */
  static String buildQueryString() {
    Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("client", "android")
            .appendQueryParameter("unique_identifier", getUniqueID())
            .appendQueryParameter("sdk_version", Phrase.VERSION);

    String lastUpdate = getLastUpdate();
    if (lastUpdate != null) {
      builder.appendQueryParameter("last_update", lastUpdate);
    }

    // Needs setup to have created the repository first.
    String current = translationRepository.getCurrentVersion();

    if (current != null) {
      builder.appendQueryParameter("current_version", current);
    }

    String version = getAppVersion();
    if (version != null && !version.equals("")) {
        builder.appendQueryParameter("app_version", version);
    }

    return builder.build().getEncodedQuery();
  }

  static int getTimeout() {
    return timeout;
  }

  static synchronized void saveLastUpdateTime() {
    SharedPreferences sharedPref = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // Stores seconds since the epoch as a string; commit writes synchronously.
    editor.putString("PREF_LAST_UPDATE", Long.toString(System.currentTimeMillis() / 1000L));
    editor.commit();
  }

  private static String getAppVersion() {
    // An explicitly set app version wins; otherwise the package's versionName is read.
    if (version != null && !version.equals("")) {
      return version;
    }

    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }

    return null;
  }

  private static synchronized String getLastUpdate() {
    SharedPreferences sharedPref = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
    return sharedPref.getString("PREF_LAST_UPDATE", null);
  }

  private static synchronized String getUniqueID() {
    // Generates a random UUID only once and persists it, so the same identifier is sent across
    // launches; the field caches it after the first read.
    if (uniqueID == null) {
      SharedPreferences sharedPref = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
      uniqueID = sharedPref.getString("PREF_UNIQUE_ID", null);

      if (uniqueID == null) {
        uniqueID = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("PREF_UNIQUE_ID", uniqueID);
        editor.commit();
      }
    }

    return uniqueID;
  }

  public static void setAPIURL(String apiURL) {
    Phrase.apiURL = apiURL;
  }

  public static void setAppVersion(String version) {
    Phrase.version = version;
  }

  public static void setTimeout(int timeout) {
    Phrase.timeout = timeout;
  }

  public static void setup(Context context, String distribution, String environment) {
    setup(context, distribution, environment, null);
  }

  public static void setup(Context context, String distribution, String environment, String locale) {
    // An empty distribution or environment aborts without changing any state.
    if (distribution.equals("") || environment.equals("")) {
      Log.e(LOG_TAG, "distribution and environment cannot be empty");
      return;
    }

    Phrase.context = context.getApplicationContext();
    Phrase.distribution = distribution;
    Phrase.environment = environment;
    Phrase.locale = locale;
    // Later calls update the stored settings but keep the existing repository and interceptor, so
    // ViewPump is initialised once.
    if (!isSetup) {
      translationRepository = new TranslationRepository(context, distribution, environment, getLocale());
      addViewInterceptor();
    }
    isSetup = true;
  }

  public static void updateTranslations() {
    updateTranslations(null);
  }

  public static void updateTranslations(final TranslationsSyncCallback listener) {
    if (!isSetup) {
      Log.e(LOG_TAG, "Before translations can be updated the SDK needs to be initialized with Phrase.setup()");
      return;
    }

    // A fresh repository reloads the cached file for the current locale before the download
    // starts.
    translationRepository = new TranslationRepository(context, distribution, environment, getLocale());
    TranslationLoaderTask downloadTask = new TranslationLoaderTask(translationRepository, new API(), getLocale(), listener);
    downloadTask.run();
  }

  public static ContextWrapper wrap(Context context) {
    // Passes on the repository that is current at the moment of this call.
    return CustomContextWrapper.wrap(context, translationRepository);
  }

}
