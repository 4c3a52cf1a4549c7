/*
 * Lets the dependency graph build MainViewModel instances. create wraps the providers for the
 * repository and the preferences source, and each get call asks both providers for a value and
 * passes them to newInstance, which can also be called directly without providers.
 */
package pt.dorririx.zsrestmobile.presentation.screens.main;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<DojoRepository> dojoRepositoryProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private MainViewModel_Factory(Provider<DojoRepository> dojoRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.dojoRepositoryProvider = dojoRepositoryProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  @Override
  public MainViewModel get() {
    // Both providers are read on every call, so each get yields a new MainViewModel. Whether the
    // two dependencies are shared between view models depends on how their providers are scoped.
    return newInstance(dojoRepositoryProvider.get(), preferencesDataSourceProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DojoRepository> dojoRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new MainViewModel_Factory(dojoRepositoryProvider, preferencesDataSourceProvider);
  }

  public static MainViewModel newInstance(DojoRepository dojoRepository,
      PreferencesDataSource preferencesDataSource) {
    return new MainViewModel(dojoRepository, preferencesDataSource);
  }
}
