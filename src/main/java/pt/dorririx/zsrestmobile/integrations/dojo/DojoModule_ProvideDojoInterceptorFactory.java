/*
 * Supplies a DojoInterceptor through DojoModule.provideDojoInterceptor rather than through the
 * interceptor's own constructor factory. The module instance is fixed at create time.
 * PreferencesDataSource is requested from its provider on each get and passed to the static
 * helper, which rejects a null result.
 */
package pt.dorririx.zsrestmobile.integrations.dojo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

public final class DojoModule_ProvideDojoInterceptorFactory implements Factory<DojoInterceptor> {
  private final DojoModule module;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private DojoModule_ProvideDojoInterceptorFactory(DojoModule module,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.module = module;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  @Override
  public DojoInterceptor get() {
    // The preferences value is resolved before the module method runs, so a failure inside the
    // provider stops the call before the module is reached.
    return provideDojoInterceptor(module, preferencesDataSourceProvider.get());
  }

  public static DojoModule_ProvideDojoInterceptorFactory create(DojoModule module,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new DojoModule_ProvideDojoInterceptorFactory(module, preferencesDataSourceProvider);
  }

  public static DojoInterceptor provideDojoInterceptor(DojoModule module,
      PreferencesDataSource preferencesDataSource) {
    // A null from provideDojoInterceptor ends in an exception thrown by Preconditions, never in a
    // null binding.
    return Preconditions.checkNotNullFromProvides(module.provideDojoInterceptor(preferencesDataSource));
  }
}
