/*
 * Wraps a Context so that view inflation goes through ViewPump and every getResources call returns
 * CustomResources backed by the given translation repository.
 */
package com.ixmevel.android.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

class CustomContextWrapper extends ContextWrapper {
  private Resources resources;

  public CustomContextWrapper(Context base, TranslationRepository translationRepository) {
    super(ViewPumpContextWrapper.wrap(base));
    this.resources = new CustomResources(base.getResources(), translationRepository);
  }

  public static CustomContextWrapper wrap(Context base, TranslationRepository translationRepository) {
    return new CustomContextWrapper(base, translationRepository);
  }

  /**
   * Returns this wrapper itself, so a configuration context still serves translated resources; the
   * override configuration is not applied.
   */
  @Override
  public Context createConfigurationContext(final Configuration overrideConfiguration) {
    return this;
  }

  @Override
  public Resources getResources() {
    return this.resources;
  }
}
