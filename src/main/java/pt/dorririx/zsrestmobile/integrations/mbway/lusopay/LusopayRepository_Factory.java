/*
 * Supplies LusopayRepository instances to Dagger: create stores three providers, and each get call
 * pulls a PreferencesDataSource, SOAP API and check-status API from them and passes them to the
 * constructor through newInstance. The providers are the only state, and every get builds a new
 * repository, so any sharing of one repository comes from whatever wraps this factory.
 */
package pt.dorririx.zsrestmobile.integrations.mbway.lusopay;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.mbway_lusopay.MbwayLusopayCheckStatusApi;
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MbwayLusopaySoapApi;
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

public final class LusopayRepository_Factory implements Factory<LusopayRepository> {
  private final Provider<PreferencesDataSource> prefsProvider;

  private final Provider<MbwayLusopaySoapApi> soapServiceProvider;

  private final Provider<MbwayLusopayCheckStatusApi> apiCheckStatusServiceProvider;

  /**
   * Private, so instances come only through create.
   */
  private LusopayRepository_Factory(Provider<PreferencesDataSource> prefsProvider,
      Provider<MbwayLusopaySoapApi> soapServiceProvider,
      Provider<MbwayLusopayCheckStatusApi> apiCheckStatusServiceProvider) {
    this.prefsProvider = prefsProvider;
    this.soapServiceProvider = soapServiceProvider;
    this.apiCheckStatusServiceProvider = apiCheckStatusServiceProvider;
  }

  @Override
  public LusopayRepository get() {
    // Providers are queried in constructor-parameter order on each call, so whether dependencies
    // are fresh or shared depends on those providers.
    return newInstance(prefsProvider.get(), soapServiceProvider.get(), apiCheckStatusServiceProvider.get());
  }

  public static LusopayRepository_Factory create(
      Provider<PreferencesDataSource> prefsProvider,
      Provider<MbwayLusopaySoapApi> soapServiceProvider,
      Provider<MbwayLusopayCheckStatusApi> apiCheckStatusServiceProvider) {
    return new LusopayRepository_Factory(prefsProvider, soapServiceProvider, apiCheckStatusServiceProvider);
  }

  /**
   * Skips the providers, letting callers build the repository from dependencies already in hand.
   */
  public static LusopayRepository newInstance(PreferencesDataSource prefs,
      MbwayLusopaySoapApi soapService, MbwayLusopayCheckStatusApi apiCheckStatusService) {
    return new LusopayRepository(prefs, soapService, apiCheckStatusService);
  }
}
