/*
 * Builds MBWayPaymentUseCase instances for Dagger from an MBWay service repository and a
 * PreferencesDataSource. The repository is wrapped in a Lazy, so it is resolved only when the use
 * case first calls get() on it, while preferences are fetched at construction.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayServiceRepositoryInterface;
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;

public final class MBWayPaymentUseCase_Factory implements Factory<MBWayPaymentUseCase> {
  private final Provider<MBWayServiceRepositoryInterface> repoProvider;

  private final Provider<PreferencesDataSource> prefsProvider;

  private MBWayPaymentUseCase_Factory(Provider<MBWayServiceRepositoryInterface> repoProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MBWayPaymentUseCase get() {
    // DoubleCheck.lazy caches the first value it obtains. Later get() calls on this Lazy return
    // the same repository object, even if the underlying provider would create a new one each
    // time.
    return newInstance(DoubleCheck.lazy(repoProvider), prefsProvider.get());
  }

  public static MBWayPaymentUseCase_Factory create(
      Provider<MBWayServiceRepositoryInterface> repoProvider,
      Provider<PreferencesDataSource> prefsProvider) {
    return new MBWayPaymentUseCase_Factory(repoProvider, prefsProvider);
  }

  /**
   * The Lazy is passed through unchanged, so the use case decides whether the repository is ever
   * created.
   */
  public static MBWayPaymentUseCase newInstance(Lazy<MBWayServiceRepositoryInterface> repo,
      PreferencesDataSource prefs) {
    return new MBWayPaymentUseCase(repo, prefs);
  }
}
