/*
 * Dagger factory for MBWayService. It holds providers for the HTTP client, a converter factory and
 * shared preferences. On each get() it takes one value from each and hands them to
 * ZapiModule.INSTANCE.provideMBWayService. The static provideMBWayService lets a caller pass ready
 * values directly. Both paths throw if the module returns null.
 */
package pt.dorririx.zsrestmobile.api.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayService;

import retrofit2.Converter;

public final class ZapiModule_ProvideMBWayServiceFactory implements Factory<MBWayService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> gsonConverterProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private ZapiModule_ProvideMBWayServiceFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> gsonConverterProvider, Provider<SharedPreferences> prefsProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MBWayService get() {
    // Java evaluates arguments left to right, so the client is resolved before the converter and
    // the preferences; nothing is cached here, so every call goes through the module again.
    return provideMBWayService(okHttpClientProvider.get(), gsonConverterProvider.get(), prefsProvider.get());
  }

  public static ZapiModule_ProvideMBWayServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> gsonConverterProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new ZapiModule_ProvideMBWayServiceFactory(okHttpClientProvider, gsonConverterProvider, prefsProvider);
  }

  public static MBWayService provideMBWayService(OkHttpClient okHttpClient,
      Converter.Factory gsonConverter, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(ZapiModule.INSTANCE.provideMBWayService(okHttpClient, gsonConverter, prefs));
  }
}
