/*
 * Builds MultiPaymentViewModel instances for Dagger. The factory holds providers for the
 * Application and the Zicket repository. Each get() call pulls a value from both providers and
 * passes them to the constructor through newInstance.
 */
package pt.dorririx.zsrestmobile.activities.payment;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketRepositoryInterface;

public final class MultiPaymentViewModel_Factory implements Factory<MultiPaymentViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<ZicketRepositoryInterface> zicketRepoProvider;

  /**
   * Private, so instances come only from create(), which stores the two providers without
   * resolving them yet.
   */
  private MultiPaymentViewModel_Factory(Provider<Application> appProvider,
      Provider<ZicketRepositoryInterface> zicketRepoProvider) {
    this.appProvider = appProvider;
    this.zicketRepoProvider = zicketRepoProvider;
  }

  @Override
  public MultiPaymentViewModel get() {
    return newInstance(appProvider.get(), zicketRepoProvider.get());
  }

  public static MultiPaymentViewModel_Factory create(Provider<Application> appProvider,
      Provider<ZicketRepositoryInterface> zicketRepoProvider) {
    return new MultiPaymentViewModel_Factory(appProvider, zicketRepoProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model directly, without going
   * through the providers.
   */
  public static MultiPaymentViewModel newInstance(Application app,
      ZicketRepositoryInterface zicketRepo) {
    return new MultiPaymentViewModel(app, zicketRepo);
  }
}
