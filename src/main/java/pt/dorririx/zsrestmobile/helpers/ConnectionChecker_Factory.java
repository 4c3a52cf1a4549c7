/*
 * Builds ConnectionChecker objects for Dagger injection. Each get() asks the Context provider for
 * a context and constructs a new checker, so no instance is cached. Instead, create() wraps a
 * provider, and newInstance() builds directly from a given context.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectionChecker_Factory implements Factory<ConnectionChecker> {
  private final Provider<Context> contextProvider;

  private ConnectionChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionChecker get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionChecker_Factory create(Provider<Context> contextProvider) {
    return new ConnectionChecker_Factory(contextProvider);
  }

  public static ConnectionChecker newInstance(Context context) {
    return new ConnectionChecker(context);
  }
}
