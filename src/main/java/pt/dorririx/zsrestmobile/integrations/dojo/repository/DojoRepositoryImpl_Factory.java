/*
 * Creates DojoRepositoryImpl objects by calling its constructor directly with a DojoAPI, a
 * PreferencesDataSource and a coroutine dispatcher. create stores the three providers. get
 * resolves them in that order and forwards the values to newInstance, which other code can call to
 * build an instance without providers.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;
import pt.dorririx.zsrestmobile.integrations.dojo.DojoAPI;

public final class DojoRepositoryImpl_Factory implements Factory<DojoRepositoryImpl> {
  private final Provider<DojoAPI> serviceProvider;

  private final Provider<PreferencesDataSource> preferencesProvider;

  /**
   * Supplies the CoroutineDispatcher passed to the repository as its ioDispatcher argument; which
   * dispatcher arrives is decided by the provider given to create.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private DojoRepositoryImpl_Factory(Provider<DojoAPI> serviceProvider,
      Provider<PreferencesDataSource> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DojoRepositoryImpl get() {
    return newInstance(serviceProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  public static DojoRepositoryImpl_Factory create(Provider<DojoAPI> serviceProvider,
      Provider<PreferencesDataSource> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DojoRepositoryImpl_Factory(serviceProvider, preferencesProvider, ioDispatcherProvider);
  }

  public static DojoRepositoryImpl newInstance(DojoAPI service,
      PreferencesDataSource preferences, CoroutineDispatcher ioDispatcher) {
    // Unlike the module-based factories, this path has no null check, since a constructor call
    // cannot yield null.
    return new DojoRepositoryImpl(service, preferences, ioDispatcher);
  }
}
