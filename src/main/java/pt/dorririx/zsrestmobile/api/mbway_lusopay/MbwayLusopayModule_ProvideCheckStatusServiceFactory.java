/*
 * Dagger factory for MbwayLusopayCheckStatusApi. get() resolves an OkHttpClient, a
 * Converter.Factory and SharedPreferences and hands them to
 * MbwayLusopayModule.INSTANCE.provideCheckStatusService. It takes the same three types as the
 * ZapiModule MBWayService factory but calls a different module.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class MbwayLusopayModule_ProvideCheckStatusServiceFactory implements Factory<MbwayLusopayCheckStatusApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> factoryProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private MbwayLusopayModule_ProvideCheckStatusServiceFactory(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> factoryProvider, Provider<SharedPreferences> prefsProvider) {
    this.clientProvider = clientProvider;
    this.factoryProvider = factoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MbwayLusopayCheckStatusApi get() {
    // All three providers are queried on every call, in field order; the module result goes
    // through checkNotNullFromProvides, which throws NullPointerException on null.
    return provideCheckStatusService(clientProvider.get(), factoryProvider.get(), prefsProvider.get());
  }

  public static MbwayLusopayModule_ProvideCheckStatusServiceFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> factoryProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new MbwayLusopayModule_ProvideCheckStatusServiceFactory(clientProvider, factoryProvider, prefsProvider);
  }

  /**
   * Static path for a caller that already holds a client, a converter factory and preferences.
   */
  public static MbwayLusopayCheckStatusApi provideCheckStatusService(OkHttpClient client,
      Converter.Factory factory, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(MbwayLusopayModule.INSTANCE.provideCheckStatusService(client, factory, prefs));
  }
}
