/*
 * Creates ComerciaRepository objects for Dagger from a ComerciaAPIService and the Android
 * Application. get() resolves both providers each time and passes them to the constructor via
 * newInstance. ComerciaViewModel_Factory takes this repository type through its own provider.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ComerciaRepository_Factory implements Factory<ComerciaRepository> {
  private final Provider<ComerciaAPIService> serviceProvider;

  private final Provider<Application> appProvider;

  private ComerciaRepository_Factory(Provider<ComerciaAPIService> serviceProvider,
      Provider<Application> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ComerciaRepository get() {
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static ComerciaRepository_Factory create(Provider<ComerciaAPIService> serviceProvider,
      Provider<Application> appProvider) {
    return new ComerciaRepository_Factory(serviceProvider, appProvider);
  }

  /**
   * The service comes first and the application second, matching the repository constructor's
   * parameters.
   */
  public static ComerciaRepository newInstance(ComerciaAPIService service, Application app) {
    return new ComerciaRepository(service, app);
  }
}
