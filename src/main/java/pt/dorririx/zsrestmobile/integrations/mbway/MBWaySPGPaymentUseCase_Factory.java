/*
 * Builds MBWaySPGPaymentUseCase instances for Dagger. It takes the same two inputs as the plain
 * MBWay use case: a lazily resolved MBWay service repository and preferences that are fetched at
 * construction.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayServiceRepositoryInterface;
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

public final class MBWaySPGPaymentUseCase_Factory implements Factory<MBWaySPGPaymentUseCase> {
  private final Provider<MBWayServiceRepositoryInterface> repoProvider;

  private final Provider<PreferencesDataSource> prefsProvider;

  private MBWaySPGPaymentUseCase_Factory(Provider<MBWayServiceRepositoryInterface> repoProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MBWaySPGPaymentUseCase get() {
    // Each get() creates a new Lazy, so two use case instances do not share a cached repository
    // unless the provider itself returns a shared one.
    return newInstance(DoubleCheck.lazy(repoProvider), prefsProvider.get());
  }

  public static MBWaySPGPaymentUseCase_Factory create(
      Provider<MBWayServiceRepositoryInterface> repoProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    return new MBWaySPGPaymentUseCase_Factory(repoProvider, prefsProvider);
  }

  /**
   * The Lazy is handed to the constructor unresolved, so building the use case triggers no
   * repository creation.
   */
  public static MBWaySPGPaymentUseCase newInstance(Lazy<MBWayServiceRepositoryInterface> repo,
      PreferencesDataSource prefs) {
    return new MBWaySPGPaymentUseCase(repo, prefs);
  }
}
