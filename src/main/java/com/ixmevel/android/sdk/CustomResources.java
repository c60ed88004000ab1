/*
 * Resources that first look up a string's entry name in the translation repository and, when a
 * translation exists, return it parsed as HTML. Otherwise they fall back to the base lookup, built
 * on the original assets, display metrics and configuration.
 */
package com.ixmevel.android.sdk;

import android.content.res.Resources;
import android.os.Build;
import android.text.Html;

import androidx.annotation.NonNull;

class CustomResources extends Resources {

  private final TranslationRepository translationRepository;

  @SuppressWarnings("deprecation")
  CustomResources(
      @NonNull Resources resources,
      @NonNull TranslationRepository translationRepository) {
    super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());

    this.translationRepository = translationRepository;
  }

  /**
   * Below API 24 the one-argument form is used; from API 24 on, compact mode is chosen.
   */
  @SuppressWarnings("deprecation")
  private CharSequence fromHtml(String string) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return Html.fromHtml(string);
    } else {
      return Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT);
    }
  }

  /**
   * Maps the id to its entry name, such as "app_name" for a string named app_name. Returns null
   * when there is no repository, no translation exists, or the id has no entry name.
   */
  private String getStringFromRepository(int id) {
    if (translationRepository == null) {
      return null;
    }
    
    try {
      final String name = getResourceEntryName(id);
      return translationRepository.getString(name);
    } catch (NotFoundException e) {}

    return null;
  }

  @NonNull
  @Override
  public String getString(int id) throws NotFoundException {
    // Goes through getText, so a translated string comes back as the plain text of its parsed
    // HTML.
    return getText(id).toString();
  }

  @NonNull
  @Override
  public String getString(int id, Object... args) throws NotFoundException {
    // Formats the translated or base text with the arguments, as the standard method does.
    final String str = getString(id);
    if (str != null) {
      return String.format(str, args);
    }

    return super.getString(id, args);
  }

  @NonNull
  @Override
  public CharSequence getText(int id) throws NotFoundException {
    final String str = getStringFromRepository(id);
    if (str != null) {
      return fromHtml(str);
    }

    return super.getText(id);
  }

  @Override
  public CharSequence getText(int id, CharSequence def) {
    final String str = getStringFromRepository(id);
    if (str != null) {
      return fromHtml(str);
    }

    return super.getText(id, def);
  }
}
