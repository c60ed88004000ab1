/*
 * Runs one translation download on the AsyncTask thread pool and handles the result on the main
 * thread. doInBackground calls API and turns a failure into null. onPostExecute then reports a
 * failure, reports a not-modified reply as onSuccess(false), or saves the new release and reports
 * onSuccess(true). Every listener call is skipped when no listener was given.
 */
package com.ixmevel.android.sdk;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

class TranslationLoaderTask extends AsyncTask<Void, Void, Pair<String, String>> {
  private TranslationRepository translationRepository;
  private API api;
  private String locale;
  private TranslationsSyncCallback listener;

  public TranslationLoaderTask(TranslationRepository translationRepository, API api, String locale) {
    this.translationRepository = translationRepository;
    this.api = api;
    this.locale = locale;
  }

  public TranslationLoaderTask(TranslationRepository translationRepository, API api, String locale, TranslationsSyncCallback listener) {
    this.translationRepository = translationRepository;
    this.locale = locale;
    this.api = api;
    this.listener = listener;
  }

  @Override
  protected Pair<String, String> doInBackground(Void... voids) {
    try {
      return api.downloadTranslations(locale);
    } catch (FailedUpdateException e) {
      return null;
    }
  }

  @Override
  protected void onPostExecute(Pair<String, String> result) {
    if (result == null) {
      if (this.listener != null) {
        this.listener.onFailure();
      }
      return;
    }

    // An empty version is API's marker for a 304 reply, so nothing is saved.
    if (result.first.equals("")) {
      if (this.listener != null) {
        this.listener.onSuccess(false);
      }
      return;
    }

    try {
      // Parses the XML, swaps the in-memory strings, writes the cache file and stores the version
      // and time. A parse error leaves the repository unchanged, because parsing happens first.
      translationRepository.updateRelease(result.first, locale, result.second);
    } catch (ParserException e) {
      if (this.listener != null) {
        Log.e(Phrase.LOG_TAG, "Failed to parse XML download" + e);
        this.listener.onFailure();
      }
      return;
    }

    if (this.listener != null) {
      this.listener.onSuccess(true);
    }
  }

  public void run() {
    // An AsyncTask executes only once, so each download needs a new task.
    this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
