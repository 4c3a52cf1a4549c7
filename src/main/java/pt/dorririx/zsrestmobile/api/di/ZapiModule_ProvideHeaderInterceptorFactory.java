/*
 * Supplies the OkHttp header interceptor to Dagger by calling ZapiModule.INSTANCE and refusing a
 * null result.
 */
package pt.dorririx.zsrestmobile.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ZapiModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
    @Override
    public Interceptor get() {
        return provideHeaderInterceptor();
    }

    /**
     * Returns one shared factory object, since it holds no state; the holder class loads on first
     * use, so the JVM creates INSTANCE lazily and exactly once.
     */
    public static ZapiModule_ProvideHeaderInterceptorFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Interceptor provideHeaderInterceptor() {
        return Preconditions.checkNotNullFromProvides(ZapiModule.INSTANCE.provideHeaderInterceptor());
    }

    private static final class InstanceHolder {
        static final ZapiModule_ProvideHeaderInterceptorFactory INSTANCE = new ZapiModule_ProvideHeaderInterceptorFactory();
    }
}
