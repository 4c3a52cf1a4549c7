/*
 * Supplies the OkHttp logging interceptor to Dagger by delegating to
 * LoggingInterceptor.INSTANCE.provideLoggingInterceptor. create always returns the same factory,
 * built once in a holder class on first use.
 */
package pt.dorririx.zsrestmobile.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptor_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static LoggingInterceptor_ProvideLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    // A null interceptor from the provider fails here through checkNotNullFromProvides rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(LoggingInterceptor.INSTANCE.provideLoggingInterceptor());
  }

  private static final class InstanceHolder {
    static final LoggingInterceptor_ProvideLoggingInterceptorFactory INSTANCE = new LoggingInterceptor_ProvideLoggingInterceptorFactory();
  }
}
