/*
 * Downloads one locale's translation XML with an HTTP GET and returns it together with its release
 * version. downloadTranslations builds the URL from the Phrase class settings and its query
 * string, and sendRequest fetches it. getVersionFromURL then reads the "version" query parameter
 * of the final URL through splitQuery. A 304 reply yields a pair of two empty strings and a 200
 * reply yields (version, body); any other status, an I/O error or a missing version becomes
 * FailedUpdateException.
 */
package com.ixmevel.android.sdk;

import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

class API {

  /**
   * Takes the URL the connection ended at, so a redirect whose query carries a version supplies
   * it. An absent or empty value, or a decoding error, raises MissingVersionException.
   */
  private static String getVersionFromURL(URL url) throws MissingVersionException {
    try {
      Map<String, String> p = splitQuery(url);
      String version = p.get("version");
      if (version != null && !version.equals("")) {
        return version;
      }
    } catch (UnsupportedEncodingException e) {
    }
    throw new MissingVersionException();
  }

  private static Pair<String, String> sendRequest(String urlStr) throws FailedUpdateException {
    HttpURLConnection urlConnection = null;
    try {
      URL url = new URL(urlStr);
      urlConnection = (HttpURLConnection) url.openConnection();

      urlConnection.setInstanceFollowRedirects(true);
      urlConnection.setRequestMethod("GET");
      urlConnection.setConnectTimeout(Phrase.getTimeout());
      urlConnection.setReadTimeout(Phrase.getTimeout());

      int statusCode = urlConnection.getResponseCode();

      // The empty version is the "not modified" marker that the caller checks for first.
      if (statusCode ==  HttpURLConnection.HTTP_NOT_MODIFIED) {
        return new Pair<>("", "");
      } else if (statusCode ==  HttpURLConnection.HTTP_OK) {
        InputStream inputStream = urlConnection.getInputStream();
        byte[] response = Utils.getBytesFromStream(inputStream);
        // The body is decoded with the platform default charset.
        final String xml = new String(response);
        final String version = getVersionFromURL(urlConnection.getURL());
        return new Pair<>(version, xml);
      } else {
        throw new FailedUpdateException();
      }
    } catch (IOException e) {
      throw new FailedUpdateException();
    } catch (MissingVersionException e) {
      Log.w(Phrase.LOG_TAG, "Missing version in release: " + e);
      throw new FailedUpdateException();
    } finally {
      // Runs on every exit path, including the returns and every thrown failure.
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
  }

  /**
   * Splits the query on "&" into decoded name/value pairs, kept in their order. A part without "="
   * is skipped, and a repeated name keeps its last value, so "a=1&b&a=2" gives {a=2}.
   */
  private static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
    Map<String, String> query_pairs = new LinkedHashMap<String, String>();
    String query = url.getQuery();
    if (query == null) {
      return query_pairs;
    }
    String[] pairs = query.split("&");
    for (String pair : pairs) {
      int idx = pair.indexOf("=");
      if (idx < 0) {
        continue;
      }
      query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
    }
    return query_pairs;
  }

  Pair<String, String> downloadTranslations(String locale) throws FailedUpdateException {
    // For locale "de" the URL is the API URL, then distribution, environment, "de" and "xml" as
    // path segments, followed by the query.
    String urlStr = String.format("%s/%s/%s/%s/xml", Phrase.getAPIURL(), Phrase.getDistribution(), Phrase.getEnvironment(), locale);
    urlStr += "?" + Phrase.buildQueryString();

    return sendRequest(urlStr);
  }

}
