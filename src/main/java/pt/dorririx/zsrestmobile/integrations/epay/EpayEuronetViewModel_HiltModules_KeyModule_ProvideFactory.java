/*
 * Wraps KeyModule's marker in a Factory<Boolean>, with get and the static provide both forwarding
 * to KeyModule.provide, which always returns true.
 */
package pt.dorririx.zsrestmobile.integrations.epay;

import dagger.internal.Factory;

public final class EpayEuronetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EpayEuronetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EpayEuronetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the single shared instance is built on the first create call.
   */
  private static final class InstanceHolder {
    static final EpayEuronetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpayEuronetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
