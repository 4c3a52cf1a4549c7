/*
 * Dagger factory that builds a NetworkStatusInterceptor from a ConnectivityChecker supplied by its
 * provider. Each get call asks the provider for a checker and constructs a new interceptor, and
 * newInstance does the same with a checker the caller already holds.
 */
package pt.dorririx.zsrestmobile.helpers.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkStatusInterceptor_Factory implements Factory<NetworkStatusInterceptor> {
  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  // Instances come only through create.
  private NetworkStatusInterceptor_Factory(
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public NetworkStatusInterceptor get() {
    return newInstance(connectionCheckerProvider.get());
  }

  public static NetworkStatusInterceptor_Factory create(
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new NetworkStatusInterceptor_Factory(connectionCheckerProvider);
  }

  public static NetworkStatusInterceptor newInstance(ConnectivityChecker connectionChecker) {
    return new NetworkStatusInterceptor(connectionChecker);
  }
}
