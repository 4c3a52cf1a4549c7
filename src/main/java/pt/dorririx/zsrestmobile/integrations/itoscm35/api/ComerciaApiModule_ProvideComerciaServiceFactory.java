/*
 * Produces the ComerciaAPIService for Dagger by passing an OkHttpClient and a JSON converter
 * factory to ComerciaApiModule.INSTANCE.provideComerciaService. Each get() asks both providers
 * again, so whether the client and converter are shared depends on how those providers are scoped.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class ComerciaApiModule_ProvideComerciaServiceFactory implements Factory<ComerciaAPIService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> jsonConverterProvider;

  private ComerciaApiModule_ProvideComerciaServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> jsonConverterProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override
  public ComerciaAPIService get() {
    return provideComerciaService(okHttpClientProvider.get(), jsonConverterProvider.get());
  }

  public static ComerciaApiModule_ProvideComerciaServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> jsonConverterProvider) {
    return new ComerciaApiModule_ProvideComerciaServiceFactory(okHttpClientProvider, jsonConverterProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null. A missing service therefore
   * fails during injection rather than when the service is first used.
   */
  public static ComerciaAPIService provideComerciaService(OkHttpClient okHttpClient,
      Converter.Factory jsonConverter) {
    return Preconditions.checkNotNullFromProvides(ComerciaApiModule.INSTANCE.provideComerciaService(okHttpClient, jsonConverter));
  }
}
