/*
 * Dagger factory that builds MBWayServiceRepository by calling its constructor directly. On each
 * get() it resolves a BaseRepositoryInterface and an MBWayService from their providers.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.BaseRepositoryInterface;

public final class MBWayServiceRepository_Factory implements Factory<MBWayServiceRepository> {
  private final Provider<BaseRepositoryInterface> baseProvider;

  private final Provider<MBWayService> serviceProvider;

  private MBWayServiceRepository_Factory(Provider<BaseRepositoryInterface> baseProvider,
      Provider<MBWayService> serviceProvider) {
    this.baseProvider = baseProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MBWayServiceRepository get() {
    // The base dependency is resolved before the service; each call gives a new repository, since
    // nothing here caches it.
    return newInstance(baseProvider.get(), serviceProvider.get());
  }

  public static MBWayServiceRepository_Factory create(Provider<BaseRepositoryInterface> baseProvider,
      Provider<MBWayService> serviceProvider) {
    return new MBWayServiceRepository_Factory(baseProvider, serviceProvider);
  }

  /**
   * Argument order matches the repository constructor: base first, then service.
   */
  public static MBWayServiceRepository newInstance(BaseRepositoryInterface base,
      MBWayService service) {
    return new MBWayServiceRepository(base, service);
  }
}
