/*
 * Supplies the EpayEuronetAPI to Dagger by delegating to EpayModule.provideEuronetApi. The factory
 * keeps the module instance plus providers for the OkHttpClient and the JSON converter factory. It
 * resolves both providers on each get and passes the results to the module method.
 */
package pt.dorririx.zsrestmobile.integrations.epay.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class EpayModule_ProvideEuronetApiFactory implements Factory<EpayEuronetAPI> {
  private final EpayModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> jsonConverterProvider;

  private EpayModule_ProvideEuronetApiFactory(EpayModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> jsonConverterProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override
  public EpayEuronetAPI get() {
    // Each get call asks the module again; this factory keeps no result of its own.
    return provideEuronetApi(module, okHttpClientProvider.get(), jsonConverterProvider.get());
  }

  public static EpayModule_ProvideEuronetApiFactory create(EpayModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> jsonConverterProvider) {
    return new EpayModule_ProvideEuronetApiFactory(module, okHttpClientProvider, jsonConverterProvider);
  }

  public static EpayEuronetAPI provideEuronetApi(EpayModule instance,
      OkHttpClient okHttpClient, Converter.Factory jsonConverter) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so a null API never reaches the classes that depend on it.
    return Preconditions.checkNotNullFromProvides(instance.provideEuronetApi(okHttpClient, jsonConverter));
  }
}
