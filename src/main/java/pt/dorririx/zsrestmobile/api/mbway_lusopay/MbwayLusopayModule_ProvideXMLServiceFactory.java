/*
 * Dagger factory for MbwayLusopaySoapApi. get() resolves an OkHttpClient, a
 * SimpleXmlConverterFactory and SharedPreferences and passes them to
 * MbwayLusopayModule.INSTANCE.provideXMLService.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class MbwayLusopayModule_ProvideXMLServiceFactory implements Factory<MbwayLusopaySoapApi> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The type here is SimpleXmlConverterFactory, not Converter.Factory, so only a binding for that
   * exact type can fill it.
   */
  private final Provider<SimpleXmlConverterFactory> xmlFactoryProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private MbwayLusopayModule_ProvideXMLServiceFactory(Provider<OkHttpClient> clientProvider,
      Provider<SimpleXmlConverterFactory> xmlFactoryProvider, Provider<SharedPreferences> prefsProvider) {
    this.clientProvider = clientProvider;
    this.xmlFactoryProvider = xmlFactoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MbwayLusopaySoapApi get() {
    // Providers are queried in field order on each call; if the module returns null,
    // checkNotNullFromProvides throws NullPointerException.
    return provideXMLService(clientProvider.get(), xmlFactoryProvider.get(), prefsProvider.get());
  }

  public static MbwayLusopayModule_ProvideXMLServiceFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<SimpleXmlConverterFactory> xmlFactoryProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new MbwayLusopayModule_ProvideXMLServiceFactory(clientProvider, xmlFactoryProvider, prefsProvider);
  }

  public static MbwayLusopaySoapApi provideXMLService(OkHttpClient client,
      SimpleXmlConverterFactory factory, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(MbwayLusopayModule.INSTANCE.provideXMLService(client, factory, prefs));
  }
}
