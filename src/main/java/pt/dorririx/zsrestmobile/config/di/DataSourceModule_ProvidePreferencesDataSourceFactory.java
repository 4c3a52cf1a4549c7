/*
 * Builds the PreferencesDataSource from an application Context and a SharedPreferences, using the
 * DataSourceModule instance given to create(). get() resolves the context first and then the
 * preferences, and passes both with the module to providePreferencesDataSource. That static method
 * calls the module and throws through checkNotNullFromProvides if the result is null.
 */
package pt.dorririx.zsrestmobile.config.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataSourceModule_ProvidePreferencesDataSourceFactory implements Factory<PreferencesDataSource> {
  private final DataSourceModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private DataSourceModule_ProvidePreferencesDataSourceFactory(DataSourceModule module,
      Provider<Context> appContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferencesDataSource get() {
    // Each get() resolves both providers again and reuses the module held since construction.
    // Nothing is cached here, so repeated calls return whatever the module produces each time.
    return providePreferencesDataSource(module, appContextProvider.get(), sharedPreferencesProvider.get());
  }

  public static DataSourceModule_ProvidePreferencesDataSourceFactory create(
      DataSourceModule module, Provider<Context> appContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataSourceModule_ProvidePreferencesDataSourceFactory(module, appContextProvider, sharedPreferencesProvider);
  }

  public static PreferencesDataSource providePreferencesDataSource(DataSourceModule module,
      Context appContext, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(module.providePreferencesDataSource(appContext, prefs));
  }
}
