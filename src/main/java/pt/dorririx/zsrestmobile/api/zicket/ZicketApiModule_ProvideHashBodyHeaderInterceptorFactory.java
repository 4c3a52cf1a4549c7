/*
 * Supplies the HashBodyHeaderInterceptor returned by ZicketApiModule.INSTANCE and needs no
 * dependencies. create() always returns the one factory kept in InstanceHolder. Both get() and the
 * static method go to the module and reject a null result through checkNotNullFromProvides.
 */
package pt.dorririx.zsrestmobile.api.zicket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.dorririx.zsrestmobile.api.interceptor.HashBodyHeaderInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZicketApiModule_ProvideHashBodyHeaderInterceptorFactory implements Factory<HashBodyHeaderInterceptor> {
  @Override
  public HashBodyHeaderInterceptor get() {
    return provideHashBodyHeaderInterceptor();
  }

  public static ZicketApiModule_ProvideHashBodyHeaderInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HashBodyHeaderInterceptor provideHashBodyHeaderInterceptor() {
    return Preconditions.checkNotNullFromProvides(ZicketApiModule.INSTANCE.provideHashBodyHeaderInterceptor());
  }

  // The holder class builds the shared factory only when create() first touches it, and class
  // initialisation ensures that happens once.
  private static final class InstanceHolder {
    static final ZicketApiModule_ProvideHashBodyHeaderInterceptorFactory INSTANCE = new ZicketApiModule_ProvideHashBodyHeaderInterceptorFactory();
  }
}
