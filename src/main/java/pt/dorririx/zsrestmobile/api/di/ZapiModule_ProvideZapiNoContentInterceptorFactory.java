/*
 * Supplies the no-content Interceptor binding by calling
 * ZapiModule.INSTANCE.provideZapiNoContentInterceptor and refusing null; it needs no dependencies,
 * so one factory object is shared.
 */
package pt.dorririx.zsrestmobile.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ZapiModule_ProvideZapiNoContentInterceptorFactory implements Factory<Interceptor> {
    @Override
    public Interceptor get() {
        return provideZapiNoContentInterceptor();
    }

    public static ZapiModule_ProvideZapiNoContentInterceptorFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Interceptor provideZapiNoContentInterceptor() {
        return Preconditions.checkNotNullFromProvides(ZapiModule.INSTANCE.provideZapiNoContentInterceptor());
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when create() first touches this class,
     * and the JVM's class loading makes that step thread-safe.
     */
    private static final class InstanceHolder {
        static final ZapiModule_ProvideZapiNoContentInterceptorFactory INSTANCE = new ZapiModule_ProvideZapiNoContentInterceptorFactory();
    }
}
