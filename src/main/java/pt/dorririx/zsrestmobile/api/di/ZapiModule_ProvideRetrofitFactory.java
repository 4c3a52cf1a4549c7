/*
 * Dagger factory for the Retrofit instance. get() resolves the OkHttpClient, the converter factory
 * and SharedPreferences, then calls ZapiModule.INSTANCE.provideRetrofit. If the module returns
 * null, checkNotNullFromProvides throws a NullPointerException instead of passing null on to the
 * classes that depend on Retrofit.
 */
package pt.dorririx.zsrestmobile.api.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ZapiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> gsonConverterProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * The constructor is private, so instances come only through create(), which takes the three
   * providers in the same order as the fields.
   */
  private ZapiModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> gsonConverterProvider, Provider<SharedPreferences> prefsProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get(), gsonConverterProvider.get(), prefsProvider.get());
  }

  public static ZapiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> gsonConverterProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new ZapiModule_ProvideRetrofitFactory(okHttpClientProvider, gsonConverterProvider, prefsProvider);
  }

  /**
   * Static entry point for a caller that already holds the three values and needs no providers.
   */
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      Converter.Factory gsonConverter, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(ZapiModule.INSTANCE.provideRetrofit(okHttpClient, gsonConverter, prefs));
  }
}
