/*
 * Builds ZicketBalanceViewmodel instances for Dagger. The static create method stores providers
 * for the Application and the Zicket repository. Each get call resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package pt.dorririx.zsrestmobile.integrations.freebee;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketRepositoryInterface;

public final class ZicketBalanceViewmodel_Factory implements Factory<ZicketBalanceViewmodel> {
  private final Provider<Application> appProvider;

  private final Provider<ZicketRepositoryInterface> repoProvider;

  private ZicketBalanceViewmodel_Factory(Provider<Application> appProvider,
      Provider<ZicketRepositoryInterface> repoProvider) {
    this.appProvider = appProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public ZicketBalanceViewmodel get() {
    // Both providers are read anew on every call, so each call returns a separate view model.
    return newInstance(appProvider.get(), repoProvider.get());
  }

  public static ZicketBalanceViewmodel_Factory create(Provider<Application> appProvider,
      Provider<ZicketRepositoryInterface> repoProvider) {
    return new ZicketBalanceViewmodel_Factory(appProvider, repoProvider);
  }

  /**
   * Lets callers that already hold an Application and a repository build the view model without
   * providers.
   */
  public static ZicketBalanceViewmodel newInstance(Application app, ZicketRepositoryInterface repo) {
    return new ZicketBalanceViewmodel(app, repo);
  }
}
