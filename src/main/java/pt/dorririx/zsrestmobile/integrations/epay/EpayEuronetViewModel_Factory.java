/*
 * Builds EpayEuronetViewModel instances for Dagger. The static create method stores providers for
 * the API, the SavedStateHandle and the preferences data source. Each get call resolves all three
 * and passes them to newInstance, which calls the constructor.
 */
package pt.dorririx.zsrestmobile.integrations.epay;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;
import pt.dorririx.zsrestmobile.integrations.epay.api.EpayEuronetAPI;

public final class EpayEuronetViewModel_Factory implements Factory<EpayEuronetViewModel> {
  private final Provider<EpayEuronetAPI> apiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PreferencesDataSource> prefsProvider;

  private EpayEuronetViewModel_Factory(Provider<EpayEuronetAPI> apiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    this.apiProvider = apiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EpayEuronetViewModel get() {
    // Each call reads all three providers again and returns a new view model; nothing is cached
    // here.
    return newInstance(apiProvider.get(), savedStateHandleProvider.get(), prefsProvider.get());
  }

  public static EpayEuronetViewModel_Factory create(Provider<EpayEuronetAPI> apiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    return new EpayEuronetViewModel_Factory(apiProvider, savedStateHandleProvider, prefsProvider);
  }

  /**
   * Static so code holding the three values can construct the view model directly, without
   * providers.
   */
  public static EpayEuronetViewModel newInstance(EpayEuronetAPI api,
      SavedStateHandle savedStateHandle, PreferencesDataSource prefs) {
    return new EpayEuronetViewModel(api, savedStateHandle, prefs);
  }
}
