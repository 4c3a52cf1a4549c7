/*
 * Builds BaseRepository instances. get() takes one AuthService and one PreferencesDataSource from
 * the held providers and passes them to newInstance, which calls the constructor. The constructor
 * is private, so create() is the only way to get a factory. newInstance can also be called
 * directly when both dependencies are already at hand.
 */
package pt.dorririx.zsrestmobile.api.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.service.AuthService;
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseRepository_Factory implements Factory<BaseRepository> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<PreferencesDataSource> prefsProvider;

  private BaseRepository_Factory(Provider<AuthService> authServiceProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    this.authServiceProvider = authServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public BaseRepository get() {
    // This factory caches nothing, so each call asks both providers again and builds a new
    // repository; whether instances are shared depends on what the providers return.
    return newInstance(authServiceProvider.get(), prefsProvider.get());
  }

  public static BaseRepository_Factory create(Provider<AuthService> authServiceProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    return new BaseRepository_Factory(authServiceProvider, prefsProvider);
  }

  public static BaseRepository newInstance(AuthService authService,
      PreferencesDataSource prefs) {
    return new BaseRepository(authService, prefs);
  }
}
