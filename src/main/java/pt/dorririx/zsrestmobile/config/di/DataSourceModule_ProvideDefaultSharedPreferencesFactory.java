/*
 * Obtains the default SharedPreferences for the application through a DataSourceModule instance.
 * Unlike the Zicket factories, which use a singleton module object, this one keeps the module
 * passed to create(). On each get() it calls that module with the Application from its provider. A
 * null from the module raises an exception in checkNotNullFromProvides.
 */
package pt.dorririx.zsrestmobile.config.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataSourceModule_ProvideDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
  // Module whose provideDefaultSharedPreferences is called. Nothing here checks it, so a null
  // module would throw NullPointerException on the first get().
  private final DataSourceModule module;

  private final Provider<Application> appProvider;

  private DataSourceModule_ProvideDefaultSharedPreferencesFactory(DataSourceModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDefaultSharedPreferences(module, appProvider.get());
  }

  public static DataSourceModule_ProvideDefaultSharedPreferencesFactory create(
      DataSourceModule module, Provider<Application> appProvider) {
    return new DataSourceModule_ProvideDefaultSharedPreferencesFactory(module, appProvider);
  }

  public static SharedPreferences provideDefaultSharedPreferences(DataSourceModule module,
      Application app) {
    return Preconditions.checkNotNullFromProvides(module.provideDefaultSharedPreferences(app));
  }
}
