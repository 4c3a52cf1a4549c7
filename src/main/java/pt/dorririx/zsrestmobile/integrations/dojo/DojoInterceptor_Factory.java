/*
 * Builds a DojoInterceptor for Dagger. create wraps a provider of PreferencesDataSource, and each
 * get call asks that provider for a value and passes it to newInstance, so the factory itself
 * holds no interceptor.
 */
package pt.dorririx.zsrestmobile.integrations.dojo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

public final class DojoInterceptor_Factory implements Factory<DojoInterceptor> {
  private final Provider<PreferencesDataSource> prefsProvider;

  private DojoInterceptor_Factory(Provider<PreferencesDataSource> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DojoInterceptor get() {
    // The provider is queried on every call, so any sharing of the preferences object is decided
    // by the provider passed to create.
    return newInstance(prefsProvider.get());
  }

  public static DojoInterceptor_Factory create(Provider<PreferencesDataSource> prefsProvider) {
    return new DojoInterceptor_Factory(prefsProvider);
  }

  public static DojoInterceptor newInstance(PreferencesDataSource prefs) {
    return new DojoInterceptor(prefs);
  }
}
