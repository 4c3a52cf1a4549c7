/*
 * Dagger factory for the AuthService binding. get() resolves Retrofit from its provider and passes
 * it to ZapiModule.INSTANCE.provideZapiBaseService, and throws if that call returns null.
 */
package pt.dorririx.zsrestmobile.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.service.AuthService;

import retrofit2.Retrofit;

public final class ZapiModule_ProvideZapiBaseServiceFactory implements Factory<AuthService> {
  private final Provider<Retrofit> retroProvider;

  private ZapiModule_ProvideZapiBaseServiceFactory(Provider<Retrofit> retroProvider) {
    this.retroProvider = retroProvider;
  }

  @Override
  public AuthService get() {
    // Retrofit is fetched from the provider again on each call; whether it is the same object each
    // time depends on how that provider is scoped.
    return provideZapiBaseService(retroProvider.get());
  }

  public static ZapiModule_ProvideZapiBaseServiceFactory create(Provider<Retrofit> retroProvider) {
    return new ZapiModule_ProvideZapiBaseServiceFactory(retroProvider);
  }

  public static AuthService provideZapiBaseService(Retrofit retro) {
    return Preconditions.checkNotNullFromProvides(ZapiModule.INSTANCE.provideZapiBaseService(retro));
  }
}
