/*
 * Dagger factory that builds NetworkStatusInterceptor through its constructor, passing in a
 * ConnectionChecker, instead of going through a module method.
 */
package pt.dorririx.zsrestmobile.api.interceptor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.helpers.ConnectionChecker;

public final class NetworkStatusInterceptor_Factory implements Factory<NetworkStatusInterceptor> {
  private final Provider<ConnectionChecker> connectionCheckerProvider;

  private NetworkStatusInterceptor_Factory(
      Provider<ConnectionChecker> connectionCheckerProvider) {
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public NetworkStatusInterceptor get() {
    // Creates a new interceptor on every call; there is no null check because a constructor cannot
    // return null.
    return newInstance(connectionCheckerProvider.get());
  }

  public static NetworkStatusInterceptor_Factory create(
      Provider<ConnectionChecker> connectionCheckerProvider) {
    return new NetworkStatusInterceptor_Factory(connectionCheckerProvider);
  }

  /**
   * Builds the interceptor around a given ConnectionChecker without going through a provider.
   */
  public static NetworkStatusInterceptor newInstance(ConnectionChecker connectionChecker) {
    return new NetworkStatusInterceptor(connectionChecker);
  }
}
