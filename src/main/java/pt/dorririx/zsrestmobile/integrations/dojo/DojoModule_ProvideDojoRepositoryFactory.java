/*
 * Supplies a DojoRepository by handing a DojoAPI and a PreferencesDataSource to
 * DojoModule.provideDojoRepository. Both dependencies come from providers stored at create time.
 * They are resolved on every get, service first and then preferences.
 */
package pt.dorririx.zsrestmobile.integrations.dojo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository;

public final class DojoModule_ProvideDojoRepositoryFactory implements Factory<DojoRepository> {
  private final DojoModule module;

  private final Provider<DojoAPI> serviceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private DojoModule_ProvideDojoRepositoryFactory(DojoModule module,
      Provider<DojoAPI> serviceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  @Override
  public DojoRepository get() {
    // Each call asks both providers again, so whether the repository shares its API and
    // preferences objects with other consumers depends on those providers, not on this factory.
    return provideDojoRepository(module, serviceProvider.get(), preferencesDataSourceProvider.get());
  }

  public static DojoModule_ProvideDojoRepositoryFactory create(DojoModule module,
      Provider<DojoAPI> serviceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new DojoModule_ProvideDojoRepositoryFactory(module, serviceProvider, preferencesDataSourceProvider);
  }

  public static DojoRepository provideDojoRepository(DojoModule module, DojoAPI service,
      PreferencesDataSource preferencesDataSource) {
    // A null from the module method is turned into an exception here, so consumers of
    // DojoRepository never receive null through this path.
    return Preconditions.checkNotNullFromProvides(module.provideDojoRepository(service, preferencesDataSource));
  }
}
